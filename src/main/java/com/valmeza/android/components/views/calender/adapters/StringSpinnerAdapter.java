/*
 * Shows a list of strings in a spinner, one text row per string, using the platform's simple
 * spinner layouts for both the closed view and the drop-down. Both views go through one binding
 * step that reuses a recycled row when one is given and writes the string at that position into
 * its text1 view.
 */
package com.valmeza.android.components.views.calender.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner rows for a list of texts; each item is its text.
 */
public class StringSpinnerAdapter extends BaseAdapter {

    /**
     * Held by reference as passed, so the list object the caller gave is the one read on every
     * refresh.
     */
    private final List<String> items;

    public StringSpinnerAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place, not its text.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layoutId) {
        // A recycled row is reused as is, so it must come from a layout with a TextView under
        // android.R.id.text1.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        return view;
    }
}
