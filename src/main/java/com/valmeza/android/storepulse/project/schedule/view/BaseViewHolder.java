/*
 * Base row holder for the form list: bind records the item's id as the row id that subclasses
 * switch on, and it toggles the optional mandatory marker.
 */
package com.valmeza.android.storepulse.project.schedule.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.schedule.model.ListItem;
import com.reflexisinc.reflexissm41.R;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private View mandatoryView;

    private int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mandatoryView = itemView.findViewById(R.id.mandatoryView);
    }

    public void bind(ListItem item) {
        this.position = item.getItemId();
        if (mandatoryView != null) {
            // INVISIBLE rather than GONE keeps the marker's space in the layout whether or not the
            // row is mandatory.
            mandatoryView.setVisibility(item.isMandatory() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public int getRowId() {
        return position;
    }
}
