/*
 * Shows the priority row of the ad hoc task form, with the title, the selected priority's
 * description and its icon, all read from AdHocTaskStore. Bind records the item's key for this
 * adapter position in the store, and a tap reports that position to the store as selected.
 */
package com.valmeza.android.storepulse.project.schedule.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.android.storepulse.model.addtask.PriorityOption;
import com.valmeza.android.storepulse.project.feedpanel.PriorityIconLoader;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.ListItem;
import com.valmeza.android.storepulse.project.schedule.model.PriorityItem;
import com.reflexisinc.reflexissm41.R;

public class PriorityViewHolder extends BaseViewHolder implements View.OnClickListener {

    private static final String TAG = "d";

    private TextView titleView, priorityText;
    private View selectionLayout;
    private ImageView arrowView, priorityIcon;
    /**
     * Looked up by the same id as the base class's marker, so both refer to one view; bindPriority
     * sets it VISIBLE after super.bind, so this row shows the marker whatever isMandatory returns.
     */
    public View mandatoryView;

    public PriorityViewHolder(View itemView) {
        super(itemView);
        mandatoryView = itemView.findViewById(R.id.mandatoryView);
        titleView = itemView.findViewById(R.id.mTvTitle);
        selectionLayout = itemView.findViewById(R.id.selectionLayout);
        arrowView = itemView.findViewById(R.id.arrowView);
        priorityText = itemView.findViewById(R.id.priority_text);
        priorityIcon = itemView.findViewById(R.id.priority_imageView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        bindPriority(item);
    }

    private void bindPriority(ListItem item) {
        if (item instanceof PriorityItem) {
            PriorityItem priorityItem = (PriorityItem) item;
            arrowView.setVisibility(View.VISIBLE);
            selectionLayout.setVisibility(View.VISIBLE);
            mandatoryView.setVisibility(View.VISIBLE);
            titleView.setText(priorityItem.getTitle());

            // The store must hold a selected priority whose key code is numeric text. parseInt
            // throws NumberFormatException otherwise, and a null selection throws on getKeyDesc.
            PriorityOption selectedPriority = AdHocTaskStore.getInstance().getSelectedPriority();
            priorityText.setText(selectedPriority.getKeyDesc());
            int priority = Integer.parseInt(selectedPriority.getKeyCode());
            PriorityIconLoader.getInstance().loadIcon(priorityIcon, priority);
            AdHocTaskStore.getInstance().setItemKey(getAdapterPosition(), priorityItem.getKey());
        }
    }

    @Override
    public void onClick(View v) {
        AdHocTaskStore.getInstance().setSelectedPosition(getAdapterPosition());
    }
}
