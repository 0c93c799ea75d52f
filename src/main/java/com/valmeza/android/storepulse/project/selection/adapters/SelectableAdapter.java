package com.valmeza.android.storepulse.project.selection.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.valmeza.android.storepulse.model.addtask.SelectOption;

import java.util.HashSet;
import java.util.List;

/**
 * A filterable list of options whose rows show a check mark on the options in the selected set.
 */
public class SelectableAdapter extends ItemFilterAdapter {

    private HashSet<SelectOption> selectedItems = new HashSet<>(0);

    public SelectableAdapter(Context context, List<SelectOption> items) {
        super(items, context);
    }

    public HashSet<SelectOption> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(HashSet<SelectOption> selectedItems) {
        this.selectedItems = selectedItems == null ? new HashSet<SelectOption>(0) : selectedItems;
        notifyDataSetChanged();
    }

    @Override
    protected int getRowLayout() {
        return android.R.layout.simple_list_item_checked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(selectedItems.contains(getItem(position)));
        }
        return view;
    }
}
