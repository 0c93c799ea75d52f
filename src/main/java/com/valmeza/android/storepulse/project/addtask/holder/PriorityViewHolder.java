/*
 * Shows the task priority in an add-task row, and a tap opens an entity selector with the whole
 * priority list. bind picks the item to display in this order: the response's selectedIndex when
 * one is set, else the first item flagged selected, else index 0. It shows that item's description
 * and loads an icon keyed by its code parsed as an integer. The selector starts for a result with
 * request code 2222, which returns to the hosting Activity.
 */
package com.valmeza.android.storepulse.project.addtask.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.android.components.activities.SelectEntityActivity;
import com.valmeza.android.storepulse.model.addtask.PriorityItem;
import com.valmeza.android.storepulse.model.addtask.ProjectResponse;
import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.project.feedpanel.PriorityIconLoader;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class PriorityViewHolder extends BaseViewHolder implements View.OnClickListener {
    private static final String TAG = "e";
    public View mandatoryView;
    private TextView titleText;
    private View selectionLayout;
    private ImageView arrowView;
    private TextView priorityText;
    private ImageView priorityImageView;
    private ArrayList<PriorityItem> priorityList;

    public PriorityViewHolder(View itemView,int type) {
        super(itemView);
        viewType=type;
        mandatoryView = itemView.findViewById(R.id.mandatoryView);
        titleText = (TextView) itemView.findViewById(R.id.mTvTitle);
        selectionLayout = itemView.findViewById(R.id.selectionLayout);
        arrowView = (ImageView) itemView.findViewById(R.id.arrowView);
        priorityText = (TextView) itemView.findViewById(R.id.priority_text);
        priorityImageView =(ImageView) itemView.findViewById(R.id.priority_imageView);
        // The whole row, not only the arrow or text, opens the selector.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(int position, RSPProjectDefinition mProjectDefinition) {
        bindPriority(mProjectDefinition);
    }

    private void bindPriority(RSPProjectDefinition mProjectDefinition) {
        arrowView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        // Stays 0 when no item is flagged or the stored index is out of range.
        int selectedPosition=0;
        mandatoryView.setVisibility(View.VISIBLE);
        titleText.setText(context.getString(R.string.PRIORITY));
        priorityList = mProjectDefinition.getPriorityList();
        ProjectResponse projRes=mProjectDefinition.getProjectResponse();
        // -1 means the response holds no choice; for example, flags [false, true, false] show item
        // 1.
        if(projRes.selectedIndex==-1) {
            for (int i = 0; i < priorityList.size(); i++) {
                if (priorityList.get(i).getKeySelected() == true) {
                    selectedPosition = i;
                    break;
                }
            }
        }
       else
        {
           // An index past the end is ignored and 0 is used, so selectedIndex 4 in a three-item
           // list shows item 0.
           if(projRes.selectedIndex<priorityList.size())
               selectedPosition=projRes.selectedIndex;
        }
        // Requires a non-empty list, because index 0 must exist.
        PriorityItem item = priorityList.get(selectedPosition);
        priorityText.setText(item.getKeyDesc());
        // The key code must be a numeric string, or parseInt throws NumberFormatException.
        int priority = Integer.parseInt(item.getKeyCode());
        PriorityIconLoader.getInstance().loadIcon(priorityImageView, priority);
    }
    @Override
    public void onClick(View v) {
        if (AppUtils.isEmptyList((List) priorityList)) {
        }
        else{
            // Only a non-empty list opens the selector. The list travels as a Serializable extra,
            // so its items must serialize.
            Intent intent = new Intent(context, SelectEntityActivity.class);
            intent.putExtra("PRIORITY_LIST", priorityList);
            intent.putExtra("TITLE", context.getString(R.string.PRIORITY));
            ((Activity) context).startActivityForResult(intent,
                    2222);
        }
    }
}
