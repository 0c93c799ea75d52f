package com.valmeza.android.storepulse.project.selection.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options by name; the filter keeps the options whose name contains the text, ignoring
 * case.
 */
public class ItemFilterAdapter extends BaseAdapter implements Filterable {

    protected final Context context;
    private final List<SelectOption> allItems;
    protected List<SelectOption> shownItems;

    public ItemFilterAdapter(List<SelectOption> items, Context context) {
        this.context = context;
        this.allItems = items == null ? new ArrayList<SelectOption>() : items;
        this.shownItems = new ArrayList<>(allItems);
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public SelectOption getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected int getRowLayout() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(getRowLayout(), parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(AppUtils.decodeHtmlText(getItem(position).getName()));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                List<SelectOption> matches = new ArrayList<>();
                for (SelectOption item : allItems) {
                    String name = item.getName() == null ? "" : AppUtils.decodeHtmlText(item.getName()).toLowerCase();
                    if (text.isEmpty() || name.contains(text)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownItems = (List<SelectOption>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
