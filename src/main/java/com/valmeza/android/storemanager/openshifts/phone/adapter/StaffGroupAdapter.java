/*
 * Shows staff groups as a selectable list in which the item at position 0 acts as a select-all
 * toggle. Each click changes the isSelected flags on the shared RSMStaffGroupData objects and then
 * calls notifyDataSetChanged, so every row is bound again from those flags. getStaffGroups returns
 * the same list, so callers read the selection straight from it.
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

import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class StaffGroupAdapter extends RecyclerView.Adapter {
    private ArrayList<RSMStaffGroupData> staffGroups;

    public StaffGroupAdapter(ArrayList<RSMStaffGroupData> staffGroups) {
        this.staffGroups = staffGroups;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((StaffGroupViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public StaffGroupViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType){
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;
        view = layoutInflater.inflate(R.layout.item_open_shift_staffgroup_list, parent, false);
        return new StaffGroupViewHolder(view);
    }

    public void bindItem(@NonNull StaffGroupViewHolder holder, final int position) {

        final RSMStaffGroupData staffGroup = staffGroups.get(position);
        // The icon comes only from the item's flag, so rebinding after a click shows the current
        // selection.
        holder.selectedIcon.setVisibility(staffGroup.isSelected()?View.VISIBLE:View.GONE);
        holder.nameText.setText(staffGroup.getName());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: with nothing selected, tapping position 0 selects every group, and
                // tapping it again clears all of them. Tapping another group while position 0 is
                // selected turns that group off, and the check below also clears position 0.
                staffGroup.setSelected(!staffGroup.isSelected());
                if (position == 0 && staffGroup.isSelected()) {
                    for (RSMStaffGroupData tmp : staffGroups) {
                        tmp.setSelected(true);
                    }
                }
                if (position == 0 && !staffGroup.isSelected()) {
                    for (RSMStaffGroupData tmp : staffGroups) {
                        tmp.setSelected(false);
                    }
                }
                // This check runs for any clicked row, position 0 included. It fires only when the
                // clicked item has just been turned off while position 0 is still on.
                if (staffGroups.get(0).isSelected() && !staffGroup.isSelected()) {
                    staffGroups.get(0).setSelected(false);
                    staffGroup.setSelected(false);
                }
                // Rebinds every row, because one click can change the flags of all items.
                notifyDataSetChanged();
                holder.selectedIcon.setVisibility(staffGroup.isSelected()&& position != 0?View.VISIBLE:View.INVISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, while bindItem and onClick read the list without this
        // check.
        return staffGroups == null ? 0 : staffGroups.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see the flags the clicks set.
     */
    public ArrayList<RSMStaffGroupData> getStaffGroups() {
        return staffGroups;
    }

    public class StaffGroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView selectedIcon;
        RelativeLayout itemLayout;

        public StaffGroupViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_list_item);
            selectedIcon = itemView.findViewById(R.id.img_source_selected);
            itemLayout = itemView.findViewById(R.id.ll_list_item);
        }
    }
}
