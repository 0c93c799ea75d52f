/*
 * Shows a week's timecard processing totals as a column chart with a legend list. Each onResume
 * calls refreshChart, which takes the chart from a child chart fragment, sets up the axes, and
 * builds one single-point column series for each known key in the shared static timecardTotals
 * map; it then fills the legend from legendLabels and legendKeys. onPause clears those adapters
 * and removes the series again. When the map is empty, the chart block is hidden and the empty
 * text is shown instead. The fragment is retained across configuration changes, and ButterKnife
 * binds its views in onCreateView.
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

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.timecard.adapter.RSMTimecardGraphLegendAdapter;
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
import com.shinobicontrols.charts.TickMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The type Rsm timecard process release statistics fragment.
 */
public class RSMTimecardProcessReleaseStatisticsFragment extends PrintOptions {

    /**
     * Log tag made of the simple class name wrapped in dollar signs; every catch block here uses
     * it.
     */
    private static final String logTag = "$" + RSMTimecardProcessReleaseStatisticsFragment.class.getSimpleName() + "$";

    /**
     * Text shown in place of the chart when CommonUtils.isMapEmpty reports timecardTotals as
     * empty.
     */
    @Bind(R.id.empty_view)
    TextView empty_view;
    /**
     * Holds the chart and legend, and is made visible only when totals exist.
     */
    @Bind(R.id.payStstLL)
    LinearLayout payStstLL;
    /**
     * Legend rows. Each refresh gives this list a vertical LinearLayoutManager and a new adapter.
     */
    @Bind(R.id.legendList)
    RecyclerView legendList;

    /**
     * Maps each total key to its legend text. Nothing here clears it, but each key is always
     * rewritten with the same text, so it holds at most six entries.
     */
    private Map<String, String> legendLabels = new HashMap<>();
    /**
     * Keys drawn on the current refresh, added in the HashMap's iteration order of timecardTotals.
     * The legend order is therefore not the fixed six-key order used for the axis values. The list
     * is cleared at the start of each non-empty refresh.
     */
    private List<String> legendKeys = new ArrayList<>();

    private ShinobiChart chart;
    /**
     * One series, style and adapter for each of the six totals. refreshChart recreates all of
     * them, and onPause clears or removes them again.
     */
    private ColumnSeries unresolvedSeries, noTimeSeries, ruleCalcSeries, errorSeries, warningSeries, payReadySeries;
    private ColumnSeriesStyle unresolvedStyle, noTimeStyle, ruleCalcStyle, errorStyle, warningStyle, payReadyStyle;
    private DataAdapter<String, Double> unresolvedAdapter, noTimeAdapter, ruleCalcAdapter, errorAdapter, warningAdapter, payReadyAdapter;

    /**
     * Totals keyed TC_UNRES, TC_NOTIME, TC_RULECAL, TC_ERRORS, TC_WARNINGS and TC_PAYREADY;
     * refreshChart ignores any other key. Because the field is static, one map is shared by every
     * instance and read afresh on each resume.
     */
    public static Map<String, Double> timecardTotals = new HashMap<>();

    /**
     * New instance rsm timecard process release statistics fragment.
     *
     * @param title         the title
     * @param weekStartDate the week start date
     * @param weekEndDate   the week end date
     * @return the rsm timecard process release statistics fragment
     */
    public RSMTimecardProcessReleaseStatisticsFragment newInstance(String title, String weekStartDate, String weekEndDate) {
        // Builds a separate fragment rather than configuring this one. The title goes through
        // setLabel, and the two dates are stored as string arguments under weekStartDate and
        // weekEndDate.
        RSMTimecardProcessReleaseStatisticsFragment fragment = new RSMTimecardProcessReleaseStatisticsFragment();
        fragment.setLabel(title);

        Bundle args = new Bundle();
        args.putString("weekStartDate", weekStartDate);
        args.putString("weekEndDate", weekEndDate);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate", "onCreate Called");
        try {
            // Keeps this instance, and with it its fields and chart series, when the activity is
            // recreated on a configuration change.
            setRetainInstance(true);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timecard_payroll_statistics_fragment, container, false);
        // The zoom wrapper becomes the fragment's root view, while ButterKnife below searches the
        // inflated layout itself for the bound ids.
        View zoomView = wrapInZoomLayout(view);

        try {
            // refreshChart uses all three bound views, so binding has to succeed before the first
            // onResume; a failure here is only logged.
            ButterKnife.bind(this, view);
            getArguments();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return zoomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the chart on every resume, so totals changed while the fragment was paused are
        // picked up.
        refreshChart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes what refreshChart added. This relies on refreshChart having assigned the chart
        // and all six adapters and series at least once.
        unresolvedAdapter.clear();
        noTimeAdapter.clear();
        ruleCalcAdapter.clear();
        errorAdapter.clear();
        warningAdapter.clear();
        payReadyAdapter.clear();

        chart.removeSeries(unresolvedSeries);
        chart.removeSeries(noTimeSeries);
        chart.removeSeries(ruleCalcSeries);
        chart.removeSeries(errorSeries);
        chart.removeSeries(warningSeries);
        chart.removeSeries(payReadySeries);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void refreshChart() {

        try {
            // The layout must hold a SupportChartFragment with id hoursChart as a child fragment.
            // Otherwise the lookup or cast throws, and the catch at the end only logs it.
            chart = ((SupportChartFragment) this.getChildFragmentManager().findFragmentById(R.id.hoursChart)).getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));

            ChartStyle chartStyle = new ChartStyle();
            chartStyle.setBackgroundColor(Color.WHITE);
            chart.setStyle(chartStyle);
            chart.redrawChart();

            // Category x axis: every data point below uses the empty string as its category, so
            // all six columns share a single slot.
            CategoryAxis xAxis = new CategoryAxis();
            chart.setXAxis(xAxis);

            NumberAxis yAxis = new NumberAxis();
            // The y axis is configured here, but setYAxis attaches it to the chart only in the
            // non-empty branch.
            yAxis.allowPanningOutOfDefaultRange(true);
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            legendList.setLayoutManager(layoutManager);

            // Series, styles and adapters are new on each refresh, so nothing from a previous
            // resume carries over.
            unresolvedSeries = new ColumnSeries();
            unresolvedStyle = new ColumnSeriesStyle();
            unresolvedAdapter = new SimpleDataAdapter<>();

            noTimeSeries = new ColumnSeries();
            noTimeStyle = new ColumnSeriesStyle();
            noTimeAdapter = new SimpleDataAdapter<>();

            ruleCalcSeries = new ColumnSeries();
            ruleCalcStyle = new ColumnSeriesStyle();
            ruleCalcAdapter = new SimpleDataAdapter<>();

            errorSeries = new ColumnSeries();
            errorStyle = new ColumnSeriesStyle();
            errorAdapter = new SimpleDataAdapter<>();

            warningSeries = new ColumnSeries();
            warningStyle = new ColumnSeriesStyle();
            warningAdapter = new SimpleDataAdapter<>();

            payReadySeries = new ColumnSeries();
            payReadyStyle = new ColumnSeriesStyle();
            payReadyAdapter = new SimpleDataAdapter<>();


            unresolvedAdapter.clear();
            noTimeAdapter.clear();
            ruleCalcAdapter.clear();
            errorAdapter.clear();
            warningAdapter.clear();
            payReadyAdapter.clear();

            chart.removeSeries(unresolvedSeries);
            chart.removeSeries(noTimeSeries);
            chart.removeSeries(ruleCalcSeries);
            chart.removeSeries(errorSeries);
            chart.removeSeries(warningSeries);
            chart.removeSeries(payReadySeries);

            if (!CommonUtils.isMapEmpty(timecardTotals)) {
                List<Double> yAxisVal = new ArrayList<>();
                Iterator it = timecardTotals.entrySet().iterator();
                legendKeys.clear();

                // Precondition: all six keys are present. A missing key adds null to the list,
                // Collections.max then throws, and the catch logs it without running the
                // visibility switches.
                yAxisVal.add(timecardTotals.get("TC_UNRES"));
                yAxisVal.add(timecardTotals.get("TC_NOTIME"));
                yAxisVal.add(timecardTotals.get("TC_RULECAL"));
                yAxisVal.add(timecardTotals.get("TC_ERRORS"));
                yAxisVal.add(timecardTotals.get("TC_WARNINGS"));
                yAxisVal.add(timecardTotals.get("TC_PAYREADY"));

                yAxis.getStyle().getTickStyle().setLabelsShown(true);
                yAxis.getStyle().getTickStyle().setMajorTicksShown(true);
                yAxis.getStyle().getTickStyle().setMinorTicksShown(true);
                // Example: totals of 3, 0, 12, 5, 2 and 40 have a largest value of 40, which gives
                // no low padding and 4.0 of high padding.
                yAxis.setRangePaddingLow(0d);
                // leave a tenth of the largest value as headroom above the columns
                yAxis.setRangePaddingHigh(Collections.max(yAxisVal) / 10);
                chart.setYAxis(yAxis);
                chart.redrawChart();

                while (it.hasNext()) {

                    // The iterator is raw, so each entry is cast back to String keys and Double
                    // values.
                    Map.Entry<String, Double> personPair = (Map.Entry<String, Double>) it.next();

                    // Keys outside the six known ones land in this empty branch and get no series
                    // or legend row.
                    if (!(personPair.getKey().equals("TC_UNRES") || personPair.getKey().equals("TC_NOTIME") || personPair.getKey().equals("TC_RULECAL")
                            || personPair.getKey().equals("TC_ERRORS") || personPair.getKey().equals("TC_WARNINGS") || personPair.getKey().equals("TC_PAYREADY"))) {

                    } else {
                        if (personPair.getKey().equals("TC_UNRES")) {
                            unresolvedStyle.setAreaColor(Color.parseColor("#1F77B4"));
                            unresolvedStyle.setLineColor(Color.parseColor("#1F77B4"));
                            unresolvedStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);

                            // Each series holds one point with an empty category, so its single
                            // column shows that one total.
                            unresolvedAdapter.add(new DataPoint<String, Double>("", personPair.getValue().doubleValue()));

                            unresolvedSeries.setStyle(unresolvedStyle);
                            // A null stack id keeps this series unstacked beside the others.
                            unresolvedSeries.setStackId(null);
                            unresolvedSeries.setDataAdapter(unresolvedAdapter);
                            chart.addSeries(unresolvedSeries);

                            legendLabels.put(personPair.getKey(), "Unresolved Punches");

                        } else if (personPair.getKey().equals("TC_NOTIME")) {
                            noTimeStyle.setAreaColor(Color.parseColor("#AEC7E8"));
                            noTimeStyle.setLineColor(Color.parseColor("#AEC7E8"));
                            noTimeStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);

                            noTimeAdapter.add(new DataPoint<String, Double>("", personPair.getValue().doubleValue()));

                            noTimeSeries.setStyle(noTimeStyle);
                            noTimeSeries.setStackId(null);
                            noTimeSeries.setDataAdapter(noTimeAdapter);
                            chart.addSeries(noTimeSeries);
                            legendLabels.put(personPair.getKey(), "Timecards with no time");

                        } else if (personPair.getKey().equals("TC_RULECAL")) {
                            ruleCalcStyle.setAreaColor(Color.parseColor("#FF7F0E"));
                            ruleCalcStyle.setLineColor(Color.parseColor("#FF7F0E"));
                            ruleCalcStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);

                            ruleCalcAdapter.add(new DataPoint<String, Double>("", personPair.getValue().doubleValue()));

                            ruleCalcSeries.setStyle(ruleCalcStyle);
                            ruleCalcSeries.setStackId(null);
                            ruleCalcSeries.setDataAdapter(ruleCalcAdapter);
                            chart.addSeries(ruleCalcSeries);
                            legendLabels.put(personPair.getKey(), "Timecards requiring Payrule calculations");

                        } else if (personPair.getKey().equals("TC_ERRORS")) {
                            errorStyle.setAreaColor(Color.parseColor("#FFBB78"));
                            errorStyle.setLineColor(Color.parseColor("#FFBB78"));
                            errorStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);

                            errorAdapter.add(new DataPoint<String, Double>("", personPair.getValue().doubleValue()));

                            errorSeries.setStyle(errorStyle);
                            errorSeries.setStackId(null);
                            errorSeries.setDataAdapter(errorAdapter);
                            chart.addSeries(errorSeries);
                            legendLabels.put(personPair.getKey(), "Timecards with Errors");

                        } else if (personPair.getKey().equals("TC_WARNINGS")) {
                            warningStyle.setAreaColor(Color.parseColor("#2CA02C"));
                            warningStyle.setLineColor(Color.parseColor("#2CA02C"));
                            warningStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);

                            warningAdapter.add(new DataPoint<String, Double>("", personPair.getValue().doubleValue()));

                            warningSeries.setStyle(warningStyle);
                            warningSeries.setStackId(null);
                            warningSeries.setDataAdapter(warningAdapter);
                            chart.addSeries(warningSeries);
                            legendLabels.put(personPair.getKey(), "Timecards with Un-reviewed warnings");

                        } else if (personPair.getKey().equals("TC_PAYREADY")) {
                            payReadyStyle.setAreaColor(Color.parseColor("#98DF8A"));
                            payReadyStyle.setLineColor(Color.parseColor("#98DF8A"));
                            payReadyStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);

                            payReadyAdapter.add(new DataPoint<String, Double>("", personPair.getValue().doubleValue()));

                            payReadySeries.setStyle(payReadyStyle);
                            payReadySeries.setStackId(null);
                            payReadySeries.setDataAdapter(payReadyAdapter);
                            chart.addSeries(payReadySeries);
                            legendLabels.put(personPair.getKey(), "Timecards ready for Payroll");
                        }

                        // Only the six known keys reach this line, and each does so at most once
                        // because map keys are unique.
                        legendKeys.add(personPair.getKey());
                    }
                }
                // Redraws after every series has been added so the chart shows the new columns.
                chart.redrawChart();

                // Builds a new legend adapter on each refresh from the label map and this
                // refresh's key list.
                RSMTimecardGraphLegendAdapter rsmGraphLegendAdapter = new RSMTimecardGraphLegendAdapter(getActivity(), legendLabels, legendKeys, null, true);
                legendList.setAdapter(rsmGraphLegendAdapter);

                // Shows the chart block and hides the empty text only after the chart and legend
                // have been filled.
                payStstLL.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            } else {
                // No totals: the chart block is hidden and the empty text shown. The series were
                // already removed above, so the chart carries no columns.
                payStstLL.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure during the refresh is logged and swallowed, so the views keep whatever
            // visibility they had before.
            AppLogger.error(logTag, e);
        }
    }
}
