/*
 * Builds a store to-do screen from a metric-data object and an authorization map read from
 * TempDataStore: a three-column grid of metric bars and a list of to-do items. onCreateView binds
 * the views, restores the week start and end dates from saved state or arguments, and, when metric
 * data is present and getmGenShiftId() is not -1, fills the fixed code list and calls
 * loadMetricBars and then loadToDoItems; otherwise only the error text shows. loadMetricBars fills
 * each bar's total and chart data through buildMetricBar and keeps a bar only when its
 * authorization entries are "Y" and its TempDataStore switches are true. Taps on bars and to-do
 * items open other activities or fragments. Pull-to-refresh and activity results ask for a refresh
 * through EventBus or resetActivityTitle.
 */
package com.valmeza.android.storemanager.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.mystore.adapter.MetricBarAdapter;
import com.valmeza.android.storemanager.mystore.adapter.ToDoListAdapter;
import com.valmeza.android.storemanager.mystore.model.RSMMetricBarData;
import com.valmeza.android.storemanager.mystore.model.RSMMetricData;
import com.valmeza.android.storemanager.mystore.model.RSMMetricToDoListData;
import com.valmeza.android.storemanager.mystore.model.RSMRefeshDataEvent;
import com.valmeza.android.storemanager.mystore.model.RSMScheduleDetailsForFutureWeek;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftsPhoneActivity;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendarPendingRequestList_Phone;
import com.valmeza.android.storemanager.requests.shiftrequestphone.activities.RSMShiftRequestActivity;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklySchedulePhoneFragment;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardSummaryFragmentPhone;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.ChartView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both adapter click listeners, so the adapters created here call back into
 * onMetricClicked and onToDoClicked. wrapInZoomLayout, setScreenTitle, requestActivityRefresh and
 * resetActivityTitle are inherited members.
 */
public class RSMMyStoreToDoPhoneFragment extends PrintOptions implements MetricBarAdapter.OnMetricClickListener, ToDoListAdapter.OnToDoClickListener {

    /**
     * These view fields are package-private because the generated ViewBinder assigns them directly
     * in bind.
     */
    @Bind(R.id.metricBarRecylerView)
    RecyclerView metricBarRecylerView;

    @Bind(R.id.todoRecylerView)
    RecyclerView todoRecylerView;

    @Bind(R.id.mailScrollView)
    ScrollView mailScrollView;

    @Bind(R.id.tv_sch_err)
    TextView mErrorText;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Codes in the order their bars are considered, so this order is the order of the bars on
     * screen. onCreateView clears and refills it, so recreating the view still yields exactly five
     * codes.
     */
    private List<String> codes = new ArrayList<>();

    /**
     * metricBars holds only the bars that passed their checks. onResume and onPause use its size
     * to walk the grid positions, and it stays null until onCreateView runs.
     */
    private List<RSMMetricBarData> metricBars;
    private List<RSMMetricToDoListData> todoItems;

    /**
     * Set only when metric data is usable. When it is not set, metricBars stays empty, so onResume
     * and onPause skip their loops and never touch a null manager.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Maps authorization function keys to flags. Only the exact value "Y" grants access; a missing
     * key gives null, which "Y".equals rejects.
     */
    private Map<String, String> authorizationMap;

    /**
     * The single source for every bar total, chart map and to-do item. It is read once each time
     * the view is created.
     */
    private RSMMetricData metricData;

    /**
     * Week bounds kept as the strings passed in. They survive recreation through
     * onSaveInstanceState and are forwarded to the timecard, shift request and schedule alert
     * screens.
     */
    private String startDate;
    private String endDate;

    private static final String logTag = "$" + RSMMyStoreMetricPhoneFagment.class.getSimpleName() + "$";

    /**
     * Builds and returns a separate fragment; the instance it is called on is left unchanged, so
     * callers must use the returned one. The argument keys match the keys onCreateView reads.
     */
    public RSMMyStoreToDoPhoneFragment newInstance(String title, String startDate, String endDate) {
        RSMMyStoreToDoPhoneFragment f = new RSMMyStoreToDoPhoneFragment();
        Bundle args = new Bundle();

        f.setScreenTitle(title);

        args.putSerializable("SEL_WEEK_START_DATE", startDate);
        args.putSerializable("SEL_WEEK_END_DATE", endDate);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        // ButterKnife binds against the inflated view, which lives inside the zoom wrapper that is
        // returned.
        final View view = inflater.inflate(R.layout.mystore_todo_phone_fragment, container, false);
        final View rootView = wrapInZoomLayout(view);
        ButterKnife.bind(this, view);

        // Any exception during setup is logged and the wrapper is still returned, so the screen
        // keeps whatever was configured before the failure.
        try {


            // New lists on each view creation keep bars and items from an earlier view from being
            // added a second time.
            metricBars = new ArrayList<>();
            todoItems = new ArrayList<>();

            // The anonymous TypeToken subclass captures the full generic Type that
            // TempDataStore.getObject needs for the lookup.
            final Type metricType = new TypeToken<RSMMetricData>() {
            }.getType();
            metricData = (RSMMetricData) TempDataStore.getInstance().getObject(metricType, "METRIC_DATA");

            // Saved state wins over the arguments. If neither is present, the dates keep their
            // current values, which are null on a new instance.
            if (savedInstanceState != null) {
                startDate = (String)savedInstanceState.getSerializable("SEL_WEEK_START_DATE");
                endDate = (String)savedInstanceState.getSerializable("SEL_WEEK_END_DATE");
            } else {
                final Bundle args = getArguments();

                if (args != null) {
                    startDate = (String)args.getSerializable("SEL_WEEK_START_DATE");
                    endDate = (String)args.getSerializable("SEL_WEEK_END_DATE");
                }
            }

            Type authorizationMapType = new TypeToken<Map<String, String>>(){}.getType();
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(authorizationMapType, "CONTEXT_AUTHORIZATION_FN_MAP");

            // With no metric data, or a getmGenShiftId() of -1, no adapters are set and only the
            // error text is visible.
            if (metricData != null && metricData.getmGenShiftId() != -1) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                mErrorText.setVisibility(View.GONE);

                // Three columns per row. A vertical divider decoration is added before the layout
                // manager, as for the to-do list below.
                layoutManager = new GridLayoutManager(getActivity(), 3);
                metricBarRecylerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                metricBarRecylerView.setLayoutManager(layoutManager);

                RecyclerView.LayoutManager todoLayoutManager = new LinearLayoutManager(getActivity());
                todoRecylerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                todoRecylerView.setLayoutManager(todoLayoutManager);


                // Clearing first keeps exactly these five codes even if this branch runs again on
                // the same instance.
                codes.clear();
                codes.add("open_shifts");
                codes.add("pending_requests");
                codes.add("timecard_warnings");
                codes.add("shift_requests");
                codes.add("schedule_alerts");
                // Both loaders read metricData and authorizationMap, so those must be loaded above
                // before these calls.
                loadMetricBars();
                loadToDoItems();
            } else {
                swipeRefreshLayout.setVisibility(View.GONE);
                mErrorText.setVisibility(View.VISIBLE);
            }

            // The listener is attached in both branches, so a refresh can also be started from the
            // error state.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {

                    requestActivityRefresh();

                    // The spinner is stopped at once; the actual reload is left to
                    // requestActivityRefresh and the event subscriber.
                    swipeRefreshLayout.setRefreshing(false);

                    // Posts RSMRefeshDataEvent(true) only when some subscriber is registered for
                    // it; otherwise the title is reset to an empty string instead.
                    if (EventBus.getDefault().hasSubscriberForEvent(RSMRefeshDataEvent.class)) {
                        EventBus.getDefault().post(new RSMRefeshDataEvent(true));
                    } else {
                        resetActivityTitle("");
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error( logTag, e);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // Uses the same keys that onCreateView reads from savedInstanceState, so the week
            // bounds survive recreation.
            outState.putSerializable("SEL_WEEK_START_DATE", startDate);
            outState.putSerializable("SEL_WEEK_END_DATE", endDate);
        } catch (Exception e) {
           AppLogger.error( logTag, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Forwards onResume to the chart in each metric bar row that is laid out.
        // findViewByPosition returns null for rows that are not laid out, and those rows are
        // skipped.
        if (!CommonUtils.isCollectionEmpty(metricBars)) {
            for (int i = 0; i < metricBars.size(); i++) {
                final View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    final ChartView chartView = (ChartView) view.findViewById(R.id.metricChart);

                    if (chartView != null) {
                        chartView.onResume();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume by pausing the chart in each laid-out row.
        if (!CommonUtils.isCollectionEmpty(metricBars)) {
            for (int i = 0; i < metricBars.size(); i++) {
                View view = layoutManager.findViewByPosition(i);

                if (view != null) {
                    ChartView chartView = (ChartView) view.findViewById(R.id.metricChart);

                    if (chartView != null) {
                        chartView.onPause();
                    }
                }
            }
        }
    }

    /**
     * Every code gets a bar built, but only bars that pass their authorization and TempDataStore
     * checks are added. For example, timecard_warnings needs the exception-management entry to be
     * "Y" and both SHOW_TIMECARD_WARNINGS and RTA_INTEGRATION to be true.
     */
    private void loadMetricBars() {
        for (int i = 0; i < codes.size(); i++) {
            RSMMetricBarData metricBarData = new RSMMetricBarData();
            metricBarData.setCode(codes.get(i));

            // The code must be set before this call because buildMetricBar switches on getCode; a
            // code with no matching case comes back with only its code set.
            metricBarData = buildMetricBar(metricBarData);
            switch (codes.get(i)) {
                case "open_shifts":
                    metricBarData.setTitle(getActivity().getResources().getString(R.string.R_1000000000119));
                    metricBarData.setGraphType("ColumnSeries");

                    if("Y".equals(authorizationMap.get(getString(R.string.ALLOW_OPEN_SHIFT_READ)))
                            && TempDataStore.getInstance().getBoolean("SHOW_OPEN_SHIFTS")) {
                        metricBars.add(metricBarData);
                    }

                    break;
                case "pending_requests":
                    metricBarData.setTitle(getActivity().getResources().getString(R.string.R_1000000000578));
                    metricBarData.setGraphType("ColumnSeries");

                    // Pending requests need two authorization entries, both "Y", plus the
                    // SHOW_PENDING_REQUEST switch.
                    if("Y".equals(authorizationMap.get(getString(R.string.ALLOW_STAFF_REQ_CALR_READ)))
                            && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_BULK_REQUEST)))
                            && TempDataStore.getInstance().getBoolean("SHOW_PENDING_REQUEST")) {
                        metricBars.add(metricBarData);
                    }

                    break;
                case "timecard_warnings":
                    metricBarData.setTitle(getString(R.string.R_1000000000996));
                    metricBarData.setGraphType("ColumnSeries");

                    if("Y".equals(authorizationMap.get(getString(R.string.ALLOW_EXCEPTION_MANAGEMENT_READ)))
                            && TempDataStore.getInstance().getBoolean("SHOW_TIMECARD_WARNINGS")
                            && TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")) {
                        metricBars.add(metricBarData);
                    }
                    break;
                case "shift_requests":
                    metricBarData.setTitle(getString(R.string.R_1000000000997));
                    metricBarData.setGraphType("ColumnSeries");

                    if("Y".equals(authorizationMap.get(getString(R.string.ALLOW_SHIFT_READ)))
                            && TempDataStore.getInstance().getBoolean("SHOW_SHIFT_REQUESTS")) {
                        metricBars.add(metricBarData);
                    }
                    break;
                case "schedule_alerts":
                    metricBarData.setTitle(getString(R.string.R_1000000000998));
                    metricBarData.setGraphType("ColumnSeries");

                    if("Y".equals(authorizationMap.get(getString(R.string.ALLOW_ALERTS_READ)))
                            && TempDataStore.getInstance().getBoolean("SHOW_SCHEDULE_ALERTS")) {
                        metricBars.add(metricBarData);
                    }
                    break;
            }
        }

        // The adapter is set even when no bar passed, which leaves an empty grid.
        final MetricBarAdapter metricBarAdapter = new MetricBarAdapter(getActivity(), metricBars, this);
        metricBarRecylerView.setAdapter(metricBarAdapter);

    }

    /**
     * For each code, sums the source map's values into value and sets the subtitle to its integer
     * part. The chart flag, data map and colour are set only when the source map is non-empty, so
     * an empty source gives subtitle "0" and no chart.
     */
    private RSMMetricBarData buildMetricBar(RSMMetricBarData metricBar) {
        int openShifts = 0;
        double pendingLeaveRequests = 0, alert = 0, ssrCount = 0;
        // intValue truncates the total, so 2.7 becomes the subtitle "2".
        Double value = 0.00;
        Map<String, Double> data = new LinkedHashMap<>();

        switch (metricBar.getCode()) {
            case "open_shifts":
                if (!UrlSettings.isEmptyMap(metricData.getmDayStats())) {
                    Map<String, RSMWeekStatsData> weekStatsMap = metricData.getmDayStats();
                    // Every day entry is charted, zeros included, in the source map's iteration
                    // order. For open shifts the chart flag is set whenever the map is non-empty,
                    // even if all counts are 0.
                    for (Map.Entry<String, RSMWeekStatsData> entry : weekStatsMap.entrySet()) {
                        final RSMWeekStatsData rsmWeekStatsData = entry.getValue();

                        openShifts = rsmWeekStatsData.getOpenShiftCount();
                        value += openShifts;

                        data.put(entry.getKey(), (double) openShifts);
                    }

                    metricBar.setIsGraphToBeDisplayed(true);
                    metricBar.setDataMap(data);
                    metricBar.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                }

                metricBar.setSubtitle(String.valueOf(value.intValue()));
                break;
            case "pending_requests":
                // Zero counts are left out of the chart and the chart flag needs a non-zero total.
                // Only DO, TO and AB are charted, in that order; other keys count toward the
                // subtitle only. Example: {TO:2, DO:1, XX:3} gives subtitle "6" and a chart of
                // DO=1, TO=2.
                if (!UrlSettings.isEmptyMap(metricData.getmLeaveRequests())) {
                    Map<String, Double> leaveMap = new LinkedHashMap<>();
                    Map<String, Double> processMap = metricData.getmLeaveRequests();
                    for (Map.Entry<String, Double> entry : processMap.entrySet()) {

                        pendingLeaveRequests = entry.getValue().doubleValue();
                        value += pendingLeaveRequests;

                        if (pendingLeaveRequests != 0) {
                            leaveMap.put(entry.getKey(), pendingLeaveRequests);
                        }
                    }

                    if (value != 0) {
                        metricBar.setIsGraphToBeDisplayed(true);
                    }

                    Map<String, Double> displayMap = new LinkedHashMap<>();
                    if (leaveMap.containsKey("DO")) {
                        displayMap.put("DO", leaveMap.get("DO"));
                    }

                    if (leaveMap.containsKey("TO")) {
                        displayMap.put("TO", leaveMap.get("TO"));
                    }

                    if (leaveMap.containsKey("AB")) {
                        displayMap.put("AB", leaveMap.get("AB"));
                    }

                    metricBar.setDataMap(displayMap);
                    metricBar.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
                }

                metricBar.setSubtitle(String.valueOf(value.intValue()));
                break;
            case "timecard_warnings":
                // As for pending requests, but the chart map is filled only when the total is
                // non-zero, using the keys V, W, E, USA and USW in that order.
                if (!UrlSettings.isEmptyMap(metricData.getmPayAlerts())) {
                    Map<String, Double> payAlertMap = new LinkedHashMap<>();
                    Map<String, Double> processMap = metricData.getmPayAlerts();
                    for (Map.Entry<String, Double> entry : processMap.entrySet()) {

                        alert = entry.getValue().doubleValue();
                        value += alert;

                        if (alert != 0) {
                            payAlertMap.put(entry.getKey(), alert);
                        }
                    }


                    // When the total is 0, this empty map is still set as the data map.
                    Map<String, Double> noZeroAlertMap = new LinkedHashMap<>();
                    if (value != 0) {
                        metricBar.setIsGraphToBeDisplayed(true);

                        if (payAlertMap.containsKey("V")) {
                            noZeroAlertMap.put("V", payAlertMap.get("V"));
                        }
                        if (payAlertMap.containsKey("W")) {
                            noZeroAlertMap.put("W", payAlertMap.get("W"));
                        }
                        if (payAlertMap.containsKey("E")) {
                            noZeroAlertMap.put("E", payAlertMap.get("E"));
                        }
                        if (payAlertMap.containsKey("USA")) {
                            noZeroAlertMap.put("USA", payAlertMap.get("USA"));
                        }
                        if (payAlertMap.containsKey("USW")) {
                            noZeroAlertMap.put("USW", payAlertMap.get("USW"));
                        }
                    }
                    metricBar.setDataMap(noZeroAlertMap);
                    metricBar.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                }

                metricBar.setSubtitle(String.valueOf(value.intValue()));
                break;
            case "shift_requests":
                // Shift requests drop zeros in the same way and chart only SW, AV, AD and EW, in
                // that order. They are written into the method's shared data map, which no other
                // case has touched.
                if (!UrlSettings.isEmptyMap(metricData.getmShiftRequestsWithResp())) {
                    Map<String, Double> upSSRMap = metricData.getmShiftRequestsWithResp();

                    Iterator<Map.Entry<String, Double>> itr = upSSRMap.entrySet().iterator();
                    Map<String, Double> tempMap = new LinkedHashMap<>();
                    while (itr.hasNext()) {
                        Map.Entry<String, Double> entry =  itr.next();
                        ssrCount = entry.getValue().doubleValue();
                        value += ssrCount;

                        if (ssrCount != 0) {
                            tempMap.put(entry.getKey(), ssrCount);
                        }
                    }

                    if (value != 0) {
                        metricBar.setIsGraphToBeDisplayed(true);

                        if (tempMap.containsKey("SW")) {
                            data.put("SW", tempMap.get("SW"));
                        }
                        if (tempMap.containsKey("AV")) {
                            data.put("AV", tempMap.get("AV"));
                        }
                        if (tempMap.containsKey("AD")) {
                            data.put("AD", tempMap.get("AD"));
                        }
                        if (tempMap.containsKey("EW")) {
                            data.put("EW", tempMap.get("EW"));
                        }
                    }

                    metricBar.setDataMap(data);
                    metricBar.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                }

                metricBar.setSubtitle(String.valueOf(value.intValue()));
                break;
            case "schedule_alerts":
                // The key severeAlertCnt is labelled "S" and every other key "N-S". Because put
                // overwrites, several non-zero non-severe keys leave only the last one charted
                // while the total counts them all. Example: {severeAlertCnt:2, a:1, b:3} gives
                // subtitle "6" and a chart of S=2, N-S=3.
                if (!UrlSettings.isEmptyMap(metricData.getmScheduleAlerts())) {
                    Map<String, Double> scheduleAlertWithStatsMap = new LinkedHashMap<>();
                    Map<String, Double> upSASMap = metricData.getmScheduleAlerts();
                    for (Map.Entry<String, Double> entry : upSASMap.entrySet()) {
                        double count = entry.getValue();
                        value += count;

                        String displayLabel = entry.getKey().equals("severeAlertCnt") ? "S" : "N-S";

                        if (count != 0) {
                            scheduleAlertWithStatsMap.put(displayLabel, count);
                        }
                    }

                    if (value != 0) {
                        metricBar.setIsGraphToBeDisplayed(true);
                    }

                    metricBar.setDataMap(scheduleAlertWithStatsMap);
                    metricBar.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_efficiency_orange));
                }

                metricBar.setSubtitle(String.valueOf(value.intValue()));
                break;
        }

        return metricBar;
    }

    /**
     * Builds schedule items from the future-weeks map when SHOW_SCHEDULE_STATUS is on, then
     * payroll items when authorized. Map keys and pay statuses are parsed as yyyyMMdd and shown in
     * DateFormats.monthDayCommaYear. Any exception, such as a key that does not parse, is logged
     * and skips the adapter step, so no list appears.
     */
    private void loadToDoItems() {
        try {


            if (TempDataStore.getInstance().getBoolean("SHOW_SCHEDULE_STATUS")) {

                for (Map.Entry<String, RSMScheduleDetailsForFutureWeek> entry : metricData.getmSchDetailsForFutureWeeks().entrySet()) {
                    RSMScheduleDetailsForFutureWeek scheduleDetailsData = entry.getValue();

                    // An unpublished week with a severe alert count above zero gets a message that
                    // includes the truncated count; for example, 3.0 reads "3 severe alerts".
                    // Otherwise it gets the resource text followed by the formatted week date.
                    if ("U".equals(scheduleDetailsData.getSchStatus())) {
                        RSMMetricToDoListData rsmMetricToDoListData = new RSMMetricToDoListData();

                        if (scheduleDetailsData.getSevereAlertCnt() > 0.00){
                            String success = String.format("Schedule cannot be published for week of %1$s ", new SimpleDateFormat(DateFormats.monthDayCommaYear, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(entry.getKey()))) + " "
                                    + String.format("as there are %1$s severe alerts present in the schedule", String.valueOf(scheduleDetailsData.getSevereAlertCnt().intValue()));
                            rsmMetricToDoListData.setDisplayText(success);
                        } else {
                            rsmMetricToDoListData.setDisplayText(getString(R.string.R_1000000001083) + " " +  new SimpleDateFormat(DateFormats.monthDayCommaYear, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(entry.getKey())));
                        }

                        // onToDoClicked reads back the display type "Schedule" and the raw
                        // yyyyMMdd key stored as the display date.
                        rsmMetricToDoListData.setDisplayType("Schedule");


                        rsmMetricToDoListData.setDisplayDate(entry.getKey());
                        todoItems.add(rsmMetricToDoListData);
                    } else if ("N".equals(scheduleDetailsData.getSchStatus())) {
                        RSMMetricToDoListData rsmMetricToDoListData = new RSMMetricToDoListData();
                        rsmMetricToDoListData.setDisplayText(getString(R.string.R_1000000001084) + " " +  new SimpleDateFormat(DateFormats.monthDayCommaYear, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(entry.getKey())));
                        rsmMetricToDoListData.setDisplayType("Schedule");

                        rsmMetricToDoListData.setDisplayDate(entry.getKey());
                        todoItems.add(rsmMetricToDoListData);
                    } else if ("P".equals(scheduleDetailsData.getSchStatus())) {

                    }
                }
            }

            // Payroll items need the store-release authorization entry to be "Y" and both
            // RTA_INTEGRATION and SHOW_PAYROLL_NOT_RELEASED to be true.
            if("Y".equals(authorizationMap.get(getString(R.string.ALLOW_PROCESS_STORE_RELEASE_READ)))
                    && TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")
                    && TempDataStore.getInstance().getBoolean("SHOW_PAYROLL_NOT_RELEASED")) {

                if (!UrlSettings.isEmptyCollection(metricData.getmTaUnitPayStatuses())) {

                    // Each pay status is turned into text with String.valueOf before parsing, and
                    // that same string is kept as the item's display date.
                    for (int i = 0; i < metricData.getmTaUnitPayStatuses().size(); i++) {
                        RSMMetricToDoListData rsmMetricToDoListData = new RSMMetricToDoListData();
                        rsmMetricToDoListData.setDisplayText(getString(R.string.R_1000000000999) + " " + new SimpleDateFormat(DateFormats.monthDayCommaYear, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(metricData.getmTaUnitPayStatuses().get(i)))));
                        rsmMetricToDoListData.setDisplayType("Payroll");

                        rsmMetricToDoListData.setDisplayDate(String.valueOf(metricData.getmTaUnitPayStatuses().get(i)));
                        todoItems.add(rsmMetricToDoListData);
                    }
                }
            }

            // With no items, no adapter is set and the list stays blank.
            if (!UrlSettings.isEmptyCollection(todoItems)) {
                final ToDoListAdapter todoListAdapter = new ToDoListAdapter(getActivity(), todoItems, this);
                todoRecylerView.setAdapter(todoListAdapter);
            }


        } catch (Exception e) {
            AppLogger.error( logTag, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked, so a return from any launched activity,
        // whether 1234 or 4321, runs the same refresh path as pull-to-refresh, without the spinner
        // step.
        super.onActivityResult(requestCode, resultCode, data);
        requestActivityRefresh();

        if (EventBus.getDefault().hasSubscriberForEvent(RSMRefeshDataEvent.class)) {
            EventBus.getDefault().post(new RSMRefeshDataEvent(true));
        } else {
            resetActivityTitle("");
        }
    }

    /**
     * Dispatches on the bar code. A null item is ignored, and a code with no matching case does
     * nothing.
     */
    @Override public void onMetricClicked(RSMMetricBarData item) {
        if (item == null) {
            return;
        }

        FragmentTransaction fragmentTransaction;
        switch (item.getCode()) {
            case "open_shifts":
                // Started for a result so that returning from it triggers onActivityResult and a
                // refresh.
                final Intent openShiftIntent = new Intent(getActivity(), RSMOpenShiftsPhoneActivity.class);
                openShiftIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(openShiftIntent, 1234);
                break;

            case "pending_requests":
                try {
                    // The static currentPosition on RSMLandingActivity is set before the swap. The
                    // pending list covers today, formatted as yyyyMMdd, through the fixed end
                    // 20991231, and replaces the current container content with a back-stack
                    // entry.
                    RSMLandingActivity.currentPosition = RSMLandingActivity.requestCalendarPosition;
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                    Date dateToday = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dateToday);
                    cal.add(Calendar.YEAR, 0);

                    String startDT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal.getTime());
                    String endDt = "20991231";
                    final RSMRequestCalendarPendingRequestList_Phone fragment = new RSMRequestCalendarPendingRequestList_Phone().newInstance(startDT, endDt);
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    AppLogger.error( logTag, e);
                }
                break;

            case "timecard_warnings":
                try {
                    // Timecard warnings, shift requests and schedule alerts navigate only when the
                    // bar's data map is non-empty. Their fragments are added over this one with
                    // tag "FRAG_TAG" rather than replacing it.
                    if (!CommonUtils.isMapEmpty(item.getDataMap())) {
                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                        final RSMTimecardSummaryFragmentPhone fragment = new RSMTimecardSummaryFragmentPhone().newInstance(startDate, endDate);
                        fragmentTransaction.add(R.id.containerView, fragment, "FRAG_TAG");
                        fragmentTransaction.addToBackStack(fragment.getClass().getName());

                        fragmentTransaction.commit();
                    }
                } catch (Exception e) {
                    AppLogger.error( logTag, e);
                }
                break;

            case "shift_requests":
                if (!CommonUtils.isMapEmpty(item.getDataMap())) {
                    final Intent shiftReqIntent = new Intent(getActivity(), RSMShiftRequestActivity.class);
                    shiftReqIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    Bundle bundle = new Bundle();

                    // The week bounds go to the activity under the same keys this fragment uses.
                    bundle.putSerializable("SEL_WEEK_START_DATE", startDate);
                    bundle.putSerializable("SEL_WEEK_END_DATE", endDate);

                    shiftReqIntent.putExtras(bundle);

                    startActivityForResult(shiftReqIntent, 4321);
                }
                break;

            case "schedule_alerts":
                try {
                    if (!CommonUtils.isMapEmpty(item.getDataMap())) {
                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                        final RSMScheduleAlertsPhoneFragment fragment = new RSMScheduleAlertsPhoneFragment().newInstance(startDate, endDate);
                        fragmentTransaction.add(R.id.containerView, fragment, "FRAG_TAG");
                        fragmentTransaction.addToBackStack(fragment.getClass().getName());

                        fragmentTransaction.commit();
                    }
                } catch (Exception e) {
                    AppLogger.error( logTag, e);
                }
                break;
        }
    }

    @Override
    public void onToDoClicked(RSMMetricToDoListData item) {
        try {
            if(item.getDisplayType().equals("Schedule")) {
                RSMLandingActivity.currentPosition = RSMLandingActivity.weeklySchedulePosition;
                FragmentTransaction fragmentTransaction;
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Date startDate1 = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(item.getDisplayDate());
                // The date returned by DateUtils.endOfWeek for the item's date becomes the
                // third argument below; the raw item date is the second.
                Date weekStartDate = DateUtils.endOfWeek(startDate1);

                // This local shadows the startDate field; it holds the formatted result of
                // DateUtils.endOfWeek, not the fragment's week start.
                final String startDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(weekStartDate);
                new RSMWeeklySchedulePhoneFragment();
                RSMWeeklySchedulePhoneFragment f = RSMWeeklySchedulePhoneFragment.newInstance(null, item.getDisplayDate(), startDate,true,false);

                // Replaces the container content and records the swap on the back stack, so Back
                // returns to this screen.
                fragmentTransaction.replace(R.id.containerView, f);
                fragmentTransaction.addToBackStack(f.getClass().getName());
                fragmentTransaction.commit();
            }else if (item.getDisplayType().equals("Payroll")) {

            }
        } catch (Exception e){
            AppLogger.error( logTag, e);
        }
    }
}
