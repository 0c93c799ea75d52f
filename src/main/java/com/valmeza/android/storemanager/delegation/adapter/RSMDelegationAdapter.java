/*
 * Shows delegations in a RecyclerView, one row per RSMDelegationData with its period, reason,
 * associate and delegated-to text. Reasons are looked up in reasonTypes and employee ids in
 * activeUsers. Delegatee ids are looked up in delegateeNames, falling back to profile names parsed
 * from the login context data in TempDataStore. The constructor stores the caller's list and maps
 * without copying them, and tapping a row hands that row's delegation to the
 * OnDelegationClickListener.
 */
package com.valmeza.android.storemanager.delegation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CodeValue;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class RSMDelegationAdapter extends RecyclerView.Adapter {
    private static final String LOG_TAG = "$" + RSMDelegationAdapter.class.getSimpleName() + "$";

    private Context context;
    private List<RSMDelegationData> delegations;
    private Map<String, String> delegateeNames;
    Map<String, RSMSchActiveUsersData> activeUsers;
    private Map<String, CodeValue> reasonTypes;
    private OnDelegationClickListener listener;
    /**
     * Parsed once in the constructor. It is searched only when a row has exactly one delegatee
     * whose name is blank in delegateeNames.
     */
    private List<RSMUserRoleProfileMappingData> profileMappings;

    public RSMDelegationAdapter(Context context, List<RSMDelegationData> delegations, Map<String, String> delegateeNames, Map<String, RSMSchActiveUsersData> activeUsers, Map<String, CodeValue> reasonTypes, OnDelegationClickListener listener) {
        this.context = context;
        this.delegations = delegations;
        this.delegateeNames = delegateeNames;
        this.reasonTypes = reasonTypes;
        this.listener = listener;
        this.activeUsers = activeUsers;

        // The String TypeToken tells TempDataStore which type to return for the LOGIN_CONTEXT_DATA
        // entry, and the cast depends on that entry being stored as a string.
        Type type = new TypeToken<String>() {
        }.getType();
        String rawJson = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
        profileMappings = StoreManagerJsonUtils.parseUserRoleProfiles(rawJson);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        return createDelegationViewHolder(parent, position);
    }

    public ViewHolder createDelegationViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rsm_delegation_list_item,
                                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindDelegationItem(viewHolder, position);
    }

    public void bindDelegationItem(ViewHolder holder, int position) {
        // Rows are recycled, so all four texts are cleared first. If a later step throws, the
        // fields not yet reached stay empty instead of showing an earlier delegation's values.
        holder.tvPeriod.setText("");
        holder.tvReason.setText("");
        holder.tvAssociate.setText("");
        holder.tvDelegatedTo.setText("");
        try {
            final RSMDelegationData item = delegations.get(position);
            // String.valueOf turns each stored date into text that reformatDate reads as yyyyMMdd
            // and rewrites in the DateFormats.usDate2 layout.
            String start = CommonUtils.reformatDate(String.valueOf(item.getEffectiveDate()), "yyyyMMdd", DateFormats.usDate2, context);
            String end = CommonUtils.reformatDate(String.valueOf(item.getEndDate()), "yyyyMMdd", DateFormats.usDate2, context);
            holder.tvPeriod.setText(start + " - " + end);
            // Both lookups expect their key to be present. A missing key throws, the catch below
            // logs it, and the remaining fields of this row are left blank.
            holder.tvReason.setText(reasonTypes.get(item.getReason()).getCodeDescription());
            holder.tvAssociate.setText(activeUsers.get(item.getEmployeeId()).getDisplayName());

            // Three cases are handled. No delegatees shows one fixed resource string, more than
            // one shows another, and exactly one shows that delegatee's name.
            if (!UrlSettings.isEmptyCollection(item.getDelegateeDetails())) {
                if (item.getDelegateeDetails().size() > 1) {
                    holder.tvDelegatedTo.setText(context.getString(R.string.R_1000000001264));
                } else {
                    String delegateeName = delegateeNames.get
                            (item.getDelegateeDetails().get(0).getDelegateeId());
                    if (!UrlSettings.isBlankString(delegateeName)) {
                        holder.tvDelegatedTo.setText(delegateeName);
                    } else {
                        // Fall back to the profile name of the matching login profile
                        for (RSMUserRoleProfileMappingData mapping : profileMappings) {
                            // The loop does not stop at a match, so if several mappings share the
                            // id, the last one's name wins. With no match the field stays empty.
                            if (mapping.getProfileId().equals(item.getDelegateeDetails().get(0).getDelegateeId())) {
                                holder.tvDelegatedTo.setText(mapping.getProfileName());
                            }
                        }
                    }
                }
            } else {
                holder.tvDelegatedTo.setText(context.getString(R.string.R_1000000001263));
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so its current size is used each time RecyclerView
        // asks.
        return delegations.size();
    }

    /**
     * Non-static inner class, so its click handler can reach the adapter's listener and
     * delegations list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvAssociate)
        TextView tvAssociate;

        @Bind(R.id.tvPeriod)
        TextView tvPeriod;

        @Bind(R.id.tvReason)
        TextView tvReason;

        @Bind(R.id.tvDelegatedTo)
        TextView tvDelegatedTo;

        @Bind(R.id.llWholeDelegationItem)
        LinearLayout llWholeDelegationItem;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Binding must happen before the listener is attached, because llWholeDelegationItem
            // is null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            llWholeDelegationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than at bind time, and NO_POSITION
                    // is skipped. This way a tap during a pending list change never uses a stale
                    // or removed index.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listener.onDelegationClick(delegations.get(adapterPosition));
                    }
                }
            });
        }

    }

    /**
     * Receives the delegation of the row that was tapped.
     */
    public interface OnDelegationClickListener {
        void onDelegationClick(RSMDelegationData delegationData);
    }
}
