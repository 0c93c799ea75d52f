/*
 * Shows workload hours as a stacked column chart with a colour legend, one series per task in the
 * weekly view or per department in the daily view. onCreate loads a department to task to slot to
 * hours map from the shared temporary store. onCreateView configures the chart and reads the view
 * type, task ids and daily department lists from the arguments; on a fresh start it builds
 * seriesData with buildWeeklyData or buildDailyData, and buildSeries then turns each entry into a
 * column series and fills the legend lists. Those legend lists are saved with the instance state
 * and used to rebuild the legend on restore, and onDetach drops all held references.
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
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * setLabel, wrapInZoomLayout, notifyActivityAttached and resetActivityTitle used below come from
 * PrintOptions.
 */
public class RSMWorkloadDepartmentGraphFragment extends PrintOptions {
    private static final String logTag = "$" + RSMWorkloadDepartmentGraphFragment.class.getSimpleName() + "$";
    /**
     * Palette of 15 hex series colours, handed out in order by buildSeries and reused from the
     * start once all are taken, so series 16 gets the same colour as series 1.
     */
    String[] colours = new String[]{"#3178ad", "#CFD1D5", "#cdc673", "#65666A", "#5EBDDB", "#006400", "#CFD1E8", "#8b2323", "#8b4500", "#cdad00", "#16639C", "#8b8970", "#659DD2", "#00305e", "#cdc9a5"};
    /**
     * Only "weekly" and "daily" select a builder; the initial empty value matches neither when no
     * arguments are set.
     */
    private String viewType = "";
    @Bind(R.id.legendList)
    RecyclerView legendList;
    @Bind(R.id.graphLL)
    LinearLayout graphLL;
    @Bind(R.id.empty_view)
    TextView empty_view;
    @Bind(R.id.plotLL)
    LinearLayout plotLL;
    private ShinobiChart chart;
    /**
     * buildSeries replaces this with a new adapter for each series, so after building it refers to
     * the last series' points.
     */
    private SimpleDataAdapter<Integer, Double> dataAdapter;
    /**
     * Series name to one value per x index; keys are task codes in the weekly view and department
     * names in the daily view, and the TreeMap makes series and legend follow sorted key order.
     */
    private Map<String, List<Double>> seriesData;
    /**
     * Department, then task code, then slot index to hours; read by buildWeeklyData.
     */
    private Map<String, Map<String, Map<Integer, Double>>> outerDepartmentMap;
    private Map<String, Map<Integer, Double>> taskDataMap;    // task data of the department being processed
    private Set<String> taskIdSet;
    /**
     * Department to its per-slot hours for the daily view, taken from the arguments.
     */
    private Map<String, List<Double>> dailyDepartmentList;
    private RSMTimecardGraphLegendAdapter legendAdapter;
    /**
     * colourList and colourMap are filled in step by buildSeries, so the same position in each
     * describes the same series.
     */
    private List<String> colourList;    // legend colours
    private List<String> colourMap;   // legend department names
    private double maxRange;  // defining max range for bar graph axis

    public RSMWorkloadDepartmentGraphFragment() {
    }

    /**
     * Puts the header in the label and the view type, task ids and daily department lists into the
     * arguments bundle that onCreateView reads back; the set and map are cast to Serializable, so
     * the collections passed in must be serializable.
     */
    public RSMWorkloadDepartmentGraphFragment newInstance(String header, Set<String> taskIdSet, String viewType, Map<String, List<Double>> dailyDepartmentList) {
        RSMWorkloadDepartmentGraphFragment taskBarChartFragment = new RSMWorkloadDepartmentGraphFragment();
        taskBarChartFragment.setLabel(header);
        Bundle bundle = new Bundle();
        bundle.putString("viewType", viewType);
        bundle.putSerializable("taskIdSet", (Serializable) taskIdSet);
        bundle.putSerializable("dailyDepartmentList", (Serializable) dailyDepartmentList);
        taskBarChartFragment.setArguments(bundle);
        return taskBarChartFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TypeToken passes the full nested generic type to the store along with the key.
        Type type = new TypeToken<Map<String, Map<String, Map<Integer, Double>>>>() {
        }.getType();
        Map<String, Map<String, Map<Integer, Double>>> tempMap = (Map<String, Map<String, Map<Integer, Double>>>) TempDataStore.getInstance().getObject(type, "WORKLOAD_OUTER_DEPARTMENT_MAP");
        // Copied into a TreeMap so departments are visited in sorted name order, which fixes the
        // order in which their hours are appended in buildWeeklyData.
        outerDepartmentMap = new TreeMap<>(tempMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rsm_workload_task_graph_fragment, container, false);
        // The zoom wrapper is what gets returned, while views are bound from the inner rootView
        // that holds the layout ids.
        View viewWithZoom = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            // Empty defaults, replaced below when arguments are present.
            dataAdapter = new SimpleDataAdapter<Integer, Double>();
            dailyDepartmentList = new TreeMap<String, List<Double>>();
            colourMap = new ArrayList<>();
            taskIdSet = new TreeSet<>();
            colourList = new ArrayList<>();
            // The plot area starts hidden; buildSeries later chooses between showing the graph
            // with its legend or the empty view.
            graphLL.setVisibility(View.VISIBLE);
            legendList.setVisibility(View.VISIBLE);
            plotLL.setVisibility(View.GONE);
            // The chart comes from a chart fragment declared in the layout under the id chart; a
            // null lookup would throw here and be logged by the catch below.
            SupportChartFragment chartFragment = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.chart);
            chart = chartFragment.getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
            CategoryAxis xCatergory = new CategoryAxis();
            chart.setXAxis(xCatergory);
            NumberAxis yNumberAxis = new NumberAxis();
            yNumberAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            yNumberAxis.getStyle().getTickStyle().setLabelsShown(true);
            yNumberAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            yNumberAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yNumberAxis.setRangePaddingLow(1.0);
            yNumberAxis.setRangePaddingHigh(1.0);
            chart.setYAxis(yNumberAxis);
            ChartStyle chartSty = new ChartStyle();
            chartSty.setBackgroundColor(Color.WHITE);
            chart.setStyle(chartSty);
            Axis yAxis = chart.getYAxis();
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.getStyle().getTitleStyle().setPosition(Title.Position.TOP_OR_RIGHT);
            Axis xAxis = chart.getXAxis();
            // x values are plain indices set by buildSeries, and their labels and ticks are
            // hidden.
            xAxis.getStyle().getTickStyle().setLabelsShown(false);
            xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
            xAxis.getStyle().getTickStyle().setMinorTicksShown(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            legendList.setLayoutManager(linearLayoutManager);
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                viewType = bundle.getString("viewType");
                taskIdSet = (Set<String>) bundle.getSerializable("taskIdSet");
                dailyDepartmentList = (Map<String, List<Double>>) bundle.getSerializable("dailyDepartmentList");
            }
            notifyActivityAttached(getActivity());
            // Data is built only on a fresh start; on restore, onViewStateRestored rebuilds the
            // legend from the saved lists instead.
            if (savedInstanceState == null) {
                if (viewType.equals("weekly")) {
                    buildWeeklyData();
                }
                if (viewType.equals("daily")) {
                    buildDailyData();
                }
                // buildDailyData has to run after the y axis is installed above, because it sets
                // that axis's default range.
                buildSeries();
                chart.redrawChart();
                // The adapter receives the same list objects that buildSeries just filled, so it
                // must be created after buildSeries.
                legendAdapter = new RSMTimecardGraphLegendAdapter(getActivity(), null, colourList, colourMap, false);
                legendList.setAdapter(legendAdapter);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return viewWithZoom;
    }

    /**
     * Turns each seriesData entry into a column series with the list index as x and the value as
     * y, all sharing one cumulative stacking token so columns at the same index stack. Example:
     * A=[1,2] and B=[3,0] give stacks of 4 at x=0 and 2 at x=1. Also refills the legend lists with
     * one colour and one display name per series, in key order.
     */
    private void buildSeries() {
        try {
            // Cleared first so a repeated build does not duplicate legend entries.
            colourMap.clear();
            colourList.clear();
            if (!CommonUtils.isMapEmpty(seriesData)) {
                graphLL.setVisibility(View.VISIBLE);
                legendList.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                int colourIndex = 0;
                StackingToken stackingToken = StackingToken.newCumulativeStackingToken();
                for (Map.Entry<String, List<Double>> task : seriesData.entrySet()) {
                    this.dataAdapter = new SimpleDataAdapter<>();
                    for (int i = 0; i < task.getValue().size(); i++) {
                        this.dataAdapter.add(new DataPoint<>(i, task.getValue().get(i)));
                    }
                    String color = colours[colourIndex];
                    colourList.add(color);
                    colourMap.add(StoreManagerJsonUtils.getDeptDisplayName(task.getKey()));
                    ColumnSeriesStyle columnSeriesStyle = new ColumnSeriesStyle();
                    ColumnSeries column = new ColumnSeries();
                    columnSeriesStyle.setAreaColor(Color.parseColor(color));
                    columnSeriesStyle.setLineColor(Color.parseColor(color));
                    columnSeriesStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
                    column.setDataAdapter(dataAdapter);
                    column.setStyle(columnSeriesStyle);
                    column.setStackingToken(stackingToken);
                    chart.addSeries(column);
                    // Wraps the colour index: after 14, the last of 15 positions, it returns to 0.
                    if (colourIndex < colours.length - 1) {
                        colourIndex++;
                    } else {
                        colourIndex = 0;
                    }
                }
            } else {
                graphLL.setVisibility(View.GONE);
                legendList.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
            // Called on both the success and the failure path.
            resetActivityTitle("");
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method to build complete one week data for which bar graph will to be drawn
     * Each task's slot hours of all departments are joined into one list of values
     */
    public void buildWeeklyData() throws Exception {
        // For each task code, builds one list that joins that task's slot values from every
        // department in sorted department order, 96 per department unless a task has slot keys
        // outside 0–95. Example: departments D1 and D2 with task T give T mapped to 192 values,
        // D1's slots 0–95 followed by D2's.
        List<String> taskCodeList = new ArrayList<>(taskIdSet);
        seriesData = new TreeMap<>();
        // A template with slots 0–95 set to 0.0, so slots a department omits still add a zero and
        // every department adds the same number of values.
        Map<Integer, Double> slotHoursMap = new HashMap<>(96);
        /* Temp List to Fill all the slots initially as 0 in case of missing slots data */
        for (int slots = 0; slots < 96; slots++) {
            slotHoursMap.put(slots, 0.0);
        }
        // Each outer pass completes one task and adds it to seriesData.
        for (int i = 0; i < taskIdSet.size(); i++) {
            List<Double> hours = new ArrayList<>();
            String taskCode = "";
            for (Map.Entry<String, Map<String, Map<Integer, Double>>> entry : outerDepartmentMap.entrySet()) {
                List<String> tempTaskCode = new ArrayList(taskIdSet);
                taskDataMap = new TreeMap<>(entry.getValue());
                // Tasks absent from a department get the zero-filled map. A task that is
                // present has its missing slots filled with 0 below.
                tempTaskCode.removeAll(taskDataMap.keySet());
                if (!CommonUtils.isCollectionEmpty(tempTaskCode)) {
                    for (int j = 0; j < tempTaskCode.size(); j++) {
                        if (!taskDataMap.containsKey(tempTaskCode.get(j))) {
                            taskDataMap.put(tempTaskCode.get(j), slotHoursMap);
                        }
                    }
                }
                for (Map.Entry<String, Map<Integer, Double>> taskData : taskDataMap.entrySet()) {
                    // taskCodeList holds the tasks not yet done and the TreeMap is sorted, so in
                    // one pass every department picks the same task, the lowest remaining code.
                    if (taskCodeList.contains(taskData.getKey()) && !seriesData.containsKey(taskData.getKey())) {
                        taskCode = taskData.getKey();
                        // A copy of the zero template with the department's own values laid over
                        // it; the TreeMap yields the values in slot index order.
                        Map<Integer, Double> slotsMap = new TreeMap<>(slotHoursMap);
                        slotsMap.putAll(taskData.getValue());
                        for (Map.Entry<Integer, Double> slot : slotsMap.entrySet()) {
                            hours.add(slot.getValue());
                        }
                        // Only one task is taken from each department per pass.
                        break;
                    }
                }
            }
            seriesData.put(taskCode, hours);
            // Removing the finished task makes the next pass pick the next code.
            taskCodeList.remove(taskCode);
        }
    }

    /**
     * Method to build complete one day data for which bar graph will to be drawn
     */
    public void buildDailyData() {
        // Each department's list becomes its own series unchanged, while timeSlotReply sums all
        // departments at each slot index to find the tallest stack for the y-axis range.
        try {
            seriesData = new TreeMap<>();
            Map<String, List<Double>> deptListMap = new TreeMap<>(dailyDepartmentList);
            maxRange = 0.0;
            seriesData = new TreeMap<>();
            Map<Integer, Double> timeSlotReply = new TreeMap<>();
            for (Map.Entry<String, List<Double>> mapEntry : deptListMap.entrySet()) {
                seriesData.put(mapEntry.getKey(), mapEntry.getValue());
                for (int i = 0; i < mapEntry.getValue().size(); i++) {
                    if (!timeSlotReply.containsKey(i)) {
                        timeSlotReply.put(i, mapEntry.getValue().get(i));
                    } else {
                        double slotValue = timeSlotReply.get(i) + mapEntry.getValue().get(i);
                        timeSlotReply.put(i, slotValue);
                    }
                }
            }
            // Collections.max throws on an empty collection, which happens when there are no
            // departments; the catch then logs it and leaves the default y range unset.
            maxRange = Collections.max(timeSlotReply.values());
//          Round the highest slot total plus 2.5 up to the next multiple of 5
            maxRange = Math.ceil((maxRange + 2.5) / 5.0) * 5.0;
            // Example: A=[1.0,2.0] and B=[0.5,4.0] give slot totals 1.5 and 6.0; (6.0+2.5)/5 =
            // 1.7, whose ceiling is 2, so the axis runs from 0 to 10. The cast holds because
            // onCreateView installs a NumberAxis.
            NumberAxis numberAxis = (NumberAxis) chart.getYAxis();
            numberAxis.setDefaultRange(new NumberRange(0.0, maxRange));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Only the legend lists are saved; the chart series are not, and onCreateView skips
            // rebuilding them when there is saved state.
            super.onSaveInstanceState(outState);
            outState.putSerializable("ColourMap", (Serializable) colourMap);
            outState.putSerializable("ColourList", (Serializable) colourList);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
//          Here we setting the data, In case if we call restore previous state.
            if (savedInstanceState != null) {
                // Replaces the lists that buildSeries would have filled, then builds a new legend
                // adapter on them.
                colourMap = (List<String>) savedInstanceState.getSerializable("ColourMap");
                colourList = (List<String>) savedInstanceState.getSerializable("ColourList");
                chart.redrawChart();
                legendAdapter = new RSMTimecardGraphLegendAdapter(getActivity(), null, colourList, colourMap, false);
                legendList.setAdapter(legendAdapter);
            }
            resetActivityTitle("");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            resetActivityTitle("");
        }
    }

    @Override
    public void onDetach() {
        // Drops the references to the chart, data and legend lists; a later onCreateView creates
        // new lists, but outerDepartmentMap is loaded only in onCreate.
        super.onDetach();
        chart = null;
        dataAdapter = null;
        seriesData = null;
        outerDepartmentMap = null;
        taskDataMap = null;
        taskIdSet = null;
        dailyDepartmentList = null;
        legendAdapter = null;
        colourList = null;
        colourMap = null;
    }
}
