/*
 * Binds a flat list of row maps into a RecyclerView, where each map's "isHeader" flag picks a
 * header layout or a schedule-day row. A day row parses its yyyyMMdd "headerText" into a weekday
 * and month-day label. If the row carries a "dataMap" schedule object, it shows the shift's time
 * range and a nested list of its tasks; otherwise it shows a not-scheduled label. buildShiftList
 * copies each scheduled task into RSMAddShiftData, naming it from two task-name maps read from
 * TempDataStore in the constructor. The shared shiftList field is replaced with an empty list just
 * before buildShiftList appends to it, so that order must be kept.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMShiftDetailsTaskPhoneAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AssociateDetailsAdapter extends RecyclerView.Adapter<AssociateDetailsAdapter.ScheduleViewHolder> {

    private static final String LOG_TAG = "$" + AssociateDetailsAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Maps a task id, as a string, to its display name; used only for tasks whose activity type is
     * "T".
     */
    private Map<String, String> taskNames;
    /**
     * Keyed by activity type rather than task id; supplies names for every task whose activity
     * type is not "T".
     */
    private Map<String, String> secondaryTaskNames;
    /**
     * Each map holds a Boolean "isHeader", and day rows also hold a yyyyMMdd "headerText" string
     * and an optional "dataMap" schedule object.
     */
    private List<Map<String, Object>> items;
    /**
     * Replaced with a new list on each bound day row and handed to that row's nested adapter, so
     * each nested adapter keeps its own list even after the field is reassigned.
     */
    private List<RSMAddShiftData> shiftList;

    public AssociateDetailsAdapter(Context context,  List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        // Both name maps are read once here, so names stored later in TempDataStore are not seen
        // by this adapter.
        taskNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "TASK_MAP");
        secondaryTaskNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "SECONDARY_TASK_MAP");
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns 0 for header rows and 1 for day rows, so view is set on
        // every path it produces.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_payroll_hdr, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rsm_associate_schedule_details_list_item, parent, false);
                break;
        }

        return new AssociateDetailsAdapter.ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            Map<String, Object> itemObj = items.get(position);
            // With recycling off, each holder stays tied to one position, so the nested adapter
            // and visibility changes set below are not carried over to another row.
            holder.setIsRecyclable(false);

            // There is no case for header rows (type 0), so they keep the content of their
            // inflated layout.
            switch (viewType) {
                case 1:
                    SimpleDateFormat dfd = null;
                    Date d = null;

                    // A null or blank date leaves the label empty. A malformed date makes parse
                    // throw, and the outer catch logs it and skips the rest of this row's binding.
                    if(!CommonUtils.isNullOrBlank((String)itemObj.get("headerText"))) {

                        dfd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        d = dfd.parse((String)itemObj.get("headerText"));
                        dfd = new SimpleDateFormat("EEE", Locale.getDefault());
                        String day = dfd.format(d);
                        dfd = new SimpleDateFormat(DateFormats.monthDay, Locale.getDefault());
                        day += ", " + dfd.format(d);
                        holder.dateText.setText(day);
                    }
                    else
                        holder.dateText.setText("");
                    RSMAssociateDetailsScheduleData data = (RSMAssociateDetailsScheduleData)itemObj.get("dataMap");
                    if(data != null) {
                        holder.timeText.setVisibility(View.VISIBLE);
                        // The end time passed is start plus duration; for example, start 540 with
                        // duration 480 passes 1020.
                        holder.timeText.setText(CommonUtils.formatTimeRange(data.getStartTime(), data.getStartTime() + data.getDuration(), context));
                        holder.notScheduledText.setVisibility(View.GONE);
                        // buildShiftList appends to this field, so it must be reset first or tasks
                        // from the previous row would be shown again.
                        shiftList = new ArrayList<>();
                        buildShiftList(data);
                        // Each bind creates a new layout manager and adapter, so the nested list
                        // shows exactly this day's tasks.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        holder.taskList.setLayoutManager(linearLayoutManager);
                        RSMShiftDetailsTaskPhoneAdapter rsmShiftDetailsTaskPhoneAdapter = new RSMShiftDetailsTaskPhoneAdapter(context, shiftList);
                        holder.taskList.setAdapter(rsmShiftDetailsTaskPhoneAdapter);
                    } else {
                        holder.notScheduledText.setVisibility(View.VISIBLE);
                        holder.timeText.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Fills shiftList from data's task list, one entry per task in order. The end time is derived
     * as start plus duration, and the unit id is taken from the parent schedule rather than from
     * the task. If an exception occurs, for example a null task list, it is logged and the loop
     * stops, leaving shiftList with the tasks added before the failure.
     */
    public void buildShiftList(RSMAssociateDetailsScheduleData data){
        try {
        for(int i = 0; i < data.getmSchTaskData().size(); i++ ){
            RSMAddShiftData rsmAddShiftData = new RSMAddShiftData();
            rsmAddShiftData.setTaskId(data.getmSchTaskData().get(i).getTaskId());
            rsmAddShiftData.setActivityType(data.getmSchTaskData().get(i).getActivityType());
            rsmAddShiftData.setStartTime(data.getmSchTaskData().get(i).getStartTime());
            rsmAddShiftData.setDuration(data.getmSchTaskData().get(i).getDuration());
            rsmAddShiftData.setEndTime(data.getmSchTaskData().get(i).getStartTime()+data.getmSchTaskData().get(i).getDuration());
            rsmAddShiftData.setStaffGroupId(data.getmSchTaskData().get(i).getStaffGroupId());
            rsmAddShiftData.setRolePreference(data.getmSchTaskData().get(i).getRolePreference());
            rsmAddShiftData.setTaskSkey(data.getmSchTaskData().get(i).getTaskSkey());
            rsmAddShiftData.setProjectSkey(data.getmSchTaskData().get(i).getProjectSkey());
            rsmAddShiftData.setUnitSkey(data.getmSchTaskData().get(i).getUnitSkey());
            rsmAddShiftData.setGenShiftId(data.getmSchTaskData().get(i).getGenShiftId());
            rsmAddShiftData.setShiftSeqNo(data.getmSchTaskData().get(i).getShiftSeqNo());
            rsmAddShiftData.setWeekInd(data.getmSchTaskData().get(i).getWeekInd());
            rsmAddShiftData.setIterationType(data.getmSchTaskData().get(i).getIterationType());
            rsmAddShiftData.setUnitId(data.getUnitId());
            // A type "T" task with id 42 is named by taskNames.get("42"); any other type is named
            // by secondaryTaskNames.get(type). A missing key gives a null name.
            rsmAddShiftData.setTaskName( ("T".equals(data.getmSchTaskData().get(i).getActivityType())) ? taskNames.get(String.valueOf(data.getmSchTaskData().get(i).getTaskId())) : secondaryTaskNames.get(data.getmSchTaskData().get(i).getActivityType()));
            shiftList.add(rsmAddShiftData);
        }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every map must contain "isHeader", because unboxing a missing value throws
        // NullPointerException.
        boolean isHeader = (boolean)items.get(position).get("isHeader");
        return isHeader ? 0 : 1;
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        RecyclerView taskList;
        TextView dateText;
        TextView timeText;
        LinearLayout taskContainer;
        TextView notScheduledText;

        public ScheduleViewHolder(View view) {
            super(view);
            taskList = view.findViewById(R.id.associate_shift_list);
            dateText = view.findViewById(R.id.dateTv);
            timeText = view.findViewById(R.id.timeTv);
            taskContainer = view.findViewById(R.id.listLL);
            notScheduledText = view.findViewById(R.id.notScheduledTV);

        }
    }

}
