/*
 * Binds a labelled switch row to the single-assign flag of AdHocTaskStore: bind shows the stored
 * value, and toggling writes it back.
 */
package com.valmeza.android.storepulse.project.schedule.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.ListItem;
import com.valmeza.android.storepulse.project.schedule.model.TextFormRow;
import com.reflexisinc.reflexissm41.R;

/**
 * Labelled switch row ("assign to individual user"); its state is the store's single-assign flag.
 */
public class SwitchViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {

    private TextView titleView;
    private SwitchCompat switchView;

    public SwitchViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.mTvTitle);
        switchView = itemView.findViewById(R.id.switchView);
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // Rows that are not TextFormRow keep whatever label and state the view already had.
        if (item instanceof TextFormRow) {
            titleView.setText(((TextFormRow) item).getLabel());
            // The listener is detached while the stored value is applied, so this programmatic
            // change, for example on a recycled holder, is not written back to the store.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(AdHocTaskStore.getInstance().isSingleAssign());
            switchView.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes straight to the shared store, so the value survives the row being recycled.
        AdHocTaskStore.getInstance().setSingleAssign(isChecked);
    }
}
