/*
 * Shows a store's open shifts either for one selected day, with a row of hour labels, or for a
 * week, with one list per weekday. onCreateView inflates and binds the layout, sets up the lists,
 * and reads the arguments plus shared context from TempDataStore. onActivityCreated then asks
 * OpenShiftsRepository to load shifts with this fragment as listener; onAssignAll fills the day
 * list and onDeclineAll fills the weekly lists. Tapping a shift or the add button finishes the
 * hosting activity and starts another screen, forwarding the counts, date range and editability
 * kept in fields since onCreateView.
 */
package com.valmeza.android.storemanager.openshifts;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.adapter.RSMOpenShiftsAdapter;
import com.valmeza.android.storemanager.openshifts.adapter.RSMWeeklyOpenShiftAdapter;
import com.valmeza.android.storemanager.openshifts.listener.OpenShiftActionListener;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>Open shifts view fragment and it shows the list of available open shifts.</p>
 */
public class RSMOpenShiftsFragment extends PrintOptions implements OpenShiftActionListener,
        RSMWeeklyOpenShiftAdapter.ShiftClickListener {

    /**
     * Simple class name wrapped in dollar signs, used as the tag of every error log and of the
     * screen-view log.
     */
    private static final String logTag = "$" + RSMOpenShiftsFragment.class.getSimpleName()
            + "$";
    /**
     * Created in onCreateView and used in onActivityCreated; if it was never created, the load
     * call there throws on null and is only logged.
     */
    private OpenShiftsRepository openShiftsPresenter;

    /**
     * These counts, the date range and the editability flag come from the fragment arguments and
     * are forwarded unchanged to every screen this fragment starts.
     */
    private int openShiftCount;
    private int requestCount;
    private boolean detailsEditable;
    private String startDate;
    private String endDate;
    /**
     * yyyyMMdd strings from the start of startDate's week to the end of endDate's week, set by
     * onDeclineAll and left as an empty list when parsing fails.
     */
    private List<String> weekDates;
    /**
     * Read in onCreateView from the schedule context; its isEDIT_SC flag decides whether a tapped
     * shift opens as editable.
     */
    private RSMWeekCoreStatus scheduleStatus;

    @Bind(R.id.btn_add_new_open_shifts)
    Button mAddNewShifts;
    @Bind(R.id.open_shifts_list)
    RecyclerView mOpenShiftsList;
    @Bind(R.id.err_open_shifts)
    TextView mErrOpenShifts;
    @Bind(R.id.week_dates_ll)
    LinearLayout mWeekDatesLL;
    @Bind(R.id.weekly_open_shifts_list)
    RecyclerView mWeeklyOpenShiftList;
    @Bind(R.id.weeklyScrollView)
    ScrollView weeklyScrollView;
    @Bind(R.id.sun_weekly_open_shifts_list)
    RecyclerView sun_weekly_open_shifts_list;
    @Bind(R.id.mon_weekly_open_shifts_list)
    RecyclerView mon_weekly_open_shifts_list;
    @Bind(R.id.tue_weekly_open_shifts_list)
    RecyclerView tue_weekly_open_shifts_list;
    @Bind(R.id.wed_weekly_open_shifts_list)
    RecyclerView wed_weekly_open_shifts_list;
    @Bind(R.id.thu_weekly_open_shifts_list)
    RecyclerView thu_weekly_open_shifts_list;
    @Bind(R.id.fri_weekly_open_shifts_list)
    RecyclerView fri_weekly_open_shifts_list;
    @Bind(R.id.sat_weekly_open_shifts_list)
    RecyclerView sat_weekly_open_shifts_list;

    /**
     * Stores the title through setLabel and packs the values into the argument Bundle, which the
     * system keeps when it re-creates the fragment; onCreateView reads the keys it needs back
     * under these exact names.
     */
    public static RSMOpenShiftsFragment newInstance(String title, String startDate, String endDate,
                                                    int openShiftcount, int requestCount,
                                                    int scheduleNotesCount, int payAlertsCount,
                                                    boolean detailsEditable) {
        RSMOpenShiftsFragment rsmOpenShiftsFragment = new RSMOpenShiftsFragment();
        rsmOpenShiftsFragment.setLabel(title);
        Bundle args = new Bundle();
        args.putInt("OPEN_SHIFT_COUNT", openShiftcount);
        args.putInt("REQUEST_COUNT", requestCount);
        args.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        args.putInt("PAY_ALERTS_COUNT", payAlertsCount);
        args.putString("START_DATE", startDate);
        args.putString("END_DATE", endDate);
        args.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);

        rsmOpenShiftsFragment.setArguments(args);
        return rsmOpenShiftsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // What is returned is the zoom wrapper around rootview, but views are bound against
        // rootview, whose hierarchy holds the ids.
        View rootview = inflater.inflate(R.layout.openshifts_fragment, container, false);
        View view = wrapInZoomLayout(rootview);
        ButterKnife.bind(this, rootview);
        // Any exception in this setup is logged and swallowed; the wrapped view is still returned,
        // with only the steps done before the failure applied.
        try {
            openShiftsPresenter = new OpenShiftsRepository(getActivity());
            // configure list for weekly view
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // Each of the nine RecyclerViews gets its own LinearLayoutManager, because a layout
            // manager can serve only one RecyclerView; all are vertical with a divider decoration.
            mWeeklyOpenShiftList.setLayoutManager(layoutManager);
            mWeeklyOpenShiftList.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // configure list for daily view
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
            mOpenShiftsList.setLayoutManager(layoutManager1);
            mOpenShiftsList.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // configure list for weekly sunday view
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
            sun_weekly_open_shifts_list.setLayoutManager(layoutManager2);
            sun_weekly_open_shifts_list.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // configure list for weekly monday view
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
            mon_weekly_open_shifts_list.setLayoutManager(layoutManager3);
            mon_weekly_open_shifts_list.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // configure list for weekly tuesday view
            LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
            tue_weekly_open_shifts_list.setLayoutManager(layoutManager4);
            tue_weekly_open_shifts_list.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // configure list for weekly wednesday view
            LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity());
            wed_weekly_open_shifts_list.setLayoutManager(layoutManager5);
            wed_weekly_open_shifts_list.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // configure list for weekly thursday view
            LinearLayoutManager layoutManager6 = new LinearLayoutManager(getActivity());
            thu_weekly_open_shifts_list.setLayoutManager(layoutManager6);
            thu_weekly_open_shifts_list.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // configure list for weekly friday view
            LinearLayoutManager layoutManager7 = new LinearLayoutManager(getActivity());
            fri_weekly_open_shifts_list.setLayoutManager(layoutManager7);
            fri_weekly_open_shifts_list.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // configure list for weekly saturday view
            LinearLayoutManager layoutManager8 = new LinearLayoutManager(getActivity());
            sat_weekly_open_shifts_list.setLayoutManager(layoutManager8);
            sat_weekly_open_shifts_list.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // Without arguments the fields keep their defaults: counts stay 0, since the getInt
            // fallback is the field's current value, dates stay null and detailsEditable stays
            // false.
            Bundle bundle = getArguments();
            if (bundle != null) {
                openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT", openShiftCount);
                requestCount = bundle.getInt("REQUEST_COUNT", requestCount);
                startDate = bundle.getString("START_DATE");
                endDate = bundle.getString("END_DATE");
                detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
            }

            // Both values are fetched from TempDataStore by type and key; the schedule context
            // must be present, since its state info is read right away and a failure here lands in
            // the catch below.
            RSMScheduleContextData rsmScheduleContextData = (RSMScheduleContextData) TempDataStore.getInstance().getObject
                    (new com.google.common.reflect.TypeToken<RSMScheduleContextData>() {
                     }.getType(), "SCHEDULE_CONTEXT_DATA");
            Map<String, String> functionContextMap = (Map<String, String>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            scheduleStatus = rsmScheduleContextData.getSchStateInfo();

            // The add button is shown only when the authorization map is non-empty, its entry
            // under the ALLOW_OPEN_SHIFT_ADD string is exactly "Y", and details are editable; a
            // missing entry, any other value or a non-editable screen hides it.
            if (!CommonUtils.isMapEmpty(functionContextMap) && "Y".equals(functionContextMap.get(getString(R.string.ALLOW_OPEN_SHIFT_ADD)))) {
                if (detailsEditable) {
                    mAddNewShifts.setVisibility(View.VISIBLE);
                } else {
                    mAddNewShifts.setVisibility(View.GONE);
                }
            } else {
                mAddNewShifts.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, named by a string resource and tagged with logTag.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string
                .R_1000000003067), logTag);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            requestActivityRefresh();
            // load the open shifts for the home unit
            // check if its weekly view
            boolean isWeeklyView = TempDataStore.getInstance().getBoolean("IS_WEEKLY");
            // IS_WEEKLY picks the mode; both modes show the header row. The week request passes
            // only the home unit and shift ids, while the day request also passes SELECTED_DATE
            // and the bounds 0 and 1440.
            if (isWeeklyView == true) {
                mWeekDatesLL.setVisibility(View.VISIBLE);
                mWeeklyOpenShiftList.setVisibility(View.VISIBLE);
                openShiftsPresenter.loadOpenShiftsForDates(TempDataStore.getInstance().
                                getString("HOME_UNIT_ID"),
                        TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                        this);
            } else {
                // day view
                mWeekDatesLL.setVisibility(View.VISIBLE);
                mOpenShiftsList.setVisibility(View.VISIBLE);
                openShiftsPresenter.loadOpenShifts(TempDataStore.getInstance().
                                getString("HOME_UNIT_ID"),
                        TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                        TempDataStore.getInstance().getString("SELECTED_DATE"),
                        0, 1440, this);
            }
        } catch (Exception e) {
            // A failure is logged and the title is reset with empty text, as each result handler
            // also does; the lists keep the visibility they had.
            AppLogger.error(logTag, e);
            resetActivityTitle("");
        }
    }

    /**
     * Shows the open shifts of the selected day, or an error text if there are none.
     *
     * @param data holds list of shifts
     */
    @Override
    public void onAssignAll(List<RSMOpenShiftsData> data) {
        // Handle showing open shifts list with data if list is not empty
        if (!CommonUtils.isCollectionEmpty(data)) {
            // call to add list of hours in view
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                // A true DATE_TIME_FORMAT picks 24-hour labels, otherwise 12-hour ones; either way
                // 25 labels are appended to mWeekDatesLL, which is not cleared first.
                addPlainHourLabels();
            } else {
                addHourLabels();
            }
            resetActivityTitle("");
            // Only the day list is left visible; the error text, weekly list and weekly scroll
            // view are hidden.
            mErrOpenShifts.setVisibility(View.GONE);
            mWeeklyOpenShiftList.setVisibility(View.GONE);
            mOpenShiftsList.setVisibility(View.VISIBLE);
            weeklyScrollView.setVisibility(View.GONE);
            // The adapter's click callback goes to onOpenShiftClick, which judges editability by
            // SELECTED_DATE rather than by the shift's own date.
            RSMOpenShiftsAdapter openShiftsAdapter = new
                    RSMOpenShiftsAdapter(getActivity(),
                    data, new RSMOpenShiftsAdapter.OnShiftClickListener() {
                @Override
                public void onShiftClick(RSMOpenShiftsData shiftdata) {
                    onOpenShiftClick(shiftdata);
                }
            });
            mOpenShiftsList.setAdapter(openShiftsAdapter);
        } else {
            // Handle showing error if open shift list is empty
            resetActivityTitle("");
            // An empty result hides the header row and every list, leaving only the error text.
            mWeekDatesLL.setVisibility(View.GONE);
            weeklyScrollView.setVisibility(View.GONE);
            mOpenShiftsList.setVisibility(View.GONE);
            mWeeklyOpenShiftList.setVisibility(View.GONE);
            mErrOpenShifts.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adding hours in view which is for daily view, in 12 hour labels
     */
    private void addHourLabels() {
        // newHourvalue numbers the afternoon labels apart from i. Trace: i = 0 gives "12a", 1 to
        // 11 show their own number, 12 gives "12p", then i = 13 to 24 take newHourvalue 1 to 12,
        // so i = 24 shows "12a" again, 25 labels in all.
        int newHourvalue = 1;
        for (int i = 0; i < 25; i++) {
            TextView text = new TextView(getActivity());
            // Width 0 with weight 1 gives each label an equal share of the row's width.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            if (i == 0) {
                text.setText("12a");
            } else if (i == 12) {
                text.setText(i + "p");
            } else {
                text.setText(i + "");
            }
            text.setTextSize(13);
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(textParams);

            // hours after noon restart from 1, the last label is midnight
            if (i > 12) {
                if (newHourvalue == 12) {
                    text.setText(newHourvalue + "a");
                } else {
                    text.setText(newHourvalue + "");
                }

                newHourvalue++;
            }
            // add into layout
            mWeekDatesLL.addView(text);
        }
    }

    /**
     * Adding hours in view which is for daily view, in 24 hour labels
     */
    private void addPlainHourLabels() {
        // Builds the same 25 equally weighted labels as addHourLabels but in 24-hour form: i = 0
        // to 23 show 0 to 23, and i = 24 is relabelled 0.
        for (int i = 0; i < 25; i++) {
            TextView text = new TextView(getActivity());
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            text.setText(i + "");
            text.setTextSize(13);
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(textParams);

            // the last label is midnight
            if (i == 24) {
                text.setText(String.valueOf(0));
            }

            // add into layout
            mWeekDatesLL.addView(text);
        }
    }

    /**
     * Shows the open shifts of the week, one list per day, or an error text if there are none.
     *
     * @param data list of shifts
     */
    @Override
    public void onDeclineAll(List<RSMOpenShiftsData> data) {
        // A null or malformed startDate or endDate makes parse throw. The catch logs it and
        // empties weekDates, so no per-day adapter is set, although labels added before the
        // failure stay in the row.
        try {
            // add a label for each day
            // get all dates from the start of the first week to the end of the last week
            weekDates = DateUtils.listDates(DateUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(startDate)), DateUtils.endOfWeek(
                    new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                            parse(endDate)));
            for (int i = 0; i < weekDates.size(); i++) {
                TextView weekTextView = new TextView(getActivity());
                LinearLayout.LayoutParams weekTextParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                // Each stored date is parsed back and shown as a short weekday name plus two-digit
                // day of month in the default locale, for example "Tue 05".
                Date weekDate = new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).parse(weekDates.get(i));
                weekTextView.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(weekDate));
                weekTextView.setTextSize((float) 15.0);
                weekTextView.setTextColor(getActivity().getResources().getColor(R.color.rsm_black_color));
                weekTextView.setGravity(Gravity.CENTER);
                weekTextView.setLayoutParams(weekTextParams);
                // add into layout
                mWeekDatesLL.addView(weekTextView);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
            weekDates = new ArrayList<>();
        }
        // Handle showing open shifts list with data if list is not empty
        if (!CommonUtils.isCollectionEmpty(data)) {
            mErrOpenShifts.setVisibility(View.GONE);
            mOpenShiftsList.setVisibility(View.GONE);
            mWeeklyOpenShiftList.setVisibility(View.GONE);
            weeklyScrollView.setVisibility(View.VISIBLE);

            // get list of shifts for each day and assign to sepcific list recyclerview
            // to have blank row also for specific day use below hash map
            Map<String, List<RSMOpenShiftsData>> dayWiseShifts = new HashMap<>();
            // Every date of weekDates gets a map entry, even an empty one, so each day list still
            // receives an adapter. A shift matches when String.valueOf of its start date key
            // equals the eight-digit yyyyMMdd text; shifts on dates outside weekDates are dropped.
            for (int i = 0; i < weekDates.size(); i++) {
                List<RSMOpenShiftsData> slotsPerDay = new ArrayList<>();
                for (int j = 0; j < data.size(); j++) {
                    if (String.valueOf(data.get(j).getStartDateSkey()).equals(weekDates.get(i))) {
                        slotsPerDay.add(data.get(j));
                    }
                }
                dayWiseShifts.put(weekDates.get(i), slotsPerDay);
            }
            // All seven day lists are shown whatever the number of dates; a list without a date
            // keeps the adapter it had before, or none.
            sun_weekly_open_shifts_list.setVisibility(View.VISIBLE);
            mon_weekly_open_shifts_list.setVisibility(View.VISIBLE);
            tue_weekly_open_shifts_list.setVisibility(View.VISIBLE);
            wed_weekly_open_shifts_list.setVisibility(View.VISIBLE);
            thu_weekly_open_shifts_list.setVisibility(View.VISIBLE);
            fri_weekly_open_shifts_list.setVisibility(View.VISIBLE);
            sat_weekly_open_shifts_list.setVisibility(View.VISIBLE);

            // set list of shifts for each day per recycler view
            for (int i = 0; i < weekDates.size(); i++) {
                // Index i picks the list: 0 goes to sun_weekly_open_shifts_list, 1 to mon_ and so
                // on up to 6 for sat_. The lists therefore follow weekDates from its first date,
                // and from index 7 on no case matches, so a longer range shows only its first
                // seven days.
                switch (i) {
                    case 0:
                        RSMWeeklyOpenShiftAdapter weeklyOpenShiftsAdapter = new
                                RSMWeeklyOpenShiftAdapter(getActivity(), dayWiseShifts.get(weekDates.get(i)), this);
                        sun_weekly_open_shifts_list.setAdapter(weeklyOpenShiftsAdapter);
                        break;
                    case 1:
                        RSMWeeklyOpenShiftAdapter weeklyOpenShiftsAdapter1 = new
                                RSMWeeklyOpenShiftAdapter(getActivity(), dayWiseShifts.get(weekDates.get(i)), this);
                        mon_weekly_open_shifts_list.setAdapter(weeklyOpenShiftsAdapter1);
                        break;
                    case 2:
                        RSMWeeklyOpenShiftAdapter weeklyOpenShiftsAdapter2 = new
                                RSMWeeklyOpenShiftAdapter(getActivity(), dayWiseShifts.get(weekDates.get(i)), this);
                        tue_weekly_open_shifts_list.setAdapter(weeklyOpenShiftsAdapter2);
                        break;
                    case 3:
                        RSMWeeklyOpenShiftAdapter weeklyOpenShiftsAdapter3 = new
                                RSMWeeklyOpenShiftAdapter(getActivity(), dayWiseShifts.get(weekDates.get(i)), this);
                        wed_weekly_open_shifts_list.setAdapter(weeklyOpenShiftsAdapter3);
                        break;
                    case 4:
                        RSMWeeklyOpenShiftAdapter weeklyOpenShiftsAdapter4 = new
                                RSMWeeklyOpenShiftAdapter(getActivity(), dayWiseShifts.get(weekDates.get(i)), this);
                        thu_weekly_open_shifts_list.setAdapter(weeklyOpenShiftsAdapter4);
                        break;
                    case 5:
                        RSMWeeklyOpenShiftAdapter weeklyOpenShiftsAdapter5 = new
                                RSMWeeklyOpenShiftAdapter(getActivity(), dayWiseShifts.get(weekDates.get(i)), this);
                        fri_weekly_open_shifts_list.setAdapter(weeklyOpenShiftsAdapter5);
                        break;
                    case 6:
                        RSMWeeklyOpenShiftAdapter weeklyOpenShiftsAdapter6 = new
                                RSMWeeklyOpenShiftAdapter(getActivity(), dayWiseShifts.get(weekDates.get(i)), this);
                        sat_weekly_open_shifts_list.setAdapter(weeklyOpenShiftsAdapter6);
                        break;
                }
            }
            resetActivityTitle("");
        } else {
            // Handle showing error if open shift list is empty
            resetActivityTitle("");
            // The header row and the weekly list keep their current visibility here; only the
            // scroll view and the day list are hidden before the error text is shown.
            weeklyScrollView.setVisibility(View.GONE);
            mOpenShiftsList.setVisibility(View.GONE);
            mErrOpenShifts.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the add screen with the same five values this fragment received, and finishes the
     * hosting activity first, so going back from the add screen does not return to this list.
     */
    @OnClick(R.id.btn_add_new_open_shifts)
    void onAddShiftsClick() {
        // add button click event handling
        Intent intent = new Intent(getActivity(), RSMOpenShiftAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
        intent.putExtras(bundle);
        getActivity().finish();
        startActivity(intent);
    }

    /**
     * Today is formatted to yyyyMMdd and parsed back, which drops the time of day, so a
     * SELECTED_DATE equal to today compares as 0 and counts as editable. A date of today or later
     * with isEDIT_SC opens tab 2 as editable; otherwise tab 1 opens read-only. A parse failure or
     * null scheduleStatus is logged and nothing opens.
     */
    public void onOpenShiftClick(RSMOpenShiftsData data) {
        try {
            // compare with given selected date with current date
            String yyyyMMCurrentDate = new SimpleDateFormat("yyyyMMdd"
                    , Locale.getDefault()).format(new Date());
            Date currentDate = new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(yyyyMMCurrentDate);
            Date dateToCompare = new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            if (dateToCompare.compareTo(currentDate) >= 0 &&
                    scheduleStatus.isEDIT_SC()) {
                openShiftTab(data, true, 2);
            } else {
                openShiftTab(data, false, 1);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Passes the tapped shift as a Serializable extra, together with the forwarded counts and
     * dates, the editability computed by the caller instead of the fragment's own detailsEditable,
     * and the tab to select.
     */
    private void openShiftTab(RSMOpenShiftsData data, boolean isDetailsEditable, int selectedTab) {
        Intent intent = new Intent(getActivity(), RSMOpenShiftTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", data);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isDetailsEditable);
        bundle.putInt("SELECTED_TAB", selectedTab);
        intent.putExtras(bundle);
        getActivity().finish();
        startActivity(intent);
    }

    /**
     * Opens the tapped shift of the weekly view, editable only from today onwards.
     * @param data the tapped shift
     */
    @Override
    public void onShiftClick(RSMOpenShiftsData data) {
        // Applies the rule of onOpenShiftClick, but to the shift's own start date key, since the
        // weekly view lists several days at once. For example, a shift dated before today gives
        // compareTo below 0 and opens read-only on tab 1 even when isEDIT_SC is true.
        try {
            // compare with given selected date with current date
            String yyyyMMCurrentDate = new SimpleDateFormat("yyyyMMdd"
                    , Locale.getDefault()).format(new Date());
            Date currentDate = new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(yyyyMMCurrentDate);
            Date dateToCompare = new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(String.valueOf(data.getStartDateSkey()));
            if (dateToCompare.compareTo(currentDate) >= 0 && scheduleStatus.isEDIT_SC()) {
                openShiftTab(data, true, 2);
            } else {
                openShiftTab(data, false, 1);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

}
