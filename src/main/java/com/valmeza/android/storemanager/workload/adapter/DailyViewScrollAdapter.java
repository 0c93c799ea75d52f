/*
 * Renders the same row-map shape as a strip of value cells per task row, with header rows left
 * blank and an optional nested child list under each task. For every data row, each WorkloadNode
 * value except the last becomes an equally weighted TextView appended to the row's LinearLayout,
 * and every cell is sized to the height passed to the constructor. Cells are grey or black
 * depending on the sign of the value. The child list is shown or hidden from the node's enabled
 * flag. This adapter only reads that flag and never changes it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.associatedetails.RSMAlertsFragment;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.workload.dto.WorkloadNode;
import com.reflexisinc.reflexissm41.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class DailyViewScrollAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Map<String, Object>> rows;
    /**
     * TextView.setHeight takes pixels, so this value is applied to every value cell as an exact
     * pixel height.
     */
    private int rowHeight = 0;
    private static final String LOG_TAG =
            "$" + RSMAlertsFragment.class.getSimpleName() + "$";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateHolder only creates DailyViewScrollHolder.
        bindHolder((DailyViewScrollHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent,viewType);
    }

    public DailyViewScrollAdapter(Context context, List<Map<String, Object>> rows
            , int rowHeight) {
        this.context = context;
        this.rows = rows;
        this.rowHeight = rowHeight;
    }

    /**
     * Only types 0 and 1 come from getItemViewType, matching the two layouts inflated here.
     */
    public DailyViewScrollHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workload_dailyview_hdr ,parent, false);
                break;

            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_daily_view_scroll_adapter, parent, false);
                break;
        }
        return new DailyViewScrollHolder(itemView);
    }

    public void bindHolder(final DailyViewScrollHolder holder, int position) {
        try {
            int type = getItemViewType(position);
            Map<String, Object> rowMap = rows.get(position);
            holder.setIsRecyclable(false);

            switch (type) {
                case 0:
                    // The header stays in the list with empty text, so it still takes its layout
                    // height.
                    holder.headerView.setText("");
                    break;

                case 1:
                    final WorkloadNode node = ((WorkloadNode) rowMap.get("dataMap"));
                    holder.setIsRecyclable(false);
                    // The loop stops before the last index. Eight values give seven cells (indices
                    // 0 to 6). An empty list gives no cells, because 0 < -1 is false.
                    for(int i=0;i<node.getValues().size()-1;i++) {
                        TextView dyanmicText = new TextView(context);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams
                                (0,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                        dyanmicText.setTextSize(15);
                        dyanmicText.setWidth(60);
                        dyanmicText.setHeight(rowHeight);
                        // The double is converted exactly, then rounded to two places with
                        // half-even rounding, so 1.5 shows "1.50" and 0.0 shows "0.00".
                        dyanmicText.setText(String.valueOf(new BigDecimal(node.getValues().get(i)).setScale
                                (2, BigDecimal.ROUND_HALF_EVEN)));
                        // Only strictly positive values are black. Zero and negative values get
                        // the dark grey text color.
                        if(node.getValues().get(i) > 0) {
                            dyanmicText.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                        } else {
                            dyanmicText.setTextColor(ContextCompat.getColor(context, R.color.rsm_dark_grey_text));
                        }
                        dyanmicText.setGravity(Gravity.CENTER);
                        dyanmicText.setLayoutParams(textParams);
                        holder.scrollList.addView(dyanmicText);
                    }

                    // Each bind builds a fresh child adapter and layout manager. Visibility then
                    // follows the node's enabled flag alone.
                    if(!StringUtils.isCollectionEmpty(node.getChildren())){
                        DailyChildTaskAdapter childTaskAdapter = new DailyChildTaskAdapter(context, node.getChildren());
                        LinearLayoutManager managerSubTask = new LinearLayoutManager(context);
                        holder.childList.setLayoutManager(managerSubTask);
                        holder.childList.setAdapter(childTaskAdapter);
                        holder.setIsRecyclable(false);
                        if(node.isEnabled()) {
                            holder.childList.setVisibility(View.VISIBLE);
                        } else {
                            holder.childList.setVisibility(View.GONE);
                        }
                    } else {
                        holder.childList.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } catch(Exception e){
            // Exceptions such as a null node or a bad cast are logged and swallowed, leaving the
            // row partly built.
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
        // true maps to header type 0 and false to data type 1. A missing "isHeader" key fails on
        // unboxing.
        return !(Boolean) rows.get(position).get("isHeader") ? 1: 0;
    }


    /**
     * Any id missing from the inflated layout leaves its field null. bindHolder only uses the
     * fields that match the row's type.
     */
    class DailyViewScrollHolder extends RecyclerView.ViewHolder {

        TextView headerView;
        LinearLayout scrollList;
        RecyclerView childList;

        DailyViewScrollHolder(View v) {
            super(v);

            headerView =  v.findViewById(R.id.timecardPayrollDeptHdr);
            scrollList = v.findViewById(R.id.scrollListLL);
            childList = (RecyclerView) v.findViewById(R.id.childTaskList);
        }
    }
}
