/*
 * Fragment that shows pay statistics summed over a map of per-associate punch summaries: a total
 * hours line, an optional total cost line, two column charts of hours and cost per pay type, and a
 * legend list. onCreateView inflates and binds the layout and loads the summaries, from arguments
 * on tablets or from TempDataStore on phones. It then fills the totals through getTotalHours and
 * getFormattedCost and calls drawCharts, which sums per pay type into sorted maps and adds one
 * column series per pay type. Cost views appear only when the authorization map holds "Y" under
 * the wage permission string.
 */
package com.valmeza.android.storemanager.timecard.bottom_tabs;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.adapter.RSMTimecardGraphLegendAdapter;
import com.valmeza.android.storemanager.timecard.model.PayTypes;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.SeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.SupportChartFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extends PrintOptions, whose setLabel and wrapInZoomLayout are used below; the bound fields are
 * package-private so the binder in the same package can assign them.
 */
public class RSMTimecardSummaryPayStats extends PrintOptions {

    @Bind(R.id.payStstLL)
    LinearLayout payStstLL;
    @Bind(R.id.empty_view)
    TextView empty_view;
    @Bind(R.id.legendList)
    RecyclerView legendList;
    @Bind(R.id.unitIdTV)
    TextView unitIdTV;
    @Bind(R.id.hoursTv)
    TextView hoursTv;
    @Bind(R.id.costTv)
    TextView costTv;
    @Bind(R.id.costChartLL)
    LinearLayout costChartLL;
    @Bind(R.id.costLabelTV)
    TextView costLabelTV;
    @Bind(R.id.costValueLL)
    LinearLayout costValueLL;

    /**
     * Tag for AppLogger errors: the simple class name wrapped in dollar signs.
     */
    private static final String logTag = "$" + RSMTimecardSummaryPayStats.class.getSimpleName() + "$";

    /**
     * Totals per pay type id. TreeMap keeps ids ascending, which fixes the order in which chart
     * series are added.
     */
    private TreeMap<Integer, Double> payTypeHours;
    private TreeMap<Integer, Double> payTypeCosts;
    /**
     * Keys of payTypeNames as strings, in that map's iteration order, handed to the legend
     * adapter.
     */
    private List<String> payTypeKeys;
    private Map<String, String> payTypeNames;
    /**
     * Permission flags read from TempDataStore; a value of "Y" under the wage permission key turns
     * on the cost views.
     */
    private Map<String, String> authorizationMap;
    /**
     * Per-associate summaries keyed by an integer id; every total and chart is derived from this
     * map.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> punchSummaries;

    /**
     * Charts taken from child SupportChartFragments in drawCharts and read again in onDestroyView.
     */
    ShinobiChart hoursChart;
    ShinobiChart costChart;
    /**
     * These hold the last series and adapter created in drawCharts' loops, and onDestroyView
     * clears and removes only these.
     */
    private ColumnSeries hoursSeries;
    private ColumnSeries costSeries;
    private DataAdapter<String, Double> hoursAdapter;
    private DataAdapter<String, Double> costAdapter;

    /**
     * Per-associate values collected by getTotalHours and getFormattedCost before summing.
     */
    private ArrayList<Double> payDurations;
    private ArrayList<Double> payAmounts;

    /**
     * Builds a new fragment rather than configuring this one: it stores the label and puts the
     * summary map into arguments under "timecardSummary", which onCreateView reads on tablets. The
     * cast requires the passed map to be Serializable, otherwise a ClassCastException is thrown.
     */
    public RSMTimecardSummaryPayStats newInstance(String name, Map<Integer, RSMAssociateWeeklyPunchSummaryData> punchSummaries) {
        RSMTimecardSummaryPayStats fragment = new RSMTimecardSummaryPayStats();
        fragment.setLabel(name);
        Bundle args = new Bundle();
        args.putSerializable("timecardSummary", (Serializable) punchSummaries);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate", "onCreate Called");
        try {
            // Retaining the instance keeps its fields across configuration changes; onCreateView
            // still rebuilds every collection each time it runs.
            setRetainInstance(true);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Only phones undo the charts. hoursAdapter and costAdapter are set in the same loop
            // iterations as the series, so they are non-null whenever the checked series are.
            if (!getResources().getBoolean(R.bool.isTab)) {
                if (hoursChart != null && costChart != null && hoursSeries != null && costSeries != null) {
                    hoursAdapter.clear();
                    costAdapter.clear();
                    // Only the series added last to each chart is removed here; the next
                    // drawCharts call removes any remaining ones before drawing.
                    hoursChart.removeSeries(hoursSeries);
                    costChart.removeSeries(costSeries);

                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the inflated layout, while the view returned to the framework is the zoom
        // wrapper around it.
        View retValue = inflater.inflate(R.layout.timecard_paystats_fragment, container, false);
        View finalView = wrapInZoomLayout(retValue);
        try {
            ButterKnife.bind(this, retValue);
            Bundle extras = getArguments();
            // Every collection is recreated here, so a retained instance starts each new view with
            // empty totals and lists.
            payDurations = new ArrayList<>();
            payAmounts = new ArrayList<>();
            payTypeHours = new TreeMap<>();
            payTypeCosts = new TreeMap<>();
            payTypeKeys = new ArrayList<>();
            payTypeNames = new HashMap<>();
            // Loaded regardless of arguments, because both the cost row here and the cost chart in
            // drawCharts check it.
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            punchSummaries = new HashMap<>();
            // Without arguments nothing is loaded or drawn, and the view keeps its layout
            // defaults.
            if (extras != null) {
                try {
                    // Tablets take the map passed through newInstance. Phones ignore it and read
                    // the TempDataStore copy, though arguments must still be present to reach this
                    // point.
                    if (getResources().getBoolean(R.bool.isTab))
                        punchSummaries = (Map<Integer, RSMAssociateWeeklyPunchSummaryData>) extras.getSerializable("timecardSummary");
                    else
                        punchSummaries =
                                (Map<Integer, RSMAssociateWeeklyPunchSummaryData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
                                }.getType(), "EXCEPTION_MGMT_SUMMARY_MAP");

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    legendList.setLayoutManager(layoutManager);

                    payTypeNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "PAY_TYPE_DESC_MAP");

                    // The raw iterator copies each key as a string, in payTypeNames' own iteration
                    // order.
                    Iterator it = payTypeNames.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        payTypeKeys.add(String.valueOf(pair.getKey()));
                    }

                    unitIdTV.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                    // Calling "Y".equals tolerates a missing permission entry. Without the
                    // permission, GONE removes the cost row from layout.
                    if ("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                        costTv.setText(DateFormats.currencySymbol.concat(getFormattedCost()));
                        costValueLL.setVisibility(View.VISIBLE);
                    } else {
                        costTv.setText("");
                        costValueLL.setVisibility(View.GONE);
                    }
                    // Two decimal places in the default locale, e.g. 37.5 shows as "37.50"
                    // followed by the unit string.
                    hoursTv.setText(String.format("%.2f", getTotalHours()) + " " + getResources().getString(R.string.R_1000000000441));

                    // Charts are drawn after the totals; an exception in any step is logged and
                    // leaves the remaining views as they were.
                    drawCharts();
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return finalView;
    }

    /**
     * Builds both column charts from punchSummaries and toggles between the data layout and the
     * empty view. Hours and cost are summed per pay type id into TreeMaps. Gaps for the three
     * standard pay types are filled with a small bar. Each map entry then becomes its own
     * single-point ColumnSeries, colored by pay type.
     */
    private void drawCharts() {
        boolean isDataAvailable = false;

        // Charts come from child fragments declared in the layout. Existing series are removed
        // from the last index down, so removing one never shifts the indices still to visit.
        hoursChart = ((SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.hoursChart)).getShinobiChart();
        hoursChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
        if (!CommonUtils.isCollectionEmpty(hoursChart.getSeries())) {
            for (int k = hoursChart.getSeries().size() - 1; k >= 0; k--) {
                hoursChart.removeSeries(hoursChart.getSeries().get(k));
            }
        }

        ChartStyle chartStyle = new ChartStyle();
        chartStyle.setBackgroundColor(Color.WHITE);
        hoursChart.setStyle(chartStyle);
        hoursChart.redrawChart();

        costChart = ((SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.costChart)).getShinobiChart();
        costChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));

        if (!CommonUtils.isCollectionEmpty(costChart.getSeries())) {
            for (int k = costChart.getSeries().size() - 1; k >= 0; k--) {
                costChart.removeSeries(costChart.getSeries().get(k));
            }
        }
        ChartStyle costChartStyle = new ChartStyle();
        costChartStyle.setBackgroundColor(Color.WHITE);
        costChart.setStyle(chartStyle);
        costChart.redrawChart();

        // Phones shrink tick labels to 12; tablets keep library defaults.
        CategoryAxis xAxis1 = new CategoryAxis();
        if (!getResources().getBoolean(R.bool.isTab))
            xAxis1.getStyle().getTickStyle().setLabelTextSize(12);
        hoursChart.setXAxis(xAxis1);

        NumberAxis yAxis1 = new NumberAxis();
        yAxis1.getStyle().getGridlineStyle().setGridlinesShown(true);
        if (!getResources().getBoolean(R.bool.isTab))
            yAxis1.getStyle().getTickStyle().setLabelTextSize(12);

        CategoryAxis xAxis2 = new CategoryAxis();
        if (!getResources().getBoolean(R.bool.isTab))
            xAxis2.getStyle().getTickStyle().setLabelTextSize(12);
        costChart.setXAxis(xAxis2);

        NumberAxis yAxis2 = new NumberAxis();
        yAxis2.getStyle().getGridlineStyle().setGridlinesShown(true);
        if (!getResources().getBoolean(R.bool.isTab))
            yAxis2.getStyle().getTickStyle().setLabelTextSize(12);

        yAxis1.getStyle().getGridlineStyle().setGridlinesShown(true);
        yAxis2.getStyle().getGridlineStyle().setGridlinesShown(true);

        // An empty or null summary map skips all chart work and goes straight to the empty view.
        if (!CommonUtils.isMapEmpty(punchSummaries)) {
            // Sum hours and cost per pay type over all associates
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaries.entrySet()) {
                RSMAssociateWeeklyPunchSummaryData amData = entry.getValue();
                double hours = 0, cost = 0;
                if (amData.getPayTypesList() != null) {
                    for (PayTypes payType : amData.getPayTypesList()) {
                        if (payTypeHours.containsKey(payType.getPayTypeId())) {
                            // Hour values are divided by 60.0 before adding: 90 and 30 for the
                            // same id sum to 1.5 + 0.5 = 2.0. Costs below are added unchanged.
                            hours = payTypeHours.get(payType.getPayTypeId()) + payType.getTotalHours() / 60.0;
                            payTypeHours.put(payType.getPayTypeId(), hours);
                        } else {
                            payTypeHours.put(payType.getPayTypeId(), payType.getTotalHours() / 60.0);
                        }

                        if (payTypeCosts.containsKey(payType.getPayTypeId())) {
                            cost = payTypeCosts.get(payType.getPayTypeId()) + payType.getTotalCost();
                            payTypeCosts.put(payType.getPayTypeId(), cost);
                        } else {
                            payTypeCosts.put(payType.getPayTypeId(), payType.getTotalCost());
                        }
                    }
                }
            }

            // Missing standard pay types get a small placeholder bar
            if (!payTypeHours.containsKey(TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS"))) {
                // The placeholder is 1% of the current largest value. For example, regular 40.0
                // with overtime and special absent gives overtime 0.4, then special max(40.0,
                // 0.4)/100 = 0.4. Collections.max needs at least one entry, so this step relies on
                // the summing loop having added one.
                payTypeHours.put(TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS"), Collections.max(payTypeHours.values()) / 100);
            }
            if (!payTypeHours.containsKey(TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS"))) {
                payTypeHours.put(TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS"), Collections.max(payTypeHours.values()) / 100);
            }
            if (!payTypeHours.containsKey(TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS"))) {
                payTypeHours.put(TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS"), Collections.max(payTypeHours.values()) / 100);
            }
            // With fewer than four ids and all three standard ones present, an extra bar under key
            // 6 is added at the same 1% size. This brings three ids to four unless 6 is one of
            // them.
            if (payTypeHours.size() < 4 &&
                    payTypeHours.containsKey(TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS")) &&
                    payTypeHours.containsKey(TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS")) &&
                    payTypeHours.containsKey(TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS"))) {
                payTypeHours.put(6, Collections.max(payTypeHours.values()) / 100);
            }

            // The cost map gets the same filling, computed from cost values independently of the
            // hours.
            if (!payTypeCosts.containsKey(TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS"))) {
                payTypeCosts.put(TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS"), Collections.max(payTypeCosts.values()) / 100);
            }
            if (!payTypeCosts.containsKey(TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS"))) {
                payTypeCosts.put(TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS"), Collections.max(payTypeCosts.values()) / 100);
            }
            if (!payTypeCosts.containsKey(TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS"))) {
                payTypeCosts.put(TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS"), Collections.max(payTypeCosts.values()) / 100);
            }
            if (payTypeCosts.size() < 4 &&
                    payTypeCosts.containsKey(TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS")) &&
                    payTypeCosts.containsKey(TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS")) &&
                    payTypeCosts.containsKey(TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS"))) {
                payTypeCosts.put(6, Collections.max(payTypeCosts.values()) / 100);
            }

            // After the filling above, the map is non-empty. Top padding of a tenth of the maximum
            // leaves room above the tallest column, e.g. 4.0 above a 40.0 bar.
            if (!RfxCollectionUtils.isEmpty(payTypeHours)) {
                isDataAvailable = true;
                Iterator iterDailyHrs = payTypeHours.entrySet().iterator();
                yAxis1.setRangePaddingLow(0);
                yAxis1.setRangePaddingHigh(Collections.max(payTypeHours.values()) / 10);
                hoursChart.setYAxis(yAxis1);

                while (iterDailyHrs.hasNext()) {
                    Map.Entry<Integer, Double> pairs = (Map.Entry<Integer, Double>) iterDailyHrs.next();
                    // Each pay type gets its own adapter and series holding one point under an
                    // empty category, so the columns differ only by color. When the loop ends, the
                    // fields hold the last pair, which onDestroyView uses.
                    hoursAdapter = new SimpleDataAdapter<String, Double>();
                    hoursAdapter.add(new DataPoint<String, Double>("", pairs.getValue()));
                    hoursSeries = new ColumnSeries();
                    hoursSeries.setDataAdapter(hoursAdapter);
                    ColumnSeriesStyle style = new ColumnSeriesStyle();
                    // The three standard pay type ids from TempDataStore get fixed colors, and
                    // every other id shares a fourth color.
                    if (pairs.getKey() == TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS")) {
                        style.setAreaColor(Color.parseColor("#5799C7"));
                        style.setLineColor(Color.parseColor("#5799C7"));
                    } else if (pairs.getKey() == TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS")) {
                        style.setAreaColor(Color.parseColor("#C2D5EE"));
                        style.setLineColor(Color.parseColor("#C2D5EE"));
                    } else if (pairs.getKey() == TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS")) {
                        style.setAreaColor(Color.parseColor("#FF7F0E"));
                        style.setLineColor(Color.parseColor("#FF7F0E"));
                    } else {
                        style.setAreaColor(Color.parseColor("#FFCC9A"));
                        style.setLineColor(Color.parseColor("#FFCC9A"));
                    }
                    style.setFillStyle(SeriesStyle.FillStyle.FLAT);
                    hoursSeries.setStyle(style);
                    // A null stack id keeps each series' column separate rather than stacked on
                    // the others.
                    hoursSeries.setStackId(null);
                    hoursChart.addSeries(hoursSeries);
                    hoursChart.redrawChart();
                }
            }

            if (!RfxCollectionUtils.isEmpty(payTypeCosts)) {
                isDataAvailable = true;
                yAxis2.setRangePaddingLow(0);
                yAxis2.setRangePaddingHigh(Collections.max(payTypeCosts.values()) / 10);
                costChart.setYAxis(yAxis2);

                // Same per-series construction as the hours chart, using the cost totals and the
                // same color mapping.
                for (Map.Entry<Integer, Double> entry : payTypeCosts.entrySet()) {
                    costAdapter = new SimpleDataAdapter<String, Double>();
                    costAdapter.add(new DataPoint<String, Double>("", entry.getValue()));
                    costSeries = new ColumnSeries();
                    costSeries.setDataAdapter(costAdapter);
                    ColumnSeriesStyle style = new ColumnSeriesStyle();
                    if (entry.getKey() == TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS")) {
                        style.setAreaColor(Color.parseColor("#5799C7"));
                        style.setLineColor(Color.parseColor("#5799C7"));
                    } else if (entry.getKey() == TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS")) {
                        style.setAreaColor(Color.parseColor("#C2D5EE"));
                        style.setLineColor(Color.parseColor("#C2D5EE"));
                    } else if (entry.getKey() == TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS")) {
                        style.setAreaColor(Color.parseColor("#FF7F0E"));
                        style.setLineColor(Color.parseColor("#FF7F0E"));
                    } else {
                        style.setAreaColor(Color.parseColor("#FFCC9A"));
                        style.setLineColor(Color.parseColor("#FFCC9A"));
                    }
                    style.setFillStyle(SeriesStyle.FillStyle.FLAT);
                    costSeries.setStyle(style);
                    costSeries.setStackId(null);
                    costChart.addSeries(costSeries);
                    costChart.redrawChart();
                }
            }
            // The wage permission shows or hides the whole cost chart block. The label text is
            // set, but the label stays hidden in both branches.
            if ("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                costChartLL.setVisibility(View.VISIBLE);
                costLabelTV.setText(getResources().getString(R.string.R_1000000000440));
                costLabelTV.setVisibility(View.GONE);
            } else {
                costChartLL.setVisibility(View.GONE);
                costLabelTV.setText("");
                costLabelTV.setVisibility(View.GONE);
            }

            // The legend lists every name from PAY_TYPE_DESC_MAP, not only the ids drawn in the
            // charts.
            RSMTimecardGraphLegendAdapter graphLegend = new RSMTimecardGraphLegendAdapter(getActivity(), payTypeNames, payTypeKeys, null, true);
            legendList.setAdapter(graphLegend);

            // Both maps were filled above, so the empty view shows here only if both ended up
            // empty.
            if (isDataAvailable) {
                payStstLL.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            } else {
                payStstLL.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        } else {
            payStstLL.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds each associate's getTotalAmount to payAmounts, then sums the whole list and formats the
     * result with CommonUtils.formatDecimal; an empty map gives the formatted 0.0. Each call
     * appends to payAmounts, which onCreateView recreates before calling this.
     */
    public String getFormattedCost() {
        double totalCost = 0.0;
        if (!CommonUtils.isMapEmpty(punchSummaries)) {
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaries.entrySet()) {
                RSMAssociateWeeklyPunchSummaryData amData = entry.getValue();
                double amCost = amData.getTotalAmount();
                payAmounts.add(amCost);
            }
            for (int i = 0; i < payAmounts.size(); i++) {
                totalCost += payAmounts.get(i);
            }
        }
        return CommonUtils.formatDecimal(totalCost);
    }

    /**
     * Sums each associate's getPayDurationDec through payDurations, then rounds to two decimals:
     * 12.345 becomes round(1234.5) = 1235, returned as 12.35. Like getFormattedCost, it appends to
     * a list that onCreateView recreates first.
     */
    public double getTotalHours() {
        double totalHoursInHours = 0.0;
        if (!CommonUtils.isMapEmpty(punchSummaries)) {
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaries.entrySet()) {
                RSMAssociateWeeklyPunchSummaryData amData = entry.getValue();
                double totalHours = amData.getPayDurationDec();
                payDurations.add(totalHours);
            }
            for (int i = 0; i < payDurations.size(); i++) {
                totalHoursInHours += payDurations.get(i);
            }
        }
        double temp = Math.round(100.0 * totalHoursInHours);
        return temp / 100;
    }
}
