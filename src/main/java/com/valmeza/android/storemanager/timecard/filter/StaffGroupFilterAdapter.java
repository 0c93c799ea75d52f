/*
 * Shows a list of RSMStaffGroupData as RecyclerView rows. Each row has the group's name and a
 * marker image visible only while the group is selected. The adapter keeps the given list by
 * reference. A tap flips the selected flag on the shared model object and refreshes only that
 * row's marker, so the list's owner reads the choices from the objects it supplied.
 */
package com.valmeza.android.storemanager.timecard.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class StaffGroupFilterAdapter extends RecyclerView.Adapter<StaffGroupFilterAdapter.StaffGroupViewHolder> {

    private static final String logTag = "$"+StaffGroupFilterAdapter.class.getSimpleName()+"$";
    private LayoutInflater inflater;
    /**
     * The caller's own list. Its order is the row order, and its selected flags are the whole
     * selection state.
     */
    private ArrayList<RSMStaffGroupData> items;

    public StaffGroupFilterAdapter(Context context, ArrayList<RSMStaffGroupData> items) {
        try {
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public StaffGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, though parent still
        // lets the layout params be resolved.
        return new StaffGroupViewHolder(inflater.inflate(R.layout.timecard_summary_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StaffGroupViewHolder holder, int position) {
        try {
            RSMStaffGroupData item = items.get(position);

            holder.nameText.setText(item.getName());
            // INVISIBLE keeps the marker's space, so the group name stays in place when the marker
            // is toggled.
            holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            // The listener is replaced on each bind, so a recycled holder toggles the group now at
            // this position, not a previous one.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag changes before the marker redraws, and the adapter is not notified,
                    // so only this row updates.
                    item.setSelected(!item.isSelected());
                    holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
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

    /**
     * Caches the name text, marker image and clickable layout of one row, found once by id when
     * the holder is created.
     */
    class StaffGroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView selectedImage;
        LinearLayout itemLayout;

        public StaffGroupViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTV);
            selectedImage = itemView.findViewById(R.id.selectedImage);
            itemLayout = itemView.findViewById(R.id.selectedItemLL);
        }
    }
}
