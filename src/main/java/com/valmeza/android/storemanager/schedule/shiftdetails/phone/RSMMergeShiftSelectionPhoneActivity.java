/*
 * Screen that lists candidate shifts for a merge and returns the user's pick to the calling
 * fragment. start packs a title, an empty-list message, an open-shift flag and the shift list into
 * extras. onCreate reads them back and fetches an associate map from TempDataStore. Typing in the
 * search box rebuilds filteredList in place, and the adapter shares that same list object. Tapping
 * a row returns the shift and a display name with RESULT_OK, while the back button returns
 * RESULT_CANCELED.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMMergeAllShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RSMMergeShiftSelectionPhoneActivity extends RSMSuperActivity
{
    private static final String logTag = "$" + RSMMergeShiftSelectionPhoneActivity.class.getSimpleName() + "$";
    /**
     * Keyed by a shift's assignedTo value and used only when openShift is false, to turn that
     * value into a display name.
     */
    Map<Integer, RSMSchActiveUsersData> associateMap;

    /**
     * employeeList keeps every shift passed in, while filteredList holds the current search
     * matches. filteredList stays null when employeeList is empty, which also turns off filtering.
     */
    private List<RSMMergeAllShiftsData> employeeList;
    private List<RSMMergeAllShiftsData> filteredList;
    private String title;
    private String message;
    boolean openShift; // true for open shifts, false for staffed shifts

    private ShiftAdapter adapter;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable implementation such
     * as ArrayList, or a ClassCastException is thrown. The result reaches the fragment's
     * onActivityResult under activityRequestCode.
     */
    public static void start(@NonNull Fragment parent, @NonNull String title , List<RSMMergeAllShiftsData> employeeList , boolean isOpenShift, String message, int activityRequestCode) {

        final Intent intent = new Intent(parent.getActivity(), RSMMergeShiftSelectionPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putBoolean("isOpenShift",isOpenShift);
        bundle.putSerializable("employeeList",(Serializable) employeeList);
        intent.putExtras(bundle);
        parent.startActivityForResult(intent, activityRequestCode);
    }

    @Bind(R.id.btn_back)
    ImageButton btnBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;
    @Bind(R.id.dropDownList)
    ListView dropDownList;
    @Bind(R.id.err_tv)
    TextView errTv;
    @Bind(R.id.cardItem)
    LinearLayout cardItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged through AppLogger and not rethrown, so onCreate
        // still returns normally.
        try{
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.merge_shift_selection_phone_activity, null, false);
            v = wrapWithZoom(v);
            setContentView(v);
            // Binding must follow setContentView so the annotated views exist in the hierarchy.
            ButterKnife.bind(this);
            Bundle extras = getIntent().getExtras();
            // With no extras, title and the lists stay null and openShift stays false.
            if(extras!=null){
                title = extras.getString("title");
                message = extras.getString("message");
                openShift = extras.getBoolean("isOpenShift");
                employeeList  = (List<RSMMergeAllShiftsData>) extras.getSerializable("employeeList");
                // A separate copy is made so filtering can clear and refill it without losing the
                // full list.
                if (!CommonUtils.isCollectionEmpty(employeeList)) {
                    filteredList = new ArrayList<>(employeeList);
                }
                // The TypeToken supplies the generic Map type under which the object is read for
                // the key "ASSOCIATE_MAP".
                associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer,RSMSchActiveUsersData>>() {}.getType(),"ASSOCIATE_MAP");
            }
            tvTitle.setText(title);

            searchValueEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Nothing to be implement
                }

                @Override
                public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                    // A null filteredList means the list was empty and no adapter exists, so
                    // filtering is skipped.
                    if (filteredList != null) {
                        String filterString = searchValueEdt.getText().toString();
                        int txtLength = filterString.length();
                        // The list is cleared and refilled rather than replaced, because the
                        // adapter holds this exact list object.
                        filteredList.clear();
                        for (int j = 0; j < employeeList.size(); j++) {
                            String str = employeeList.get(j).getStaffGroupId();
                            // This is a case-insensitive prefix match on staffGroupId. Typing "ab"
                            // keeps "ABC12", since its first two characters "AB" equal "ab"
                            // ignoring case. An id of length 1 is skipped before subSequence could
                            // run past its end. Empty text has length 0 and matches every entry,
                            // which restores the full list.
                            if (txtLength <= str.length()) {
                                if (filterString.equalsIgnoreCase((String) str.subSequence(0, txtLength))) {
                                    filteredList.add(employeeList.get(j));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Nothing to be implement
                }
            });
            // When the list is empty, the message is shown in place of the card and no adapter is
            // created.
            if (CommonUtils.isCollectionEmpty(employeeList)) {
                cardItem.setVisibility(View.GONE);
                errTv.setVisibility(View.VISIBLE);
                errTv.setText(message);
            } else {
                cardItem.setVisibility(View.VISIBLE);
                errTv.setVisibility(View.GONE);
                adapter = new ShiftAdapter(filteredList, this);
                dropDownList.setAdapter(adapter);
            }
            dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name;
                    // The position indexes filteredList, which is the list the adapter is
                    // currently showing, so the pick matches the visible row.
                    if(openShift){
                        name = "Open Shifts";
                    }else {
                        // The name comes from associateMap using the shift's assignedTo value, the
                        // same lookup the adapter uses for the row label.
                        name =  (associateMap.get(filteredList.get(position).getAssignedTo())).getDisplayName();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedMergeShiftData",(Serializable) filteredList.get(position));
                    bundle.putString("selectedAssociateName",name);
                    intent.putExtras(bundle);
                    // The caller receives both the shift object and the name under the keys
                    // "selectedMergeShiftData" and "selectedAssociateName".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Caches the two row TextViews so findViewById runs once per inflated row rather than once per
     * display.
     */
    private class ShiftViewHolder
    {
        TextView nameView;
        TextView timeView;

        public ShiftViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.shiftNameTV);
            timeView = (TextView) view.findViewById(R.id.shiftTimeTV);
        }
    }

    /**
     * Reads items directly, and items is the same object as filteredList, so a
     * notifyDataSetChanged call after filtering is enough to refresh the rows.
     */
    private class ShiftAdapter extends BaseAdapter
    {
        private List<RSMMergeAllShiftsData> items;
        private LayoutInflater inflater;
        private Context context;

        public ShiftAdapter(List<RSMMergeAllShiftsData> items, Context context) {
            this.items = items;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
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
            // Every row reports id 0, and the item-click handler relies only on position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShiftViewHolder holder = null;

            // Only a new row is inflated and tagged with a holder; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.merge_list_item, parent, false);
                holder = new ShiftViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ShiftViewHolder) convertView.getTag();
            }

            final RSMMergeAllShiftsData value = items.get(position);
            String name;
            if (openShift) {
                // Open shifts share one label from string resources, while the click handler
                // returns the literal "Open Shifts".
                name = context.getString(R.string.R_1000000000119);
                holder.nameView.setText(name);
            }else {
                name =  (associateMap.get(value.getAssignedTo())).getDisplayName();
                holder.nameView.setText(name);
            }

            // The end time is the start plus the duration. For example, a start of 540 with a
            // duration of 120 formats 540 and 660, joined by " - ".
            String time = CommonUtils.formatClockTime(value.getStartTime(), context) + " - " + CommonUtils.formatClockTime(value.getStartTime() + value.getDuration(), context);
            holder.timeView.setText(time);

            return convertView;
        }
    }

    /**
     * Back cancels without result data, so the caller gets RESULT_CANCELED and no selected shift.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        setResult(RESULT_CANCELED, null);
        finish();
    }
}
