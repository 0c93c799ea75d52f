/*
 * Shows stores from RSMSwitchStoreData, each with its id, a formatted label and a profile field
 * whose hint comes from a string resource. Every row shares one role-name list and one profile
 * mapping list. Tapping a profile field sorts the shared names and opens a drop-down. A pick is
 * mapped to a profile id by name through the mapping list, then sent to the listener with the
 * row's store id. Unlike SwitchStoreAdapter, the roles offered are the same for every store.
 */
package com.valmeza.android.storemanager.switchstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStoreData;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwitchStoreDataAdapter extends RecyclerView.Adapter<SwitchStoreDataAdapter.StoreDataViewHolder> {

    private static final String logTag = "$" + SwitchStoreDataAdapter.class.getSimpleName() + "$";

    private LayoutInflater inflater;
    ArrayList<RSMSwitchStoreData> items;
    /**
     * Shared by all rows and sorted in place on each tap, so the caller's list is reordered too.
     */
    List<String> roleNames;

    private ArrayList<RSMUserRoleProfileMappingData> profileMappings;
    private Context context;
    private OnProfileChangeListener listener;

    public SwitchStoreDataAdapter(Context context, ArrayList<RSMSwitchStoreData> items, List<String> roleNames,
                                  ArrayList<RSMUserRoleProfileMappingData> profileMappings, OnProfileChangeListener listener) {
        this.context = context;
        this.items = items;
        this.roleNames = roleNames;
        this.profileMappings = profileMappings;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StoreDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreDataViewHolder(inflater.inflate(R.layout.switch_store_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final StoreDataViewHolder holder, final int position) {
        try {
            final RSMSwitchStoreData storeData = items.get(position);
            holder.storeIdView.setText(storeData.getUnitId());
            holder.storeNameView.setText(CommonUtils.formatUnitLabel(storeData.getUnitId(), storeData.getUnitName()));
            // The hint shows until the user picks a profile for this row.
            holder.profileNameView.setHint(R.string.R_1000000000556);

            // With no role names, no listener is attached and tapping the profile field does
            // nothing.
            if (!CommonUtils.isCollectionEmpty(roleNames)) {
                holder.profileNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Collections.sort(roleNames);
                        // No dismiss listener is set, so closing the drop-down without a pick
                        // leaves the field as it was.
                        new TaskDropDownPopup(v, context, holder.profileNameView, roleNames, position, new TaskDropDownPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, RSMTaskListData details) {
                                holder.profileNameView.setText(item);
                                // Uses the first mapping whose profile name equals the picked
                                // text. If none matches, the field still shows the pick but the
                                // listener is not called.
                                for (RSMUserRoleProfileMappingData profileMapping : profileMappings) {
                                    if (profileMapping.getProfileName().equals(item)) {
                                        listener.onProfileChanged(profileMapping.getProfileId(), storeData.getUnitId());
                                        break;
                                    }
                                }
                            }
                        });
                    }
                });
            }
            // Non-recyclable holders keep the picked profile text on their own row, so it does not
            // reappear on another store after scrolling.
            holder.setIsRecyclable(false);
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StoreDataViewHolder extends RecyclerView.ViewHolder {
        TextView storeIdView;
        TextView storeNameView;
        EditText profileNameView;

        public StoreDataViewHolder(View itemView) {
            super(itemView);
            storeIdView = itemView.findViewById(R.id.storeIdTV);
            storeNameView = itemView.findViewById(R.id.storeNameTV);
            profileNameView = itemView.findViewById(R.id.profileNameTV);
        }
    }

    public interface OnProfileChangeListener {
        void onProfileChanged(String profileId, String unitId);
    }
}
