/*
 * Shows a list of RSMDepartments as RecyclerView rows. Each row has the department name and a
 * marker image shown only for selected departments. The list is held by reference, and tapping a
 * row toggles the selected flag on that same department object. The owner of the list therefore
 * sees the selection without any callback from this adapter. Rows reuse the shared filter list
 * item layout.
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
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class DepartmentFilterAdapter extends RecyclerView.Adapter<DepartmentFilterAdapter.DepartmentViewHolder> {

    private static final String logTag = "$"+DepartmentFilterAdapter.class.getSimpleName()+"$";
    private LayoutInflater inflater;
    /**
     * This is the caller's list, often already sorted by the popup. Its order is the row order,
     * and its selected flags are the selection.
     */
    private ArrayList<RSMDepartments> items;

    public DepartmentFilterAdapter(Context context, ArrayList<RSMDepartments> items) {
        try {
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while
        // parent still supplies the layout params.
        return new DepartmentViewHolder(inflater.inflate(R.layout.timecard_summary_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DepartmentViewHolder holder, int position) {
        try {
            RSMDepartments item = items.get(position);

            holder.nameText.setText(item.getDeptName());
            // INVISIBLE keeps the marker's space in the layout, so the department name does not
            // move when the marker is toggled.
            holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            // The listener is set again on each bind, so a recycled holder acts on the department
            // now bound to it.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the model flag and this row's marker change, and the adapter is not
                    // notified, so the list does not rebind or scroll.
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
    class DepartmentViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView selectedImage;
        LinearLayout itemLayout;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTV);
            selectedImage = itemView.findViewById(R.id.selectedImage);
            itemLayout = itemView.findViewById(R.id.selectedItemLL);
        }
    }
}
