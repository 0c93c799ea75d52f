/*
 * Shows the fixed column of a workload row: each WorkloadNode's name, plus the last entry of its
 * value list as the total. That last entry is the one DailyChildTaskAdapter leaves out of its
 * cells. onCreateViewHolder inflates the row layout, and onBindViewHolder fills it through
 * bindFixedRow.
 */
package com.valmeza.android.storemanager.workload.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.workload.dto.WorkloadNode;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * FixedChildTask  Adapter.
 */
class FixedChildTaskAdapter extends RecyclerView.Adapter<FixedChildTaskAdapter.FixedChildTaskHolder> {

    private final static String TAG = "$" + FixedChildTaskAdapter.class.getSimpleName() + "$";
    /**
     * Two decimals with at least one integer digit, so 3.456 shows as 3.46 and 0.5 as 0.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private List<WorkloadNode> items;

    /**
     * Creates an instance of the adapter
     */
    FixedChildTaskAdapter(List<WorkloadNode> items) {
        // The list is kept by reference, so getItemCount follows later changes to it.
        this.items = items;
    }

    /**
     * Create View holder.
     */
    public FixedChildTaskHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_daily_view_childtask_fixed_adapter, parent, false);
        return new FixedChildTaskHolder(view);
    }

    /**
     * Bind View holder with task information.
     */
    public void bindFixedRow(FixedChildTaskHolder holder, int position) {
        try {
            WorkloadNode contact = items.get(position);
            holder.taskName.setText(contact.getName());
            // Reads the last list entry; an empty list throws, the error is logged, and the total
            // keeps whatever text it had.
            double total = contact.getValues().get(contact.getValues().size() - 1);
            holder.total.setText(decimalFormat.format(total));
        } catch (Exception exception) {

            AppLogger.error(TAG, exception);
        }
    }

    @Override
    public void onBindViewHolder(FixedChildTaskHolder holder, int position) {
        bindFixedRow(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ViewHolder for DailyChildTask Fixed layout
     */
    class FixedChildTaskHolder extends RecyclerView.ViewHolder {
        TextView header;
        TextView taskName;
        TextView total;

        /**
         * @param itemView View for the holder
         */
        FixedChildTaskHolder(View itemView) {
            super(itemView);
            this.header = (TextView) itemView.findViewById(R.id.timecardPayrollDeptHdr);
            this.taskName = (TextView) itemView.findViewById(R.id.tv_task_name);
            // taskName and total are the two views bindFixedRow writes to.
            this.total = (TextView) itemView.findViewById(R.id.tv_total);

        }
    }

    @Override
    public FixedChildTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
