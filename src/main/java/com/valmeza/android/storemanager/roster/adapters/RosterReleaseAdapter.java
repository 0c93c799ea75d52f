/*
 * Shows roster releases as selectable rows, each with its effective and end dates, a store label
 * and an active badge. The fragment supplies the detail array and the unit JSON used to resolve
 * store names, and it receives the tapped index through showRelease. selectedPosition is shared by
 * two paths: the click handler, which moves the highlight directly on the holders it created, and
 * bindReleaseItem, which reapplies the highlight whenever rows are rebound.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.roster.model.RSMRosterReleaseDetails;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterReleaseTabFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class RosterReleaseAdapter extends RecyclerView.Adapter {

    /**
     * One entry per row; its length is the item count.
     */
    private RSMRosterReleaseDetails[] details;
    /**
     * Adapter position of the highlighted row; starts at the first row.
     */
    private int selectedPosition = 0;
    /**
     * Every created holder is appended here. The click handler clears the highlight of the holder
     * that now shows selectedPosition.
     */
    private ArrayList<ReleaseViewHolder> holders;
    private RSMRosterReleaseTabFragment fragment;
    /**
     * Objects with unitId and unitName string fields, searched to name each row's store. May be
     * null.
     */
    private JSONArray units;

    public RosterReleaseAdapter(Context context, RSMRosterReleaseDetails[] details, RSMRosterReleaseTabFragment fragment, JSONArray units) {
        this.details = details;
        this.fragment = fragment;
        holders = new ArrayList<>();
        this.units = units;

}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createReleaseViewHolder(parent, viewType);
    }

    /**
     * Every holder gets its click handler once, when it is created. It is added to holders so that
     * later clicks can find the row that is currently highlighted.
     */
    public ReleaseViewHolder createReleaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_roster_release_recyclerview, parent, false);
        final ReleaseViewHolder holder = new ReleaseViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight on whichever created holder now reports selectedPosition as
                // its adapter position. Holders at other positions are left untouched.
                for (ReleaseViewHolder shown : holders) {
                    if (shown.getAdapterPosition() == selectedPosition) {
                        shown.itemView.setBackground(null);
                        shown.divider.setVisibility(View.VISIBLE);
                    }
                }
                // Highlights the tapped row, hides its divider and asks the fragment to show that
                // release.
                holder.itemView.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.availability_side_nav_selection_bg));
                holder.divider.setVisibility(View.INVISIBLE);
                fragment.showRelease(holder.getAdapterPosition());
                // selectedPosition is updated after showRelease, so the old index is still stored
                // while the fragment runs.
                selectedPosition = holder.getAdapterPosition();
            }
        });
        holders.add(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        return details.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderTmp, int position) {
        ReleaseViewHolder holder = (ReleaseViewHolder) holderTmp;
        bindReleaseItem(holder, position);
    }

    public void bindReleaseItem(ReleaseViewHolder holder, final int position) {
        // getEffDateSkey and getEndDateSkey are yyyyMMdd values. Each is turned into a string and
        // reformatted to DateFormats.usDate2.
        holder.effDateTv.setText(fragment.getString(R.string.R_1000000000217) + " " + CommonUtils.reformatDate(details[position].getEffDateSkey() + "", "yyyyMMdd", DateFormats.usDate2, fragment.getContext()));
        holder.endDateTv.setText(fragment.getString(R.string.R_1000000000217) + " " + CommonUtils.reformatDate(details[position].getEndDateSkey() + "", "yyyyMMdd", DateFormats.usDate2, fragment.getContext()));
        // The name stays empty when units is null, empty or has no matching unitId. Because the
        // loop never breaks, the last match wins when there are several.
        String unitName = "";
        if (units != null && units.length() > 0) {
            for (int i = 0; i < units.length(); i++) {
                // A malformed entry has its stack trace printed and is skipped; the search goes on
                // with the next entry.
                try {
                    if (units.getJSONObject(i).getString("unitId").equals(details[position].getUnitId())) {
                        unitName = units.getJSONObject(i).getString("unitName");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // formatUnitLabel combines the unit id with the resolved name, which may be empty.
        holder.storeTv.setText(CommonUtils.formatUnitLabel(details[position].getUnitId(), unitName));
        // A release is active when the current time in milliseconds lies within effDate to
        // endDate, both ends inclusive. Any other release hides the badge a recycled holder showed.
        long current = Calendar.getInstance().getTimeInMillis();
        if (details[position].getEffDate() <= current && details[position].getEndDate() >= current) {
            holder.activeTv.setVisibility(View.VISIBLE);
        } else {
            holder.activeTv.setVisibility(View.GONE);
        }
        // Highlights the selected row at bind time, starting with the initial selectedPosition of 0,
        // and clears a recycled holder that showed it before.
        if (position == selectedPosition) {
            holder.itemView.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.availability_side_nav_selection_bg));
        } else {
            holder.itemView.setBackground(null);
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The itemView field hides RecyclerView.ViewHolder's own itemView and is set to the same
     * inflated view.
     */
    public class ReleaseViewHolder extends RecyclerView.ViewHolder {
        TextView effDateTv;
        TextView endDateTv;
        TextView storeTv;
        TextView activeTv;
        View itemView;
        View divider;

        ReleaseViewHolder(View view) {
            super(view);
            effDateTv = view.findViewById(R.id.eff_date_tv);
            endDateTv = view.findViewById(R.id.end_date_tv);
            storeTv = view.findViewById(R.id.store_tv);
            activeTv = view.findViewById(R.id.active_tv);
            divider = view.findViewById(R.id.divider);
            this.itemView = view;
        }
    }
}
