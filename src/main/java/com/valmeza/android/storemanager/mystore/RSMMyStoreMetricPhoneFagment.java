/*
 * Builds a phone screen of weekly metric tiles from metric data held in the shared TempDataStore,
 * and opens a detail screen when certain tiles are tapped. onCreateView binds the layout and reads
 * the week dates from the arguments. It then either shows the error text, or turns each code in
 * metricCodes into a bar with populateMetricBar, keeps the bars whose feature flags are on,
 * appends dynamic ribbon bars and gives the list to MetricBarAdapter in a three-column grid.
 * onResume and onPause pass lifecycle calls to the chart in each laid-out tile, and
 * pull-to-refresh asks the host to reload.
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
import androidx.fragment.app.FragmentManager;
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
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.mystore.adapter.MetricBarAdapter;
import com.valmeza.android.storemanager.mystore.details.RSMEfficiencyDetailsFragment;
import com.valmeza.android.storemanager.mystore.details.RSMRQSDetailsFragment;
import com.valmeza.android.storemanager.mystore.model.RSMDynamicRibbonStatsData;
import com.valmeza.android.storemanager.mystore.model.RSMMetricBarData;
import com.valmeza.android.storemanager.mystore.model.RSMMetricData;
import com.valmeza.android.storemanager.mystore.model.RSMRefeshDataEvent;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.ChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RSMMyStoreMetricPhoneFagment extends PrintOptions implements MetricBarAdapter.OnMetricClickListener {
    private static final String TAG = "$" + RSMMyStoreMetricPhoneFagment.class.getSimpleName() + "$";
    @Bind(R.id.metricBarRecylerView)
    RecyclerView metricBarRecylerView;
    @Bind(R.id.todoRecylerView)
    RecyclerView todoRecylerView;
    @Bind(R.id.mailScrollView)
    ScrollView mailScrollView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_sch_err)
    TextView mErrorText;
    /**
     * Grid manager of the metric tile list, set only when data is present; onResume and onPause
     * use it to find the tile views on screen.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Tiles in display order. The list is created together with layoutManager, so whenever it is
     * non-empty layoutManager is set too.
     */
    private List<RSMMetricBarData> metricBars;
    /**
     * Fixed metric codes; their order decides the order in which the static tiles appear, ahead of
     * any dynamic ribbon tiles.
     */
    private List<String> metricCodes;
    /**
     * Snapshot read from TempDataStore under "METRIC_DATA"; it is also handed to the efficiency
     * detail fragment.
     */
    private RSMMetricData metricData;
    /**
     * Week bounds taken from the arguments. They stay null when no arguments were set and are
     * passed on unchanged to the efficiency detail screen.
     */
    private String weekStartDate;
    private String weekEndDate;

    /**
     * Called on an existing instance, but it returns a new fragment. The title is set on that new
     * fragment directly, and the two dates go into its argument bundle under the same keys that
     * onCreateView reads.
     */
    public RSMMyStoreMetricPhoneFagment newInstance(String title, String weekStartDate, String weekEndDate) {
        RSMMyStoreMetricPhoneFagment fragment = new RSMMyStoreMetricPhoneFagment();
        Bundle args = new Bundle();
        fragment.setFragmentTitle(title);
        args.putSerializable("SEL_WEEK_START_DATE", weekStartDate);
        args.putSerializable("SEL_WEEK_END_DATE", weekEndDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mystore_todo_phone_fragment, container, false);
        // The zoom wrapper is the view returned to the framework, but ButterKnife binds against
        // the inner layout, where the ids are found.
        View resultview = wrapInZoomLayout(view);
        ButterKnife.bind(this, view);
        try {
            // Read on every view creation, so a recreated view picks up whatever data the store
            // holds at that moment.
            metricData = (RSMMetricData) TempDataStore.getInstance().getObject(
                    new TypeToken<RSMMetricData>() {
                    }.getType(), "METRIC_DATA");
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                weekStartDate = (String) bundle.getSerializable("SEL_WEEK_START_DATE");
                weekEndDate = (String) bundle.getSerializable("SEL_WEEK_END_DATE");
            }
            // Missing data, or a shift id of -1, hides the refreshable content and shows the error
            // text; in that case metricBars stays null and no adapter is set.
            if (metricData == null || metricData.getmGenShiftId() == -1) {
                swipeRefreshLayout.setVisibility(View.GONE);
                mErrorText.setVisibility(View.VISIBLE);
            } else {
                metricBars = new ArrayList<>();
                metricCodes = new ArrayList<>();
                // Three columns: with seven static codes, for example, the tiles fill rows of 3, 3
                // and 1 when all flags are on.
                layoutManager = new GridLayoutManager(getActivity(), 3);
                metricBarRecylerView.addItemDecoration(new ListDividerDecoration(getActivity(),
                        1));
                metricBarRecylerView.setLayoutManager(layoutManager);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                todoRecylerView.setLayoutManager(linearLayoutManager);
                metricCodes.add("rqs");
                metricCodes.add("efficiency");
                metricCodes.add("budget");
                metricCodes.add("payroll_hours");
                metricCodes.add("scheduled");
                metricCodes.add("scheduled_cost");
                metricCodes.add("demand");
                // Static bars are added before the ribbon bars, so the ribbon tiles always follow
                // the fixed metrics.
                addMetricBars();
                addDynamicRibbonBars();
                MetricBarAdapter offersAdapter = new MetricBarAdapter(getActivity(),
                        metricBars, RSMMyStoreMetricPhoneFagment.this);
                metricBarRecylerView.setAdapter(offersAdapter);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                mErrorText.setVisibility(View.GONE);
            }
            // The listener is attached in both branches, so the error screen can still be pulled
            // to refresh.
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            requestActivityRefresh();
                            // The spinner is stopped at once rather than when the reload finishes.
                            swipeRefreshLayout.setRefreshing(false);
                            // Posts the refresh event only when something subscribes to it;
                            // otherwise the title is reset with an empty string.
                            if (EventBus.getDefault().hasSubscriberForEvent(RSMRefeshDataEvent.class)) {
                                EventBus.getDefault().post(new RSMRefeshDataEvent(true));
                            } else {
                                resetActivityTitle("");
                            }
                        }
                    }
            );
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return resultview;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes onResume to each tile's chart. findViewByPosition returns null for tiles that are not
     * laid out, and those are skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!CommonUtils.isCollectionEmpty(metricBars)) {
            for (int i = 0; i < metricBars.size(); i++) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    ChartView chartView = (ChartView) view.findViewById(R.id.metricChart);
                    if (chartView != null) {
                        chartView.onResume();
                    }
                }
            }
        }
    }

    /**
     * Mirror of onResume: each laid-out tile's chart gets onPause, and off-screen positions are
     * skipped.
     */
    @Override
    public void onPause() {
        super.onPause();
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
     * Each code is populated first and only then checked against its flags in TempDataStore, so
     * hidden metrics are still computed. payroll_hours needs both of its flags to be true before
     * its tile is added.
     */
    private void addMetricBars() {
        for (int i = 0; i < metricCodes.size(); i++) {
            RSMMetricBarData data = new RSMMetricBarData();
            data.setCode(metricCodes.get(i));
            RSMMetricBarData barData = populateMetricBar(data);
            // A code not listed in a case would be populated but never added; all seven codes
            // currently have a case.
            switch (metricCodes.get(i)) {
                case "rqs":
                    barData.setTitle(getActivity().getResources().getString(R.string.R_1000000000028));
                    barData.setGraphType("Ring");
                    if (TempDataStore.getInstance().getBoolean("SHOW_RQS"))
                        metricBars.add(barData);
                    break;
                case "efficiency":
                    barData.setTitle(getActivity().getResources().getString(R.string.R_1000000000031));
                    barData.setGraphType("Ring");
                    if (TempDataStore.getInstance().getBoolean("SHOW_SCHEDULE_EFFICIENCY"))
                        metricBars.add(barData);
                    break;
                case "budget":
                    barData.setTitle(getActivity().getResources().getString(R.string.R_1000000000030));
                    barData.setGraphType("Triangle");
                    if (TempDataStore.getInstance().getBoolean("SHOW_BUDGET"))
                        metricBars.add(barData);
                    break;
                case "payroll_hours":
                    barData.setTitle(getActivity().getResources().getString(R.string.R_1000000002358));
                    barData.setGraphType("Triangle");
                    if (TempDataStore.getInstance().getBoolean("SHOW_ACTUAL_HOURS") &&
                            TempDataStore.getInstance().getBoolean("RTA_INTEGRATION"))
                        metricBars.add(barData);
                    break;
                case "scheduled":
                    barData.setTitle(getActivity().getResources().getString(R.string.R_1000000000029));
                    barData.setGraphType("ColumnSeries");
                    if (TempDataStore.getInstance().getBoolean("SHOW_SCHEDULE"))
                        metricBars.add(barData);
                    break;
                case "scheduled_cost":
                    barData.setTitle(getActivity().getResources().getString(R.string.R_1000000000863));
                    barData.setGraphType("ColumnSeries");
                    if (TempDataStore.getInstance().getBoolean("SHOW_SCHEDULE_COST"))
                        metricBars.add(barData);
                    break;
                case "demand":
                    barData.setTitle(getActivity().getResources().getString(R.string.R_1000000000505));
                    barData.setGraphType("ColumnSeries");
                    if (TempDataStore.getInstance().getBoolean("SHOW_DEMAND"))
                        metricBars.add(barData);
                    break;
            }
        }
    }

    /**
     * Fills the chart map, subtitle, colour and display flag for one code and returns the same
     * object it was given. When the source data for a code is null or empty, the bar comes back
     * with only its code set. A LinkedHashMap keeps chart points in insertion order, which for day
     * stats is the map's iteration order.
     */
    private RSMMetricBarData populateMetricBar(RSMMetricBarData barData) {
        LinkedHashMap<String, Double> lMap = new LinkedHashMap<>();
        switch (barData.getCode()) {
            case "rqs":
                // Ring data: the filled part is |rqs| and the remainder is 100 - rqs, added only
                // when |rqs| < 100. For example, 80 gives {1: 80, 2: 20}, while 100 gives a single
                // full segment.
                if (metricData.getmWeekStatsData() != null) {
                    lMap.put("1", Math.abs(metricData.getmWeekStatsData().getRqs()));
                    if (Math.abs(metricData.getmWeekStatsData().getRqs()) < 100) {
                        lMap.put("2", 100 - metricData.getmWeekStatsData().getRqs());
                    }
                    if (metricData.getmWeekStatsData().getRqs() != 0)
                        barData.setIsGraphToBeDisplayed(true);
                    // Colour bands: 30 gives red, 60 gives orange and 80 gives green.
                    if (metricData.getmWeekStatsData().getRqs() < 50) {
                        barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
                    } else if (metricData.getmWeekStatsData().getRqs() > 50 && metricData.getmWeekStatsData().getRqs() < 75) {
                        barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_rqs_orange));
                    } else {
                        barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
                    }
                    // Rounded to two decimals with a percent sign, e.g. 87.456 becomes "87.46%".
                    barData.setSubtitle(String.valueOf(CommonUtils.roundToScale(metricData.getmWeekStatsData().getRqs(), 2))
                            + "%");
                    barData.setDataMap(lMap);
                }
                break;
            case "efficiency":
                if (metricData.getmWeekStatsData() != null) {
                    // Same ring split as rqs: 70 gives segments of 70 and 30. The chart is shown
                    // only when the value is non-zero.
                    lMap.put("", Math.abs(metricData.getmWeekStatsData().getScheduleEfficiency()));
                    if (Math.abs(metricData.getmWeekStatsData().getScheduleEfficiency()) < 100) {
                        lMap.put("2", 100 - metricData.getmWeekStatsData().getScheduleEfficiency());
                    }
                    if (metricData.getmWeekStatsData().getScheduleEfficiency() != 0)
                        barData.setIsGraphToBeDisplayed(true);
                    if (metricData.getmWeekStatsData().getScheduleEfficiency() < 50) {
                        barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
                    } else if (metricData.getmWeekStatsData().getScheduleEfficiency() > 50 && metricData.getmWeekStatsData().getScheduleEfficiency() < 75) {
                        barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_rqs_orange));
                    } else {
                        barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
                    }
                    // The pattern prints at most two decimals and drops trailing zeros, so 70.0
                    // becomes "70" and 87.456 becomes "87.46".
                    DecimalFormat df = new DecimalFormat("##.##");
                    barData.setSubtitle(df.format(metricData.getmWeekStatsData().getScheduleEfficiency())
                            + getResources().getString(R.string.rsm_percentage));
                    barData.setDataMap(lMap);
                }
                break;
            case "budget":
                if (metricData.getmWeekStatsData() != null) {
                    // The first point is the week budget; each day key then maps to the running
                    // total of daily budgets, so daily budgets of 8, 8 and 6 give points of 8, 16
                    // and 22.
                    lMap.put("", metricData.getmWeekStatsData().getBudget());
                    Iterator<Map.Entry<String, RSMWeekStatsData>> iterator = metricData.getmDayStats().entrySet().iterator();
                    Double budgetValue = 0.0;
                    Double scheduleValue = 0.0;
                    while (iterator.hasNext()) {
                        Map.Entry<String, RSMWeekStatsData> keyEntry = iterator.next();
                        double budget = keyEntry.getValue().getBudget();
                        double scheduled = keyEntry.getValue().getScheduled();
                        budgetValue = budgetValue + budget;
                        scheduleValue = scheduleValue + scheduled;
                        lMap.put(keyEntry.getKey(), budgetValue);
                    }
                    barData.setIsGraphToBeDisplayed(true);
                    // The subtitle shows the summed daily budget rounded to a whole number, not
                    // the week value stored under the first key.
                    barData.setSubtitle(String.valueOf(Math.round(budgetValue)).concat(getResources().getString(R.string.R_1000000000032)));
                    // Difference of the scheduled sum divided by 4 minus the budget sum. For
                    // example, scheduled 40 and budget 8 give 40/4 - 8 = 2, which is shown as an
                    // absolute value through formatAbsHours.
                    barData.setActualValue((scheduleValue / 4) - budgetValue);
                    barData.setGraphDisplayText(CommonUtils.formatAbsHours(Math.abs(barData.getActualValue())));
                    barData.setDataMap(lMap);
                }
                break;
            case "payroll_hours":
                if (metricData.getmTaUnitActuals() != null) {
                    lMap.put("", metricData.getmTaUnitActuals());
                    if (metricData.getmTaUnitActuals() != 0)
                        barData.setIsGraphToBeDisplayed(true);
                    // Rounds to two decimals by scaling: 12.3456 becomes 1234.56, rounds to 1235
                    // and ends as 12.35.
                    double roundedPayroll = Math.round(metricData.getmTaUnitActuals() * 100.0) / 100.0;
                    barData.setSubtitle(String.valueOf(roundedPayroll) + getActivity().getResources().getString(R.string.R_1000000000032));
                    barData.setDataMap(lMap);
                }
                break;
            case "scheduled":
                // One column per day holding that day's scheduled value. The subtitle is the total
                // divided by 4, e.g. daily values of 16 and 24 give 40/4 = 10 passed to
                // formatAbsHours.
                if (!UrlSettings.isEmptyMap(metricData.getmDayStats())) {
                    Iterator<Map.Entry<String, RSMWeekStatsData>> iterator = metricData.getmDayStats().entrySet().iterator();
                    Double scheduleValue = 0.0;
                    while (iterator.hasNext()) {
                        Map.Entry<String, RSMWeekStatsData> keyEntry = iterator.next();
                        double scheduled = keyEntry.getValue().getScheduled();
                        scheduleValue = scheduleValue + scheduled;
                        lMap.put(keyEntry.getKey(), scheduled);
                    }
                    if (scheduleValue != 0)
                        barData.setIsGraphToBeDisplayed(true);
                    barData.setSubtitle(CommonUtils.formatAbsHours(scheduleValue / 4));
                    barData.setDataMap(lMap);
                    barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                }
                break;
            case "scheduled_cost":
                // Per-day cost columns. The subtitle is the currency symbol plus the total to two
                // places, e.g. 100.5 and 20.25 give 120.75.
                if (!UrlSettings.isEmptyMap(metricData.getmDayStats())) {
                    double scheduleCost = 0.0;
                    for (Map.Entry<String, RSMWeekStatsData> keyEntry : metricData.getmDayStats().entrySet()) {
                        double scheduled = keyEntry.getValue().getScheduleCost();
                        scheduleCost = scheduleCost + scheduled;
                        lMap.put(keyEntry.getKey(), scheduled);
                    }
                    if (scheduleCost != 0)
                        barData.setIsGraphToBeDisplayed(true);
                    barData.setSubtitle(DateFormats.currencySymbol + String.format("%.2f", scheduleCost));
                    barData.setDataMap(lMap);
                    barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                }
                break;
            case "demand":
                // Per-day workload columns; like the scheduled tile, the subtitle is the workload
                // total divided by 4 and passed to formatAbsHours.
                if (!UrlSettings.isEmptyMap(metricData.getmDayStats())) {
                    Iterator<Map.Entry<String, RSMWeekStatsData>> it = metricData.getmDayStats().entrySet().iterator();
                    Double scheduleValue = 0.0;
                    while (it.hasNext()) {
                        Map.Entry<String, RSMWeekStatsData> keyEntry = it.next();
                        double workload = keyEntry.getValue().getWorkload();
                        scheduleValue = scheduleValue + workload;
                        lMap.put(keyEntry.getKey(), workload);
                    }
                    if (scheduleValue != 0)
                        barData.setIsGraphToBeDisplayed(true);
                    barData.setSubtitle(CommonUtils.formatAbsHours(scheduleValue / 4));
                    barData.setDataMap(lMap);
                    barData.setGraphColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                }
                break;
            default:
                break;
        }
        return barData;
    }

    /**
     * Ribbon tiles use their label as both code and title and carry no chart. Only items flagged
     * to show are added, after all the static tiles.
     */
    private void addDynamicRibbonBars() {
        if (!UrlSettings.isEmptyCollection(metricData.getmWeekDynamicRibbonStats())) {
            for (RSMDynamicRibbonStatsData ribbonStatsData : metricData.getmWeekDynamicRibbonStats()) {
                RSMMetricBarData data = new RSMMetricBarData();
                data.setCode(ribbonStatsData.getLabel());
                data.setTitle(ribbonStatsData.getLabel());
                // Values ending in "h" are hours: strip the suffix before formatting
                if (ribbonStatsData.getEvaluatedValue().endsWith("h")) {
                    // For example, "7.5h" is cut to "7.5" and parsed to 7.5; a non-numeric prefix
                    // makes Double.valueOf throw, which reaches the catch in onCreateView.
                    data.setSubtitle(CommonUtils.formatAbsHours(Double.valueOf(ribbonStatsData.getEvaluatedValue()
                            .substring(0, ribbonStatsData.getEvaluatedValue().length() - 1))));
                } else {
                    data.setSubtitle(ribbonStatsData.getEvaluatedValue());
                }
                data.setDataMap(null);
                data.setIsGraphToBeDisplayed(false);
                if (ribbonStatsData.isShow())
                    metricBars.add(data);
            }
        }
    }

    /**
     * Only rqs and efficiency tiles react to a tap; the other static codes have empty cases, and
     * ribbon codes, being labels, match no case.
     */
    @Override
    public void onMetricClicked(RSMMetricBarData data) {
        if (data != null) {
            switch (data.getCode()) {
                case "rqs":
                    // Starts a new screen through an Intent that carries the tapped bar under
                    // "METRIC_DATA". REORDER_TO_FRONT brings an existing instance forward instead
                    // of stacking a second one.
                    Intent i = new Intent(getActivity(), RSMRQSDetailsFragment.class);
                    Bundle bundle = new Bundle();
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    bundle.putSerializable("METRIC_DATA", data);
                    i.putExtras(bundle);
                    startActivity(i);
                    break;
                case "efficiency":
                    try {
                        // The detail fragment is added over the container and pushed onto the back
                        // stack, so Back returns to this tile grid; any failure here is logged and
                        // the tap does nothing.
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        RSMEfficiencyDetailsFragment schFragment = new RSMEfficiencyDetailsFragment().newInstance(
                                getResources().getString(R.string.R_1000000001125), weekStartDate,
                                weekEndDate, metricData);
                        ft.add(R.id.containerView, schFragment, "FRAG_TAG");
                        ft.addToBackStack(schFragment.getClass().getName());
                        ft.commit();
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                    break;
                case "budget":
                    break;
                case "payroll_hours":
                    break;
                case "scheduled":
                    break;
                case "scheduled_cost":
                    break;
                case "demand":
                    break;
            }
        }
    }
}
