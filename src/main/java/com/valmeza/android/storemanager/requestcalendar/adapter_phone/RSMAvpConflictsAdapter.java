/*
 * Feeds a RecyclerView one row per conflict record, showing a date or date range and either the
 * event name or a time range. onCreateViewHolder inflates the phone row layout and the holder
 * binds its fields through ButterKnife. onBindViewHolder then fills those fields from the record
 * at that position.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter_phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RSMAvpConflictsAdapter extends RecyclerView.Adapter<RSMAvpConflictsAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMConflictsAdapter.class.getSimpleName() + "$";
    private List<RSMConflictsRequestData> conflicts;
    private Context context;

    /**
     * The list is kept as given rather than copied, so later changes to it show only after the
     * caller notifies the adapter.
     */
    public RSMAvpConflictsAdapter (Context context, List<RSMConflictsRequestData> list) {
        this.context = context;
        this.conflicts = list;
    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conflicts_list_item_phone, parent, false);
        return new RSMAvpConflictsAdapter.RSMViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RSMViewHolder holder, final int position) {

        try {
            RSMConflictsRequestData data = conflicts.get(position);
            // Dates arrive as integers whose digits read yyyyMMdd. String.valueOf turns each one
            // into text this parser accepts, and the result is reformatted with
            // DateFormats.ukDate3.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = sdf.parse(String.valueOf(data.getStartDate()));
            String formattedDate = new SimpleDateFormat(DateFormats.ukDate3, Locale.getDefault()).format(date);
            String dateString = null;

            // An end date of 0 marks a conflict with no range, so only the start date is shown.
            // Otherwise the row reads start, a spaced dash, then end.
            if(data.getEndDate() != 0) {
                date = sdf.parse(String.valueOf(data.getEndDate()));
                dateString = new SimpleDateFormat(DateFormats.ukDate3, Locale.getDefault()).format(date);

                holder.mConflictDate.setText(formattedDate + " - " + dateString);
            } else {
                holder.mConflictDate.setText(formattedDate);
            }

            if(data.isEvent()) {
                holder.mConflictEvent.setText(data.getEventName());
            } else {
                // Non-event conflicts show a range from the start time to the start time plus the
                // duration, formatted by CommonUtils with the stored context.
                holder.mConflictEvent.setText(CommonUtils.formatTimeRange(data.getStartTime(), data.getStartTime() + data.getDuration(), context));
            }
            // The schedule line is hidden on every bind that gets this far.
            holder.mConflictSchedule.setVisibility(View.GONE);

        } catch (Exception e) {
            // A parse or lookup failure skips the rest of this row. Views not yet set keep
            // whatever the layout or a previously bound row left in them.
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return conflicts.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.conflicts_date) TextView mConflictDate;
        @Bind(R.id.conflicts_event) TextView mConflictEvent;
        @Bind(R.id.conflicts_schedule) TextView mConflictSchedule;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
