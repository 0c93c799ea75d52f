/*
 * Shows a list of RSMEmployeeType as RecyclerView rows. Each row has the employee type description
 * and a marker image that appears while the type is selected. The adapter stores the given list by
 * reference. A tap flips the selected flag on the shared model object and updates the marker in
 * place, so whoever owns the list reads the choices from it directly.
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
import com.valmeza.android.storemanager.timecard.model.RSMEmployeeType;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class EmployeeTypeFilterAdapter extends RecyclerView.Adapter<EmployeeTypeFilterAdapter.EmployeeTypeViewHolder> {

    private static final String logTag = "$"+EmployeeTypeFilterAdapter.class.getSimpleName()+"$";
    private LayoutInflater inflater;
    /**
     * The caller's list, not a copy. Its order is the row order, and its selected flags carry the
     * selection.
     */
    private ArrayList<RSMEmployeeType> items;

    public EmployeeTypeFilterAdapter(Context context, ArrayList<RSMEmployeeType> items) {
        try {
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public EmployeeTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but parent is still
        // passed so the layout params are resolved.
        return new EmployeeTypeViewHolder(inflater.inflate(R.layout.timecard_summary_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EmployeeTypeViewHolder holder, int position) {
        try {
            RSMEmployeeType item = items.get(position);

            // The row shows the description text, not an id, so two types with the same
            // description look identical.
            holder.nameText.setText(item.getEmployeeTypeDesc());
            // INVISIBLE rather than GONE keeps the marker's space, so the text column does not
            // shift on toggle.
            holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            // Rebinding replaces the listener, so a recycled holder always toggles the item
            // currently at this position.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the marker is redrawn, and the adapter is not
                    // notified, so only this row changes.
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
     * Finds the three child views once per holder, so binds only set values on them.
     */
    class EmployeeTypeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView selectedImage;
        LinearLayout itemLayout;

        public EmployeeTypeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTV);
            selectedImage = itemView.findViewById(R.id.selectedImage);
            itemLayout = itemView.findViewById(R.id.selectedItemLL);
        }
    }
}
