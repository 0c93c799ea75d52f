/*
 * Feeds a RecyclerView from one flat list that mixes header entries and selectable task rows,
 * choosing a layout for each entry by its header flag. getItemViewType maps a position to 0 for a
 * header or 1 for a task, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only the views that layout uses. Tapping a task row hands its entry to the
 * OnTaskClickListener given at construction. The adapter never changes the selected flag itself,
 * so the caller must update the list and rebind to move the check mark.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Open shifts creation task adapter to append all the task activities
 */
public class OpenShiftTaskAdapter extends RecyclerView.Adapter {

    /**
     * Receives the entry behind a tapped task row; header rows get no click handler, so they never
     * reach it.
     */
    public interface OnTaskClickListener {
        void onTaskSelected(RSMTaskListData taskListData);
    }

    private List<RSMTaskListData> tasks;
    private OnTaskClickListener listener;

    public OpenShiftTaskAdapter(List<RSMTaskListData> tasks, OnTaskClickListener onTaskClickListener) {
        this.tasks = tasks;
        listener = onTaskClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share TaskRowViewHolder, so lookups for views absent from the inflated
        // layout come back null, and binding must touch only the views of its own type.
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_openshift_list_header, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_openshift_list_item, parent, false);
        }
        return new TaskRowViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskRowViewHolder taskRowViewHolder = (TaskRowViewHolder) holder;
        int itemType = getItemViewType(position);
        RSMTaskListData taskListData =  tasks.get(position);
        switch (itemType) {
            case 0:
                taskRowViewHolder.headerText.setText(taskListData.getName());
                break;
            case 1:
                // The timing and effective-task lines of the item layout are hidden on every bind;
                // only the name and the selection icon show.
                taskRowViewHolder.shiftTimings.setVisibility(View.GONE);
                taskRowViewHolder.effectiveTask.setVisibility(View.GONE);
                taskRowViewHolder.staffGroupName.setText(taskListData.getName());
                // Both branches set visibility because a recycled holder keeps whatever the
                // previous entry left.
                if(taskListData.isSelected()){
                    taskRowViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                }else{
                    taskRowViewHolder.selectedIcon.setVisibility(View.GONE);
                }
                // A fresh listener on each bind makes the click report the entry now at this
                // position, not one from an earlier bind.
                taskRowViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTaskSelected(taskListData);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header entries get type 0 and all others type 1, matching the cases in create and bind.
        if(!tasks.get(position).isHeader()) {
            return 1;

        }else{
            return 0;
        }
    }


    public class TaskRowViewHolder extends RecyclerView.ViewHolder {

        TextView headerText;
        TextView staffGroupName;
        TextView shiftTimings;
        ImageView selectedIcon;
        TextView effectiveTask;
        RelativeLayout container;

        public TaskRowViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.textViewHeader);
            staffGroupName = itemView.findViewById(R.id.tv_staffGrpName);
            shiftTimings = itemView.findViewById(R.id.tv_shiftTimings);
            selectedIcon = itemView.findViewById(R.id.img_source_selected);
            effectiveTask = itemView.findViewById(R.id.tv_EffectiveTask);
            container = itemView.findViewById(R.id.mainLL);
        }
    }
}
