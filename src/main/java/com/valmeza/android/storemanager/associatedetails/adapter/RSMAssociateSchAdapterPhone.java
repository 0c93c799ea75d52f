/*
 * Lists an associate's scheduled shifts one row per date, showing a day label and that day's shift
 * times. Rows follow the dates list of yyyyMMdd strings. Each date is parsed to an Integer to look
 * up its shifts in shiftsByDay, so both collections must hold the same day values, one as strings
 * and one as integers. Each shift's start, and its start plus duration, go to
 * CommonUtils.formatTimeRange, and several shifts are stacked with blank lines between them.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMAssociateSchAdapterPhone extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String logTag = "$" + RSMAssociateSchAdapterPhone.class.getSimpleName() + "$";
    /**
     * Keyed by the same eight yyyyMMdd digits as dates, but held as Integer values.
     */
    private Map<Integer, List<RSMAssociateDetailsScheduleData>> shiftsByDay;
    /**
     * Its order sets the row order, and its size is the row count.
     */
    private List<String> dates;
    /**
     * Used only for string resources and as the argument passed to formatTimeRange.
     */
    private Context context;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindShift((RSMAssociateSchAdapterPhone.RSMViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    public RSMAssociateSchAdapterPhone(Context context, Map<Integer, List<RSMAssociateDetailsScheduleData>> shiftsByDay,
                                  List<String> dates){
        this.context= context;
        this.shiftsByDay = shiftsByDay;
        this.dates = dates;
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rsm_associate_sch_phone_list_item, parent, false);
        RSMAssociateSchAdapterPhone.RSMViewHolder viewHolder = new RSMAssociateSchAdapterPhone.RSMViewHolder(view);
        return viewHolder;
    }

    /**
     * Writes the day label first, then the shift text. Every branch writes mShiftTime, so recycled
     * rows never keep an earlier day's shifts unless an exception stops the method.
     */
    public void bindShift(RSMAssociateSchAdapterPhone.RSMViewHolder holder, int position){
        try {
            String date = dates.get(position);
            holder.mDayTv.setText(new SimpleDateFormat("EEE dd", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date)));
            // Integer.parseInt turns the date string into the map's Integer key. A non-numeric
            // date throws, is only logged, and leaves the holder's earlier shift text in place.
            List<RSMAssociateDetailsScheduleData> shiftsForDay = shiftsByDay.get(Integer.parseInt(date));
            if(!CommonUtils.isCollectionEmpty(shiftsForDay)) {
                // A single shift is formatted on its own; for example, start 600 with duration 480
                // passes 600 and 1080.
                if(shiftsForDay.size() ==1){
                    String timeRange = CommonUtils.formatTimeRange(shiftsForDay.get(0).getStartTime(),
                            shiftsForDay.get(0).getStartTime() + shiftsForDay.get(0).getDuration(), context);
                    holder.mShiftTime.setText(timeRange);
                } else {
                    // Joins the shifts with a blank line between each pair. trim removes the blank
                    // line after the last one, and the replaceAll calls strip every square bracket
                    // from the result.
                    String time = "";
                    for(RSMAssociateDetailsScheduleData scheduleData:shiftsForDay){
                        int startTime = scheduleData.getStartTime();
                        int endTime = startTime + scheduleData.getDuration();
                        String timeRange = CommonUtils.formatTimeRange(startTime, endTime, context);
                        time = time + timeRange;
                        time = time + "\n\n";
                    }
                    time = time.replaceAll("\\[","").replaceAll("\\]","").trim();
                    holder.mShiftTime.setText(time);
                }
            }else {
                // A missing key and an empty list both reach this branch, so a day without shifts
                // still gets text, which replaces any previous content.
                holder.mShiftTime.setText(context.getResources().getString(R.string.R_1000000000929));
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows dates only, so map entries for dates not in the list are never
        // shown.
        return dates.size();
    }

    /**
     * Holds the day label and shift text of one schedule row, filled by ButterKnife.bind in the
     * constructor.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_day)
        TextView mDayTv;
        @Bind(R.id.tv_shiftTime)
        TextView mShiftTime;
        public RSMViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
