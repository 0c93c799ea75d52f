/*
 * Charts monthly request counts as columns and summed store averages as a line, either across all
 * reasons or for one reason picked from a drop-down. onCreateView sets up the chart axes and
 * style, creates the two adapters and series, builds the reason map and sorted name list, and
 * reads trendData once from TempDataStore. drawTrend then refills the adapters and re-adds both
 * series for the chosen key. The all-reasons key is the R_1000000000443 string, stored in
 * reasonCodes under itself so it appears in the list and maps back to itself.
 */
package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requests.model.RSMRequestTrendData;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RSMReqCalReqTrendsFragment extends PrintOptions {

    //Change AppLogger tag name with your class name
    private static final String logTag = "$" + RSMReqCalReqTrendsFragment.class.getSimpleName() + "$";

    /**
     * Shows the name of the reason being charted; onUpdate reads this text back to find the
     * matching code.
     */
    @Bind(R.id.tv_request_type)
    EditText tv_request_type;
    @Bind(R.id.graphLL)
    LinearLayout graphLL;
    @Bind(R.id.empty_view)
    TextView empty_view;

    /**
     * The chart, both series and both adapters are set up in onCreateView and reused by every
     * drawTrend call.
     */
    ShinobiChart chart;
    private ColumnSeries columnSeries;
    private LineSeries lineSeries;

    /**
     * reasonCodes maps each reason code to its display name and reasonNames holds those names
     * sorted for the drop-down; together they translate between what the user sees and the keys in
     * trendData.
     */
    private Map<String, String> reasonCodes;
    private List<String> reasonNames;
    private RSMRequestTrendData trendData;
    private DataAdapter<String, Double> requestCountAdapter;
    private DataAdapter<String, Double> storeAvgAdapter;

    /**
     * Returns a separate fragment with only the label set; unlike the other two fragments, no
     * argument bundle is attached.
     */
    public RSMReqCalReqTrendsFragment newInstance(String label) {
        RSMReqCalReqTrendsFragment fragment = new RSMReqCalReqTrendsFragment();
        fragment.setLabel(label);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_trend_fragment, container, false);
        View zoomView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);

            // The chart lives in a child SupportChartFragment declared in the layout, so it can be
            // fetched only after inflation.
            SupportChartFragment supportChartFragment = (SupportChartFragment) getChildFragmentManager()
                    .findFragmentById(R.id.requestTrendChart);
            chart = supportChartFragment.getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
            // A category axis fits because the x values are month labels, not numbers.
            CategoryAxis xAxis = new CategoryAxis();
            xAxis.getStyle().getTickStyle().setLabelTextSize(12);
            chart.setXAxis(xAxis);

            NumberAxis yAxis = new NumberAxis();
            yAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.setRangePaddingLow(0.0);
            yAxis.setRangePaddingHigh(0.2);
            chart.setYAxis(yAxis);
            ChartStyle chartStyle = new ChartStyle();
            chartStyle.setBackgroundColor(Color.WHITE);
            chart.setStyle(chartStyle);

            Axis yAxis1 = chart.getYAxis();
            yAxis1.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis1.getStyle().getTitleStyle().setPosition(Title.Position.TOP_OR_RIGHT);

            // Adapters and series are made once here; drawTrend clears and re-adds them rather
            // than building new ones.
            requestCountAdapter = new SimpleDataAdapter<>();
            storeAvgAdapter = new SimpleDataAdapter<>();
            columnSeries = new ColumnSeries();
            lineSeries = new LineSeries();


            reasonCodes = new HashMap<>();
            reasonNames = new ArrayList<>();
            // The map is keyed by request type; the entry for the type stored under REQUEST_TYPE
            // supplies the reason codes.
            HashMap<String, Map<String, String>> reasonCodeMap = (HashMap<String, Map<String, String>>) TempDataStore.getInstance()
                    .getObject(new TypeToken<HashMap<String, Map<String, String>>>() {}.getType(), "ALL_REASON_CODE_MAP");

            tv_request_type.setText(getString(R.string.R_1000000000443));
            reasonCodes = reasonCodeMap.get(TempDataStore.getInstance().getString("REQUEST_TYPE"));
            // Adding the all-reasons string as both key and value puts it into the drop-down and
            // lets a selection of it resolve straight back to the summary key.
            reasonCodes.put(getString(R.string.R_1000000000443), getString(R.string.R_1000000000443));
            trendData = (RSMRequestTrendData) TempDataStore.getInstance().getObject(new TypeToken<RSMRequestTrendData>() {}.getType(), "REQUEST_TREND_DATA");

            // Only the names are collected, then sorted alphabetically, so the drop-down order
            // does not follow HashMap iteration.
            for (Map.Entry<String, String> entry : reasonCodes.entrySet()) {
                reasonNames.add(entry.getValue());
            }
            Collections.sort(reasonNames);

            // With no stored trend data, the chart container is hidden and the empty text is shown
            // instead.
            if(trendData != null) {
                drawTrend(getString(R.string.R_1000000000443));
                graphLL.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }else {
                graphLL.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
        return zoomView;
    }

    /**
     * Redraws the reason named in the label from the trendData read in onCreateView. The store is
     * not read again here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(BadgeEvent badgeEvent){
        try {
            if(trendData != null) {
                String key = getString(R.string.R_1000000000443);
                // The label is matched against display names to recover its code; if nothing
                // matches, the all-reasons key stays in place.
                for (Map.Entry<String, String> entry : reasonCodes.entrySet()) {
                    if (tv_request_type.getText().toString().equals(entry.getValue())) {
                        key = entry.getKey();
                        break;
                    }
                }
                drawTrend(key);
            }
        }catch (Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard avoids a second registration, which the default EventBus rejects with an
        // exception; BadgeEvents reach this fragment only while it is resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // When trendData is null, the exception this raises is caught and logged inside
            // drawTrend; with data, it repeats the all-reasons drawing already done in
            // onCreateView.
            drawTrend(getString(R.string.R_1000000000443));
        }catch (Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tv_request_type)
    void selectReason(View view){
        try {
            // The popup is given reasonNames and the field; the listener below sets the text and
            // redraws.
            new TaskDropDownPopup(view, getActivity(), tv_request_type, reasonNames, 0, new TaskDropDownPopup.ItemSelectListener() {

                @Override
                public void onItemSelected(String reason, RSMTaskListData request) {
                    // The chosen name is mapped back to its code by scanning reasonCodes, and the
                    // first matching entry wins, so two codes with the same name resolve to
                    // whichever the HashMap yields first; a drawTrend failure is logged here
                    // rather than thrown out of the listener.
                    tv_request_type.setText(reason);
                    for (Map.Entry<String, String> entry : reasonCodes.entrySet()) {
                        if (reason.equals(entry.getValue())) {
                            try {
                                drawTrend(entry.getKey());
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                            break;
                        }
                    }
                }
            });
        }catch (Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }


    private void drawTrend(String key) throws Exception {
        try {
            // Clearing the adapters and removing both series first makes each call replace the
            // chart's contents instead of adding another set.
            requestCountAdapter.clear();
            storeAvgAdapter.clear();
            chart.removeSeries(columnSeries);
            chart.removeSeries(lineSeries);

            // Copying into a TreeMap orders the months by their yyyyMMdd key strings, which for
            // fixed-width dates is calendar order, so the columns run from oldest to newest.
            Map<String, HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper>> last6monthReqCount = new TreeMap<>(trendData.getDateSkeyToRequestslast12Months());

            String month;
            double requests, storeAvg = 0;

            // Add new last 12 month data
            if(key.equals(getString(R.string.R_1000000000443))) {
                // In the summary branch each month gets one point: its column sums every reason's
                // request count and its line sums every reason's store average, so reasons with
                // counts 3 and 5 and averages 1.5 and 2.0 give 8 and 3.5.
                for (Map.Entry<String, HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper>> entry : last6monthReqCount.entrySet()) {
                    // Each key is parsed as yyyyMMdd and relabelled in MMM yy form; a key that
                    // fails to parse throws, and the catch below logs it, leaving the chart
                    // without series.
                    Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(entry.getKey());
                    month = new SimpleDateFormat("MMM yy", Locale.getDefault()).format(date);

                    requests = totalRequestCount(entry.getValue());
                    requestCountAdapter.add(new DataPoint(month, requests));

                    storeAvg = totalStoreAvg(entry.getValue());
                    storeAvgAdapter.add(new DataPoint(month, storeAvg));
                }
            }else {
                // In the per-reason branch, a month gets a point only if its inner map holds the
                // chosen code, so months without that reason add no point rather than a zero.
                for (Map.Entry<String, HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper>> entry : last6monthReqCount.entrySet()) {
                    for (Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> item : entry.getValue().entrySet()) {
                        String reason = item.getKey();
                        if (key.equals(reason)) {
                            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(entry.getKey());
                            month = new SimpleDateFormat("MMM yy", Locale.getDefault()).format(date);

                            // Within one month's HashMap the code appears at most once, so these
                            // totals equal that reason's own count and store average.
                            requests = totalRequestCountForKey(entry.getValue(), reason);
                            requestCountAdapter.add(new DataPoint(month, requests));

                            storeAvg = totalStoreAvgForKey(entry.getValue(), reason);
                            storeAvgAdapter.add(new DataPoint(month, storeAvg));
                        }
                    }
                }
            }

            // Both series are restyled on every call; the column series uses a flat fill and no
            // stack id.
            columnSeries.setDataAdapter(requestCountAdapter);
            ColumnSeriesStyle reqCountSeriesStyle = new ColumnSeriesStyle();
            reqCountSeriesStyle.setAreaColor(Color.parseColor("#5799C7"));
            reqCountSeriesStyle.setLineColor(Color.parseColor("#5799C7"));
            reqCountSeriesStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
            columnSeries.setStyle(reqCountSeriesStyle);
            columnSeries.setStackId(null);

            lineSeries.setDataAdapter(storeAvgAdapter);
            LineSeriesStyle avgSeriesStyle = lineSeries.getStyle();
            avgSeriesStyle.setLineColor(Color.parseColor("#65666A"));

            // The series are added back only after their adapters are filled, and redrawChart then
            // renders the new data.
            chart.addSeries(columnSeries);
            chart.addSeries(lineSeries);
            chart.redrawChart();
        }catch (Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Sums the request counts of entries whose key equals the given code; in a HashMap that is one
     * entry or none, giving zero when the code is absent.
     */
    private double totalRequestCountForKey(HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper> value, String key) throws Exception {
        double sumrequet = 0;
        double val;
        for(Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> entry : value.entrySet()){
            if(entry.getKey().equals(key)){
                val = (double) entry.getValue().getRequestCount();
                sumrequet += val;
            }
        }
        return sumrequet;
    }

    /**
     * Adds every reason's request count for one month as a double; an empty month gives 0.
     */
    private double totalRequestCount(HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper> value) throws Exception {
        double sumrequet = 0;
        double val;
        for(Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> entry : value.entrySet()){
            val = (double) entry.getValue().getRequestCount();
            sumrequet += val;
        }
        return sumrequet;
    }

    /**
     * The store averages of all reasons are added, not averaged, so the line shows their sum; an
     * empty month gives 0.
     */
    private double totalStoreAvg(HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper> value) throws Exception {
        double avg = 0;
        for(Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> entry : value.entrySet()){
            avg += entry.getValue().getStoreAvg();
        }
        return avg;
    }

    /**
     * Works like totalStoreAvg but only over entries matching the given code, giving zero when
     * none match.
     */
    private double totalStoreAvgForKey(HashMap<String, RSMRequestTrendData.RSMRequestTrendHelper> value, String key) throws Exception {
        double avg = 0;
        for(Map.Entry<String, RSMRequestTrendData.RSMRequestTrendHelper> entry : value.entrySet()){
            if(entry.getKey().equals(key)){
                avg += entry.getValue().getStoreAvg();
            }
        }
        return avg;
    }
}
