/*
 * Shows workload per task id as stacked column charts with a colour legend, in a weekly or a daily
 * mode. onCreate loads a nested map from TempDataStore, keyed by string, then task id, then
 * integer index. onCreateView binds the views, configures the chart axes and reads the mode, task
 * ids, daily lists and task labels from the arguments. On a fresh start only, it then builds
 * seriesData with loadWeeklyData or loadDailyData, and populateChart turns that data into series.
 * populateChart fills two parallel lists of colours and labels for the legend adapter; these are
 * saved in onSaveInstanceState and read back in onViewStateRestored.
 */
package com.valmeza.android.storemanager.workload;

import android.graphics.Color;
import android.os.Bundle;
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
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.adapter.RSMTimecardGraphLegendAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.Axis;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.NumberRange;
import com.shinobicontrols.charts.SeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.StackingToken;
import com.shinobicontrols.charts.SupportChartFragment;
import com.shinobicontrols.charts.TickMark;
import com.shinobicontrols.charts.Title;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class RSMWorkloadTaskGraphFragment extends PrintOptions {
    private static final String TAG = "$" + RSMWorkloadTaskGraphFragment.class.getSimpleName() + "$";
    private ShinobiChart chart;
    /**
     * Colour strings of the drawn series, kept at the same positions as the labels in colourMap;
     * both lists feed the legend adapter.
     */
    private List<String> colourList;
    /**
     * Labels taken from postTaskMap for each drawn series, in step with colourList.
     */
    private List<String> colourMap;
    private RSMTimecardGraphLegendAdapter legendAdapter;
    private Set<Integer> taskIdSet;
    /**
     * Set in onCreate as a TreeMap, so loadWeeklyData visits its entries in ascending string-key
     * order.
     */
    private Map<String, Map<Integer, Map<Integer, Double>>> outerWorkloadMap;
    /**
     * Scratch copy of one outer entry, reassigned for each entry that loadWeeklyData visits.
     */
    private Map<Integer, Map<Integer, Double>> storeTaskMap;
    private Map<Integer, String> postTaskMap;
    private Map<Integer, List<Double>> dailyTaskList;
    private String viewType = "";
    /**
     * Maps a task id to its column values, where the list index is the x position. Built by a load
     * method and read by populateChart.
     */
    private Map<Integer, List<Double>> seriesData;
    private double maxValue;
    @Bind(R.id.legendList)
    RecyclerView legendList;
    @Bind(R.id.graphLL)
    LinearLayout graphLL;
    @Bind(R.id.empty_view)
    TextView empty_view;
    @Bind(R.id.plotLL)
    LinearLayout plotLL;



    /**
     * Fifteen-entry palette. populateChart assigns entries by position in seriesData and wraps
     * back to the first entry after the last.
     */
    String[] colourCodes ={"#3178ad","#CFD1D5","#cdc673","#65666A","#5EBDDB","#006400","#CFD1E8","#8b2323","#8b4500","#cdad00","#16639C","#8b8970","#659DD2","#00305e","#cdc9a5"
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Copying into a TreeMap orders the entries by key, which fixes the order in which
            // loadWeeklyData concatenates values. If getObject yields null, the TreeMap
            // constructor throws NullPointerException; the exception is logged and
            // outerWorkloadMap stays null.
            Map<String, Map<Integer, Map<Integer, Double>>> s = (Map<String, Map<Integer, Map<Integer, Double>>>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, Map<Integer, Map<Integer, Double>>>>(){}.getType(),"WORKLOAD_OUTER_MAP");
            outerWorkloadMap = new TreeMap<>(s);
           } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Builds a new fragment rather than configuring this one. The argument keys must match those
     * read in onCreateView, and each collection must be Serializable at runtime or the cast throws
     * ClassCastException.
     */
    public RSMWorkloadTaskGraphFragment newInstance(String label, Set<Integer> taskIdSet, String viewType, Map<Integer, List<Double>> dailyTaskList,Map<Integer, String> postTaskMap) {
        RSMWorkloadTaskGraphFragment rsmWorkloadTaskGraphFragment = new RSMWorkloadTaskGraphFragment();
        rsmWorkloadTaskGraphFragment.setFragmentTitle(label);
        Bundle args = new Bundle();
        args.putString("viewType", viewType);
        args.putSerializable("taskIdSet", (Serializable) taskIdSet);
        args.putSerializable("dailyTaskList",(Serializable) dailyTaskList);
        args.putSerializable("postTaskMap",(Serializable) postTaskMap);
        rsmWorkloadTaskGraphFragment.setArguments(args);
        return rsmWorkloadTaskGraphFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rsm_workload_task_graph_fragment, container, false);
        // The method returns the zoom wrapper, while ButterKnife binds against the inflated view
        // that holds the ids.
        View zoomLayout = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            // Empty defaults keep these fields non-null when no arguments were supplied.
            colourList = new ArrayList<>();
            taskIdSet = new TreeSet<>();
            postTaskMap = new TreeMap<>();
            dailyTaskList = new TreeMap<>();
            colourMap = new ArrayList<>();
            graphLL.setVisibility(View.VISIBLE);
            legendList.setVisibility(View.VISIBLE);
            plotLL.setVisibility(View.GONE);

            // The chart lives in a child SupportChartFragment declared in the layout under
            // R.id.chart. If that fragment is missing, the call below throws and the catch at the
            // end logs the exception.
            SupportChartFragment supportChartFragment = (SupportChartFragment)
                    getChildFragmentManager()
                            .findFragmentById(R.id.chart);
            chart = supportChartFragment.getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));

            // The category x axis has its labels and ticks hidden further down. The numeric y axis
            // shows ticks, labels and gridlines, with range padding of 1.0 at both ends.
            CategoryAxis xAxis = new CategoryAxis();
            chart.setXAxis(xAxis);
            NumberAxis yAxis = new NumberAxis();

            yAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            yAxis.getStyle().getTickStyle().setLabelsShown(true);
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.setRangePaddingLow(1.0);
            yAxis.setRangePaddingHigh(1.0);
            chart.setYAxis(yAxis);
            ChartStyle chartStyle = new ChartStyle();
            chartStyle.setBackgroundColor(Color.WHITE);
            chart.setStyle(chartStyle);

            Axis yAxisTask = chart.getYAxis();
            yAxisTask.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxisTask.getStyle().getTitleStyle().setPosition(Title.Position.TOP_OR_RIGHT);

            Axis xAxisTask = (Axis) chart.getXAxis();
            xAxisTask.getStyle().getTickStyle().setLabelsShown(false);
            xAxisTask.getStyle().getTickStyle().setMajorTicksShown(false);
            xAxisTask.getStyle().getTickStyle().setMinorTicksShown(false);
            LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
            legendList.setLayoutManager(llm1);
            // Arguments replace the empty defaults, using the same keys that newInstance writes.
            Bundle args = getArguments();
            if (args != null) {
                viewType = args.getString("viewType");
                taskIdSet = (Set<Integer>) args.getSerializable("taskIdSet");
                dailyTaskList = (Map<Integer, List<Double>>) args.getSerializable("dailyTaskList");
                postTaskMap = (Map<Integer, String>) args.getSerializable("postTaskMap");
            }
            notifyActivityAttached(getActivity());
            // Data is loaded only on a fresh start; after recreation, onViewStateRestored rebuilds
            // the legend from the saved lists instead. The chart must be configured first, because
            // loadDailyData sets the y axis range. A load method must also run before
            // populateChart, because populateChart reads seriesData.
            if (savedInstanceState == null) {
                if (viewType.equals("weekly")) {
                    loadWeeklyData();
                }
                if (viewType.equals("daily")) {
                    loadDailyData();
                }
                populateChart();
                chart.redrawChart();
                // The adapter receives the colourList and colourMap that populateChart just
                // filled.
                legendAdapter = new RSMTimecardGraphLegendAdapter(getActivity(),null, colourList,colourMap,false);
                legendList.setAdapter(legendAdapter);
            }
        }
        catch (Exception e) {
            // A failure anywhere in setup or loading is logged, and the zoom layout is still
            // returned.
            AppLogger.error(TAG, e);
        }
        return zoomLayout;
    }


    /**
     * Turns each seriesData entry into one column series stacked with the others, or shows the
     * empty view when there is no data.
     */
    private void populateChart() throws Exception {
        try {
            colourList.clear();
            colourMap.clear();
            int x = 0;
            colourList.clear();
                if(!CommonUtils.isMapEmpty(seriesData)) {
                    // Every series shares this one cumulative token, so columns at the same x
                    // index stack on top of each other rather than sit side by side.
                    StackingToken cumulativeStackingToken = StackingToken.newCumulativeStackingToken();
                    graphLL.setVisibility(View.VISIBLE);
                    legendList.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                    for (Map.Entry<Integer, List<Double>> listEntry : seriesData.entrySet()) {
                        SimpleDataAdapter<Integer, Double> dataAdapter = new SimpleDataAdapter<>();
                        // Each point's x is the list index j. For example, [4.0, 2.5] gives the
                        // points (0, 4.0) and (1, 2.5).
                        for (int j = 0; j < listEntry.getValue().size(); j++) {
                            dataAdapter.add(new DataPoint<Integer, Double>(j, listEntry.getValue().get(j)));
                        }
                        // Only tasks that have a label in postTaskMap are drawn and listed. x
                        // still advances for skipped entries, so a task's colour depends on its
                        // position in seriesData rather than on how many series were drawn. With
                        // fifteen colours, the sixteenth entry reuses the first.
                        if (postTaskMap.containsKey(listEntry.getKey())) {
                            String color = colourCodes[x];
                            colourList.add(color);
                            colourMap.add(postTaskMap.get(listEntry.getKey()));
                            ColumnSeriesStyle series1Style = new ColumnSeriesStyle();
                            ColumnSeries series1 = new ColumnSeries();
                            series1Style.setAreaColor(Color.parseColor(color));
                            series1Style.setLineColor(Color.parseColor(color));
                            series1Style.setFillStyle(SeriesStyle.FillStyle.FLAT);
                            series1.setDataAdapter(dataAdapter);
                            series1.setStyle(series1Style);
                            series1.setStackingToken(cumulativeStackingToken);
                            chart.addSeries(series1);
                        }
                        // cycle through the colour palette
                        if (x < colourCodes.length - 1)
                            ++x;
                        else
                            x = 0;
                    }
                }
                else {
                    graphLL.setVisibility(View.GONE);
                    legendList.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            // The title is reset whether or not the build succeeded.
            resetActivityTitle("");
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Builds one concatenated value list per task id. The outer loop runs once per id, and each
     * pass walks every outer entry in key order, appending that entry's values for the smallest id
     * not yet in seriesData. With ids {3, 7} and entries A and B, pass one stores 3 with A's
     * values for 3 followed by B's, and pass two stores 7 the same way.
     */
    private void loadWeeklyData() throws Exception {
        List<Integer> listTaskIds = new ArrayList<>(taskIdSet);
        seriesData = new TreeMap<>();
        // zero-filled values used for tasks missing from an entry
        Map<Integer, Double> weekTaskMap = new HashMap<>(96);
        for(int i=0; i < 96; i++){
            weekTaskMap.put(i, 0.0);
        }
        for (int i = 0; i < taskIdSet.size(); i++) {
            int key = 0;
            List<Double> valueList = new ArrayList<>();
            for (Map.Entry<String, Map<Integer, Map<Integer, Double>>> entry : outerWorkloadMap.entrySet()) {
                List<Integer> taskIds = new ArrayList<Integer>(taskIdSet);
                storeTaskMap = new TreeMap<>(entry.getValue());
                List<Integer> duplicateTask;
                // duplicateTask aliases the fresh copy taskIds. removeAll therefore leaves only
                // the requested ids that this entry lacks, without touching listTaskIds or
                // taskIdSet.
                duplicateTask = taskIds;
                duplicateTask.removeAll(storeTaskMap.keySet());
                if (!CommonUtils.isCollectionEmpty(duplicateTask)) {
                    for (int k = 0; k < duplicateTask.size(); k++) {
                        if (!storeTaskMap.containsKey(duplicateTask.get(k))) {
                            // Every missing id gets the same zero map instance, which is only read
                            // afterwards, so each missing task contributes 96 zero values from
                            // this entry.
                            storeTaskMap.put(duplicateTask.get(k), weekTaskMap);
                        }
                    }
                }
                for (Map.Entry<Integer, Map<Integer, Double>> listEntry : storeTaskMap.entrySet()) {
                    if (listTaskIds.contains(listEntry.getKey())) {
                        // Ids already in seriesData are skipped. The break after the first match
                        // means each entry contributes values for only one task per pass.
                        if (!seriesData.containsKey(listEntry.getKey())) {
                            key = listEntry.getKey();
                            // Copying into a TreeMap orders the values by their integer index
                            // before they are appended.
                            for (Map.Entry<Integer, Double> data : new TreeMap<Integer, Double>(listEntry.getValue()).entrySet()) {
                                valueList.add(data.getValue());
                            }
                            break;
                        }
                    }
                }
            }
            // If no entry matched, for example when outerWorkloadMap has no entries, key stays 0
            // and an empty list is stored under 0.
            seriesData.put(key, valueList);
            // Boxing the key makes List.remove delete by value; remove(int) would delete by
            // position.
            listTaskIds.remove(Integer.valueOf(key));
        }
    }

    /**
     * Copies dailyTaskList, which already holds one value list per task id, into seriesData. It
     * then sets the y axis range from the tallest stacked column.
     */
    public void loadDailyData() throws Exception {
        seriesData = new TreeMap<>();
        Map<Integer,List<Double>> temp = new TreeMap<>(dailyTaskList);
        maxValue = 0.0;
        seriesData = new TreeMap<>();
        // dayTaskMap sums the values at each index across tasks, giving each column's stacked
        // height. Task 1 with [2, 3] and task 2 with [4, 1] give totals [6, 4], so the maximum is
        // 6 and the range becomes 0 to 10. An index present in only one list keeps that list's
        // value.
        Map<Integer, Double> dayTaskMap = new TreeMap<>();
        for(Map.Entry<Integer,List<Double>> entrySet : temp.entrySet()) {
            seriesData.put(entrySet.getKey(),entrySet.getValue());
            for(int i = 0; i < entrySet.getValue().size(); i++){
                if(!dayTaskMap.containsKey(i)){
                    dayTaskMap.put(i,entrySet.getValue().get(i));
                }else {
                    double val = dayTaskMap.get(i) + entrySet.getValue().get(i);
                    dayTaskMap.put(i, val);
                }
            }
        }
        // If no list has any value, dayTaskMap stays empty and Collections.max throws
        // NoSuchElementException. The exception reaches the catch in onCreateView, so
        // populateChart is skipped.
        maxValue = (double) Collections.max(dayTaskMap.values());
        // Rounds up to the next multiple of 5. For example, 17.5 gives ceil(17.5/5)*5 = 20, and
        // 12.4 gives ceil(12.4/5)*5 = 15.
        maxValue = Math.ceil(maxValue / 5.0) * 5.0;
        // The cast holds because onCreateView installs a NumberAxis as the y axis before calling
        // this method.
        NumberAxis numberAxis = (NumberAxis) chart.getYAxis();
        numberAxis.setDefaultRange(new NumberRange(0.0, maxValue));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Only the legend's colour and label lists are saved, under the keys that
            // onViewStateRestored reads back.
            outState.putSerializable("ColourMap", (Serializable) colourMap);
            outState.putSerializable("ColourList", (Serializable) colourList);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            notifyActivityAttached(getActivity());
            // This runs after onCreateView. With saved state, it restores the legend lists and
            // rebuilds the adapter, because onCreateView skipped loading in that case.
            if (savedInstanceState != null) {
                colourMap = (List<String>) savedInstanceState.getSerializable("ColourMap");
                colourList = (List<String>) savedInstanceState.getSerializable("ColourList");
                chart.redrawChart();
                legendAdapter = new RSMTimecardGraphLegendAdapter(getActivity(),null, colourList,colourMap,false);
                legendList.setAdapter(legendAdapter);
            }
            resetActivityTitle("");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            resetActivityTitle("");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // If the view is built again, onCreateView reassigns the chart and the argument-backed
        // collections. outerWorkloadMap, however, is set only in onCreate.
        chart = null;
        outerWorkloadMap = null;
        storeTaskMap = null;
        colourList = null;
        taskIdSet = null;
        seriesData = null;
        dailyTaskList = null;
        postTaskMap = null;
        legendAdapter = null;
        colourMap = null;
    }
}
