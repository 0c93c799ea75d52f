/*
 * Shows staffing per task id as stacked columns in a chart with a colour legend list beside it.
 * onCreate copies a nested map from TempDataStore into outerStaffGroupMap. onCreateView binds the
 * views, builds and styles the chart, and reads the view type, task ids and daily lists from the
 * arguments. On a fresh start it then fills seriesData through loadWeeklyData or loadDailyData and
 * draws it in populateChart. Legend labels and colours are saved in onSaveInstanceState and
 * reloaded into the legend in onViewStateRestored, and onDetach drops the chart, data and legend
 * references.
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

public class RSMWorkloadStaffGroupGraphFragment extends PrintOptions {

    // $codepro.audit.disable logExceptions$$
    private static final String logTag = "$" + RSMWorkloadStaffGroupGraphFragment.class.getSimpleName() + "$";
    /**
     * These four views are filled by the matching ViewBinder when ButterKnife.bind runs in
     * onCreateView, so they are null before that.
     */
    @Bind(R.id.legendList)
    RecyclerView legendList;
    @Bind(R.id.graphLL)
    LinearLayout graphLL;
    @Bind(R.id.empty_view)
    TextView empty_view;
    @Bind(R.id.plotLL)
    LinearLayout plotLL;
    /**
     * Taken from the nested chart fragment in onCreateView; loadDailyData sets its y range, so it
     * must exist before either loader runs.
     */
    private ShinobiChart chart;
    private SimpleDataAdapter<Integer, Double> dataAdapter;
    /**
     * Maps a task id to the text shown in the legend; an id missing here adds a null label.
     */
    private Map<String, String> staffGroupMap;
    /**
     * Outer key, then task id, then slot index to value. It is loaded in onCreate and walked by
     * loadWeeklyData.
     */
    private Map<String, Map<String, Map<Integer, Double>>> outerStaffGroupMap;
    private Map<String, Map<Integer, Double>> staffGroupData = null;
    /**
     * One value list per task id, kept sorted by key as a TreeMap; populateChart adds one column
     * series per entry in that order.
     */
    private Map<String, List<Double>> seriesData = null;
    /**
     * Index i of legendLabels and index i of colourList describe the same series, since
     * populateChart appends to both in the same step.
     */
    List<String> legendLabels;
    private List<String> colourList = new ArrayList<String>();
    private Set<String> taskIds = new TreeSet<String>();
    /**
     * Selects the loader: only "weekly" and "daily" load data; any other value leaves seriesData
     * null, and populateChart then shows the empty view.
     */
    private String viewType = "";
    private double maxRange;
    private Map<String, List<Double>> dailyStaffList = new TreeMap<String, List<Double>>();
    RSMTimecardGraphLegendAdapter legendAdapter = null;
    /**
     * Fifteen colours; populateChart walks them in order and starts again at the first after the
     * last.
     */
    String colours[] = {"#3178ad", "#CFD1D5", "#cdc673", "#65666A", "#5EBDDB", "#006400", "#CFD1E8", "#8b2323",
            "#8b4500", "#cdad00", "#16639C", "#8b8970", "#659DD2", "#00305e", "#cdc9a5"};

    /**
     * Builds and returns a new fragment rather than changing this one. The Bundle keys viewType,
     * taskIdSet and dailyStaffList are read back in onCreateView. The set and map are cast to
     * Serializable, so callers must pass serializable implementations such as TreeSet and TreeMap
     * or the cast throws.
     */
    public RSMWorkloadStaffGroupGraphFragment newInstance(final String key, Set<String> selectedTaskIds,
                                                          final String viewType, Map<String, List<Double>> dailyStaffList) {

        RSMWorkloadStaffGroupGraphFragment fragment = new RSMWorkloadStaffGroupGraphFragment();
        fragment.setLabel(key);
        Bundle bundle = new Bundle();
        bundle.putString("viewType", viewType);
        bundle.putSerializable("taskIdSet", (Serializable) selectedTaskIds);
        bundle.putSerializable("dailyStaffList", (Serializable) dailyStaffList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Reads the stored nested map with its full Gson type, then copies it into a TreeMap
            // so loadWeeklyData walks the outer keys in sorted order. If the store returns null,
            // the copy throws and the catch leaves outerStaffGroupMap null.
            Map<String, Map<String, Map<Integer, Double>>> map = (Map<String, Map<String, Map<Integer, Double>>>)
                    TempDataStore.getInstance().getObject(new TypeToken<Map<String, Map<String, Map<Integer, Double>>>>() {
                    }.getType(), "WORKLOAD_OUTER_STAFF_GROUP_MAP");
            outerStaffGroupMap = new TreeMap<String, Map<String, Map<Integer, Double>>>(map);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound from contentView, the inflated layout, while the zoom wrapper rootView
        // is what the fragment returns.
        View contentView = inflater.inflate(R.layout.rsm_workload_task_graph_fragment, container, false);
        View rootView = wrapInZoomLayout(contentView);
        try {
            ButterKnife.bind(this, contentView);

            dataAdapter = new SimpleDataAdapter<Integer, Double>();
            legendLabels = new ArrayList<String>();
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(), "STAFF_GROUP_MAP");

            plotLL.setVisibility(View.GONE);
            legendList.setVisibility(View.VISIBLE);
            graphLL.setVisibility(View.VISIBLE);
            // The chart lives in a nested SupportChartFragment, so it is found through the child
            // fragment manager rather than the activity's.
            chart = ((SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.chart)).getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));

            // Category x axis whose labels and ticks are hidden below, so columns are laid out by
            // index alone.
            CategoryAxis xAxis = new CategoryAxis();
            chart.setXAxis(xAxis);

            NumberAxis primaryYAxis = new NumberAxis();
            primaryYAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            primaryYAxis.getStyle().getTickStyle().setLabelsShown(true);
            primaryYAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            primaryYAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            // Pads the automatic y range by one unit at each end; loadDailyData later replaces the
            // default range with one starting at zero.
            primaryYAxis.setRangePaddingLow(1.0);
            primaryYAxis.setRangePaddingHigh(1.0);
            chart.setYAxis(primaryYAxis);

            ChartStyle chartStyle = new ChartStyle();
            chartStyle.setBackgroundColor(Color.WHITE);
            chart.setStyle(chartStyle);

            Axis yAxis = chart.getYAxis();
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.getStyle().getTitleStyle().setPosition(Title.Position.TOP_OR_RIGHT);

            Axis xAxis1 = chart.getXAxis();
            xAxis1.getStyle().getTickStyle().setLabelsShown(false);
            xAxis1.getStyle().getTickStyle().setMajorTicksShown(false);
            xAxis1.getStyle().getTickStyle().setMinorTicksShown(false);

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            legendList.setLayoutManager(llm);
            // Without arguments, viewType stays empty and taskIds and dailyStaffList keep their
            // empty defaults, so no data is loaded.
            Bundle arguments = getArguments();
            if (arguments != null) {
                viewType = arguments.getString("viewType");
                taskIds = (Set<String>) arguments.getSerializable("taskIdSet");
                dailyStaffList = (Map<String, List<Double>>) arguments.getSerializable("dailyStaffList");

            }
            requestActivityRefresh();
            // Data is loaded only on a fresh start; after recreation the legend comes from the
            // lists restored in onViewStateRestored instead.
            if (savedInstanceState == null) {

                if (viewType.equals("weekly")) {
                    loadWeeklyData();
                }
                if (viewType.equals("daily")) {
                    loadDailyData();
                }
                // Must follow the loaders, since it reads the seriesData they fill.
                populateChart();
                chart.redrawChart();
                // The legend adapter takes the same colourList and legendLabels that populateChart
                // just filled, so each label sits next to its column colour.
                legendAdapter = new RSMTimecardGraphLegendAdapter(getActivity(), null, colourList, legendLabels, false);
                legendList.setAdapter(legendAdapter);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // Returned even when a step above threw, since every error here is only logged.
        return rootView;
    }

    private void populateChart() {
        try {
            // Both lists are cleared so each call rebuilds them in step with the series added
            // below.
            legendLabels.clear();
            colourList.clear();
            if (!CommonUtils.isMapEmpty(seriesData)) {
                graphLL.setVisibility(View.VISIBLE);
                legendList.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);

                // One cumulative token is shared by every series in this loop, so value i of each
                // list stacks onto the same column i. For example, lists [2, 3] and [4, 1] give
                // columns of height 6 and 4.
                StackingToken stack = StackingToken.newCumulativeStackingToken();
                int count = 0;
                for (Map.Entry<String, List<Double>> innerMap : seriesData.entrySet()) {

                    // A fresh adapter per series keeps each ColumnSeries bound to its own points.
                    dataAdapter = new SimpleDataAdapter<Integer, Double>();
                    // The list index becomes the x category, so the lists should have equal length
                    // for the stacks to line up.
                    for (int i = 0; i < innerMap.getValue().size(); i++) {
                        dataAdapter.add(new DataPoint(i, innerMap.getValue().get(i)));
                    }
                    String colour = colours[count];
                    colourList.add(colour);
                    legendLabels.add(staffGroupMap.get(innerMap.getKey()));
                    ColumnSeriesStyle seriesStyle = new ColumnSeriesStyle();
                    ColumnSeries series = new ColumnSeries();
                    seriesStyle.setAreaColor(Color.parseColor(colour));
                    seriesStyle.setLineColor(Color.parseColor(colour));
                    seriesStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
                    series.setDataAdapter(dataAdapter);
                    series.setStyle(seriesStyle);
                    series.setStackingToken(stack);
                    chart.addSeries(series);
                    // cycle through the palette once the last colour is used
                    if (count < colours.length - 1) {
                        count++;
                    } else {
                        count = 0;
                    }
                }

            } else {
                graphLL.setVisibility(View.GONE);
                legendList.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
            resetActivityTitle("");
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds one series per selected task id, in ascending task id order. Pass i takes the
     * smallest id not yet placed and appends its slot values from every outer entry, in sorted
     * outer-key order. For example, with ids T1 and T2 and two outer entries of 96 slots each,
     * pass 0 gives T1 a list of 192 values and pass 1 does the same for T2.
     */
    public void loadWeeklyData() throws Exception {
        List<String> taskIdList = new ArrayList<String>(taskIds);
        seriesData = new TreeMap<String, List<Double>>();
        // 96 zero-valued slots are used as the data for any selected task id absent from an outer
        // entry, so that entry still adds 96 values to the series.
        Map<Integer, Double> emptyMap = new HashMap<Integer, Double>(96);
        for (int c = 0; c < 96; c++) {
            emptyMap.put(c, 0d);
        }
        for (int i = 0; i < taskIds.size(); i++) {
            List<Double> totalAmountList = new ArrayList<Double>();
            String key = "";

            for (Map.Entry<String, Map<String, Map<Integer, Double>>> entry : outerStaffGroupMap.entrySet()) {
                List<String> listOfKeysNotPreset = new ArrayList<String>(taskIds);
                // Copying into a TreeMap sorts the task ids, and the padding below writes into
                // this copy, not into outerStaffGroupMap's own inner maps.
                TreeMap<String, Map<Integer, Double>> sortedStaffMap = new TreeMap<String, Map<Integer, Double>>(entry.getValue());
                staffGroupData = sortedStaffMap;

                // What remains are the selected ids with no data in this outer entry.
                listOfKeysNotPreset.removeAll(staffGroupData.keySet());

                if (!CommonUtils.isCollectionEmpty(listOfKeysNotPreset)) {

                    for (int x = 0; x < listOfKeysNotPreset.size(); x++) {
                        if (!staffGroupData.containsKey(listOfKeysNotPreset.get(x))) {
                            staffGroupData.put(listOfKeysNotPreset.get(x), emptyMap);
                        }
                    }
                }
                // Walks the ids in sorted order and stops at the first selected id not yet in
                // seriesData; seriesData changes only after the pass, so every outer entry picks
                // the same id.
                for (Map.Entry<String, Map<Integer, Double>> entry1 : staffGroupData.entrySet()) {
                    if (taskIdList.contains(entry1.getKey())) {
                        if (!seriesData.containsKey(entry1.getKey())) {
                            key = entry1.getKey();
                            // Sorting the slots by index keeps the values in slot order before
                            // they are appended.
                            TreeMap<Integer, Double> treeMaps = new TreeMap<Integer, Double>(entry1.getValue());
                            for (Map.Entry<Integer, Double> entrys : treeMaps.entrySet()) {
                                totalAmountList.add(entrys.getValue());
                            }
                            break;
                        }
                    }
                }
            }
            // The id is stored and then removed from taskIdList, so the next pass moves on to the
            // next id.
            seriesData.put(key, totalAmountList);
            taskIdList.remove(key);
        }
    }

    /**
     * Uses dailyStaffList as given: each entry becomes one series, and the tallest stacked column
     * sets the y range.
     */
    public void loadDailyData() {
        try {
            seriesData = new TreeMap<String, List<Double>>();
            TreeMap<String, List<Double>> sortedStaffMap = new TreeMap<String, List<Double>>(dailyStaffList);
            maxRange = 0;
            seriesData = new TreeMap<String, List<Double>>();
            // Holds, for each index, the sum over all series, which is the height of that stacked
            // column. For example, lists [2, 3] and [4, 5] give totals 6 and 8, so the maximum is
            // 8 and the range is 0 to 10.
            Map<Integer, Double> totalMap = new TreeMap<Integer, Double>();
            for (Map.Entry<String, List<Double>> entry : sortedStaffMap.entrySet()) {

                seriesData.put(entry.getKey(), entry.getValue());
                for (int i = 0; i < entry.getValue().size(); i++) {
                    if (!totalMap.containsKey(i)) {
                        totalMap.put(i, entry.getValue().get(i));
                    } else {
                        double value = totalMap.get(i) + entry.getValue().get(i);
                        totalMap.put(i, value);
                    }
                }
            }

            // With no values at all, Collections.max throws, and the catch leaves the axis range
            // unchanged while seriesData stays empty.
            maxRange = Collections.max(totalMap.values());
            // Rounds up to the next multiple of 5. For example, 13 gives ceil(13 / 5) * 5 = 15,
            // and 17.4 gives ceil(17.4 / 5) * 5 = 20.
            maxRange = Math.ceil(maxRange / 5) * 5;

            ((NumberAxis) chart.getYAxis()).setDefaultRange(new NumberRange(0.0, maxRange));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // The key ColourMap holds the legend labels, not a map. These two lists let
            // onViewStateRestored rebuild the legend without running the loaders again.
            outState.putSerializable("ColourMap", (Serializable) legendLabels);
            outState.putSerializable("ColourList", (Serializable) colourList);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        requestActivityRefresh();

        try {
            // Only the legend is rebuilt from the saved lists; no series are added here, and the
            // chart is just redrawn.
            if (savedInstanceState != null) {
                legendLabels = (List<String>) savedInstanceState.getSerializable("ColourMap");
                colourList = (List<String>) savedInstanceState.getSerializable("ColourList");
                chart.redrawChart();
                legendAdapter = new RSMTimecardGraphLegendAdapter(getActivity(), null, colourList, legendLabels, false);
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
        super.onDetach();
        // Drops the chart, data and legend references once detached. staffGroupMap, viewType and
        // the bound views are left as they are.
        chart = null;
        dataAdapter = null;
        outerStaffGroupMap = null;
        staffGroupData = null;
        seriesData = null;
        colourList = null;
        taskIds = null;
        dailyStaffList = null;
        legendAdapter = null;
        legendLabels = null;
    }
}
