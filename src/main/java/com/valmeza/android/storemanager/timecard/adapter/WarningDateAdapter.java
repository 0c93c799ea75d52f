/*
 * Backs the fixed date column beside the warnings table, binding one row per
 * RSMTimecardWarningsData and showing only its error date. The date is stored as a yyyyMMdd number
 * and shown as abbreviated weekday and day of month ("EEE dd"). It uses the same
 * position-as-view-type rule as TimecardWarningsAdapter and works from the same kind of warning
 * list.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WarningDateAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + WarningDateAdapter.class.getSimpleName() + "$";
    /**
     * Only the warning list is kept; row count and order come straight from it.
     */
    private List<RSMTimecardWarningsData> warnings;

    public WarningDateAdapter(final Context context, final List<RSMTimecardWarningsData> warnings, final RSMSchActiveUsersData
            users, final RSMTimecardDetailsData timecardDetails) {
        try {
            this.warnings = warnings;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public WarningDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeacard_warning_fixed_details_layout, parent, false);

        return new WarningDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The lookup sits outside the try, so only date parsing errors are caught below.
        final RSMTimecardWarningsData warning = warnings.get(position);
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // A value that does not parse as yyyyMMdd is logged and the date cell keeps its layout
            // text.
            Date date = sdf1.parse(String.valueOf(warning.getErrorDate()));
            sdf1 = new SimpleDateFormat("EEE dd", Locale.getDefault());
            ((WarningDateViewHolder) holder).dateText.setText(sdf1.format(date));
        } catch (ParseException e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return warnings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // every position gets its own view type
        return position;
    }

    /**
     * Holds the single date TextView of a fixed-column warning row.
     */
    class WarningDateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        WarningDateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
        }
    }
}
