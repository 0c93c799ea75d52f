/*
 * Shows a RecyclerView list of to-do entries, each row a text and an icon chosen from the entry's
 * display type, and forwards a tap on a row to the OnToDoClickListener given at construction.
 * onCreateViewHolder and onBindViewHolder delegate to createToDoViewHolder and bindToDoViewHolder,
 * and every position uses the same layout.
 */
package com.valmeza.android.storemanager.mystore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.mystore.model.RSMMetricToDoListData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class ToDoListAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$" + ToDoListAdapter.class.getSimpleName() + "$";

    private final Context context;
    /**
     * Held by reference, not copied; getItemCount and binding read it directly.
     */
    private List<RSMMetricToDoListData> items;
    private OnToDoClickListener listener;

    public ToDoListAdapter(Context context, List<RSMMetricToDoListData> items, OnToDoClickListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public ToDoViewHolder createToDoViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_mystore_todo_list_item, parent, false);
        return new ToDoViewHolder(v);
    }


    /**
     * The display type is compared with two string resources to pick the schedule or timecard
     * icon; any other type keeps the layout's own icon. A null display type throws and is caught
     * below, which also skips attaching the click listener.
     */
    public void bindToDoViewHolder(ToDoViewHolder holder, int position) {
        try {
            final RSMMetricToDoListData toDo;

            toDo = items.get(position);

            holder.title.setText(toDo.getDisplayText());
            if (toDo.getDisplayType().equals(context.getResources().getString(R.string.R_1000000000005))) {
                holder.icon.setImageResource(R.drawable.rsm_schedule_dashboard);
            } else if (toDo.getDisplayType().equals(context.getString(R.string.R_1000000000993))) {
                holder.icon.setImageResource(R.drawable.rsm_timecard_dashboard);
            }
            // Not recycled, so an icon set for one entry never shows on another entry whose type
            // sets none.
            holder.setIsRecyclable(false);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the listener given at construction must be
                    // non-null.
                    listener.onToDoClicked(toDo);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindToDoViewHolder((ToDoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createToDoViewHolder(parent, viewType);
    }

    /**
     * findViewById fills the icon, title and clickable container from the row layout, after
     * ButterKnife binding.
     */
    class ToDoViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        LinearLayout container;

        ToDoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            icon = itemView.findViewById(R.id.img_type);
            title = itemView.findViewById(R.id.todoListItemNameTV);
            container = itemView.findViewById(R.id.mainLL);

        }
    }

    public interface OnToDoClickListener {
        void onToDoClicked(RSMMetricToDoListData metric);
    }
}
