/*
 * Lets the user pick a contiguous run of days from a list built between a start and an end date,
 * enter a task name and a short name, and hand the picked days to a CopyListener. newInstance
 * stores the date strings and the listener. onCreateView sets up the list and calls populateDates,
 * which builds one DayItem per listed date and installs the rotation adapter. The adapter's
 * onDayChecked callback extends or trims the run, keeping dates, rotationItems and selectedIndices
 * aligned by position. onCopyButtonClick checks the three inputs and converts the positions before
 * calling the listener.
 */
package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMCopyAsFragment extends PrintOptions implements RSMRotationListAdapter.RotationChangeListener{
    private static final String TAG = "$" + RSMCopyAsFragment.class.getSimpleName() + "$";
    /**
     * A single group keyed 1 that holds the same list object as rotationItems; this map is what
     * the adapter receives.
     */
    Map<Integer, List<DayItem>> itemsByGroup = new HashMap<>();
    /**
     * Holds one entry per element of dates, in the same order, so one position indexes both lists.
     */
    List<DayItem> rotationItems;

    private SimpleDateFormat dateFormat;
    private SimpleDateFormat dayLabelFormat;
    private RSMRotationListAdapter adapter;
    private String startDate;
    private String endDate;
    View rootView;
    /**
     * Positions of the checked days. The list is sorted ascending at the end of each onDayChecked,
     * so its first and last entries mark the bounds of the run.
     */
    List<Integer> selectedIndices;
    private List<String> dates;
    private CopyListener listener;

    /**
     * startDate and endDate must be yyyyMMdd text, because populateDates parses them with that
     * pattern.
     */
    public static RSMCopyAsFragment newInstance(String title, String startDate, String endDate, CopyListener copyListener){
        RSMCopyAsFragment fragment = new RSMCopyAsFragment();

        fragment.setScreenTitle(title);
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.listener = copyListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.rsm_upcoming_copy_as_layout,
                container,false);
        rootView = wrapInZoomLayout(v);

        ButterKnife.bind(this, v);

        // Both formats must exist before populateDates runs below. dateFormat is also the pattern
        // used to parse every entry of dates later on.
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        dayLabelFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        copy_to_rv.setLayoutManager(layoutManager);
        copy_to_rv.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Created before any adapter is installed, so check callbacks always find a list to read
        // and extend. Both name fields start empty, which the copy checks treat as blank.
        selectedIndices = new ArrayList<>();
        task_name_et.setText("");
        short_name_et.setText("");

        populateDates();
        return rootView;
    }

    @Bind(R.id.copy_to_rv) RecyclerView copy_to_rv;
    @Bind(R.id.btn_copy_to) Button btn_copy_to;
    @Bind(R.id.task_name_et) EditText task_name_et;
    @Bind(R.id.short_name_et) EditText short_name_et;
    @Bind(R.id.parent_ll) LinearLayout parent_ll;

    private void populateDates(){
        try {
            Date start = dateFormat.parse(startDate);
            Date end = dateFormat.parse(endDate);
            dates = CommonUtils.listDates(CommonUtils.startOfWeek(start), CommonUtils.endOfWeek(end));

            // Written each time the rows are built, before the adapter is created.
            TempDataStore.getInstance().putString("WORK_PATTERN_TEMPLATE_TYPE", "S");
            rotationItems = new ArrayList<>();
            for(int counter = 0; counter < dates.size(); counter++) {
                DayItem dayItem = new DayItem();
                dayItem.setPosition(counter);
                // Each list entry is parsed back with yyyyMMdd and reformatted as a weekday
                // abbreviation plus a two-digit day, following the EEE dd pattern in the default
                // locale.
                dayItem.setLabel(dayLabelFormat.format(dateFormat.parse(dates.get(counter))));
                // Every row starts unchecked and enabled, which matches the empty selectedIndices.
                dayItem.setChecked(false);
                dayItem.setEnabled(true);
                rotationItems.add(dayItem);
            }

            itemsByGroup.put(1, rotationItems);

            setupAdapter();

        } catch (ParseException e) {
            AppLogger.error(TAG, e);
        }
    }

    private void setupAdapter(){
        // Passing this registers the fragment as the RotationChangeListener, which is how
        // onDayChecked gets called.
        adapter = new RSMRotationListAdapter(getContext(), itemsByGroup, this);
        copy_to_rv.setAdapter(adapter);
    }

    /**
     * Keeps the checked days a single run. With nothing selected, a check selects just that day.
     * With one day selected, a check selects every position whose date lies between the two days.
     * With two or more selected, a check before the run extends it back, a check after the run
     * extends it forward, and a check inside the run changes nothing. Unchecks trim the run.
     * rotationItems is updated to match, and then the adapter redraws.
     */
    @Override
    public void onDayChecked(int position, boolean checked) {
        if(checked){
            if(UrlSettings.isEmptyCollection(selectedIndices)){
                // Always true here, because the list is empty; only the clicked day gets added.
                if(!selectedIndices.contains(position)) {
                    rotationItems.get(position).setChecked(true);
                    selectedIndices.add(position);
                }
            }
            else if(selectedIndices.size() == 1){
                try {
                    // Example: with {2} selected, checking 5 parses dates[2] and dates[5].
                    // dates[2] is the earlier one, so the range is listed from dates[2] to
                    // dates[5], and each returned date's position is checked and added once.
                    String holidayDate = dates.get(selectedIndices.get(0));
                    String currentDate = dates.get(position);
                    Date date1 = dateFormat.parse(holidayDate);
                    Date date2 = dateFormat.parse(currentDate);

                    // The earlier of the two dates is always passed first to listDates, so
                    // the click order does not matter.
                    if(date1.before(date2)){
                        List<String> subRange = CommonUtils.listDates(date1, date2);
                        int subRangeIdx;
                        for(String subRangeNext : subRange){
                            // Positions are found by looking up each listed date in dates, so
                            // listDates must return strings in the same format as the entries of
                            // dates.
                            subRangeIdx = dates.indexOf(subRangeNext);
                            rotationItems.get(subRangeIdx).setChecked(true);
                            // The contains check stops a day that is already selected inside the
                            // range from being added twice.
                            if(!selectedIndices.contains(subRangeIdx)) {
                                selectedIndices.add(subRangeIdx);
                            }
                        }
                    }
                    else{
                        List<String> subRange = CommonUtils.listDates(date2, date1);
                        int subRangeIdx;
                        for(String subRangeNext : subRange){
                            subRangeIdx = dates.indexOf(subRangeNext);
                            rotationItems.get(subRangeIdx).setChecked(true);
                            if(!selectedIndices.contains(subRangeIdx)) {
                                selectedIndices.add(subRangeIdx);
                            }
                        }
                    }
                } catch (ParseException e) {
                    AppLogger.error(TAG, e);
                }
            }
            else{
                try {
                    // Because the list is sorted, index 0 and the last index give the earliest and
                    // latest positions of the run.
                    String firstDateText = dates.get(selectedIndices.get(0));
                    String lastDateText = dates.get(selectedIndices.get(selectedIndices.size() - 1));
                    String currentDateText = dates.get(position);

                    Date firstDate = dateFormat.parse(firstDateText);
                    Date lastDate = dateFormat.parse(lastDateText);
                    Date currentDate = dateFormat.parse(currentDateText);

                    if(currentDate.before(firstDate)){ //add before
                        // Lists the dates from the clicked day up to the current first day, so the
                        // gap is filled and the run stays contiguous.
                        List<String> subRange = CommonUtils.listDates(currentDate, firstDate);
                        int subRangeIdx;
                        for(String subRangeNext : subRange){
                            subRangeIdx = dates.indexOf(subRangeNext);
                            rotationItems.get(subRangeIdx).setChecked(true);
                            if(!selectedIndices.contains(subRangeIdx)) {
                                selectedIndices.add(subRangeIdx);
                            }
                        }
                    }
                    else if(currentDate.after(lastDate)){ //add after
                        // Lists the dates from the current last day to the clicked day. A clicked
                        // day between firstDate and lastDate matches neither branch, so the
                        // selection is left unchanged.
                        List<String> subRange = CommonUtils.listDates(lastDate, currentDate);
                        int subRangeIdx;
                        for(String subRangeNext : subRange){
                            subRangeIdx = dates.indexOf(subRangeNext);
                            rotationItems.get(subRangeIdx).setChecked(true);
                            if(!selectedIndices.contains(subRangeIdx)) {
                                selectedIndices.add(subRangeIdx);
                            }
                        }
                    }
                } catch (ParseException e) {
                    AppLogger.error(TAG, e);
                }
            }
        }
        else{
            // Unchecking the first or last day of the run clears only that day and leaves the rest
            // of the run as it is.
            if(selectedIndices.indexOf(position) == 0
                    || selectedIndices.indexOf(position) == selectedIndices.size() - 1){
                // A position that is not in the list gives indexOf -1. With an empty list that
                // equals size - 1, so this branch runs, unchecks the row and removes nothing.
                // Example: with the run {3,4,5}, unchecking 5 leaves {3,4}.
                rotationItems.get(position).setChecked(false);
                if(selectedIndices.contains(position)) {
                    int selectedIdx = selectedIndices.indexOf(position);
                    selectedIndices.remove(selectedIdx);
                }
            }
            else{
                try {
                    // Reached when the unchecked day lies strictly inside the run, or when it lies
                    // outside a run that is not empty.
                    String holidayDateText = dates.get(position);
                    String firstDateText = dates.get(selectedIndices.get(0));
                    String lastDateText = dates.get(selectedIndices.get(selectedIndices.size() - 1));

                    Date holidayDate = dateFormat.parse(holidayDateText);
                    Date firstDate = dateFormat.parse(firstDateText);
                    Date lastDate = dateFormat.parse(lastDateText);

                    if(holidayDate.before(firstDate)){
                        // For a day before the run, this clears every position listDates returns
                        // from the clicked day up to the run's first day.
                        List<String> subRange = CommonUtils.listDates(holidayDate, firstDate);
                        int subRangeIdx;
                        for(String subRangeNext : subRange){
                            subRangeIdx = dates.indexOf(subRangeNext);
                            rotationItems.get(subRangeIdx).setChecked(false);
                            if(selectedIndices.contains(subRangeIdx)) {
                                int selectedIdx = selectedIndices.indexOf(subRangeIdx);
                                selectedIndices.remove(selectedIdx);
                            }
                        }
                    }
                    else if(holidayDate.after(firstDate)){
                        // For a day inside the run, this clears from the run's first day through
                        // the clicked day and keeps the days after it. Example: with the run
                        // {1,2,3,4,5}, unchecking 3 clears the positions listed for dates[1] to
                        // dates[3], leaving {4,5} when both ends are included.
                        List<String> subRange = CommonUtils.listDates(firstDate, holidayDate);
                        int subRangeIdx;
                        for(String subRangeNext : subRange){
                            subRangeIdx = dates.indexOf(subRangeNext);
                            rotationItems.get(subRangeIdx).setChecked(false);
                            if(selectedIndices.contains(subRangeIdx)) {
                                int selectedIdx = selectedIndices.indexOf(subRangeIdx);
                                selectedIndices.remove(selectedIdx);
                            }
                        }
                    }
                    else if(holidayDate.equals(firstDate)){
                        int idx = dates.indexOf(holidayDateText);
                        rotationItems.get(idx).setChecked(false);
                        if(selectedIndices.contains(idx)) {
                            int selectedIdx = selectedIndices.indexOf(idx);
                            selectedIndices.remove(selectedIdx);
                        }
                    }
                } catch (ParseException e) {
                    AppLogger.error(TAG, e);
                }
            }
        }
        // Sorting after every change keeps index 0 and the last index as the run's bounds for the
        // next callback. The same list object is then put back under group 1, and all rows are
        // redrawn.
        Collections.sort(selectedIndices);
        itemsByGroup.put(1, rotationItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * A cursor shows only after its field is tapped; tapping the background layout hides both
     * cursors again.
     */
    @OnClick(R.id.task_name_et)
    void taskNameClicked(){
        task_name_et.setCursorVisible(true);
    }

    @OnClick(R.id.short_name_et)
    void shortNameClicked(){
        short_name_et.setCursorVisible(true);
    }

    @OnClick(R.id.parent_ll)
    void onParentLayoutClick(){
        short_name_et.setCursorVisible(false);
        task_name_et.setCursorVisible(false);
    }

    @OnClick(R.id.btn_copy_to)
    void onCopyButtonClick(){
        // The checks run in order and show only the first failure: no days selected, then a blank
        // task name, then a blank short name. Each failure uses the same title string with a
        // different message.
        if(UrlSettings.isEmptyCollection(selectedIndices)){
            showMessageDialog(getString(R.string.R_1000000000696),
                    getString(R.string.R_1000000000986));
        }
        else if(UrlSettings.isBlankString(task_name_et.getText().toString())){
            showMessageDialog(getString(R.string.R_1000000000696),
                    getString(R.string.R_1000000000981));
        }
        else if(UrlSettings.isBlankString(short_name_et.getText().toString())){
            showMessageDialog(getString(R.string.R_1000000000696),
                    getString(R.string.R_1000000000982));
        }
        else{

            // shift list positions by the configured first day of the week
            List<Integer> indices = new ArrayList<>();
            for(Integer index : selectedIndices){
                // Example: with START_DAY_OF_WEEK 2, positions 0, 6 and 9 become 1, 0 and 3.
                // Positions seven apart map to the same value, so a run longer than a week yields
                // repeated numbers.
                indices.add((index + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1 ) % 7);
            }
            // Both names are passed as typed. Blank values never reach this call, because of the
            // checks above.
            listener.onCopyRequested(indices,
                    task_name_et.getText().toString(),
                    short_name_et.getText().toString());
        }
    }

    public interface CopyListener{
        /**
         * indices holds one remainder of division by 7 for each selected position, in the order of
         * the sorted positions.
         */
        void onCopyRequested(List<Integer> indices, String taskName, String taskShortName);
    }
}
