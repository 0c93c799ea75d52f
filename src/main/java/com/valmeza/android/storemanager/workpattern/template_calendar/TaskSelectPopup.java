/*
 * Builds and immediately shows a separate drop-down PopupWindow below an anchor EditText, listing
 * CalendarSelection items with a search box and check marks. The constructor stores its inputs and
 * calls showPopup. showPopup inflates the layout and calls setupViews, which finds the list and
 * search field, sorts the working copy by title and attaches the text filter. showPopup then
 * creates the adapter and places the window according to orientation and anchorPosition. Searching
 * rebuilds visibleItems in place from allItems, and the adapter reads that same list object.
 * Selection is kept both on the items themselves and in selectedItems.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.CalendarSelection;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drop-down popup with a searchable, checkable item list; every selection change
 * is reported to the {@link SelectionListener}.
 */

public class TaskSelectPopup extends PopupWindow {
    private static final String TAG = "$" + TaskSelectPopup.class.getSimpleName() + "$";
    private Context context;
    /**
     * The window that is actually shown, separate from the PopupWindow this class extends.
     */
    private PopupWindow dropDownPopup;
    private View popupView;
    private List<CalendarSelection> allItems;
    private EditText anchorEdit;
    private EditText searchEdit;
    private ListView listView;
    private SelectionListener listener;
    private String prefix;
    private int anchorPosition;
    private ItemListAdapter adapter;
    /**
     * Working copy of allItems that the adapter displays. It is cleared and refilled on each
     * search, while the allItems list itself is never reordered or changed.
     */
    private List<CalendarSelection> visibleItems;
    private String specialChars = "~#^|$%&*!";
    /**
     * Items in the order they were checked. An item is added when it goes from unselected to
     * selected and removed when it goes back, so these clicks add it at most once.
     */
    final List<CalendarSelection> selectedItems = new ArrayList<>();

    public TaskSelectPopup(View anchor, Context context, EditText anchorEdit,
                           List<CalendarSelection> allItems, int anchorPosition, String prefix, SelectionListener listener) {
        super(context);
        try {

            // Copied before sorting, so the caller's list keeps its order.
            visibleItems = new ArrayList<>(allItems);
            this.context = context;
            this.anchorEdit = anchorEdit;
            this.allItems = allItems;
            this.listener = listener;
            this.anchorPosition = anchorPosition;
            this.prefix = prefix;

            // The window appears as soon as the object is created, with no separate show call.
            showPopup(context);

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

    }


    private void showPopup(Context context) throws Exception {

        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent, because the view becomes the popup's content.
            popupView = inflater.inflate(R.layout.drop_down_list_fragment, null);
            // Must run before the adapter is created, because it assigns listView and sorts
            // visibleItems.
            setupViews();
            dropDownPopup = new PopupWindow(context);
            dropDownPopup.setContentView(popupView);
            dropDownPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // The width is a fixed 350 pixels, not density-independent units.
            dropDownPopup.setWidth(350);
            dropDownPopup.setOutsideTouchable(true);
            dropDownPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Focusable so the search EditText can take keyboard input. Outside touches are
            // enabled just above.
            dropDownPopup.setFocusable(true);
            adapter = new ItemListAdapter(visibleItems);
            listView.setAdapter(adapter);
            // Replaces the white ColorDrawable set above, because the last call decides the
            // background.
            dropDownPopup.setBackgroundDrawable(new BitmapDrawable());

            // Landscape: anchorPosition 0 to 2 drops directly below; 3 and above shifts 100 px
            // left and 200 px up with top gravity. Portrait: up to 5 drops below; 6 and above
            // shifts 100 px left and 450 px up. In landscape a negative anchorPosition matches no
            // branch, so nothing is shown.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (anchorPosition == 0 || anchorPosition == 1 || anchorPosition == 2) {
                    dropDownPopup.showAsDropDown(anchorEdit);
                } else if (anchorPosition == 3 || anchorPosition == 4 || anchorPosition == 5) {
                    dropDownPopup.showAsDropDown(anchorEdit, -100, -200, Gravity.TOP);
                } else if (anchorPosition > 5) {
                    dropDownPopup.showAsDropDown(anchorEdit, -100, -200, Gravity.TOP);
                }
            } else {
                if (anchorPosition > 5) {
                    dropDownPopup.showAsDropDown(anchorEdit, -100, -450, Gravity.TOP);
                } else {
                    dropDownPopup.showAsDropDown(anchorEdit);
                }
            }


        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }


    private void setupViews() throws Exception {
        try {
            listView = (ListView) popupView.findViewById(R.id.dropDownList);
            searchEdit = (EditText) popupView.findViewById(R.id.searchValueEdt);

            Comparator CompareName = new NameComparator();
            // Sorts the working copy by title before the adapter exists, so the first display is
            // ordered. Search results are later rebuilt in allItems' order instead.
            Collections.sort(visibleItems, CompareName);

            searchEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (visibleItems != null) {
                        String searchText = searchEdit.getText().toString();
                        int len = searchText.length();
                        visibleItems.clear();
                        for (int i = 0; i < allItems.size(); i++) {
                            CalendarSelection itemData = allItems.get(i);
                            // Descriptions shorter than the search text cannot contain it and are
                            // skipped. An empty search matches every item, which restores the full
                            // list.
                            if(len <= (itemData.getDescription()).length()){
                                // Pattern.quote makes the text literal, so characters such as * or
                                // $ match themselves. CASE_INSENSITIVE lets "cash" find "Cash
                                // Count".
                                Pattern pattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE);
                                Matcher mat = pattern.matcher(itemData.getDescription());
                                if (mat.find())
                                    visibleItems.add(allItems.get(i));
                            }
                        }
                        // The adapter holds this same list object, so notifying it is enough to
                        // show the new rows.
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }
            });

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    private class ItemViewHolder {

        TextView nameText;
        ImageView checkMark;
        LinearLayout container;

        public ItemViewHolder(View v) {

            nameText = (TextView) v.findViewById(R.id.tv_task_name);
            checkMark = (ImageView) v.findViewById(R.id.checkMark);
            container = (LinearLayout) v.findViewById(R.id.listItem);
        }
    }


    /**
     * Adapter over the list it was given, which is visibleItems, so filtering changes what it
     * shows.
     */
    private class ItemListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<CalendarSelection> items;

        public ItemListAdapter(List<CalendarSelection> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                ItemViewHolder itemViewHolder;
                // Reuses the holder stored in a recycled row's tag, so findViewById runs only once
                // per inflated row.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.task_dropdown_item,
                            parent, false);

                    itemViewHolder = new ItemViewHolder(convertView);
                    convertView.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (ItemViewHolder) convertView.getTag();
                }

                // The check mark follows the item's own selected flag, which survives filtering
                // because allItems and visibleItems hold the same objects.
                if(items.get(position).isSelected()){
                    itemViewHolder.checkMark.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.checkMark.setVisibility(View.GONE);
                }

                // With prefix "Task" and description "Restock" the row reads "Task Restock". When
                // CommonUtils.isNullOrBlank accepts the prefix, the description is shown alone.
                if(!CommonUtils.isNullOrBlank(prefix)){
                    itemViewHolder.nameText.setText(prefix + " " + items.get(position).getDescription());
                }else{
                    itemViewHolder.nameText.setText(items.get(position).getDescription());
                }

                // A new listener is set on every bind, so a reused row always acts on its current
                // position and holder.
                itemViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the item's flag, updates the check mark in place, and keeps
                        // selectedItems in step before the listener is notified.
                        if (!items.get(position).isSelected()) {
                            itemViewHolder.checkMark.setVisibility(View.VISIBLE);
                            items.get(position).setSelected(true);
                            selectedItems.add(items.get(position));

                        } else {
                            itemViewHolder.checkMark.setVisibility(View.GONE);
                            items.get(position).setSelected(false);
                            selectedItems.remove(items.get(position));
                        }
                        // The listener receives the live selectedItems list and not a copy, so
                        // later toggles change what it was given.
                        listener.onSelectionChanged(selectedItems);
                    }
                });
            } catch (Exception ex) {
                AppLogger.error(TAG, ex);
            }
            return convertView;
        }
    }


    /**
     * Called after every toggle with all items currently selected through this popup.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<CalendarSelection> selectedIds);

    }

    /**
     * Raw Comparator that orders by title using String.compareTo, which is case-sensitive: "Zebra"
     * sorts before "apple" because uppercase letters have lower char values. Search, by contrast,
     * matches on description.
     */
    public class NameComparator implements Comparator {

        public int compare(Object a, Object b) {
            return compareItems((CalendarSelection) a, (CalendarSelection) b);
        }

        public int compareItems(CalendarSelection itemOne, CalendarSelection itemTwo) {
            return itemOne.getTitle().compareTo(itemTwo.getTitle());
        }
    }

}
