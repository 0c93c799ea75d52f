/*
 * Shows a checklist of every day in the whole weeks covering a period and reports which weekdays
 * the user picks. onCreateView inflates and binds the views, creates the two date formats and then
 * calls populateDays. populateDays builds one DayItem per date and gives them to the adapter. The
 * adapter reports check changes to onDayChecked, which turns the row index into a weekday number
 * and keeps selectedDays free of duplicates. The copy button passes that list to the listener
 * given to newInstance.
 */
package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMCopyToMinimumCoverageTab extends PrintOptions implements RSMRotationListAdapter.RotationChangeListener {
    private static final String logTag = "$" + RSMCopyToMinimumCoverageTab.class.getSimpleName() + "$";

    @Bind(R.id.btn_copy_to)
    Button btn_copy_to;

    @Bind(R.id.copy_to_rv)
    RecyclerView copy_to_rv;


    /**
     * Parses startDate, endDate and each listed date as yyyyMMdd; it is null until onCreateView
     * creates it.
     */
    private SimpleDateFormat isoDateFormat;
    private List<DayItem> dayItems;
    private List<String> dateStrings;
    private RSMRotationListAdapter rotationAdapter;
    private DaysSelectedListener selectionListener;
    private String startDate;
    private String endDate;

    /**
     * Only key 1 is filled, holding the single list of day rows.
     */
    private Map<Integer, List<DayItem>> rotationItems = new HashMap<>();
    /**
     * Used only in populateDays to choose the row that is pre-checked and locked.
     */
    private int dayOfWeekOffset;
    private View rootView;
    private SimpleDateFormat dayLabelFormat;

    /**
     * Weekday numbers 0..6 from onDayChecked; the listener is handed this same list object.
     */
    private List<Integer> selectedDays = new ArrayList<>();

    /**
     * Values are set directly on the new instance, so the listener must be non-null for a copy
     * click that has selections.
     */
    public static RSMCopyToMinimumCoverageTab newInstance(String pageTitle, String startDate, String endDate,
                                                           int dayOfWeekOffset,
                                                           DaysSelectedListener listener) {
        RSMCopyToMinimumCoverageTab fragment = new RSMCopyToMinimumCoverageTab();
        fragment.setLabel(pageTitle);
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.dayOfWeekOffset = dayOfWeekOffset;
        fragment.selectionListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rsm_upcoming_copy_to_layout, container, false);
        // Views are bound against the inflated layout, while the wrapped view is what gets
        // returned.
        this.rootView = wrapInZoomLayout(rootView);
        ButterKnife.bind(this, rootView);
        isoDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        dayLabelFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        copy_to_rv.setLayoutManager(mLayoutManager);
        copy_to_rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Runs last because it needs both date formats and the bound copy_to_rv.
        populateDays();
        return this.rootView;
    }

    @Override
    public void onDayChecked(int dayIndex,boolean checked) {
        // Inverse of the shift populateDays uses for dayOfWeekOffset, giving 0..6; e.g.
        // dayIndex 0, start 2 gives (0+2+6)%7 = 1.
        int day = (dayIndex + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 6) % 7;

        if (checked) {
            if (!selectedDays.contains(day))
                selectedDays.add(day);
        } else {
            if (selectedDays.contains(day)) {
                // Removes by position because selectedDays.remove(day) with an int would treat day
                // as an index, not as the value.
                int listIndex = selectedDays.indexOf(day);
                selectedDays.remove(listIndex);
            }
        }
    }

    @OnClick(R.id.btn_copy_to)
    void onCopyButtonClick() {
        // A click with no days selected does nothing; the locked, pre-checked row is never added
        // here, only through onDayChecked.
        if (selectedDays.size() > 0) {
            this.selectionListener.onDaysSelected(selectedDays);
        }
    }

    private void populateDays() {
        try {
            Date coveragePeriodStart = isoDateFormat.parse(startDate);
            Date coveragePeriodEnd = isoDateFormat.parse(endDate);
            Date dayOfWeekStart = CommonUtils.startOfWeek(coveragePeriodStart);
            Date dayOfWeekEnd = CommonUtils.endOfWeek(coveragePeriodEnd);
            int startDayOfWeek = TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");
            // The +8 keeps the value non-negative before the modulo: offset 3 and start 2 give
            // (3-2+8)%7 = 2, and offset 0 and start 6 give (0-6+8)%7 = 2. The result is always
            // 0..6, so at most one row in the first week can match.
            int daySelected = (this.dayOfWeekOffset - startDayOfWeek + 8) % 7;
            // Each returned string is parsed again with isoDateFormat below, so a bad entry ends
            // in the catch.
            dateStrings = CommonUtils.listDates(dayOfWeekStart, dayOfWeekEnd);
            TempDataStore.getInstance().putString("WORK_PATTERN_TEMPLATE_TYPE", "S");
            dayItems = new ArrayList<>();
            for (int i = 0; i < dateStrings.size(); i++) {
                String dateString = dateStrings.get(i);
                DayItem dayItem = new DayItem();
                // i is the position in the full list, which runs across all the weeks rather than
                // restarting at 0 each week.
                dayItem.setIndex(i);
                dayItem.setTitle(dayLabelFormat.format(isoDateFormat.parse(dateString)));
                // The current day is pre-checked and cannot be toggled
                if (daySelected == i) {
                    dayItem.setChecked(true);
                    dayItem.setEnabled(false);
                } else {
                    dayItem.setChecked(false);
                    dayItem.setEnabled(true);
                }
                dayItems.add(dayItem);
            }
            rotationItems.put(1, dayItems);
            setupAdapter();

        } catch (ParseException e) {
            // On a parse failure no adapter is set, so the list shows nothing.
            AppLogger.error(logTag, e);
        }

    }

    private void setupAdapter() {
        // Passing this as the RotationChangeListener makes check changes reach onDayChecked.
        rotationAdapter = new RSMRotationListAdapter(getContext(), this.rotationItems, this);
        copy_to_rv.setAdapter(rotationAdapter);
    }

    /**
     * Receives the weekday numbers once the copy button is pressed with at least one day selected.
     */
    public interface DaysSelectedListener {
        void onDaysSelected(List<Integer> selectedDays);
    }
}
