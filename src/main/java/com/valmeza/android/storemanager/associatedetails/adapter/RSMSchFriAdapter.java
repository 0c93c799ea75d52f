/*
 * Lists schedule tasks in a RecyclerView, each row showing a task name and a start time, and ends
 * with one extra row that holds a fixed label and the last task's end time. The constructor
 * appends a blank entry to the caller's list for that row and reads two name maps from
 * TempDataStore. onBindViewHolder treats the last position as the extra row and looks up every
 * other row's name in the maps.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.model.RSMScheduleTaskData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMSchFriAdapter extends RecyclerView.Adapter<RSMSchFriAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMSchSunAdapter.class.getSimpleName() + "$";

    private Context context;
    private List<RSMScheduleTaskData> tasks;
    private Map<String, String> taskMap;
    private Map<String, String> secondaryTaskMap;

    /**
     * Changes the caller's list in place: each construction appends another blank entry, so
     * building a second adapter on the same list adds a second one.
     */
    public RSMSchFriAdapter(Context pContext, List<RSMScheduleTaskData> pTasks) {
        context = pContext;
        tasks = pTasks;

        // add trailing entry that shows the end time of the last task
        tasks.add(tasks.size(), new RSMScheduleTaskData());

        taskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>() {}.getType(), "TASK_MAP");
        secondaryTaskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>() {}.getType(), "SECONDARY_TASK_MAP");

    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_details_list_item, parent, false);
        RSMViewHolder vh = new RSMViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RSMViewHolder holder, int position) {

        try {

            RSMScheduleTaskData taskData = tasks.get(position);

            // End time is the previous entry's start plus its duration, e.g. start 540 and
            // duration 60 give 600 for formatClockTime; with an empty input list this is the only
            // row, get(-1) throws and the catch logs it.
            if (position == tasks.size()-1) {
                holder.mShiftTaskNameTV.setText(R.string.R_1000000000529);
                holder.mShiftTimeTV.setText(CommonUtils.formatClockTime(tasks.get(position-1).getStartTime() + tasks.get(position-1).getDuration(), context));
            } else {
                // Type "T" looks the name up in TASK_MAP by task id as a string; any other type is
                // itself the key into SECONDARY_TASK_MAP.
                String taskName = "T".equals(taskData.getActivityType()) ? taskMap.get(String.valueOf(taskData.getTaskId())) : secondaryTaskMap.get(taskData.getActivityType());
                holder.mShiftTaskNameTV.setText(taskName);
                holder.mShiftTimeTV.setText(CommonUtils.formatClockTime(taskData.getStartTime(), context));
            }

        } catch(Exception ex) {
            AppLogger.error(TAG, ex);
        }

    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_sch_task)
        TextView mShiftTaskNameTV;

        @Bind(R.id.tv_sch_time)
        TextView mShiftTimeTV;

        public RSMViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
