/*
 * Turns a list of row maps into a RecyclerView of section headers and task rows, each task row
 * showing a name, one total and an expandable nested list of child tasks. Each row map needs a
 * Boolean under "isHeader", which picks the view type, and then either "headerText" for a header
 * or a WorkloadNode under "dataMap" for a task. Tapping a row's arrow flips that node's enabled
 * flag and passes the node to the ToggleListener. The click handler never notifies the adapter
 * itself. bindHolder reads the flag on the next bind to choose the arrow icon and whether the
 * child list is shown.
 */
package com.valmeza.android.storemanager.workload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.associatedetails.RSMAlertsFragment;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.workload.dto.WorkloadNode;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class DailyViewFixedAdapter extends RecyclerView.Adapter {

    /**
     * Called after the arrow tap has already flipped the node's enabled flag, so the receiver sees
     * the new state.
     */
    public interface ToggleListener {
        void onToggle(WorkloadNode node);
    }
    private Context context;
    /**
     * The caller's list is stored by reference. Every entry must hold a non-null Boolean under
     * "isHeader", or getItemViewType fails while unboxing it.
     */
    private List<Map<String, Object>> rows;
    private ToggleListener toggleListener;
    private static final String LOG_TAG = "$" + RSMAlertsFragment.class.getSimpleName() + "$";
    /**
     * Static, so all instances share one formatter. "#0.00" keeps at least one integer digit and
     * exactly two decimals, so 7.5 becomes "7.50" and 0 becomes "0.00".
     */
    private static DecimalFormat amountFormat = new DecimalFormat("#0.00");

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateHolder only ever creates DailyViewFixedHolder.
        bindHolder((DailyViewFixedHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent,viewType);
    }

    public DailyViewFixedAdapter(Context context, List<Map<String, Object>> rows,ToggleListener listener) {
        this.context = context;
        this.rows = rows;
        toggleListener =listener;
    }

    /**
     * getItemViewType only yields 0 (header layout) or 1 (task row layout), so these two cases
     * cover every holder created.
     */
    public DailyViewFixedHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workload_dailyview_hdr ,parent, false);
                break;

            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_daily_view_fixed_adapter, parent, false);
                break;
        }
        return new DailyViewFixedHolder(itemView);
    }

    public void bindHolder(final DailyViewFixedHolder holder, final int position) {
        try {
            int type = getItemViewType(position);
            final Map<String, Object> rowMap = rows.get(position);
            // Marking the holder not recyclable keeps RecyclerView from handing it to another
            // position later.
            holder.setIsRecyclable(false);

            switch (type) {
                case 0:
                    holder.headerView.setBackgroundColor(context.getResources().getColor(R.color.rsm_lightest_grey));
                    holder.headerView.setText(String.valueOf(rowMap.get("headerText")));
                    break;

                case 1:
                    final WorkloadNode node = ((WorkloadNode) rowMap.get("dataMap"));
                    holder.taskNameView.setText(node.getName());
                    // The total shown is the last element of the node's values, so [2.0, 3.5, 5.5]
                    // displays "5.50". An empty values list throws here, and the catch below logs
                    // it with the row only partly bound.
                    holder.totalView.setText(amountFormat.format(node.getValues().get(node.getValues().size()-1)));
                    // The listener is replaced on every bind and captures this row's node, so a
                    // tap always toggles the node currently shown.
                    holder.arrowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(node.isEnabled()) {
                                node.setEnabled(false);
                            } else {
                                node.setEnabled(true);
                            }
                            toggleListener.onToggle(node);
                        }
                    });
                    // The arrow appears only when children exist. INVISIBLE, unlike GONE, keeps
                    // the arrow's space in the layout.
                    if(!StringUtils.isCollectionEmpty(node.getChildren())){
                        holder.arrowButton.setVisibility(View.VISIBLE);
                        FixedChildTaskAdapter childTaskAdapter = new FixedChildTaskAdapter (node.getChildren());
                        LinearLayoutManager managerSubTask = new LinearLayoutManager(context);
                        holder.childList.setLayoutManager(managerSubTask);
                        holder.childList.setAdapter(childTaskAdapter);
                        holder.setIsRecyclable(false);
                        // An enabled node counts as expanded: up arrow and visible children. A
                        // disabled node gets the down arrow and a hidden list.
                        if(node.isEnabled()) {
                            holder.arrowButton.setImageResource(R.drawable.rsm_arrow_up_small);
                            holder.childList.setVisibility(View.VISIBLE);
                        } else {
                            holder.arrowButton.setImageResource(R.drawable.rsm_arrow_down_small);
                            holder.childList.setVisibility(View.GONE);
                        }
                    } else {
                        holder.arrowButton.setVisibility(View.INVISIBLE);
                        holder.childList.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e){
            // Any failure while binding, such as a bad cast or a missing map key, is logged and
            // swallowed instead of crashing the list.
            AppLogger.error(LOG_TAG, e);
        }
    }


    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * @return zero for headerView, 1 for data row
     **/
    @Override
    public int getItemViewType(int position) {
        // "isHeader" true maps to 0 and false maps to 1. A missing key fails during unboxing, and
        // this method does not catch it.
        return !(Boolean) rows.get(position).get("isHeader") ? 1: 0;
    }


    /**
     * One holder type serves both layouts. Any id absent from the inflated layout leaves its field
     * null, and bindHolder only touches the fields for the row's own type.
     */
    class DailyViewFixedHolder extends RecyclerView.ViewHolder {

        TextView headerView;
        TextView taskNameView;
        TextView totalView;
        ImageView arrowButton;
        RecyclerView childList;


        DailyViewFixedHolder(View v) {
            super(v);

            headerView=v.findViewById(R.id.timecardPayrollDeptHdr);
            taskNameView = v.findViewById(R.id.tv_task_name);
            totalView = v.findViewById(R.id.tv_total);
            arrowButton = v.findViewById(R.id.arrow_button);
            childList = v.findViewById(R.id.childTaskList);
        }
    }
}
