/*
 * Lists the sort columns of a task filter, one row per column, each with a label and a toggle. A
 * checked toggle means descending ("D") and an unchecked one means ascending ("A"). Toggling swaps
 * the arrow icon and writes the new order into the matching column of the TaskFilter that
 * FilterActivity.getTaskFilter returns for the calendar or the feeds. When that filter had no sort
 * columns, the constructor hands it the adapter's own list, so reordering rows through moveItem
 * also reorders the filter.
 */
package com.valmeza.android.storepulse.project.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valmeza.android.components.activities.FilterActivity;
import com.valmeza.android.storepulse.model.query.SortColumn;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.util.DragDropListener;
import com.valmeza.android.storepulse.util.Marker;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends ArrayAdapter<SortColumn> implements Marker, DragDropListener {
    private List<SortColumn> items;
    private TaskFilter filter;

    public SortAdapter(Context context, int resource, List<SortColumn> items, boolean forCalendar) {
        super(context, resource, items);
        this.items = items;
        // The filter is taken from FilterActivity.getTaskFilter for the calendar or for incoming feeds.
        this.filter = FilterActivity.getTaskFilter(forCalendar);

        // The cast requires items to be an ArrayList, or a ClassCastException is thrown. After
        // this assignment the filter and the adapter share one list. When the filter already had
        // columns, it keeps its own list, and only sort orders, not positions, flow back to it.
        if(filter.sortColumns == null || filter.sortColumns.isEmpty())
            filter.sortColumns = (ArrayList<SortColumn>) items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_sort, parent, false);
            // The holder is created once per inflated row and kept in the view's tag, so recycled
            // rows reuse their listeners.
            convertView.setTag(new SortViewHolder(convertView));
        }
        SortViewHolder holder = (SortViewHolder) convertView.getTag();
        SortColumn sortColumn = items.get(position);
        String label = sortColumn.getLabel();
        holder.label.setText(label);
        String key = sortColumn.getKey();
        holder.label.setTag(key);
        // The key must be on the toggle before setChecked below, because setChecked can fire the
        // listener. applyOrder then reads this tag to find the column, so setting it afterwards
        // would update the previous row's column.
        holder.orderToggle.setTag(key);
        // A recycled toggle whose state changes fires the listener here; applyOrder then writes
        // back the order the column already has.
        holder.orderToggle.setChecked("D".equals(sortColumn.getSortOrder()));
        return convertView;
    }

    @Override
    public void moveItem(int oldPosition, int newPosition) {
        // The new index counts positions after the removal. For [A,B,C] moving 0 to 2: remove
        // gives [B,C], then add at 2 gives [B,C,A]. Out-of-range positions throw
        // IndexOutOfBoundsException.
        SortColumn item = items.get(oldPosition);
        items.remove(oldPosition);
        items.add(newPosition, item);
    }

    /**
     * Dragging needs no extra bookkeeping; moveItem alone changes the list.
     */
    @Override
    public void onDragStart() {

    }

    @Override
    public void onDragEnd() {

    }

    class SortViewHolder {
        TextView label;
        ToggleButton orderToggle;
        ImageView orderIcon;

        public SortViewHolder(View view) {
            orderToggle = (ToggleButton) view.findViewById(R.id.order_toggle_button);
            orderIcon = (ImageView) view.findViewById(R.id.order_toggle_iv);
            orderToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        orderIcon.setImageResource(R.drawable.order_down);
                    } else {
                        orderIcon.setImageResource(R.drawable.order_up);
                    }
                    applyOrder();
                }
            });
            label = (TextView) view.findViewById(R.id.sort_label_tv);
        }

        /**
         * Does a linear search for the first column whose key equals the toggle's tag and stops
         * there. If there is no key, no sort columns or no match, nothing changes. set(i, column)
         * stores the same object it just modified.
         */
        void applyOrder() {
            String key = (String) orderToggle.getTag();
            if(TextUtils.isEmpty(key) || filter.sortColumns == null || filter.sortColumns.isEmpty())
                return;

            SortColumn column;
            for (int i = 0; i < filter.sortColumns.size(); i++) {
                column = filter.sortColumns.get(i);
                if (key.equals(column.getKey())) {
                    if (orderToggle.isChecked()) {
                        column.setSortOrder("D");
                        filter.sortColumns.set(i, column);
                    } else {
                        column.setSortOrder("A");
                        filter.sortColumns.set(i, column);
                    }
                    break;
                }
            }
        }
    }
}
