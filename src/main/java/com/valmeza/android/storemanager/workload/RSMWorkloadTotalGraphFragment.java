/*
 * Draws one stepped line of workload totals, either for the week or for a day, or shows an empty
 * message when there is nothing to plot. onCreateView reads the view type, task ids and per-key
 * value lists from the arguments, and the outer workload map from TempDataStore. It then calls
 * loadWeeklyData or loadDailyData, which fill the shared graphValues and maxValue fields, and
 * renderGraph turns those into the plot. The load step must run before renderGraph, because the
 * points and the range ceiling come from those two fields. onDetach drops the collections, and
 * onCreateView builds them again.
 */
package com.valmeza.android.storemanager.workload;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidplot.Plot;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class RSMWorkloadTotalGraphFragment extends PrintOptions {

    private static final String TAG = "$" + RSMWorkloadTotalGraphFragment.class.getSimpleName() + "$";
    @Bind(R.id.legendList)
    RecyclerView legendList;
    @Bind(R.id.graphLL)
    LinearLayout graphLL;
    @Bind(R.id.empty_view)
    TextView empty_view;
    @Bind(R.id.plot)
    XYPlot plot;
    @Bind(R.id.plotLL)
    LinearLayout plotLL;
    /**
     * Selects the load step; only "weekly" and "daily" fill graphValues, and with the default
     * empty string renderGraph shows the empty view.
     */
    private String viewType = "";
    private List<String> colourList;
    /**
     * Task ids to include in the weekly sums; ids present in the workload data but not in this set
     * are skipped.
     */
    private Set<Integer> taskIdSet;
    /**
     * Outer key, then task id, then interval index, then value; read from TempDataStore and kept
     * in key order.
     */
    private Map<String, Map<Integer, Map<Integer, Double>>> workloadMap;
    /**
     * Working copy of one outer entry's task map, padded with zero-filled intervals for requested
     * task ids that are missing.
     */
    private Map<Integer, Map<Integer, Double>> taskValues;
    private Map<Integer, List<Double>> weeklyTotals;
    /**
     * Per-key lists of values from the arguments, summed position by position for the daily graph.
     */
    private Map<Integer, List<Double>> dailyTaskMap;
    private Map<String, String> colourMap;
    /**
     * Y values of the plotted series; the x value of each point is its index in this list.
     */
    private List<Double> graphValues;
    /**
     * Largest total seen by the load step, used as the fixed top of the range axis.
     */
    private double maxValue;

    /**
     * Builds and returns a new fragment rather than changing this one; the set and map are stored
     * as Serializable arguments, so the instances passed in must be serializable for the casts to
     * succeed.
     */
    public RSMWorkloadTotalGraphFragment newInstance(String labelTitle, Set<Integer> tasks, String type, Map<Integer, List<Double>> dailyTaskValue) {
        RSMWorkloadTotalGraphFragment fragmenr = new RSMWorkloadTotalGraphFragment();
        fragmenr.setLabel(labelTitle);
        Bundle args = new Bundle();
        args.putString("viewType", type);
        args.putSerializable("taskIdSet", (Serializable) tasks);
        args.putSerializable("dailyTaskList", (Serializable) dailyTaskValue);
        fragmenr.setArguments(args);
        return fragmenr;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound on rootView, but the wrapper from wrapInZoomLayout is what this method
        // returns.
        View rootView = inflater.inflate(R.layout.rsm_workload_task_graph_fragment, container, false);
        View zoomView = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            // Starts with the plot area visible and the legend and graph containers hidden;
            // renderGraph may hide the plot again and show the empty view.
            legendList.setVisibility(View.GONE);
            graphLL.setVisibility(View.GONE);
            plotLL.setVisibility(View.VISIBLE);
            plot.setVisibility(View.VISIBLE);
            // Fresh collections each time the view is created, since onDetach sets them to null.
            colourList = new ArrayList<>();
            taskIdSet = new TreeSet<>();
            colourMap = new HashMap<>();
            graphValues = new ArrayList<>();
            dailyTaskMap = new TreeMap<>();
            Bundle bundle = getArguments();
            // Without arguments the fields keep their empty defaults, neither load step runs and
            // renderGraph shows the empty view.
            if (bundle != null) {
                viewType = bundle.getString("viewType");
                taskIdSet = (Set<Integer>) bundle.getSerializable("taskIdSet");
                dailyTaskMap = (Map<Integer, List<Double>>) bundle.getSerializable("dailyTaskList");
            }

            Map<String, Map<Integer, Map<Integer, Double>>> workloadOuterMap = (Map<String, Map<Integer, Map<Integer, Double>>>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, Map<Integer, Map<Integer, Double>>>>() {
                    }.getType(), "WORKLOAD_OUTER_MAP");
            // Copied into a TreeMap so loadWeeklyData walks the outer keys in sorted order, which
            // fixes the order of the weekly points.
            workloadMap = new TreeMap<>(workloadOuterMap);
            notifyActivityAttached(getActivity());
            // The two checks run one after the other, and the strings cannot both match, so at
            // most one load step fills graphValues.
            if (viewType.equals("weekly")) {
                loadWeeklyData();
            }
            if (viewType.equals("daily")) {
                loadDailyData();
            }
            // Reached only when loading succeeded; an exception from either load step skips
            // rendering and is logged below.
            renderGraph();
        } catch (Exception exception) {
            AppLogger.error(TAG, exception);
        }

        // Returned even after a failure, so the screen still shows the layout in its initial
        // visibility state.
        return zoomView;
    }

    /**
     * render graph
     */
    private void renderGraph() {
        // Builds the plot from graphValues and maxValue, so a load step must have run first; with
        // no values it hides every graph container and shows empty_view instead. The activity
        // title is reset on both the success and the failure path.
        try {
            colourList.clear();
            colourMap.clear();
            colourList.clear();
            if (!CommonUtils.isCollectionEmpty(graphValues)) {
                plot.clear();
                plot.getGraph().setPaddingLeft(40);
                plot.getGraph().setPaddingTop(20);
                // Y_VALS_ONLY numbers the points 0, 1, 2 and so on; for example, two outer entries
                // that each yield 96 interval sums give x values 0 to 191.
                SimpleXYSeries series1 = new SimpleXYSeries(graphValues, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Series1");
                StepFormatter stepFormatter1 = new StepFormatter(getResources().getColor(R.color.rsm_colorPrimary), Color.WHITE);
                // Without a vertex paint no dots are drawn at the points, only the stepped line.
                stepFormatter1.setVertexPaint(null);
                stepFormatter1.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                plot.addSeries(series1, stepFormatter1);
                // The step is 20% of the maximum, giving five intervals from 0 to maxValue. For
                // example, a max of 50 gives a step of 10 and labels 0, 10, ..., 50. A max of 0
                // falls back to a height of 5, so the step is 1.
                double rangeMaxValue = maxValue > 0 ? maxValue : 5;
                double calculatedRangeStepValue = ((rangeMaxValue / 100) * 20);
                plot.setBorderPaint(null);
                plot.setRangeStep(StepMode.INCREMENT_BY_VAL, calculatedRangeStepValue);
                // A domain step of 1 puts one grid position at each point index.
                plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
                plot.setLinesPerRangeLabel(1);
                plot.setLinesPerDomainLabel(1);
                // FIXED holds the axis at 0 through rangeMaxValue regardless of the data, matching
                // the step computed above.
                plot.setRangeBoundaries(0, rangeMaxValue, BoundaryMode.FIXED);
                plot.getLayoutManager().remove(plot.getRangeTitle());
                plot.getLayoutManager().remove(plot.getTitle());
                plot.getLayoutManager().remove(plot.getRangeTitle());
                plot.getGraph().getLineLabelInsets().setLeft(-20);

                plot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
                plot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
                plot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
                plot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
                plot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
                plot.getBackgroundPaint().setColor(Color.WHITE);
                plot.getGraph().getDomainOriginLinePaint().setColor(Color.BLACK);
                plot.setMarkupEnabled(false);

                plot.setRangeStepValue(calculatedRangeStepValue);
                plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
                plot.setDomainLabel("");

                // Bottom labels are formatted as whole numbers but painted transparent below, so
                // the x positions are not shown.
                Format domainFormat = new DecimalFormat("0");
                plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(domainFormat);
                plot.getLegend().setVisible(false);

                //Change the Color and format
                plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
                plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.BLACK);
                // Left labels show the integer part of each value, truncated toward zero; a
                // maximum of 12.5 gives a step of 2.5 and labels 0, 2, 5, 7, 10, 12.
                plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
                    @Override
                    public StringBuffer format(Object object, @NonNull StringBuffer stringBuffer, @NonNull FieldPosition position) {
                        int value = ((Number) object).intValue();
                        stringBuffer.append(value);
                        return stringBuffer;
                    }

                    @Override
                    public Object parseObject(String string, @NonNull ParsePosition position) {
                        // Only formatting is implemented; parsing returns null.
                        return null;
                    }
                });
            } else {
                // No values to plot: every graph container is hidden and only empty_view stays
                // visible.
                plot.setVisibility(View.GONE);
                graphLL.setVisibility(View.GONE);
                legendList.setVisibility(View.GONE);
                plotLL.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
            resetActivityTitle("");
        } catch (Exception exception) {
            resetActivityTitle("");
            AppLogger.error(TAG, exception);
        }
    }

    /**
     * LoadWeeklyTotal Data for the graph
     *
     * @throws Exception if calculation logic fails
     */
    private void loadWeeklyData() throws Exception {
        // Resets the shared output so a repeated call does not append to an earlier graph.
        graphValues.clear();
        maxValue = 0;
        List<Integer> taskIdList = new ArrayList<>(taskIdSet);
        weeklyTotals = new TreeMap<>();

        // One map of 96 zero-valued intervals, keyed 0 to 95, is shared by every missing task id;
        // the sums read copies of it, so it is not changed.
        Map<Integer, Double> defaultZeroMap = new HashMap<>(96); //If taskId is not Available default value sets as Zero for particular taskId
        for (int id = 0; id < 96; id++) {
            defaultZeroMap.put(id, 0.0);
        }

        for (Map.Entry<String, Map<Integer, Map<Integer, Double>>> entry : workloadMap.entrySet()) {
            List<Integer> originalTaskList = new ArrayList<>(taskIdSet);
            taskValues = new TreeMap<>(entry.getValue());
            // What remains are the task ids that were requested but are absent from this outer
            // entry.
            originalTaskList.removeAll(taskValues.keySet());
            if (!CommonUtils.isCollectionEmpty(originalTaskList)) {
                for (int i = 0; i < originalTaskList.size(); i++) {
                    if (!taskValues.containsKey(originalTaskList.get(i))) {
                        taskValues.put(originalTaskList.get(i), defaultZeroMap);
                    }
                }
            }

            // Per-interval sums for this outer entry across the requested tasks, ordered by
            // interval index.
            Map<Integer, Double> repeatTaskTotal = new TreeMap<>();
            for (Map.Entry<Integer, Map<Integer, Double>> taskkey : taskValues.entrySet()) {
                // Tasks present in the data but not in taskIdSet are left out of the sums.
                if (taskIdList.contains(taskkey.getKey())) {
                    if (!weeklyTotals.containsKey(taskkey.getKey())) {
                        Map<Integer, Double> interValMap = new TreeMap<>(taskkey.getValue());
                        for (Map.Entry<Integer, Double> intermap : interValMap.entrySet()) {
                            if (!repeatTaskTotal.containsKey(intermap.getKey())) {
                                repeatTaskTotal.put(intermap.getKey(), intermap.getValue());
                                if (intermap.getValue() != null && intermap.getValue() > maxValue)
                                    maxValue = intermap.getValue();
                            } else {
                                // Adds this task's value to the running interval sum, so 1.5 and
                                // 2.0 at interval 3 give 3.5. maxValue follows each running sum,
                                // so it ends as the largest interval sum when no value is
                                // negative.
                                double dayTotal = repeatTaskTotal.get(intermap.getKey()) + intermap.getValue();
                                if (dayTotal > maxValue)
                                    maxValue = dayTotal;

                                repeatTaskTotal.put(intermap.getKey(), dayTotal);
                            }
                        }
                    }
                }
            }
            // Each outer entry appends its interval sums in order, so the series is the entries'
            // totals laid end to end in outer-key order.
            graphValues.addAll(repeatTaskTotal.values());
        }
    }

    /**
     * LoadDailyTotal Data for the graph
     *
     * @throws Exception if calculation logic fails
     */
    public void loadDailyData() throws Exception {
        // Sums the lists in dailyTaskMap position by position: lists [2, 3] and [4, 1] give totals
        // [6, 4] and a maxValue of 6. A shorter list adds only to the positions it has.
        maxValue = 0;
        graphValues.clear();
        weeklyTotals = new TreeMap<>();
        Map<Integer, Double> dailyTaskList = new TreeMap<>();
        Map<Integer, List<Double>> tempDailyTotals = new TreeMap<>(dailyTaskMap);
        for (Map.Entry<Integer, List<Double>> entry : tempDailyTotals.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (!dailyTaskList.containsKey(i))
                    dailyTaskList.put(i, entry.getValue().get(i));
                else {
                    double total = dailyTaskList.get(i) + entry.getValue().get(i);
                    dailyTaskList.put(i, total);
                }
            }
        }
        // With no lists at all the map is empty and Collections.max throws NoSuchElementException,
        // which reaches the catch in onCreateView before renderGraph runs.
        maxValue = Collections.max(dailyTaskList.values());
        graphValues.addAll(dailyTaskList.values());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // Each collection is stored under its own key; the casts hold for the HashMap and
            // ArrayList created in onCreateView.
            outState.putSerializable("ColourMap", (Serializable) colourMap);
            outState.putSerializable("ColourList", (Serializable) colourList);
        } catch (Exception exception) {
            AppLogger.error(TAG, exception);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The title is reset again after a state restore, matching the reset done in renderGraph.
        resetActivityTitle("");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the data collections; onCreateView creates them again, so the load and render
        // methods must not run between detach and the next view creation.
        workloadMap = null;
        taskValues = null;
        colourList = null;
        taskIdSet = null;
        weeklyTotals = null;
        dailyTaskMap = null;
        colourMap = null;
        graphValues = null;
    }
}
