/*
 * Shows a shift's tasks as a vertical timeline, with one row per task plus a closing row. The
 * constructor appends the last task again, and binding then picks each row's bullet, time and
 * label by its position. The first row gets a top bullet and its start time. The last row gets a
 * bottom bullet, the last task's end time and a fixed closing label. Rows in between show just
 * their start time.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMShiftDetailsTaskPhoneAdapter extends RecyclerView.Adapter<RSMShiftDetailsTaskPhoneAdapter.RSMViewHolder> {

    private Context context;
    private List<RSMAddShiftData> tasks;

    /**
     * The list must hold at least one task, since an empty one makes get(size - 1) throw. The
     * caller's own list gains the extra entry.
     */
    public RSMShiftDetailsTaskPhoneAdapter(Context context, List<RSMAddShiftData> tasks) {
        this.context = context;
        this.tasks = tasks;
        // Repeat the last task so an extra closing row shows its end time
        this.tasks.add(tasks.get(tasks.size() - 1));
    }

    @NonNull
    @Override
    public RSMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_task_details_phone_item, parent, false);
        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RSMViewHolder holder, final int position) {
        final RSMAddShiftData task = tasks.get(position);
        int startTime = task.getStartTime();
        // End time is start plus duration, so a start of 100 with a duration of 30 gives 130.
        int endTime = task.getStartTime() + task.getDuration();
        String time = "";
        String taskType = "";

        if (tasks.size() == 1) {
            holder.ivBullets.setImageResource(R.drawable.rsm_task_bullet);
            time = CommonUtils.formatClockTime(startTime, context)+" - "+CommonUtils.formatClockTime(endTime, context);
            taskType = task.getTaskName();
        } else {
            // For tasks A and B the list becomes A, B, B. Row 0 shows A's start, row 1 shows B's
            // start, and row 2 shows B's end with the closing label.
            if (position == 0) {
                holder.ivBullets.setImageResource(R.drawable.rsm_vertical_dashed_bullet_first);
                time = CommonUtils.formatClockTime(startTime, context);
                taskType = task.getTaskName();
            } else if (position == (tasks.size() - 1)) {
                holder.ivBullets.setImageResource(R.drawable.rsm_vertical_dashed_bullet_last);
                time = CommonUtils.formatClockTime(endTime, context);
                taskType = context.getResources().getString(R.string.R_1000000000529);
            } else {
                time = CommonUtils.formatClockTime(startTime, context);
                taskType = task.getTaskName();
            }
        }
        holder.tvTaskTiming.setText(time);
        holder.tvTaskType.setText(taskType);
        // Activity type 'M' shows the meal-break icon. INVISIBLE keeps the icon's space so the
        // rows line up.
        if (task.getActivityType().equals("M")) {
            holder.ivMealBreak.setVisibility(View.VISIBLE);
        } else {
            holder.ivMealBreak.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivBullets)
        ImageView ivBullets;

        @Bind(R.id.tvTaskTiming)
        TextView tvTaskTiming;

        @Bind(R.id.tvTaskType)
        TextView tvTaskType;

        @Bind(R.id.ivMealBreak)
        ImageView ivMealBreak;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
