/*
 * Shows switchable stores, each row with its id, a name and a profile field. Tapping the profile
 * field of a store that has roles highlights the row and opens a drop-down of that store's role
 * names, sorted alphabetically. Picking a role reports its profile id and the store id to the
 * listener. Closing the drop-down clears the highlight and refreshes the whole list. Rows are
 * marked non-recyclable, so each bound holder stays with its own position.
 */
package com.valmeza.android.storemanager.switchstore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchableUnit;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchableUnitRole;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwitchStoreAdapter extends RecyclerView.Adapter<SwitchStoreAdapter.StoreViewHolder> {

    private static final String logTag = "$" + SwitchStoreDataAdapter.class.getSimpleName() + "$";

    private LayoutInflater inflater;
    private Context context;
    private List<RSMSwitchableUnit> units;
    private OnStoreSwitchListener listener;

    public SwitchStoreAdapter(Context context, List<RSMSwitchableUnit> units, OnStoreSwitchListener listener) {
        // A failure while reading the inflater service is logged rather than thrown.
        try {
            this.context = context;
            this.units = units;
            this.listener = listener;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }


    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(inflater.inflate(R.layout.switch_store_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final StoreViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            final RSMSwitchableUnit unit = units.get(position);
            holder.storeIdView.setText(unit.getUnitId());
            // The unit's display name is used when present; otherwise the label is built from its
            // id and name by CommonUtils.formatUnitLabel.
            if (!RfxStringUtils.isNullOrEmpty(unit.getDisplayName())) {
                holder.storeNameView.setText(unit.getDisplayName());
            } else {
                holder.storeNameView.setText(CommonUtils.formatUnitLabel(unit.getUnitId(), unit.getUnitName()));
            }
            // Clears any teal border left from an earlier tap, since the highlight is set only
            // inside the click handler.
            holder.containerView.setBackground(null);
            // Stores with no roles get no click listener, so tapping their profile field does
            // nothing.
            if (!CommonUtils.isCollectionEmpty(unit.getRoles())) {
                holder.profileNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.containerView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_thin_border_teal));
                        List<String> roleNames = new ArrayList<>();
                        for (RSMSwitchableUnitRole role : unit.getRoles()) {
                            roleNames.add(role.getName());
                        }

                        // Sorting puts the drop-down in alphabetical order whatever the role order
                        // in the unit. Only the fresh name list is sorted, so the unit's own role
                        // list keeps its order.
                        Collections.sort(roleNames);
                        new TaskDropDownPopup(v, context, holder.profileNameView, roleNames, position, new TaskDropDownPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, RSMTaskListData details) {
                                holder.profileNameView.setText(item);
                                for (RSMSwitchableUnitRole role : unit.getRoles()) {
                                    // The picked text is matched back to a role by name; if two
                                    // roles share a name, the first one in the unit's list is
                                    // used.
                                    if (role.getName().equals(item)) {
                                        listener.onStoreSwitch(role.getProfileId(), unit.getUnitId());
                                        holder.containerView.setBackground(null);
                                        break;
                                    }
                                }
                            }
                        }).setDismissListener(new TaskDropDownPopup.DismissListener() {
                            @Override
                            public void onDismissed() {
                                holder.containerView.setBackground(null);
                                // Rebinding every row resets each background, including the row
                                // that was tapped.
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
            // Keeps RecyclerView from reusing this holder for another position, so the holder and
            // position captured by the listeners keep referring to this row.
            holder.setIsRecyclable(false);
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView storeIdView;
        TextView storeNameView;
        EditText profileNameView;
        LinearLayout containerView;

        StoreViewHolder(View itemView) {
            super(itemView);
            storeIdView = itemView.findViewById(R.id.storeIdTV);
            storeNameView = itemView.findViewById(R.id.storeNameTV);
            profileNameView = itemView.findViewById(R.id.profileNameTV);
            containerView = itemView.findViewById(R.id.mainLL);
        }
    }

    public interface OnStoreSwitchListener {
        void onStoreSwitch(String profileId, String unitId);
    }
}
