/*
 * Shows a searchable list of entries below an EditText and reports the tapped entry to a listener.
 * The content is shown through a separate PopupWindow it creates, dropDownPopup, during
 * construction. Typing in the popup's search field rebuilds filteredItems in place from allItems,
 * and the adapter reads that same list, so each refresh shows the current matches. A row tap hands
 * filteredItems at that position to the listener and dismisses the popup.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownSearchPopup extends PopupWindow {

    private Context context;
    private ListView listView;
    private ItemAdapter adapter;
    private EditText searchAnchor;
    /**
     * setWidth takes this as raw pixels, not density-independent units.
     */
    private int popupWidth = 300;
    private int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View contentView;
    private PopupWindow dropDownPopup;
    private ItemSelectionListener listener;
    private List<ParcelableEntry> allItems;
    private List<ParcelableEntry> filteredItems;
    private static final String TAG = "$" + DropDownSearchPopup.class.getSimpleName() + "$";

    public interface ItemSelectionListener{
        void onItemSelected(ParcelableEntry entry);
    }

    /**
     * filteredItems starts as a copy, so clearing it while filtering leaves the caller's list,
     * held by reference in allItems, intact; constructing the object shows the popup at once
     * through setup.
     */
    public DropDownSearchPopup(Context context, EditText anchorView, List<ParcelableEntry> items, ItemSelectionListener listener) {
        filteredItems = new ArrayList<>(items);
        this.context = context;
        this.searchAnchor = anchorView;
        this.allItems = items;
        this.listener = listener;
        setup(context);
    }

    private void setup(Context context) {
        // initViews needs contentView inflated first because it looks up views inside it; it can
        // run before adapter exists because the text watcher only touches adapter once text
        // changes.
        contentView = View.inflate(context, R.layout.drop_down_list_fragment, null);
        initViews();
        dropDownPopup = new PopupWindow(context);

        dropDownPopup.setContentView(contentView);

        // set height and width of the popup window
        dropDownPopup.setHeight(popupHeight);
        dropDownPopup.setWidth(popupWidth);

        // make popup outside dismiss if touched outside.
        dropDownPopup.setOutsideTouchable(true);
        dropDownPopup.setFocusable(true);

        // The adapter keeps the same filteredItems object rather than a copy, so the watcher's
        // clear and add calls are exactly what the list shows after notifyDataSetChanged.
        adapter = new ItemAdapter(filteredItems);
        listView.setAdapter(adapter);

        Drawable shapeDrawable = new BitmapDrawable();

        dropDownPopup.setBackgroundDrawable(shapeDrawable);

        // show the popup at bottom of the anchor view
        dropDownPopup.showAsDropDown(searchAnchor);
    }

    private void initViews() {

        listView = (ListView) contentView.findViewById(R.id.dropDownList);
        final EditText searchEdit = (EditText) contentView.findViewById(R.id.searchValueEdt);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each entry passes only if isBlankString rejects its subtitle as not blank and
                // the subtitle contains the typed text ignoring case; e.g. typing "ab" keeps
                // "Cabin" and "ABC" but drops "Xyz", and an empty query keeps every entry that
                // passes the blank check.
                String selectedText = s.toString();
                filteredItems.clear();
                for (ParcelableEntry entry:allItems) {
                    String entryName = entry.getSubtitle();

                    if (!UrlSettings.isBlankString(entryName) && entryName.toLowerCase().contains(selectedText.toLowerCase())) {
                        filteredItems.add(entry);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions always index filteredItems, the list the adapter shows, whether
                // or not text is entered.
                if (!UrlSettings.isBlankString(searchEdit.getText().toString())) {
                    if (listener != null) {
                        listener.onItemSelected(filteredItems.get(position));
                    }
                } else {
                    if (listener != null) {
                        listener.onItemSelected(filteredItems.get(position));
                    }
                }
                // Dismissal follows the callback and happens whether or not a listener was
                // supplied.
                dropDownPopup.dismiss();
            }
        });
    }

    /**
     * Serves rows straight from the list it was given, here filteredItems, so it reflects each
     * filter pass; getItemId returns 0 for every row, so ids cannot tell rows apart.
     */
    private class ItemAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private List<ParcelableEntry> items;

        ItemAdapter(final List<ParcelableEntry> items) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            // A new row is inflated only when no recycled view is offered; recycled rows reuse the
            // holder stored in the tag and skip the view lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.task_dropdown_item, parent, false);
                itemViewHolder = new ItemViewHolder(convertView);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }

            // The check mark appears only on rows whose subtitle equals the anchor field's current
            // text exactly and case-sensitively, e.g. anchor text "Store 5" checks "Store 5" but
            // not "store 5".
            if (items.get(position).getSubtitle().equals(searchAnchor.getText().toString()))
                itemViewHolder.checkView.setVisibility(View.VISIBLE);
            else
                itemViewHolder.checkView.setVisibility(View.GONE);

            itemViewHolder.titleView.setText(items.get(position).getSubtitle());
            return convertView;
        }
    }

    /**
     * Caches a row's title and check-mark views so getView can update recycled rows without
     * looking them up again.
     */
    private class ItemViewHolder {
        TextView titleView;
        ImageView checkView;

        public ItemViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_task_name);
            checkView = (ImageView) itemView.findViewById(R.id.checkMark);
        }
    }
}
