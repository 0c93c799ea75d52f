/*
 * Feeds a ListView with one row per fix-it action, showing the action's description. Each row
 * passes its action to the FixItActionListener given to the constructor when tapped, so the caller
 * decides what to do with it. Rows are inflated only when the ListView has no recycled view to
 * offer.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardFixItActionSetData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class FixItActionAdapter extends BaseAdapter {

    private static final String logTag = "$"+ FixItActionAdapter.class.getSimpleName()+"$";
    private Context context;
    private List<RSMTimecardFixItActionSetData> actions;
    /**
     * Receives the tapped action; it is called directly, so the constructor must be given a
     * listener before any row is tapped.
     */
    private FixItActionListener listener;

    public interface FixItActionListener{
        void onActionSelected(RSMTimecardFixItActionSetData mData);
    }

    public FixItActionAdapter(Context context, List<RSMTimecardFixItActionSetData> actions, FixItActionListener listener) {
        try {
            this.context = context;
            this.listener = listener;
            this.actions = actions;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list given to the constructor, so later changes to
        // that list show up after the ListView refreshes.
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
                // ListView hands back a previously built row when one is free; inflating only when
                // none is offered keeps scrolling from building new views.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.timecard_error_details_action_fragment_item, parent, false);
                }
                TextView actionTxt = convertView.findViewById(R.id.tv_action);
                TextView seeflow_txt = convertView.findViewById(R.id.tv_Fix_it);
                LinearLayout mainLL = convertView.findViewById(R.id.mainLL);

                // Captured as final so each click listener forwards the action for this position,
                // not for whichever row is bound last.
                final RSMTimecardFixItActionSetData action = actions.get(position);
                actionTxt.setText(action.getDescription());

                // On tablets only the "fix it" label is clickable, on phones the whole row
                if (context.getResources().getBoolean(R.bool.isTab)){
                    // A recycled row keeps its old listener, so it is set again on every bind to
                    // replace it with one for the current action.
                    seeflow_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionSelected(action);
                        }
                    });
                }else {
                    mainLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionSelected(action);
                        }
                    });
                }
        } catch (Exception e) {
            // Any failure is only logged, and whatever convertView holds at that point is still
            // returned to the ListView.
            AppLogger.error(logTag, e);
        }
        return convertView;
    }
}
