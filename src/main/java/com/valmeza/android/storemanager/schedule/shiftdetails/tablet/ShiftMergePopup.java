/*
 * Drop-down list of shifts that can be chosen for a merge, shown under an anchor EditText as soon
 * as either constructor runs. The list actually shown is a separate PopupWindow, dropDownWindow.
 * The list constructor keeps allShifts as the source and filteredShifts as the working list, which
 * both the adapter and the search box use. Typing keeps the shifts whose staff group id starts
 * with the text. Tapping a row sends the shift and a display name to ShiftSelectListener and
 * closes the drop-down. The other constructor shows only an error message.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMMergeAllShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShiftMergePopup extends PopupWindow {
    private Context context;
    private ListView listView;
    /**
     * This window is the one shown and dismissed. The ShiftMergePopup itself is given no content
     * here.
     */
    private PopupWindow dropDownWindow;
    private View contentView;
    private TextView errorText;
    private ShiftListAdapter adapter;
    private LinearLayout cardLayout;
    /**
     * Null or empty means the error text is shown instead of the list.
     */
    private List<RSMMergeAllShiftsData> shifts;
    private EditText searchEdit;
    /**
     * When true, rows are labelled as open shifts instead of by associate name.
     */
    private boolean openShifts = false;
    private ShiftSelectListener listener;
    private EditText anchorEdit;
    /**
     * Maps an assigned-to id to its associate, read from "ASSOCIATE_MAP". Each listed shift's
     * assignee must be present unless openShifts is true.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    private String errorMessage = null;
    /**
     * A copy that the search clears and refills. The adapter holds this same list, so
     * notifyDataSetChanged shows the new contents.
     */
    private List<RSMMergeAllShiftsData> filteredShifts;
    /**
     * The same reference as shifts. Filtering only reads it, so the caller's list keeps all
     * entries.
     */
    private List<RSMMergeAllShiftsData> allShifts;

    public interface ShiftSelectListener {
        void onShiftSelected(RSMMergeAllShiftsData shift, String displayName);
    }

    /**
     * Error-only form. With shifts and filteredShifts null, show displays errorMessage and typing
     * in the search box does nothing.
     */
    public ShiftMergePopup(Context context, EditText anchorEdit, String errorMessage) {
        super(context);
        this.context = context;
        shifts = null;
        this.anchorEdit = anchorEdit;
        this.errorMessage = errorMessage;
        show(this.context);
    }

    /**
     * shifts must be non-null because it is copied at once. Constructing the object also displays
     * it.
     */
    public ShiftMergePopup(Context context, EditText anchorEdit, List<RSMMergeAllShiftsData> shifts, boolean openShifts, ShiftSelectListener listener) {
        super(context);
        filteredShifts = new ArrayList<>(shifts);
        this.context = context;
        this.shifts = shifts;
        allShifts = shifts;
        this.listener = listener;
        this.anchorEdit = anchorEdit;
        this.openShifts = openShifts;
        associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance()
                .getObject(new com.google.gson.reflect.TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                }.getType(), "ASSOCIATE_MAP");
        show(this.context);
    }

    /**
     * Builds the content, fills either the list or the error text, then shows the drop-down under
     * the anchor. bindViews must run first because the branch below uses the views it finds.
     */
    private void show(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.drop_down_list_fragment, null);
        bindViews();
        dropDownWindow = new PopupWindow(context);
        dropDownWindow.setContentView(contentView);
        dropDownWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed width in pixels. The height follows the content.
        dropDownWindow.setWidth(450);
        dropDownWindow.setOutsideTouchable(true);
        // Focusable so the search field can take keyboard input. Touches outside the window close
        // it.
        dropDownWindow.setFocusable(true);
        if (CommonUtils.isCollectionEmpty(shifts)) {
            cardLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMessage);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            adapter = new ShiftListAdapter(filteredShifts);
            listView.setAdapter(adapter);
        }
        // A background drawable is set so the outside-touch setting above dismisses the window.
        dropDownWindow.setBackgroundDrawable(new BitmapDrawable());
        dropDownWindow.showAsDropDown(anchorEdit);
    }

    private void bindViews() {
        listView = (ListView) contentView.findViewById(R.id.dropDownList);
        errorText = (TextView) contentView.findViewById(R.id.err_tv);
        cardLayout = (LinearLayout) contentView.findViewById(R.id.cardItem);
        searchEdit = contentView.findViewById(R.id.searchValueEdt);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Refilters from allShifts on every change, comparing a case-insensitive prefix. For
            // example, typing "ca" against ids "CASH", "C" and "Deli" keeps only "CASH": "C" is
            // shorter than two characters and "De" does not match. Empty text keeps every shift.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (filteredShifts != null) {
                    // keep the shifts whose staff group id starts with the typed text, ignoring case
                    String keyVal = searchEdit.getText().toString();
                    int length = keyVal.length();
                    String staffGroupId;
                    filteredShifts.clear();
                    for (int i = 0; i < allShifts.size(); i++) {
                        staffGroupId = allShifts.get(i).getStaffGroupId();
                        if (length <= staffGroupId.length() && keyVal.equalsIgnoreCase(staffGroupId.substring(0, length))) {
                            filteredShifts.add(allShifts.get(i));
                        }

                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The position indexes filteredShifts, the same list the adapter shows, so the selection
        // matches the visible row after filtering.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Open shifts report the fixed text "Open Shifts " with its trailing space.
                // Otherwise the assignee's display name comes from associateMap.
                String name = openShifts ? "Open Shifts " :
                        associateMap.get(filteredShifts.get(position).getAssignedTo()).getDisplayName();
                listener.onShiftSelected(filteredShifts.get(position), name);
                dropDownWindow.dismiss();
            }
        });
    }

    /**
     * Holds the same list object as filteredShifts, so getCount and getView follow the current
     * filter. getItemId returns 0 for every row.
     */
    private class ShiftListAdapter extends BaseAdapter {
        private List<RSMMergeAllShiftsData> shifts;
        private LayoutInflater inflater;

        public ShiftListAdapter(List<RSMMergeAllShiftsData> shifts) {
            this.shifts = shifts;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return shifts.size();
        }

        @Override
        public Object getItem(int position) {
            return shifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ShiftItemHolder holder;
            // Recycled rows reuse the holder stored in their tag. Only new rows are inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.merge_list_item, parent, false);
                holder = new ShiftItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (ShiftItemHolder) view.getTag();
            }

            RSMMergeAllShiftsData shift = shifts.get(position);
            // The same openShifts rule as the click handler. Here the label comes from a string
            // resource.
            if (openShifts) {
                holder.nameText.setText(context.getString(R.string.R_1000000000119));
            } else {
                holder.nameText.setText(associateMap.get(shift.getAssignedTo()).getDisplayName());
            }
            // The end time is computed as start plus duration. Both values are cast to long and
            // formatted the same way.
            holder.timeText.setText(CommonUtils.formatClockTime((long) (shift.getStartTime()), context)
                    + " - " + CommonUtils.formatClockTime((long) (shift.getStartTime() + shift.getDuration()), context));
            return view;
        }
    }

    /**
     * Caches a row's two TextViews so getView does not search the row again when it is reused.
     */
    private class ShiftItemHolder {

        public ShiftItemHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.shiftNameTV);
            timeText = (TextView) view.findViewById(R.id.shiftTimeTV);
        }

        TextView nameText;
        TextView timeText;
    }
}
