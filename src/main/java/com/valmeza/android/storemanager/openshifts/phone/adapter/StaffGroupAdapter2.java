/*
 * Lists staffing group names in a RecyclerView, marks the row equal to the preselected name with
 * an icon, and reports a tapped name through StaffGroupSelectListener. For each row,
 * onBindViewHolder sets the text, attaches a row click handler carrying that row's name, then
 * updates the icon.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * Staffing group adapter to append all the staffings
 */
public class StaffGroupAdapter2 extends RecyclerView.Adapter<StaffGroupAdapter2.StaffGroupViewHolder> {

	/**
	 *  Staffing group listener
	 */
	private final StaffGroupSelectListener listener;

	/**
	 *  Staffing group names
	 */
	private ArrayList<String> items;

	/**
	 * Name whose row shows the selection icon; it is fixed at construction and has no setter, so a
	 * tap does not move the icon.
	 */
	private String selectedItem;

    public interface StaffGroupSelectListener {
        void onSelect(String item);
    }

    public StaffGroupAdapter2(ArrayList<String> items, String selItem,StaffGroupSelectListener listener) {
        this.items = items;
		this.listener = listener;
		this.selectedItem = selItem;
    }

    @NonNull
    @Override
    public StaffGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_shift_staffgroup_list, parent, false);
        return new StaffGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StaffGroupViewHolder holder, int position) {
        holder.nameText.setText(items.get(position));
        holder.bindItemClick(items.get(position), listener);
		// With no selection given, icon visibility is left as the layout or a recycled row set it.
		// Otherwise rows match by exact string equality, so a preselected name listed twice marks
		// both rows.
		if(selectedItem != null && !selectedItem.isEmpty()) {
			if (selectedItem.equals(items.get(position))) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectedIcon.setVisibility(View.INVISIBLE);
			}
		}
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StaffGroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout container;
        ImageView selectedIcon;

        public StaffGroupViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_list_item);
            selectedIcon = itemView.findViewById(R.id.img_source_selected);
            container = itemView.findViewById(R.id.ll_list_item);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //No Op
                }
            });
        }

        /**
         * Called on every bind, so the handler on the row view carries the name at the current
         * position rather than the one from when the holder was created.
         */
        public void bindItemClick(final String item, final StaffGroupSelectListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(item);
                }
            });
        }
    }
}
