/*
 * Backs a list-type view with one text row per execution level, showing the level's name after
 * HTML decoding; getItemAt lets the caller read the picked pair by position.
 */
package com.valmeza.android.storepulse.project.addtask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmeza.android.storepulse.model.addtask.NameValuePair;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.List;

/**
 * The execution levels a new task can be created at, by name.
 */
public class ProjectItemsAdapter extends BaseAdapter {

    private final List<NameValuePair> items;

    public ProjectItemsAdapter(List<NameValuePair> items) {
        this.items = items;
    }

    /**
     * getItem delegates here, so both return the same pair for a position.
     */
    public NameValuePair getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, else inflates the platform's one-line layout,
        // whose text view has the id text1.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(AppUtils.decodeHtmlText(getItemAt(position).getName()));
        return view;
    }
}
