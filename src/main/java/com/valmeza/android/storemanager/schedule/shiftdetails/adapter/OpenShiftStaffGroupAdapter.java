/*
 * Shows a selectable list of key/value items, one title per row, with at most one row marked by
 * its key. Binding compares each row's key to the shared selectedKey field to show or hide the
 * check icon. A click updates that field, reports it to the listener, then rebinds every row so
 * both the old and the new mark refresh. An empty string stands for no selection.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictPayData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class OpenShiftStaffGroupAdapter extends RecyclerView.Adapter<OpenShiftStaffGroupAdapter.StaffGroupViewHolder> {

    /**
     * Private copy of the caller's list, so later changes to that list do not alter the rows.
     */
    private List<RSMPredictPayData> items;
    private final SelectionListener listener;
    /**
     * Key of the selected row. It is null before any click and empty after a deselect, and both
     * bind as unselected.
     */
    private String selectedKey;

    public OpenShiftStaffGroupAdapter(ArrayList<RSMPredictPayData> items, SelectionListener listener) {
        this.items = new ArrayList<>(items);
        this.listener = listener;
    }

    @NonNull
    @Override
    public StaffGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_shift_staffgroup_list, parent, false);
        return new StaffGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StaffGroupViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getValue());
        if (!CommonUtils.isNullOrBlank(selectedKey) && selectedKey.equals(items.get(position).getKey())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not a row is selected.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected item again clears the selection
                if (items.get(holder.getAdapterPosition()).getKey().equals(selectedKey)) {
                    selectedKey = "";
                } else {
                    // The position is read at click time, not captured at bind, because the row
                    // may have moved since it was bound.
                    selectedKey = items.get(holder.getAdapterPosition()).getKey();
                }
                listener.onSelectionChanged(selectedKey);
                // A full refresh is needed because the previously selected row, wherever it is,
                // must hide its icon.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StaffGroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView selectedIcon;
        RelativeLayout container;

        public StaffGroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_list_item);
            selectedIcon = itemView.findViewById(R.id.img_source_selected);
            container = itemView.findViewById(R.id.ll_list_item);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(String selectedKey);
    }
}
