/*
 * Binds WalkTask entries into TaskViewHolder rows and, when violations are allowed, makes each row
 * start AddViolationTaskActivity for the tapped task. The holder draws the row itself from the
 * context, task and a shared Gson; this adapter only picks the task and wires the click. The
 * context must be an Activity, because the click path casts it in order to start an activity for a
 * result.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valmeza.android.components.activities.AddViolationTaskActivity;
import com.valmeza.android.storepulse.project.surveys.responder.holders.TaskViewHolder;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.TaskStatus;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTask;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class TaskListAdapter extends RecyclerView.Adapter<TaskViewHolder> {

    Context context;
    ArrayList<WalkTask> tasks;
    /**
     * A single Gson instance is reused for every bind instead of one per row.
     */
    Gson gson = new Gson();
    boolean allowViolation;

    public TaskListAdapter(Context context, ArrayList<WalkTask> tasks, boolean allowViolation) {
        this.context = context;
        this.tasks = tasks;
        this.allowViolation = allowViolation;
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        bindTaskHolder(holder, position);
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskHolder(parent, viewType);
    }

    public TaskViewHolder createTaskHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_task_list, parent, false));
    }

    /**
     * The listener is set again on each bind, so a recycled row captures its current task and not
     * the one it showed before.
     */
    public void bindTaskHolder(TaskViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final WalkTask task = tasks.get(pos);
        holder.bind(context, task, gson);
        // The whole row (the holder's itemView) opens the task.
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With allowViolation false the listener is still attached, but a tap does
                    // nothing.
                    if (allowViolation) {
                        final TaskStatus taskEvent = new TaskStatus();
                        taskEvent.setSelected(true);
                        taskEvent.setTask(task);
                        final Intent intent = new Intent(context, AddViolationTaskActivity.class);
                        // TaskStatus goes into the intent as an extra, so it must be Serializable
                        // or Parcelable; the result comes back to the host activity's
                        // onActivityResult under request code 1111.
                        intent.putExtra("taskEvent", taskEvent);
                        ((Activity) context).startActivityForResult(intent, 1111);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tasks != null ? tasks.size() : 0;
    }
}
