/*
 * Draws a monthly chart of request counts as columns and store averages as a line, using trend
 * data cached in TempDataStore. onCreateView sets up the axes, reads the weekly request from the
 * arguments to choose the request type, loads that type's reason codes and plots the total across
 * all reasons. Choosing a name in the dropdown maps it back to its code and replots through
 * loadTrend. The chart, both adapters and both series are created once and reused on every replot;
 * if no trend data is cached, an empty view is shown instead of the graph.
 */
package com.valmeza.android.storemanager.requests;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.requests.model.RSMRequestTrendData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.Axis;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.LineSeries;
import com.shinobicontrols.charts.LineSeriesStyle;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.SeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.SupportChartFragment;
import com.shinobicontrols.charts.TickMark;
import com.shinobicontrols.charts.Title;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RSMTrendRequestFragment extends PrintOptions {
    private static final String LOG_TAG = "$" + RSMTrendRequestFragment.class.getSimpleName() + "$";
    /**
     * Static, so it is shared by every instance of this fragment; onCreateView overwrites it when
     * arguments are present.
     */
    private static RSMWeeklyRequestData weeklyRequestData;
    ShinobiChart chart;
    /**
     * Maps reason code to display name for the current request type, plus an all-reasons entry
     * whose key and value are both the same label.
     */
    private Map<String, String> reasonCodes;
    @Bind(R.id.tv_request_type)
    EditText tv_request_type;
    @Bind(R.id.graphLL)
    LinearLayout graphLL;
    @Bind(R.id.empty_view)
    TextView empty_view;
    /**
     * Display names offered by the dropdown, sorted alphabetically.
     */
    private List<String> reasonNames;
    /**
     * This adapter and avgAdapter are cleared and refilled by each loadTrend call rather than
     * replaced.
     */
    private DataAdapter<String, Double> countAdapter;
    private DataAdapter<String, Double> avgAdapter;
    private ColumnSeries columnSeries;
    private LineSeries lineSeries;
    private RSMRequestTrendData trendData;

    /**
     * Builds a separate fragment. The title goes through setLabel rather than the bundle, and the
     * request data is serialized under "REQUEST_LIST", the key onCreateView reads back.
     */
    public RSMTrendRequestFragment newInstance(String title, RSMWeeklyRequestData requestData) {
        RSMTrendRequestFragment fragment = new RSMTrendRequestFragment();
        Bundle bundle = new Bundle();
        fragment.setLabel(title);
        bundle.putSerializable("REQUEST_LIST", requestData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.request_trend_fragment, container, false);
        // The wrapper is what gets returned, but binding still targets rootView, where the ids
        // live.
        View wrapperView = wrapInZoomLayout(rootView);
        try {
            // All setup shares one try block, so any exception is logged, the remaining steps are
            // skipped, and the wrapper is still returned.
            ButterKnife.bind(this, rootView);
            // The chart lives in a child SupportChartFragment declared in the layout, so it is
            // found through the child fragment manager.
            final SupportChartFragment fragment = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.requestTrendChart);
            chart = fragment.getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
            // Styling
            CategoryAxis xAxis = new CategoryAxis();
            xAxis.getStyle().getTickStyle().setLabelTextSize(12);
            chart.setXAxis(xAxis);
            NumberAxis yAxis = new NumberAxis();
            yAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            // No range padding below the data and 0.2 above it, which leaves headroom over the
            // tallest column.
            yAxis.setRangePaddingLow(0.0);
            yAxis.setRangePaddingHigh(0.2);
            chart.setYAxis(yAxis);
            ChartStyle cs = new ChartStyle();
            cs.setBackgroundColor(Color.WHITE);
            chart.setStyle(cs);
            Axis<?, ?> chartYAxis = chart.getYAxis();
            chartYAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            chartYAxis.getStyle().getTitleStyle().setPosition(Title.Position.TOP_OR_RIGHT);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments, the static field keeps whatever value an earlier instance
                // left in it.
                weeklyRequestData = (RSMWeeklyRequestData) bundle.getSerializable("REQUEST_LIST");
            }
            columnSeries = new ColumnSeries();
            lineSeries = new LineSeries();
            reasonCodes = new HashMap<>();
            reasonNames = new ArrayList<>();
            countAdapter = new SimpleDataAdapter<>();
            avgAdapter = new SimpleDataAdapter<>();
            // The field starts on the all-reasons label, which matches the first plot made further
            // down.
            tv_request_type.setText(getString(R.string.R_1000000000443));
            // Cached map from request type to its reason-code map; it is indexed below by the
            // stored request type.
            Map<String, HashMap<String, String>> allReasonCodesMap = (HashMap<String, HashMap<String, String>>) TempDataStore.getInstance().getObject(new TypeToken<HashMap<String, Map<String, String>>>() {
            }.getType(), "ALL_REASON_CODE_MAP");
            trendData = (RSMRequestTrendData) TempDataStore.getInstance().getObject(new TypeToken<RSMRequestTrendData>() {
            }.getType(), "REQUEST_TREND_DATA");
            // Any type other than "DO" is stored as "TO", so only those two keys are ever used for
            // the lookup below.
            if (weeklyRequestData.getRequestType().equals("DO"))
                TempDataStore.getInstance().putString("REQUEST_TYPE", "DO");
            else
                TempDataStore.getInstance().putString("REQUEST_TYPE", "TO");
            reasonCodes = allReasonCodesMap.get(TempDataStore.getInstance().getString("REQUEST_TYPE"));
            // The label is added as both key and value, so it shows in the dropdown and maps back
            // to itself when selected.
            reasonCodes.put(getString(R.string.R_1000000000443), getString(R.string.R_1000000000443));
            for (Map.Entry<String, String> entry : reasonCodes.entrySet())
                reasonNames.add(entry.getValue());
            // The sort is plain alphabetical, so the all-reasons label takes its alphabetical
            // place among the reasons.
            Collections.sort(reasonNames);
            // Only cached trend data is plotted; without it the graph stays hidden and the empty
            // view is shown.
            if (trendData != null) {
                loadTrend(getString(R.string.R_1000000000443));
                graphLL.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            } else {
                graphLL.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                trendData = null;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return wrapperView;
    }

    @OnClick(R.id.tv_request_type)
    void selectReason(View view) {
        try {
            // Selection scans reasonCodes for the first value equal to the chosen name and plots
            // that key; if two codes share a name, the first one in HashMap iteration order is
            // used.
            new TaskDropDownPopup(view, getActivity(), tv_request_type, reasonNames, 0, new TaskDropDownPopup.ItemSelectListener() {
                @Override
                public void onItemSelected(String resourceName, RSMTaskListData taskData) {
                    tv_request_type.setText(resourceName);
                    for (Map.Entry<String, String> entry : reasonCodes.entrySet()) {
                        if (resourceName.equals(entry.getValue())) {
                            try {
                                // For the all-reasons label the key equals the label, so loadTrend
                                // takes its total path.
                                loadTrend(entry.getKey());
                            } catch (Exception e) {
                                AppLogger.error(LOG_TAG, e);
                            }
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Rebuilds both series for one reason code or for the all-reasons label. Errors are caught and
     * logged inside the method, so the declared throws never reaches callers.
     */
    private void loadTrend(String reason) throws Exception {
        try {
            countAdapter.clear();
            avgAdapter.clear();
            // Removing the old series before re-adding them keeps repeated calls from stacking
            // duplicate series on the chart.
            chart.removeSeries(columnSeries);
            chart.removeSeries(lineSeries);
            // Keys in yyyyMMdd form sort lexicographically in the same order as by date, so the
            // TreeMap yields months oldest first.
            Map<String, HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper>> sortedMap = new TreeMap<>(trendData.getDateSkeyToRequestslast12Months());
            // All-reasons path: each month's point sums every reason. For example, counts 3 and 5
            // give a column of 8, and averages 1.5 and 2.0 give a line point of 3.5.
            if (reason.equals(getString(R.string.R_1000000000443))) {
                for (Map.Entry<String, HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper>> innerEntry : sortedMap.entrySet()) {
                    Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(innerEntry.getKey());
                    // The label is the abbreviated month and two-digit year in the device locale,
                    // and it serves as the category on the x axis.
                    String innerKey = new SimpleDateFormat("MMM yy", Locale.getDefault()).format(date);
                    double countForCurrentMonth = sumRequestCount(innerEntry.getValue());
                    countAdapter.add(new DataPoint<>(innerKey, countForCurrentMonth));
                    double avgForCurrentMonth = sumStoreAvg(innerEntry.getValue());
                    avgAdapter.add(new DataPoint<>(innerKey, avgForCurrentMonth));
                }
            } else {
                // Single-reason path: a month with no entry for the code gets no point, so the
                // axis shows only the months where that reason occurs.
                for (Map.Entry<String, HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper>> innerEntry : sortedMap.entrySet()) {
                    for (Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> innerEntry2 : innerEntry.getValue().entrySet()) {
                        String reasonCode = innerEntry2.getKey();
                        if (reason.equals(reasonCode)) {
                            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(innerEntry.getKey());
                            String key = new SimpleDateFormat("MMM yy", Locale.getDefault()).format(date);
                            // Map keys are unique, so the ForKey sums pick up exactly the one
                            // matching entry.
                            double count = sumRequestCountForKey(innerEntry.getValue(), reasonCode);
                            countAdapter.add(new DataPoint<>(key, count));
                            double avg = sumStoreAvgForKey(innerEntry.getValue(), reasonCode);
                            avgAdapter.add(new DataPoint<>(key, avg));
                        }
                    }
                }
            }
            columnSeries.setDataAdapter(countAdapter);
            ColumnSeriesStyle newStyle = new ColumnSeriesStyle();
            newStyle.setAreaColor(Color.parseColor("#5799C7"));
            newStyle.setLineColor(Color.parseColor("#5799C7"));
            newStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
            columnSeries.setStyle(newStyle);
            // A null stack id keeps the columns unstacked.
            columnSeries.setStackId(null);
            lineSeries.setDataAdapter(avgAdapter);
            LineSeriesStyle lineSeriesStyle = lineSeries.getStyle();
            lineSeriesStyle.setLineColor(Color.parseColor("#65666A"));
            lineSeries.setStyle(lineSeriesStyle);
            chart.addSeries(columnSeries);
            chart.addSeries(lineSeries);
            // The chart is redrawn after both series are re-added, so the new data is shown.
            chart.redrawChart();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Adds the request counts of entries whose key equals key; with unique map keys that is at
     * most one entry, and the result is 0 when none match.
     */
    private double sumRequestCountForKey(HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper> dateToHelperMap, String key) throws Exception {
        double sum = 0;
        for (Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> entry : dateToHelperMap.entrySet()) {
            if (entry.getKey().equals(key)) {
                sum += entry.getValue().getRequestCount();
            }
        }
        return sum;
    }

    /**
     * Adds the request counts of every reason in a month; an empty map gives 0.
     */
    private double sumRequestCount(HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper> dateToHelperMap) throws Exception {
        double sum = 0;
        for (Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> entry : dateToHelperMap.entrySet()) {
            sum += entry.getValue().getRequestCount();
        }
        return sum;
    }

    /**
     * Same as sumRequestCountForKey, but it adds store averages instead of request counts.
     */
    private double sumStoreAvgForKey(HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper> dateToHelperMap, String key) throws Exception {
        double sum = 0;
        for (Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> entry : dateToHelperMap.entrySet()) {
            if (entry.getKey().equals(key)) {
                sum += entry.getValue().getStoreAvg();
            }
        }
        return sum;
    }

    /**
     * Adds the store averages of every reason in a month, giving 0 for an empty map; the values
     * are added, not averaged again.
     */
    private double sumStoreAvg(HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper> dateToHelperMap) throws Exception {
        double sum = 0;
        for (Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> entry : dateToHelperMap.entrySet()) {
            sum += entry.getValue().getStoreAvg();
        }
        return sum;
    }
}
