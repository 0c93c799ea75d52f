/*
 * Feeds a RecyclerView with one row per scheduled task plus one closing row. The constructor
 * appends an empty RSMScheduleTaskData to the given list and reads two name maps from
 * TempDataStore. onCreateViewHolder inflates a shift_details_list_item row whose two TextViews
 * RSMViewHolder binds through ButterKnife, and onBindViewHolder fills them. Ordinary rows show a
 * task name looked up in those maps and the task's start time, while the last row shows a fixed
 * string and the time at which the preceding task ends.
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
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMSchSunAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$"+RSMSchSunAdapter.class.getSimpleName()+"$";
    /**
     * The caller's list itself is kept and appended to, so the caller sees the closing entry too;
     * passing one list to two adapters would add two closing entries, and only the last would be
     * drawn as the closing row.
     */
    private List<RSMScheduleTaskData> items;
    /**
     * taskNames is keyed by task id as decimal text, secondaryTaskNames by activity type; both are
     * read once in the constructor and used for every bind.
     */
    private Map<String,String> taskNames,secondaryTaskNames;
    private Context context;

    public RSMSchSunAdapter(Context context, List<RSMScheduleTaskData> items) {
        this.context = context;
        this.items = items;
        // placeholder row shown as the end of the shift
        this.items.add(this.items.size(),new RSMScheduleTaskData());
        // The TypeToken passes the full generic Map<String,String> type to TempDataStore, and the
        // unchecked cast relies on the stored object having that type.
        taskNames = (Map<String,String>) TempDataStore.getInstance()
                .getObject(new TypeToken<Map<String,String>>() {}.getType(), "TASK_MAP");
        secondaryTaskNames = (Map<String,String>) TempDataStore.getInstance()
                .getObject(new TypeToken<Map<String,String>>() {}.getType(), "SECONDARY_TASK_MAP");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row, the closing one included, uses the same layout;
        // only the bound content differs.
        return createShiftViewHolder(parent, viewType);
    }

    public RSMViewHolder createShiftViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still given so
        // the layout's own parameters apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shift_details_list_item, parent, false);
        return new RSMViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RSMViewHolder) holder, position);
    }

    public void bindViewHolder(RSMViewHolder holder, int position) {
        try {
            RSMScheduleTaskData task = items.get(position);
            // The last index is always the constructor's closing entry; its time is the previous
            // task's start plus duration, so a start of 540 and a duration of 60 pass 600 to
            // formatClockTime.
            if (position == items.size() - 1) {
                holder.mShiftTaskNameTV.setText(R.string.R_1000000000529);
                holder.mShiftTimeTV.setText(StringUtils.formatClockTime(
                        items.get(position - 1).getStartTime() +
                                items.get(position - 1).getDuration(), context));
            } else {
                // Activity type "T" looks up taskNames by the task id as text (id 42 gives key
                // "42"); any other type is itself the key into secondaryTaskNames, and an absent
                // key yields null text.
                String taskDesc = "T".equals(task.getActivityType()) ?
                        taskNames.get(String.valueOf(task.getTaskId())) :
                        secondaryTaskNames.get(task.getActivityType());

                holder.mShiftTaskNameTV.setText(taskDesc);
                holder.mShiftTimeTV.setText(StringUtils.formatClockTime(task.getStartTime(),context));
            }
        } catch (Exception e) {
            AppLogger.error(TAG,e);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the closing entry, so three tasks give four rows.
        return items.size();
    }

    /**
     * RSM View Holder
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_sch_task)
        TextView mShiftTaskNameTV;
        @Bind(R.id.tv_sch_time)
        TextView mShiftTimeTV;

        public RSMViewHolder(View v) {
            super(v);
            // This must run before any bind, since bindViewHolder reads both fields every time.
            ButterKnife.bind(this, v);
        }
    }

}
