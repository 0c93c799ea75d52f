/*
 * Shows each WorkloadNode as a weekly row: the task name, seven day cells and a total. The value
 * list is read by position, with indices 0 to 6 going to Sunday through Saturday and index 7 to
 * the total. onCreateViewHolder inflates the row layout, and onBindViewHolder fills it through
 * bindWeeklyRow. When the node has values, that method sets colour and text for all eight cells;
 * when the list is null or empty, it sets grey zero placeholders.
 */
package com.valmeza.android.storemanager.workload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workload.dto.WorkloadNode;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * WeeklyChildTask  Adapter.
 */
class WeeklyChildTaskAdapter extends RecyclerView.Adapter<WeeklyChildTaskAdapter.WeeklyChildTaskHolder> {

    private final static String TAG = "$" + WeeklyChildTaskAdapter.class.getSimpleName() + "$";
    /**
     * Formats each cell with two decimals, so 4 shows as 4.00 and -1.5 as -1.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private Context context;
    /**
     * Rows to show, kept by reference, so getItemCount follows this list's size.
     */
    private List<WorkloadNode> items;

    /**
     * Creates an instance of the adapter
     */
    WeeklyChildTaskAdapter(Context context, List<WorkloadNode> items) {
        // The context is used here only to resolve the grey and black colours.
        this.context = context;
        this.items = items;
    }

    /**
     * Create View holder.
     */
    public WeeklyChildTaskHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_workload_child_tasksweeklylist_item, parent, false);
        return new WeeklyChildTaskHolder(view);
    }

    /**
     * Bind View holder with task information.
     */
    public void bindWeeklyRow(WeeklyChildTaskHolder holder, int position) {
        try {
            WorkloadNode contact = items.get(position);
            // A null node sets nothing, leaving the holder's views as they were from an earlier
            // bind.
            if (contact != null) {
                holder.taskName.setText(contact.getName());
                // A present list needs at least eight entries: a shorter one throws on get(7)
                // after the name is set but before any cell changes, and the error is logged.
                if (!CommonUtils.isCollectionEmpty(contact.getValues())) {
                    // Only negative values are grey; zero and positive values are black, so a 0.00
                    // cell shows in black here.
                    if (contact.getValues().get(7) < 0)
                        holder.total.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    else
                        holder.total.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));

                    // Each day cell follows the same rule as the total, reading its own index,
                    // from 0 for Sunday to 6 for Saturday.
                    if (contact.getValues().get(0) < 0)
                        holder.sunday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    else
                        holder.sunday.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));

                    if (contact.getValues().get(1) < 0)
                        holder.monday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    else
                        holder.monday.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));

                    if (contact.getValues().get(2) < 0)
                        holder.tuesday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    else
                        holder.tuesday.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));

                    if (contact.getValues().get(3) < 0)
                        holder.wednesday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    else
                        holder.wednesday.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));

                    if (contact.getValues().get(4) < 0)
                        holder.thursday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    else
                        holder.thursday.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));

                    if (contact.getValues().get(5) < 0)
                        holder.friday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    else
                        holder.friday.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));

                    if (contact.getValues().get(6) < 0)
                        holder.saturday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    else
                        holder.saturday.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));


                    // Text is set after all the colours; values [1, 2, 0, 0, 0, 0, 0, 3] show
                    // Sunday 1.00, Monday 2.00 and a total of 3.00.
                    holder.total.setText(decimalFormat.format(contact.getValues().get(7)));
                    holder.sunday.setText(decimalFormat.format(contact.getValues().get(0)));
                    holder.monday.setText(decimalFormat.format(contact.getValues().get(1)));
                    holder.tuesday.setText(decimalFormat.format(contact.getValues().get(2)));
                    holder.wednesday.setText(decimalFormat.format(contact.getValues().get(3)));
                    holder.thursday.setText(decimalFormat.format(contact.getValues().get(4)));
                    holder.friday.setText(decimalFormat.format(contact.getValues().get(5)));
                    holder.saturday.setText(decimalFormat.format(contact.getValues().get(6)));

                } else {
                    // For a null or empty list every cell shows "0.0" in grey, unformatted, so the
                    // placeholder has one decimal while real values have two.
                    holder.total.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    holder.total.setText(String.valueOf(0.0));

                    holder.sunday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    holder.sunday.setText(String.valueOf(0.0));

                    holder.monday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    holder.monday.setText(String.valueOf(0.0));

                    holder.tuesday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    holder.tuesday.setText(String.valueOf(0.0));

                    holder.wednesday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    holder.wednesday.setText(String.valueOf(0.0));

                    holder.thursday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    holder.thursday.setText(String.valueOf(0.0));

                    holder.friday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    holder.friday.setText(String.valueOf(0.0));

                    holder.saturday.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                    holder.saturday.setText(String.valueOf(0.0));
                }
            }
        } catch (Exception exception) {
            AppLogger.error(TAG, exception);
        }
    }

    @Override
    public void onBindViewHolder(WeeklyChildTaskHolder holder, int position) {
        bindWeeklyRow(holder, position);
    }

    @Override
    public int getItemCount() {
        // One row per node, null entries included; those rows keep their earlier content.
        return items.size();
    }

    /**
     * ViewHolder for WeeklyChildTask Fixed layout
     */
    class WeeklyChildTaskHolder extends RecyclerView.ViewHolder {
        TextView header;
        TextView taskName;
        TextView total;
        //week days
        TextView sunday;
        TextView monday;
        TextView tuesday;
        TextView wednesday;
        TextView thursday;
        TextView friday;
        TextView saturday;

        /**
         * @param itemView View for the holder
         */
        WeeklyChildTaskHolder(View itemView) {
            // Looks up the name, total and seven day views once per holder; bindWeeklyRow writes
            // to all of them except header.
            super(itemView);
            this.header = (TextView) itemView.findViewById(R.id.timecardPayrollDeptHdr);
            this.taskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            this.total = (TextView) itemView.findViewById(R.id.tv_total);
            //scroll data
            this.sunday = (TextView) itemView.findViewById(R.id.tv_sunday);
            this.monday = (TextView) itemView.findViewById(R.id.tv_monday);
            this.tuesday = (TextView) itemView.findViewById(R.id.tv_tuesday);
            this.wednesday = (TextView) itemView.findViewById(R.id.tv_wednesday);
            this.thursday = (TextView) itemView.findViewById(R.id.tv_thrusday);
            this.friday = (TextView) itemView.findViewById(R.id.tv_friday);
            this.saturday = (TextView) itemView.findViewById(R.id.tv_saturday);

        }
    }

    @Override
    public WeeklyChildTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder, which inflates the weekly item layout without attaching it to
        // parent.
        return createHolder(parent, viewType);
    }
}
