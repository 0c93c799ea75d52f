/*
 * Shows a searchable, alphabetically sorted list of strings under an EditText and reports the
 * tapped string to a listener. The constructor stores the items, then builds and shows a separate
 * PopupWindow in showPopup; that inner window is what appears on screen. Typing in the search
 * field refills filteredItems from allItems. The adapter holds that same list and redraws from it.
 * A tap passes the string at that position in filteredItems to OnItemSelectedListener and
 * dismisses the popup.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DropDownPopup extends PopupWindow {
    private Context context;
    private List<String> allItems;
    /**
     * Holds the list the rows display: sorted once at start, then cleared and refilled on each
     * search change. allItems keeps the caller's list in the caller's order.
     */
    private List<String> filteredItems;
    private PopupWindow popupWindow;
    private View contentView;
    private EditText searchEdit;
    private ListView listView;
    private OnItemSelectedListener listener;
    private int selectionIndex;
    private DropDownAdapter adapter;
    private EditText anchorEdit;

    /**
     * The popup appears as soon as the object is constructed, with no separate show call.
     */
    public DropDownPopup(Context context, EditText anchorView, List<String> items,
                         OnItemSelectedListener listener) {
        this.filteredItems = new ArrayList<>(items);
        this.context = context;
        this.anchorEdit = anchorView;
        this.allItems = items;
        this.listener = listener;
        this.selectionIndex = selectionIndex;
        showPopup(this.context);
    }

    private void showPopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.drop_down_list_fragment, null);
        initViews();

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Sets a fixed pixel width, chosen by the isTab boolean resource.
        if (!context.getResources().getBoolean(R.bool.isTab)) {
            popupWindow.setWidth(450);  // for mobile view: show the dropdown as less wide
        } else {
            popupWindow.setWidth(550);  // for tablet view: show the dropdown as wider
        }
        // Outside-touchable lets a tap outside dismiss the popup, and focusable lets the search
        // field take keyboard input. ADJUST_RESIZE resizes the window while the soft keyboard is
        // shown.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The adapter receives filteredItems itself, which is why filtering the list in place and
        // calling notifyDataSetChanged refreshes the rows.
        adapter = new DropDownAdapter(filteredItems);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // check for landscape orientation
        int orientation = context.getResources().getConfiguration().orientation;
        // In landscape the popup is raised 200 px relative to the anchor and aligned with
        // Gravity.TOP.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow.showAsDropDown(anchorEdit, 0, -200, Gravity.TOP);
        } else {
            popupWindow.showAsDropDown(anchorEdit);
        }
    }

    private void initViews() {
        listView = contentView.findViewById(R.id.dropDownList);
        searchEdit = contentView.findViewById(R.id.searchValueEdt);
        // Only the initial list is sorted; filter results, and the full list restored after the
        // search is cleared, keep allItems' order.
        Collections.sort(filteredItems, new StringComparator());
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String filterText = searchEdit.getText().toString();
                filteredItems.clear();
                if (!CommonUtils.isEmpty(filterText)) {
                    for (String item : allItems) {
                        // A case-insensitive substring match; for example, "ab" matches both
                        // "Cabin" and "ABC".
                        if (item.toLowerCase().contains(filterText.toLowerCase())) {
                            filteredItems.add(item);
                        }
                    }
                } else {
                    // add all items from the original dropdown list
                    filteredItems.addAll(allItems);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // no-op
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the filtered list as currently displayed, not allItems.
                listener.onItemSelected(filteredItems.get(position));
                popupWindow.dismiss();
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String value);
    }

    private class DropDownAdapter extends BaseAdapter {
        private List<String> items;
        private LayoutInflater inflater;

        public DropDownAdapter(List<String> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.task_dropdown_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Check the selected value and make the check-mark visible
            if (items.get(i).equals(anchorEdit.getText().toString())) {
                // The check mark shows on every row whose text equals the anchor's current text,
                // so duplicate entries all show it.
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            holder.titleView.setText(items.get(i));
            return view;
        }
    }

    private class ViewHolder {
        TextView titleView;
        ImageView checkView;

        public ViewHolder(View cell) {
            titleView = cell.findViewById(R.id.tv_task_name);
            checkView = cell.findViewById(R.id.checkMark);
        }
    }

    /**
     * Uses plain String.compareTo, which is case-sensitive: uppercase letters sort before
     * lowercase, so "Zed" comes before "apple".
     */
    public class StringComparator implements Comparator<Object> {

        @Override
        public int compare(Object obj1, Object obj2) {
            String string1 = (String) obj1;
            String string2 = (String) obj2;
            return compareStrings(string1, string2);
        }

        public int compareStrings(String string1, String string2) {
            return string1.compareTo(string2);
        }

    }
}
