/*
 * Binds header rows and task rows for a weekly grid, where each task row shows a name, seven day
 * columns from Sunday to Saturday, a total, and an expandable child list. Each row map needs a
 * Boolean under "isHeader", then either "headerText" or a WorkloadNode under "dataMap". A node's
 * values are read by fixed index: 0 through 6 are Sunday through Saturday and 7 is the total, so a
 * non-empty list needs at least eight entries. Strictly negative amounts are greyed. A node with
 * no values shows grey zeros in every column. Tapping the arrow flips the node's enabled flag and
 * calls notifyDataSetChanged, so rebinding rebuilds the arrow icon and child list visibility from
 * that flag.
 */
package com.valmeza.android.storemanager.workload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.workload.dto.WorkloadNode;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class WeeklyListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Map<String, Object>> rows;
    /**
     * One formatter per adapter instance. "#0.00" gives two decimals with a leading digit, so -1.5
     * becomes "-1.50" and 0.0 becomes "0.00".
     */
    private DecimalFormat amountFormat = new DecimalFormat("#0.00");
    private static final String LOG_TAG =
            "$" + WeeklyListAdapter.class.getSimpleName() + "$";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateHolder only creates WeeklyListHolder.
        bindHolder((WeeklyListHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent,viewType);
    }

    public WeeklyListAdapter(Context context, List<Map<String, Object>> rows) {
        this.context = context;
        this.rows = rows;
    }

    /**
     * getItemViewType only returns 0 or 1, so these two layouts cover every holder.
     */
    public WeeklyListHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_payroll_hdr,parent, false);
                break;

            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_workload_weeklylist_item, parent, false);
                break;
        }
        return new WeeklyListHolder(itemView);
    }

    public void bindHolder(final WeeklyListHolder holder, int position) {
        try {
            int type = getItemViewType(position);
            Map<String, Object> rowMap = rows.get(position);
            // A non-recyclable holder is never pooled and reused for another position.
            holder.setIsRecyclable(false);

            switch (type) {
                case 0:
                    // Passing a color resource to getDrawable yields a solid fill drawn behind the
                    // header text.
                    holder.headerView.setBackground(context.getResources().getDrawable(R.color.rsm_lightest_grey));
                    holder.headerView.setText(String.valueOf(rowMap.get("headerText")));
                    break;

                case 1:
                    final WorkloadNode node = ((WorkloadNode) rowMap.get("dataMap"));
                    // When "dataMap" holds no node, the row keeps its inflated defaults and gets
                    // no arrow listener.
                    if(node != null) {
                        holder.taskNameView.setText(node.getName());

                        if(!StringUtils.isCollectionEmpty(node.getValues())) {
                            // The total sits at index 7 and is read first. A values list with
                            // fewer than eight entries throws here, and the catch below logs it
                            // with only the task name set.
                            if(node.getValues().get(7) < 0) {
                                holder.totalView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            } else {
                                holder.totalView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            }
                            // Colors are set per column from the sign of the same index used for
                            // its text. A value of exactly 0 stays black; only values below zero
                            // turn grey.
                            if(node.getValues().get(0) < 0) {
                                holder.sundayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            } else {
                                holder.sundayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            }
                            if(node.getValues().get(1) < 0) {
                                holder.mondayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            } else {
                                holder.mondayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            }
                            if(node.getValues().get(2) < 0) {
                                holder.tuesdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            } else {
                                holder.tuesdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            }
                            if(node.getValues().get(3) < 0) {
                                holder.wednesdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            } else {
                                holder.wednesdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            }
                            if(node.getValues().get(4) < 0) {
                                holder.thursdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            } else {
                                holder.thursdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            }
                            if(node.getValues().get(5) < 0) {
                                holder.fridayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            } else {
                                holder.fridayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            }
                            if(node.getValues().get(6) < 0) {
                                holder.saturdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            } else {
                                holder.saturdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                            }

                            // Text is written after the colors. For values [1, 2, 0, 0, 0, 0,
                            // -1.5, 1.5], Sunday shows "1.00", Saturday shows "-1.50" in grey, and
                            // the total shows "1.50" in black.
                            holder.totalView.setText(amountFormat.format(node.getValues().get(7)));
                            holder.sundayView.setText(amountFormat.format(node.getValues().get(0)));
                            holder.mondayView.setText(amountFormat.format(node.getValues().get(1)));
                            holder.tuesdayView.setText(amountFormat.format(node.getValues().get(2)));
                            holder.wednesdayView.setText(amountFormat.format(node.getValues().get(3)));
                            holder.thursdayView.setText(amountFormat.format(node.getValues().get(4)));
                            holder.fridayView.setText(amountFormat.format(node.getValues().get(5)));
                            holder.saturdayView.setText(amountFormat.format(node.getValues().get(6)));
                        } else {
                            // When StringUtils reports the values collection empty, every column
                            // shows "0.00" in grey instead of reading indices that do not exist.
                            holder.totalView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.totalView.setText(amountFormat.format(0.0));
                            holder.sundayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.sundayView.setText(amountFormat.format(0.0));
                            holder.mondayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.mondayView.setText(amountFormat.format(0.0));
                            holder.tuesdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.tuesdayView.setText(amountFormat.format(0.0));
                            holder.wednesdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.wednesdayView.setText(amountFormat.format(0.0));
                            holder.thursdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.thursdayView.setText(amountFormat.format(0.0));
                            holder.fridayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.fridayView.setText(amountFormat.format(0.0));
                            holder.saturdayView.setTextColor(ContextCompat.getColor(context, R.color.rsm_grey_color));
                            holder.saturdayView.setText(amountFormat.format(0.0));
                        }

                        // A new listener is set on each bind and captures this row's node. After
                        // the flag flips, notifyDataSetChanged rebinds every row, which recreates
                        // the child adapter and resets the arrow icon and child visibility from
                        // the new state.
                        holder.arrowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(node.isEnabled()) {
                                    node.setEnabled(false);
                                } else {
                                    node.setEnabled(true);
                                }
                                notifyDataSetChanged();
                            }
                        });
                        // The arrow and child list are used only when the node has children. Each
                        // bind attaches a new WeeklyChildTaskAdapter and layout manager.
                        if(!StringUtils.isCollectionEmpty(node.getChildren())){
                            holder.arrowButton.setVisibility(View.VISIBLE);
                            WeeklyChildTaskAdapter childTaskAdapter = new WeeklyChildTaskAdapter(context, node.getChildren());
                            LinearLayoutManager childTaskManager = new LinearLayoutManager(context);
                            holder.childList.setLayoutManager(childTaskManager);
                            holder.childList.setAdapter(childTaskAdapter);
                            holder.setIsRecyclable(false);
                            // An enabled node shows the up arrow with children visible. A disabled
                            // node shows the down arrow with the list gone.
                            if(node.isEnabled()) {
                                holder.arrowButton.setImageResource(R.drawable.rsm_arrow_up_small);
                                holder.childList.setVisibility(View.VISIBLE);
                            } else {
                                holder.arrowButton.setImageResource(R.drawable.rsm_arrow_down_small);
                                holder.childList.setVisibility(View.GONE);
                            }
                        } else {
                            // INVISIBLE keeps the arrow's space in the layout while hiding it.
                            // GONE removes the empty child list entirely.
                            holder.arrowButton.setVisibility(View.INVISIBLE);
                            holder.childList.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch(Exception e){
            // Any binding failure is logged under this class's tag and swallowed, so one bad row
            // does not stop the list.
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
        // "isHeader" true maps to header type 0 and false to data type 1. A missing key fails on
        // unboxing and is not caught here.
        return !(Boolean) rows.get(position).get("isHeader") ? 1: 0;
    }


    /**
     * One holder type serves both layouts, with one TextView per day column plus the total. Any id
     * absent from the inflated layout leaves its field null, and bindHolder only touches the
     * fields for the row's own type.
     */
    class WeeklyListHolder extends RecyclerView.ViewHolder {

        TextView headerView;
        TextView taskNameView;
        TextView totalView;
        TextView sundayView;
        TextView mondayView;
        TextView tuesdayView;
        TextView wednesdayView;
        TextView thursdayView;
        TextView fridayView;
        TextView saturdayView;
        RecyclerView childList;
        ImageView arrowButton;

        WeeklyListHolder(View v) {
            super(v);
            headerView=v.findViewById(R.id.timecardPayrollDeptHdr);
            taskNameView = v.findViewById(R.id.tv_task_name);
            totalView = v.findViewById(R.id.tv_total);
            sundayView = v.findViewById(R.id.tv_sunday);
            mondayView = v.findViewById(R.id.tv_monday);
            tuesdayView = v.findViewById(R.id.tv_tuesday);
            wednesdayView = v.findViewById(R.id.tv_wednesday);
            thursdayView = v.findViewById(R.id.tv_thrusday);
            fridayView = v.findViewById(R.id.tv_friday);
            saturdayView = v.findViewById(R.id.tv_saturday);
            childList = v.findViewById(R.id.childTaskList);
            arrowButton = v.findViewById(R.id.arrow_button);
        }
    }
}
