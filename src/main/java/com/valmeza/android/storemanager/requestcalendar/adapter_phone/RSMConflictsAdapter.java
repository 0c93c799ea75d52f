/*
 * Shows conflicting requests in a RecyclerView, one row per record, with the date or date range
 * and a labelled description. onBindViewHolder reads the record at each position from the
 * constructor's list. It uses the stored context for string resources and time formatting.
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

public class RSMConflictsAdapter extends RecyclerView.Adapter<RSMConflictsAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMConflictsAdapter.class.getSimpleName() + "$";
    private List<RSMConflictsRequestData> conflicts;
    private Context context;

    public RSMConflictsAdapter (Context context, List<RSMConflictsRequestData> list) {
        this.context = context;
        this.conflicts = list;
    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conflicts_list_item_phone, parent, false);
        return new RSMViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RSMViewHolder holder, final int position) {

        try {
            RSMConflictsRequestData data = conflicts.get(position);
            // Start and end dates are integers in yyyyMMdd digit form. Each is turned into text,
            // parsed here and reformatted with DateFormats.ukDate3.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = sdf.parse(String.valueOf(data.getStartDate()));
            String formattedDate = new SimpleDateFormat(DateFormats.ukDate3, Locale.getDefault()).format(date);
            String dateString = null;

            // A zero end date means there is no range, so the row shows the start date alone.
            if(data.getEndDate() != 0) {
                date = sdf.parse(String.valueOf(data.getEndDate()));
                dateString = new SimpleDateFormat(DateFormats.ukDate3, Locale.getDefault()).format(date);

                holder.mConflictDate.setText(formattedDate + " - " + dateString);
            } else {
                holder.mConflictDate.setText(formattedDate);
            }

            // Events show one label resource and the event name. Other conflicts show a different
            // label and the range from the start time to the start time plus the duration. Both
            // are joined with a spaced colon.
            if(data.isEvent()) {
                holder.mConflictEvent.setText(context.getResources().getString(R.string.R_1000000000083) + " : " + data.getEventName());
            } else {
                holder.mConflictEvent.setText(context.getResources().getString(R.string.R_1000000000220) + " : " + CommonUtils.formatTimeRange(data.getStartTime(), data.getStartTime() + data.getDuration(), context));
            }

        } catch (Exception e) {
            // Failures are only logged. The schedule field is not written anywhere in this bind,
            // so it keeps what the layout gives it.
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
