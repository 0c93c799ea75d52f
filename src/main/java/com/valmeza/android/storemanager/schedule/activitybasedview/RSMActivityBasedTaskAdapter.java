/*
 * Feeds a RecyclerView from a list of ActivityBasedTask rows, inflating a header layout for rows
 * flagged as headers and a task layout for the rest. Header rows show the title and their two
 * durations joined by a slash. Task rows show a name looked up in a task-id-to-name map, read once
 * from TempDataStore, along with both durations and one ActivityBasedView per shift. The adapter
 * listens to every block view it creates. A selection or deselection records the block's index and
 * task id and redraws the whole list, so only the recorded task's blocks are built with that
 * index.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.ActivityBasedView;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

/**
 * Custom adapter to handle RecyclerView list.
 */
public class RSMActivityBasedTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ActivityBasedView.SelectionListener {

    private static final String TAG = "$" + RSMActivityBasedTaskAdapter.class.getSimpleName() + "$";

    private Context context;
    private SparseArray<String> shiftLabels;
    private List<ActivityBasedTask> tasks;
    private Map<String, String> taskNames;

    /**
     * Both start at 0, so until a block event arrives every block view is built with index 0.
     */
    private int selectedShiftIndex = 0;
    private int selectedTaskId = 0;

    public RSMActivityBasedTaskAdapter(Context context, List<ActivityBasedTask> tasks, SparseArray<String> shiftLabels) {
        this.context = context;
        this.tasks = tasks;
        this.shiftLabels = shiftLabels;
        // Read once here; the keys are task ids as strings, matching the String.valueOf lookup in
        // onBindViewHolder.
        taskNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TASK_MAP");
    }

    @Override
    public int getItemViewType(int position) {
        // The value 0 picks the header layout and 1 picks the task layout, in both
        // onCreateViewHolder and onBindViewHolder.
        if (tasks.get(position).isHeader()) return 0;
        return 1;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: // Header View
                View itemView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.activity_based_task_header, parent, false);
                return new RSMHeaderViewHolder(itemView);
            case 1: // Task Item View
                View separator = LayoutInflater.from(parent.getContext()).inflate( R.layout.activity_based_task_item, parent, false);
                return new RSMTaskViewHolder(separator);
        }
       View taskItemView = LayoutInflater.from(parent.getContext()).inflate( R.layout.activity_based_task_item, parent, false);
       return new RSMTaskViewHolder(taskItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is only logged, so the row keeps whatever had been set on it
        // before the failure.
        try {
            int type = getItemViewType(position);

            switch (type) {
            case 0: { // Header View
                RSMHeaderViewHolder viewHolder = (RSMHeaderViewHolder) holder;
                viewHolder.tvHeader.setText(tasks.get(position).getTitle());

                // For example, a header with totals 90 and 30 shows each value passed through
                // formatMinutesAsColonTime, with a slash between the two.
                String totalDurations = CommonUtils.formatMinutesAsColonTime(tasks.get(position).getTotalDuration()) +  " / " +
                        CommonUtils.formatMinutesAsColonTime(tasks.get(position).getShortsDuration());
                viewHolder.tvTotalAllDuration.setText(totalDurations);
                break;
            }
            case 1: {// Task Item View
                RSMTaskViewHolder viewHolder = (RSMTaskViewHolder) holder;
                viewHolder.tvTaskName.setText(taskNames.get(String.valueOf(tasks.get(position).getTaskId())));
                viewHolder.tvTaskDuration.setText(CommonUtils.formatMinutesAsColonTime(tasks.get(position).getTotalDuration()));
                viewHolder.tvShortsDuration.setText(CommonUtils.formatMinutesAsColonTime(tasks.get(position).getShortsDuration()));

                // Holders are reused for other positions, so the previous row's block views must
                // be removed first; otherwise blocks would pile up across binds.
                viewHolder.shiftBlock.removeAllViews();
                for (int[] shift : tasks.get(position).getShifts()) {
                    ActivityBasedView view;
                    // For example, after block 2 of task 7 is selected, every shift view of task 7
                    // is built with index 2 and every shift view of other tasks with index 0.
                    if (selectedTaskId == tasks.get(position).getTaskId()) {
                        view = new ActivityBasedView(context, shift, shiftLabels, selectedShiftIndex, tasks.get(position).getTaskId());
                    } else {
                        view = new ActivityBasedView(context, shift, shiftLabels, 0, tasks.get(position).getTaskId());
                    }
                    // Registers this adapter, together with the row position, as the new view's
                    // selection listener.
                    view.setSelectionListener(this, position);
                    viewHolder.shiftBlock.addView(view);
                }
                break;
             }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }


    public class RSMHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_header)
        TextView tvHeader;
        @Bind(R.id.tv_total_all_duration)
        TextView tvTotalAllDuration;

        public RSMHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class RSMTaskViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_task_name)
        TextView tvTaskName;
        @Bind(R.id.associate_ll)
        LinearLayout associateLl;
        @Bind(R.id.shiftBlock)
        LinearLayout shiftBlock;
        @Bind(R.id.tv_task_duration)
        TextView tvTaskDuration;
        @Bind(R.id.tv_shorts_duration)
        TextView tvShortsDuration;
        @Bind(R.id.shift_ll)
        LinearLayout shiftLl;

        public RSMTaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Stores the selected block's index and task id, then rebinds every row so the selection shows
     * across the list; visitId is not used.
     */
    @Override
    public void onBlockSelected(int visitId, int index, int taskId) {
        selectedShiftIndex = index;
        selectedTaskId = taskId;
        notifyDataSetChanged();
    }

    @Override
    public void onBlockDeselected(int visitId, int index, int taskId) {
        selectedShiftIndex = index;
        selectedTaskId = taskId;
        notifyDataSetChanged();
    }
}
