/*
 * Lets the user widen a date range to a longer run of days and reports the chosen first and last
 * day. loadDates lists the days from CommonUtils.startOfWeek of startDate to CommonUtils.endOfWeek
 * of endDate as DayItem rows, with the given range checked and disabled. RSMRotationListAdapter
 * shows these rows from rotationMap under key 1. Each check or uncheck comes back through
 * onDayChecked, and the Copy To button passes the earliest and latest selected dates to the
 * DateRangeListener. rotationMap is saved with the instance state and read back in onCreate.
 */
package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMUpcomingCopyToFragment extends PrintOptions implements RSMRotationListAdapter.RotationChangeListener {

    private static final String LOG_TAG = "$" + RSMUpcomingCopyToFragment.class.getSimpleName() + "$";
    @Bind(R.id.copy_to_rv)
    RecyclerView copy_to_rv;
    private RSMRotationListAdapter adapter;
    private DateRangeListener listener;

    @Bind(R.id.btn_copy_to)
    Button btn_copy_to;

    private String startDate;
    private String endDate;

    private SimpleDateFormat dateParser;
    private SimpleDateFormat dayFormatter;

    /**
     * Both hold yyyyMMdd strings; a row's index is its position in allDates, and weekDates is the
     * given range.
     */
    private List<String> allDates;
    private List<String> weekDates;

    View rootView;
    /**
     * Key 1 is the only key used, and it holds the same list as rotationItems.
     */
    Map<Integer, List<DayItem>> rotationMap = new HashMap<>();

    List<DayItem> rotationItems;

    /**
     * Dates must be yyyyMMdd strings, the pattern dateParser parses; the values go straight into
     * fields.
     */
    public static RSMUpcomingCopyToFragment newInstance(String label, String startDate, String endDate, DateRangeListener listener) {
        RSMUpcomingCopyToFragment fragment = new RSMUpcomingCopyToFragment();
        fragment.setLabel(label);
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rsm_upcoming_copy_to_layout, container, false);
        rootView = wrapInZoomLayout(view);
        ButterKnife.bind(this, view);
        // The formatters are made here because loadDates needs them before any row exists.
        dateParser = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        dayFormatter = new SimpleDateFormat("EEE dd", Locale.getDefault());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        copy_to_rv.setLayoutManager(layoutManager);
        copy_to_rv.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // On first creation the rows are built from the dates; after recreation the adapter is
        // built from the rotationMap read back in onCreate.
        if (savedInstanceState == null) {
            loadDates();
        } else {
            setupAdapter();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            rotationMap = (Map<Integer, List<DayItem>>) savedInstanceState.getSerializable("rotationMap");
        }
    }

    private void loadDates() {
        try {
            Date start = dateParser.parse(startDate);
            Date end = dateParser.parse(endDate);
            // Example: if CommonUtils bounds weeks Sunday to Saturday, a range of Wed to Fri in
            // one week gives seven rows, indices 0 to 6, with 3 to 5 checked and disabled.
            allDates = CommonUtils.listDates(CommonUtils.startOfWeek(start), CommonUtils.endOfWeek(end));
            weekDates = CommonUtils.listDates(start, end);
            TempDataStore.getInstance().putString("WORK_PATTERN_TEMPLATE_TYPE", "S");
            rotationItems = new ArrayList<>();
            for (int i = 0; i < allDates.size(); i++) {
                DayItem item = new DayItem();
                item.setIndex(i);
                // Each row shows its day as EEE dd, such as Wed 05 in an English locale.
                item.setDisplayDate(dayFormatter.format(dateParser.parse(allDates.get(i))));
                // Days in the given range start checked and disabled, so the range can only grow.
                if (weekDates.contains(allDates.get(i))) {
                    item.setChecked(true);
                    item.setEnabled(false);
                } else {
                    item.setChecked(false);
                    item.setEnabled(true);
                }

                rotationItems.add(item);
            }
            // A date that fails to parse jumps to the catch below, and no adapter is set.
            rotationMap.put(1, rotationItems);
            setupAdapter();

        } catch (ParseException e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    private void setupAdapter() {
        // The adapter is given rotationMap and reports row changes to this fragment through
        // onDayChecked.
        adapter = new RSMRotationListAdapter(getContext(), rotationMap, this);
        copy_to_rv.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map is cast to Serializable for the bundle; onCreate reads it back under the same
        // key.
        outState.putSerializable("rotationMap", (Serializable) rotationMap);
    }

    /**
     * Keeps the checked days in one run. Checking a day before the range also checks every day up
     * to the range end, and a day after it checks every day from the range start. For Sun..Sat
     * with range Tue..Thu (2..4), checking 0 checks 0..4. Unchecking 1 clears 0..1, and unchecking
     * 5 clears 5..6. The first and the last index clear only themselves.
     */
    @Override
    public void onDayChecked(int index, boolean isChecked) {
        try {
            String day = allDates.get(index);
            String weekStart = weekDates.get(0);
            String weekEnd = weekDates.get(weekDates.size() - 1);
            Date date = dateParser.parse(day);
            Date start = dateParser.parse(weekStart);
            Date end = dateParser.parse(weekEnd);
            if (isChecked) {
                if (date.before(start)) {
                    List<String> dates = CommonUtils.listDates(date, end);
                    for (String currentDate : dates) {
                        // indexOf turns each listed date back into its row index in allDates.
                        int i = allDates.indexOf(currentDate);
                        rotationItems.get(i).setChecked(true);
                    }
                } else if (date.after(end)) {
                    List<String> dates = CommonUtils.listDates(start, date);
                    for (String currentDate : dates) {
                        int i = allDates.indexOf(currentDate);
                        rotationItems.get(i).setChecked(true);
                    }
                }
            } else {
                if (index == 0 || index == allDates.size() - 1) {
                    rotationItems.get(index).setChecked(false);
                } else if (date.before(start)) {
                    List<String> dates = CommonUtils.listDates(dateParser.parse(allDates.get(0)), date);
                    for (String currentDate : dates) {
                        int i = allDates.indexOf(currentDate);
                        rotationItems.get(i).setChecked(false);
                    }
                } else {
                    List<String> dates = CommonUtils.listDates(date, dateParser.parse(allDates.get(allDates.size() - 1)));
                    for (String currentDate : dates) {
                        int i = allDates.indexOf(currentDate);
                        rotationItems.get(i).setChecked(false);
                    }
                }
            }
            // The list is put back under key 1 and the whole list is redrawn, so every row changed
            // above shows its new state.
            rotationMap.put(1, rotationItems);
            adapter.notifyDataSetChanged();
        } catch (ParseException e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_copy_to)
    void copyToClicked() {
        // The selection list belongs to the adapter and is sorted in place. Because the checked
        // days form one run, the smallest and largest indices bound all of them: selected 5, 2, 3,
        // 4 sort to 2 to 5, and allDates entries 2 and 5 are reported.
        List<Integer> indices = adapter.selectedDays;
        int start;
        int end;
        Collections.sort(indices);
        start = indices.get(0);
        end = indices.get(indices.size() - 1);
        listener.onDatesSelected(allDates.get(start), allDates.get(end));
    }

    /**
     * Receives the first and last chosen dates as yyyyMMdd strings taken from allDates.
     */
    public interface DateRangeListener {
        void onDatesSelected(String startDate, String endDate);
    }
}
