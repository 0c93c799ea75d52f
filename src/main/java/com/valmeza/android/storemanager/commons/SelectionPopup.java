/*
 * Shows a searchable list of SelectableItem rows in a popup under an EditText, lets the user tick
 * one or several of them, and reports the current selection after each tap. The constructor stores
 * its inputs and then inflates, wires and shows the window, so the popup is visible as soon as it
 * is constructed. Each keystroke in the search box rebuilds filteredItems from allItems, and the
 * adapter reads filteredItems by reference, so a tap indexes into the filtered view. Selection
 * state lives on the shared SelectableItem objects and is mirrored in selectedItems and
 * selectedCount.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectionPopup extends PopupWindow {

    /**
     * Called after every row tap with the live selectedItems list, the same object each time, even
     * when the tap changed nothing because the cap was reached.
     */
    public interface SelectionListener
    {
        public void onSelectionChanged(List<SelectableItem> selectedItems);
    }

    /**
     * The caller's list, kept by reference and used as the source for every search.
     */
    private List<SelectableItem> allItems;
    /**
     * The copy the adapter shows; each search clears and refills it, so it must stay the same
     * object the adapter holds.
     */
    private List<SelectableItem> filteredItems;
    private ListView listView;
    private Context context;
    /**
     * Chooses the window offset in showPopup: 0 to 2 drop straight under the anchor, and higher
     * values open shifted up and left.
     */
    private int position;
    private View dropDownView;
    private EditText anchorEdit;
    private EditText searchEdit;
    private ItemAdapter adapter;
    private SelectionListener listener;
    /**
     * Cap on ticked items in multi-select mode; checked against selectedCount before an item is
     * added.
     */
    private int maxSelect;
    private boolean multiSelect;
    private String symbols = "~#^|$%&*!";
    /**
     * Mirror of the ticked items; the adapter constructor seeds it and the listener receives it,
     * and its contents change after each tap.
     */
    private final List<SelectableItem> selectedItems = new ArrayList<>();
    /**
     * Counts ticks for the maxSelect check, starting from the items already marked selected when
     * the adapter is built.
     */
    private int selectedCount = 0;

    /**
     * The window is shown before this returns, and every item needs a non-null key and name,
     * because setupViews sorts by key and the filter reads names.
     */
    public SelectionPopup(Context context, EditText editText, List<SelectableItem> items, int position, SelectionListener selectionlistener, boolean isMultiselect, int maxselect) {
        super(context);
        this.filteredItems = new ArrayList<>(items);
        this.context = context;
        this.anchorEdit = editText;
        this.allItems = items;
        this.position = position;
        this.listener = selectionlistener;
        this.multiSelect = isMultiselect;
        this.maxSelect = maxselect;
        showPopup(this.context);
    }

    /**
     * Returns a new ContentView holding innerView; this wrapper, not the inflated layout, becomes
     * the window content.
     */
    public View wrapInContainer(View innerView) {
        // Create a parent container
        ContentView parentContainer = new ContentView(context);

        // Add the inner view to the parent container
        parentContainer.addView(innerView);

        // Return the parent container
        return parentContainer;
    }

    private void showPopup(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params from the XML are not applied here.
        dropDownView = layoutInflater.inflate(R.layout.drop_down_list_fragment, null);
        View outerContainer = wrapInContainer(dropDownView);
        // Must come after the inflate so the list and search box can be found, and before the
        // adapter is set because it assigns listView.
        setupViews();
        // The popup shows itself rather than a separate window, so calling dismiss() on this
        // object closes it.
        PopupWindow pw = this;
        pw.setContentView(outerContainer);
        pw.setHeight(-2 /*wrap_content*/);
        // Width is in pixels, so the same number gives a narrower popup on denser screens.
        pw.setWidth(350);

        pw.setOutsideTouchable(true);

        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pw.setFocusable(true);

        // The adapter wraps filteredItems by reference, and its constructor reseeds selectedItems
        // and selectedCount from items already marked selected.
        adapter = new ItemAdapter(filteredItems);
        listView.setAdapter(adapter);

        // Replaces the white ColorDrawable set above; the last background set is the one used.
        pw.setBackgroundDrawable(new BitmapDrawable());

        // Example: in landscape, position 4 opens 100 px left and 200 px up from the anchor with
        // top gravity, while in portrait position 4 drops directly below. In landscape a negative
        // position matches no branch, so nothing is shown.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape mode specific code
            if(this.position == 0 || this.position == 1 || this.position == 2)
            {
                pw.showAsDropDown(anchorEdit);
            }
            else if(this.position == 3 || this.position == 4 || this.position == 5)
            {
                pw.showAsDropDown(anchorEdit, -100, -200, Gravity.TOP);
            }
            else if(this.position > 5)
            {
                pw.showAsDropDown(anchorEdit, -100, -200, Gravity.TOP);
            }
        } else {
            // Portrait mode specific code or default behavior
            if(this.position > 5)
            {

                pw.showAsDropDown(anchorEdit, -100, -450, Gravity.TOP);
            }
            else
            {
                pw.showAsDropDown(anchorEdit);
            }
        }
    }

    private void setupViews()
    {
        this.listView = (ListView)dropDownView.findViewById(R.id.dropDownList);
        this.searchEdit = (EditText)dropDownView.findViewById(R.id.searchValueEdt);
        // The sort only sets the first order shown; each search refills from allItems, which stays
        // in the caller's order, so filtered results follow that order.
        Collections.sort(filteredItems, new ItemComparator());
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Guard only; the constructor sets filteredItems before this watcher can fire.
                if (filteredItems == null) return;
                // Reads the field rather than charSequence; both hold the box's current text.
                String searchtext = searchEdit.getText().toString();
                int textLen = searchtext.length();
                filteredItems.clear();
                for (int k = 0; k < allItems.size(); k++) {
                    SelectableItem text = allItems.get(k);
                    // Names shorter than the query cannot contain it, so they are skipped before
                    // matching.
                    if (textLen <= text.getName().length()) {
                        // Pattern.quote makes the query literal, so characters such as * or .
                        // match themselves, and CASE_INSENSITIVE lets "ab" match "Cabin"; an empty
                        // query matches every name and restores the full list.
                        Pattern pattern = Pattern.compile(Pattern.quote(searchtext),
                                Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(text.getName());
                        if (matcher.find()) {
                            filteredItems.add(allItems.get(k));
                        }
                    }
                }
                // filteredItems was changed in place, so the adapter only needs to be told to
                // redraw.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Orders items by key with String.compareTo, which is case-sensitive and goes by character
     * code, so "B2" sorts before "a1".
     */
    public class ItemComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            SelectableItem gs1 = (SelectableItem) arg0;
            SelectableItem gs2 = (SelectableItem) arg1;
            return compareKeys(gs1, gs2);
        }

        public int compareKeys(SelectableItem gs1, SelectableItem gs2) {
            return gs1.getKey().compareTo(gs2.getKey());
        }
    }

    /**
     * Caches a row's label, check mark and clickable container so recycled rows skip findViewById.
     */
    private class ItemViewHolder
    {
        TextView label;
        ImageView checkMark;
        LinearLayout row;
        public ItemViewHolder(View convertView)
        {
            this.label = (TextView)convertView.findViewById(R.id.tv_task_name);
            this.checkMark = (ImageView)convertView.findViewById(R.id.checkMark);
            this.row = (LinearLayout)convertView.findViewById(R.id.listItem);
        }
    }

    private class ItemAdapter extends BaseAdapter
    {
        private List<SelectableItem> items;
        private LayoutInflater inflater;

        /**
         * Clears selectedItems and refills it from items whose selected flag is set, adding one to
         * selectedCount for each; two pre-selected items give a selectedCount of 2.
         */
        public ItemAdapter(List<SelectableItem> items)
        {
            this.items = items;
            inflater = LayoutInflater.from(context);

            // Initialize selectedItems with previously selected items
            selectedItems.clear();
            for (SelectableItem item : items)
            {
                if (item.selected)
                {
                    selectedItems.add(item);
                    selectedCount++;
                }
            }
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift when the filter changes.
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder = null;
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.task_dropdown_item, parent, false);
                viewHolder = new ItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ItemViewHolder)convertView.getTag();
            }
            // The check mark is set on every bind because recycled views keep the state of the row
            // they showed before.
            if(items.get(position).isSelected())
            {
                viewHolder.checkMark.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.checkMark.setVisibility(View.GONE);
            }
            viewHolder.label.setText(items.get(position).getName());


            final ItemViewHolder viewViewHolder = viewHolder;
            // A new listener is set on each bind so the captured position matches the row this
            // view now shows.
            viewHolder.row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    // position indexes the adapter's list, which is filteredItems, so taps act on
                    // the filtered view.
                    if (!items.get(position).isSelected()) {
                        if (multiSelect) {
                            // Example: with maxSelect 3 and selectedCount 3 the tap is ignored;
                            // with selectedCount 2 the item is ticked and the count becomes 3.
                            if(maxSelect > selectedCount)
                            {
                                viewViewHolder.checkMark.setVisibility(View.VISIBLE);
                                items.get(position).setSelected(true);
                                selectedItems.add(items.get(position));
                                selectedCount++;
                            }
                        } else {
                            // The single-select path ticks the item without consulting maxSelect
                            // or selectedCount.
                            viewViewHolder.checkMark.setVisibility(View.VISIBLE);
                            items.get(position).setSelected(true);
                            selectedItems.add(items.get(position));
                        }
                    } else {
                        // Unticking updates the row, the item and the mirror list, and lowers
                        // selectedCount by one.
                        viewViewHolder.checkMark.setVisibility(View.GONE);
                        items.get(position).setSelected(false);
                        selectedItems.remove(items.get(position));
                        selectedCount--;
                    }
                    // Runs after every tap, including ones that changed nothing.
                    listener.onSelectionChanged(selectedItems);

                }
            });
            return convertView;
        }
    }

}
