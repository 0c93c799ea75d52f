/*
 * Shows staff group assignments as selectable rows, each with a date range, a department, a staff
 * group label and an active badge when the current time falls inside the assignment's range.
 * Tapping a row moves the highlight among the holders this adapter created, calls showStaffGroup
 * on the fragment with the row index, and stores that index in selectedPosition. The staff group
 * label map is read once from TempDataStore at construction and used on every bind.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.roster.model.RSMStaffGroupDetails;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterStaffGroupFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StaffGroupAdapter extends RecyclerView.Adapter {
    /**
     * Defaults to 0, which matches the row that bindStaffGroupItem highlights.
     */
    private int selectedPosition;
    private List<RSMStaffGroupDetails> staffGroups;
    /**
     * Every created holder is appended here so the click handler can clear the previous highlight.
     */
    private List<StaffGroupViewHolder> holders;
    private RSMRosterStaffGroupFragment fragment;
    private Context context;
    /**
     * Formats the millisecond dates of rows that have no yyyyMMdd date key.
     */
    private SimpleDateFormat dateFormat;
    private Map<String, String> staffGroupMap;


    public StaffGroupAdapter(Context context, List<RSMStaffGroupDetails> staffGroups, RSMRosterStaffGroupFragment fragment) {
        this.staffGroups = staffGroups;
        this.fragment = fragment;
        this.holders = new ArrayList<>();
        this.context = context;
        dateFormat = new SimpleDateFormat(DateFormats.usDate2);
        // The map from staff group id to label that supplies each row's group text.
        staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "STAFF_GROUP_MAP");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStaffGroupViewHolder(parent, viewType);
    }

    public StaffGroupViewHolder createStaffGroupViewHolder(ViewGroup parent, int viewType) {
        // Reuses the release row layout. The holder maps the date range, department and group
        // label into that layout's views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_roster_release_recyclerview, parent, false);
        final StaffGroupViewHolder holder = new StaffGroupViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight on the created holder that now reports selectedPosition;
                // other holders are left as they are.
                for (StaffGroupViewHolder h : holders) {
                    if (h.getAdapterPosition() == selectedPosition) {
                        h.itemView.setBackground(null);
                        h.divider.setVisibility(View.VISIBLE);
                    }
                }
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
                holder.divider.setVisibility(View.INVISIBLE);
                // The fragment is told first, and selectedPosition is updated after it returns.
                fragment.showStaffGroup(holder.getAdapterPosition());
                selectedPosition = holder.getAdapterPosition();
            }
        });
        holders.add(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        // When UrlSettings.isEmptyList reports the list empty, the count is 0 and size is never
        // called.
        if (!UrlSettings.isEmptyList(staffGroups)) {
            return staffGroups.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderTmp, int position) {
        StaffGroupViewHolder holder = (StaffGroupViewHolder) holderTmp;
        bindStaffGroupItem(holder, position);
    }

    public void bindStaffGroupItem(StaffGroupViewHolder holder, final int position) {
        RSMStaffGroupDetails item = staffGroups.get(position);
        // When the effective date key is present, both yyyyMMdd keys are reformatted to
        // DateFormats.usDate2 and joined by " - ". Otherwise the effective and end milliseconds
        // are formatted with dateFormat. Only the effective key is tested before the end key is
        // used.
        if (!UrlSettings.isBlankString(item.getEffDateSkey())) {
            holder.dateRangeTv.setText(CommonUtils.reformatDate(item.getEffDateSkey(), "yyyyMMdd", DateFormats.usDate2, RSMApplication.getContext())
                    + " - " + CommonUtils.reformatDate(item.getEndDateSkey(), "yyyyMMdd", DateFormats.usDate2, RSMApplication.getContext()));
        } else {
            holder.dateRangeTv.setText(dateFormat.format(new Date(item.getEffDate())) + " - "
                    + dateFormat.format(new Date(item.getEndDate())));
        }
        holder.departmentTv.setText(StoreManagerJsonUtils.getDeptDisplayName(item.getDeptId()));
        holder.staffGroupTv.setText(staffGroupMap.get(item.getStaffGroupId()));
        // A row is active when the current time lies between its effective and end milliseconds,
        // both ends inclusive. Every other row hides the badge, so a recycled holder does not keep
        // it.
        long current = Calendar.getInstance().getTimeInMillis();
        if (staffGroups.get(position).getEffDate() <= current && staffGroups.get(position).getEndDate() >= current) {
            holder.activeTv.setVisibility(View.VISIBLE);
        } else {
            holder.activeTv.setVisibility(View.GONE);
        }
        // Row 0 is highlighted and loses its divider at bind time, which matches the initial
        // selectedPosition.
        if (position == 0) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
            holder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * The field names differ from the layout ids: the date range goes into eff_date_tv, the
     * department into end_date_tv and the group label into store_tv.
     */
    public class StaffGroupViewHolder extends RecyclerView.ViewHolder {
        TextView dateRangeTv;
        TextView departmentTv;
        TextView staffGroupTv;
        TextView activeTv;
        View itemView;
        View divider;

        StaffGroupViewHolder(View view) {
            super(view);
            dateRangeTv = view.findViewById(R.id.eff_date_tv);
            departmentTv = view.findViewById(R.id.end_date_tv);
            staffGroupTv = view.findViewById(R.id.store_tv);
            activeTv = view.findViewById(R.id.active_tv);
            divider = view.findViewById(R.id.divider);
            this.itemView = view;

        }
    }
}
