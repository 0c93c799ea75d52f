/*
 * Lays out each WorkloadNode as a row of equal-width cells, one per value except the last, built
 * at bind time and added to the holder's scrollList. onCreateViewHolder inflates the row layout,
 * and onBindViewHolder fills it through bindScrollRow. Any exception is logged, and the row keeps
 * the cells added up to that point.
 */
package com.valmeza.android.storemanager.workload.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.workload.dto.WorkloadNode;
import com.reflexisinc.reflexissm41.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * DailyChildTask  Adapter.
 */
class DailyChildTaskAdapter extends RecyclerView.Adapter<DailyChildTaskAdapter.DailyChildTaskHolder> {

    private final static String TAG = "$" + DailyChildTaskAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Rows to show, kept by reference; getItemCount follows this list's size.
     */
    private List<WorkloadNode> items;

    /**
     * Creates an instance of the adapter
     */
    DailyChildTaskAdapter(Context context, List<WorkloadNode> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Create View holder.
     */
    public DailyChildTaskHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_daily_view_childtask_scroll_adapter, parent, false);
        return new DailyChildTaskHolder(view);
    }

    /**
     * Bind View holder with task information.
     */
    public void bindScrollRow(DailyChildTaskHolder holder, final int position) {
        try {
            WorkloadNode contact = items.get(position);
            // Cells are added without removing earlier ones, so the holder is kept out of
            // recycling; reuse would stack a second set of cells in the same row.
            holder.setIsRecyclable(false);
            // The loop stops before the last value, which this row leaves out; values [2.5, 0.0,
            // 3.0] give two cells.
            for (int i = 0; i < contact.getValues().size() - 1; i++) {
                final TextView taskvalue = new TextView(context);
                // A width of 0 with weight 1 splits the row's width equally among the cells.
                LinearLayout.LayoutParams textViewParamsOff = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                taskvalue.setTextSize(16);
                taskvalue.setWidth(55);
                taskvalue.setHeight(32);
                taskvalue.setPadding(5, 5, 5, 5);
                BigDecimal bigDecimal = new BigDecimal(contact.getValues().get(i));
                // Rounds to two places with ties to even, so 2.5 shows as 2.50 and 0.0 as 0.00.
                BigDecimal bigdec = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                taskvalue.setText(String.valueOf(bigdec));
                // Only positive values are black; zero and negative values are grey.
                if (contact.getValues().get(i) > 0.0)
                    taskvalue.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                else
                    taskvalue.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));

                taskvalue.setGravity(Gravity.CENTER);
                taskvalue.setLayoutParams(textViewParamsOff);
                holder.scrollList.addView(taskvalue);
            }

        } catch (Exception exception) {
            AppLogger.error(TAG, exception);
        }
    }

    @Override
    public void onBindViewHolder(DailyChildTaskHolder holder, int position) {
        bindScrollRow(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ViewHolder for DailyChildTask Scroll layout
     */
    class DailyChildTaskHolder extends RecyclerView.ViewHolder {
        TextView header;
        LinearLayout scrollList;
        RecyclerView childTaskList;

        /**
         * @param itemView View for the holder
         */
        DailyChildTaskHolder(View itemView) {
            super(itemView);
            this.header = (TextView) itemView.findViewById(R.id.timecardPayrollDeptHdr);
            // scrollList is the container that bindScrollRow appends the value cells to.
            this.scrollList = (LinearLayout) itemView.findViewById(R.id.scrollListLL);
            this.childTaskList = (RecyclerView) itemView.findViewById(R.id.childTaskList);

        }
    }

    @Override
    public DailyChildTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
