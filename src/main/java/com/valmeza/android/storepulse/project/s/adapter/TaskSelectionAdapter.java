/*
 * Shows SelectOption rows and ticks those found in selectedItems. Tapping a row edits
 * selectedItems in place and sets only that row's tick directly. When multiSelect is true, a tap
 * replaces the whole selection with the tapped option. When it is false, taps toggle options, and
 * an entry whose value is SELECT_ALL picks every option or clears the selection. Other rows are
 * not rebound after a tap, so their ticks reflect selectedItems only when they are next bound.
 */
package com.valmeza.android.storepulse.project.s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class TaskSelectionAdapter extends RecyclerView.Adapter<TaskSelectionAdapter.TaskSelectionViewHolder> {

    private boolean multiSelect;
    private List<SelectOption> items;
    private List<SelectOption> selectedItems;

    public TaskSelectionAdapter(boolean multiSelect, List<SelectOption> items, List<SelectOption> selectedItems) {
        this.multiSelect = multiSelect;
        this.items = items;
        // A null selection becomes a fresh empty list, so later contains, add and clear calls have
        // a list to work on. A non-null list is kept by reference, so the caller sees each change.
        this.selectedItems = selectedItems != null ? selectedItems : new ArrayList<SelectOption>();
    }

    @Override
    public TaskSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskSelectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_entity_group_type, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskSelectionViewHolder holder, int position) {
        final SelectOption item = items.get(holder.getAdapterPosition());
        holder.label.setText(item.getName());
        // Membership is decided by SelectOption equality through contains.
        holder.tick.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return items != null ? items.size() : 0;
    }

    public void setItems(List<SelectOption> items) {

    }

    class TaskSelectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        ImageView tick;
        TextView label;

        public TaskSelectionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) ViewUtils.findView(itemView, R.id.iv_image);
            tick = (ImageView) ViewUtils.findView(itemView, R.id.iv_tick);
            label = (TextView) ViewUtils.findView(itemView, R.id.tv_entity_group_type);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final SelectOption item = items.get(getAdapterPosition());
            // A tap here always leaves exactly one option selected. For example, a selection of
            // [A, B] followed by a tap on C gives [C].
            if (multiSelect) {
                selectedItems.clear();
                selectedItems.add(item);
                tick.setVisibility(View.VISIBLE);
            } else {
                // The "SELECT_ALL" entry selects or clears every item at once
                if ("SELECT_ALL".equals(item.getValue())) {
                    // Tapping SELECT_ALL while it is already selected empties the whole selection.
                    if (selectedItems.contains(item)) {
                        tick.setVisibility(View.INVISIBLE);
                        selectedItems.clear();
                    } else {
                        tick.setVisibility(View.VISIBLE);
                        selectedItems.add(item);
                        selectedItems.clear();
                        // After this branch, selectedItems holds every entry of items, including
                        // the SELECT_ALL entry when it is in the list, so the next tap on it
                        // clears everything. Only this row's tick is updated here.
                        selectedItems.addAll(items);
                    }
                } else {
                    if (selectedItems.contains(item)) {
                        tick.setVisibility(View.INVISIBLE);
                        selectedItems.remove(item);
                        // Unticking any ordinary option also drops an entry equal to a new
                        // SELECT_ALL option, so select-all no longer counts as chosen. Whether it
                        // matches depends on SelectOption's equals.
                        selectedItems.remove(new SelectOption("SELECT_ALL", "", false));
                    } else {
                        tick.setVisibility(View.VISIBLE);
                        selectedItems.add(item);
                    }
                }
            }
            setItems(selectedItems);
        }
    }
}
