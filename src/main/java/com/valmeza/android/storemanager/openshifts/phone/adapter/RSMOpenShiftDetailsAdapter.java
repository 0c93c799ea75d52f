/*
 * Shows the tasks of one open shift as a vertical timeline, with one row for each
 * RSMOpenShiftTaskPostData in list order. Each row gets the task's start time formatted as a clock
 * time, its activity type, and a meal icon for meal break tasks. It also gets a bullet image
 * chosen by the row's place in the list.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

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

import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftTaskPostData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMOpenShiftDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is read on every bind, and its size decides which bullet each row gets.
     */
    private List<RSMOpenShiftTaskPostData> tasks;

    public RSMOpenShiftDetailsAdapter(Context context, List<RSMOpenShiftTaskPostData> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RSMViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvTaskTiming)
        TextView tvTaskTiming;
        @Bind(R.id.tvTaskType)
        TextView tvTaskType;
        @Bind(R.id.ivBullets)
        ImageView ivBullets;
        @Bind(R.id.ivMealBreak)
        ImageView ivMealBreak;

        public RSMViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent,int viewType){
        //inflate your layout and pass it to view holder
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;
        view = layoutInflater.inflate(R.layout.shift_task_details_phone_item, parent, false);
        return new RSMViewHolder(view);
    }

    public void bindItem(@NonNull RSMViewHolder holder, int position) {
        RSMOpenShiftTaskPostData currentTask = tasks.get(position);
        // The start time is cast to long and formatted by CommonUtils.formatClockTime using this
        // adapter's context.
        holder.tvTaskTiming.setText(CommonUtils.formatClockTime((long) currentTask.getStartTime(), context));
        holder.tvTaskType.setText(currentTask.getActivityType());
        // The meal icon depends on an exact, case-sensitive match of the activity type with "Meal
        // Break".
        if("Meal Break".equals(currentTask.getActivityType())){
            holder.ivMealBreak.setVisibility(View.VISIBLE);
        }else{
            holder.ivMealBreak.setVisibility(View.GONE);
        }
        // With one task, that row gets the plain bullet. With three tasks, position 0 gets the
        // first dashed bullet, position 2 gets the last one, and position 1 gets no bullet call
        // here.
        if(tasks.size() == 1){
            holder.ivBullets.setImageResource(R.drawable.rsm_task_bullet);
        }
        else if(position == 0)
        {
            holder.ivBullets.setImageResource(R.drawable.rsm_vertical_dashed_bullet_first);
        }
        else if(position == tasks.size() - 1)
        {
            holder.ivBullets.setImageResource(R.drawable.rsm_vertical_dashed_bullet_last);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }
}
