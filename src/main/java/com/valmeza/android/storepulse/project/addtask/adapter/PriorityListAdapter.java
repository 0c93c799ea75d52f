/*
 * Feeds a list-type view one text row per priority, labelled with its description. The caller
 * marks the chosen index through setSelectedPosition, and getView gives only that row the accent
 * colour, so rows drawn after the call show the new choice.
 */
package com.valmeza.android.storepulse.project.addtask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmeza.android.storepulse.model.addtask.PriorityItem;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * The priorities a new task can take, for the priority drop-down; the chosen one is shown in the
 * accent colour.
 */
public class PriorityListAdapter extends BaseAdapter {

    private final List<PriorityItem> items;
    private final Context context;
    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public PriorityListAdapter(List<PriorityItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every visible attribute is set again below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.simple_text_view, parent, false);
        TextView label = view.findViewById(R.id.tvLabel);
        label.setText(items.get(position).getKeyDesc());
        // With selectedPosition 2, row 2 gets colorAccent and rows 0, 1 and 3 get text_color;
        // setting both cases clears the accent a recycled view may still carry.
        label.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.colorAccent : R.color.text_color));
        return view;
    }
}
