package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.content.SharedPreferences;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepFormatter;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.reflexisinc.reflexissm41.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fragment that draws seven per-day step graphs, each holding an availability series and a
 * coverage series. The graph a series lands on is chosen by the position of its map key in
 * dayKeys.
 */
public class RSMCoverageFragment extends PrintOptions {

    /**
     * These lists pool the values of every day, one list per series kind, so that one value range
     * can be derived for all seven graphs.
     */
    ArrayList<Double> availValues = new ArrayList<>();
    ArrayList<Double> onCallValues = new ArrayList<>();
    /**
     * Overall maximum and minimum across both series kinds. They are recomputed on every
     * populateGraphs call.
     */
    double maxValue2 = 0, minDemand = 0;

    /**
     * Position 0 feeds day1ScheduleVsDemandGraph and position 6 feeds day7ScheduleVsDemandGraph.
     * This list must be set before populateGraphs runs.
     */
    private List<String> dayKeys ;

    @Bind(R.id.day1ScheduleVsDemandGraph)
    XYPlot day1ScheduleVsDemandGraph;
    @Bind(R.id.day2ScheduleVsDemandGraph)
    XYPlot day2ScheduleVsDemandGraph;
    @Bind(R.id.day3ScheduleVsDemandGraph)
    XYPlot day3ScheduleVsDemandGraph;
    @Bind(R.id.day4ScheduleVsDemandGraph)
    XYPlot day4ScheduleVsDemandGraph;
    @Bind(R.id.day5ScheduleVsDemandGraph)
    XYPlot day5ScheduleVsDemandGraph;
    @Bind(R.id.day6ScheduleVsDemandGraph)
    XYPlot day6ScheduleVsDemandGraph;
    @Bind(R.id.day7ScheduleVsDemandGraph)
    XYPlot day7ScheduleVsDemandGraph;

    SharedPreferences sharedPreferences;
    Double[] firstSeriesValues;
    Double[] secondSeriesValues;
    Double[] thirdSeriesValues;
    Double[] fourthSeriesValues;

    @Bind(R.id.textView1)
    TextView textView1;

    @Bind(R.id.textView2)
    TextView textView2;

    /**
     * Each value array is one day's Y values. Its keys are matched against dayKeys by equals, not
     * by map order.
     */
    Map<String, Double[]> availSeriesByDay = new TreeMap<>();
    Map<String, Double[]> coverageData = new TreeMap<>();

    /**
     * Per-day copies of the coverage values. Position 0 goes to day1OnCall, position 1 to
     * averageValues, position 2 to day2Data and position 3 to countValues; positions 4 to 6 go to
     * the dayNOnCall lists.
     */
    ArrayList<Double> day1OnCall = new ArrayList<>();
    ArrayList<Double> availDay1Values = new ArrayList<>();
    ArrayList<Double> averageValues = new ArrayList<>();
    ArrayList<Double> availDay2Values = new ArrayList<>();
    ArrayList<Double> day2Data = new ArrayList<>();
    ArrayList<Double> availDay3Values = new ArrayList<>();
    ArrayList<Double> countValues = new ArrayList<>();
    ArrayList<Double> availDay4Values = new ArrayList<>();
    ArrayList<Double> day5OnCall = new ArrayList<>();
    ArrayList<Double> availDay5Values = new ArrayList<>();
    ArrayList<Double> day6OnCall = new ArrayList<>();
    ArrayList<Double> availDay6Values = new ArrayList<>();
    ArrayList<Double> day7OnCall = new ArrayList<>();
    ArrayList<Double> availDay7Values = new ArrayList<>();


    /**
     * Rebuilds all seven graphs from availSeriesByDay and coverageData, then derives the shared
     * range before configuring each graph. Each graph gets its availability series first and its
     * coverage series second.
     */
    private void populateGraphs(){

        // Clearing first keeps repeated calls from stacking a new series on top of the previous
        // ones on each plot.
        day1ScheduleVsDemandGraph.clear();
        day2ScheduleVsDemandGraph.clear();
        day3ScheduleVsDemandGraph.clear();
        day4ScheduleVsDemandGraph.clear();
        day5ScheduleVsDemandGraph.clear();
        day6ScheduleVsDemandGraph.clear();
        day7ScheduleVsDemandGraph.clear();

        // Every collected list is reset so that values from an earlier call cannot widen the range
        // computed below.
        availDay1Values.clear();availDay2Values.clear();availDay3Values.clear();availDay4Values.clear();availDay5Values.clear();availDay6Values.clear();availDay7Values.clear();

        day1OnCall.clear();averageValues.clear();day2Data.clear();countValues.clear();day5OnCall.clear();day6OnCall.clear();day7OnCall.clear();
        availValues.clear(); onCallValues.clear();

        // TreeMap iterates in sorted key order, but that order has no effect on placement, because
        // each key finds its graph through dayKeys.
        for (Map.Entry<String, Double[]> entry : availSeriesByDay.entrySet()) {
            String key = entry.getKey();
            // keys that match no day are skipped
            int dayName = -1;
            // If dayKeys holds a key twice, the first position wins. A match at position 7 or
            // later falls to the default branch and is not drawn.
            for (int i = 0 ; i <dayKeys.size();i++){
                if (key.equals(dayKeys.get(i))){
                    dayName = i;
                    break;
                }
            }
            switch (dayName){
                case 0:

                    // With Y_VALS_ONLY the array index becomes X; for example {3.0, 5.0} plots the
                    // points (0, 3.0) and (1, 5.0).
                    SimpleXYSeries seriesScheduledAvail = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    // Availability uses the same color for the line and the fill under it.
                    StepFormatter formatterStep = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    // A null vertex paint means no point markers are drawn, leaving only the step
                    // line.
                    formatterStep.setVertexPaint(null);
                    // The 2dp stroke is converted to pixels for the screen density, so at density
                    // 3.0 it is 6 px wide.
                    formatterStep.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day1ScheduleVsDemandGraph.addSeries(seriesScheduledAvail, formatterStep);

                    // The values go into both the per-day list and the pooled list that feeds the
                    // shared range.
                    Double[] value = entry.getValue();
                    for (int j =0 ;j<value.length;j++){
                        availDay1Values.add(value[j]);
                        availValues.add(value[j]);
                    }


                    break;

                case 1:

                    SimpleXYSeries seriesScheduledAvail2 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep2 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep2.setVertexPaint(null);
                    formatterStep2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day2ScheduleVsDemandGraph.addSeries(seriesScheduledAvail2, formatterStep2);

                    Double[] value2 = entry.getValue();
                    for (int j =0 ;j<value2.length;j++){
                        availDay2Values.add(value2[j]);
                        availValues.add(value2[j]);
                    }


                    break;

                case 2:

                    SimpleXYSeries seriesScheduledAvail3 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep3 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep3.setVertexPaint(null);
                    formatterStep3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day3ScheduleVsDemandGraph.addSeries(seriesScheduledAvail3, formatterStep3);

                    Double[] value3 = entry.getValue();
                    for (int j =0 ;j<value3.length;j++){
                        availDay3Values.add(value3[j]);
                        availValues.add(value3[j]);
                    }


                    break;

                case 3:

                    SimpleXYSeries seriesScheduledAvail4 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep4 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep4.setVertexPaint(null);
                    formatterStep4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day4ScheduleVsDemandGraph.addSeries(seriesScheduledAvail4, formatterStep4);

                    Double[] value4 = entry.getValue();
                    for (int j =0 ;j<value4.length;j++){
                        availDay4Values.add(value4[j]);
                        availValues.add(value4[j]);
                    }


                    break;

                case 4:

                    SimpleXYSeries seriesScheduledAvail5 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep5 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep5.setVertexPaint(null);
                    formatterStep5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day5ScheduleVsDemandGraph.addSeries(seriesScheduledAvail5, formatterStep5);

                    Double[] value5 = entry.getValue();
                    for (int j =0 ;j<value5.length;j++){
                        availDay5Values.add(value5[j]);
                        availValues.add(value5[j]);
                    }


                    break;

                case 5:

                    SimpleXYSeries seriesScheduledAvail6 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep6 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep6.setVertexPaint(null);
                    formatterStep6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day6ScheduleVsDemandGraph.addSeries(seriesScheduledAvail6, formatterStep6);

                    Double[] value6 = entry.getValue();
                    for (int j =0 ;j<value6.length;j++){
                        availDay6Values.add(value6[j]);
                        availValues.add(value6[j]);
                    }


                    break;

                case 6:

                    SimpleXYSeries seriesScheduledAvail7 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep7 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep7.setVertexPaint(null);
                    formatterStep7.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day7ScheduleVsDemandGraph.addSeries(seriesScheduledAvail7, formatterStep7);

                    Double[] value7 = entry.getValue();
                    for (int j =0 ;j<value7.length;j++){
                        availDay7Values.add(value7[j]);
                        availValues.add(value7[j]);
                    }


                    break;

                default:
                    break;
            }

        }

        // This loop runs after the availability loop, so on every graph the coverage series is
        // added after the availability series.
        for (Map.Entry<String, Double[]> entry : coverageData.entrySet()) {
            String key = entry.getKey();
            // keys that match no day are skipped
            int dayName = -1;
            // The key lookup is the same as for availability, so a key maps to the same graph in
            // both maps.
            for (int i = 0 ; i <dayKeys.size();i++){
                if (key.equals(dayKeys.get(i))){
                    dayName = i;
                    break;
                }
            }
            switch (dayName){
                case 0:

                    SimpleXYSeries seriesCoverage = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    // Coverage uses the on-call color for the line and the orange fill beneath it,
                    // which sets it apart from availability.
                    StepFormatter formatterStep = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep.setVertexPaint(null);
                    formatterStep.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day1ScheduleVsDemandGraph.addSeries(seriesCoverage, formatterStep);

                    Double[] value = entry.getValue();
                    for (int j =0 ;j<value.length;j++){
                        day1OnCall.add(value[j]);
                        onCallValues.add(value[j]);
                    }


                    break;

                case 1:

                    SimpleXYSeries seriesCoverage2 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep2 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep2.setVertexPaint(null);
                    formatterStep2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day2ScheduleVsDemandGraph.addSeries(seriesCoverage2, formatterStep2);

                    Double[] value2 = entry.getValue();
                    for (int j =0 ;j<value2.length;j++){
                        // Coverage values for position 1 are collected in averageValues.
                        averageValues.add(value2[j]);
                        onCallValues.add(value2[j]);
                    }


                    break;

                case 2:

                    SimpleXYSeries seriesCoverage3 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep3 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep3.setVertexPaint(null);
                    formatterStep3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day3ScheduleVsDemandGraph.addSeries(seriesCoverage3, formatterStep3);

                    Double[] value3 = entry.getValue();
                    for (int j =0 ;j<value3.length;j++){
                        // Coverage values for position 2 are collected in day2Data.
                        day2Data.add(value3[j]);
                        onCallValues.add(value3[j]);
                    }


                    break;

                case 3:

                    SimpleXYSeries seriesCoverage4 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep4 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep4.setVertexPaint(null);
                    formatterStep4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day4ScheduleVsDemandGraph.addSeries(seriesCoverage4, formatterStep4);

                    Double[] value4 = entry.getValue();
                    for (int j =0 ;j<value4.length;j++){
                        // Coverage values for position 3 are collected in countValues.
                        countValues.add(value4[j]);
                        onCallValues.add(value4[j]);
                    }


                    break;

                case 4:

                    SimpleXYSeries seriesCoverage5 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep5 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep5.setVertexPaint(null);
                    formatterStep5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day5ScheduleVsDemandGraph.addSeries(seriesCoverage5, formatterStep5);

                    Double[] value5 = entry.getValue();
                    for (int j =0 ;j<value5.length;j++){
                        day5OnCall.add(value5[j]);
                        onCallValues.add(value5[j]);
                    }


                    break;

                case 5:

                    SimpleXYSeries seriesCoverage6 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep6 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep6.setVertexPaint(null);
                    formatterStep6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day6ScheduleVsDemandGraph.addSeries(seriesCoverage6, formatterStep6);

                    Double[] value6 = entry.getValue();
                    for (int j =0 ;j<value6.length;j++){
                        day6OnCall.add(value6[j]);
                        onCallValues.add(value6[j]);
                    }


                    break;
                case 6:

                    SimpleXYSeries seriesCoverage7 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep7 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep7.setVertexPaint(null);
                    formatterStep7.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    day7ScheduleVsDemandGraph.addSeries(seriesCoverage7, formatterStep7);

                    Double[] value7 = entry.getValue();
                    for (int j =0 ;j<value7.length;j++){
                        day7OnCall.add(value7[j]);
                        onCallValues.add(value7[j]);
                    }


                    break;

                default:
                    break;
            }
        }

        textView1.setText(getString(R.string.R_1000000000029));
        textView2.setText(getString(R.string.R_1000000000505));
        // Collections.max and min throw NoSuchElementException on an empty list. At least one key
        // in each map must therefore match dayKeys and carry a non-empty array, and a null element
        // fails when it is unboxed to double.
        double maxAvail = Collections.max(availValues);
        double maxOnCall = Collections.max(onCallValues);
        double minAvail = Collections.min(availValues);
        double minOnCall = Collections.min(onCallValues);

        // shared value range across all seven day graphs
        maxValue2 = Math.max(maxAvail, maxOnCall);
        // For example, availability {2, 5, 3} with coverage {1, 4} gives maxValue2 = 5 and
        // minDemand = 1.
        minDemand = Math.min(minAvail, minOnCall);

        // The configure calls run only after maxValue2 and minDemand have been assigned for this
        // call.
        configureDay1Graph();

        configureDay2Graph();

        configureDay3Graph();

        configureDay4Graph();

        configureDay5Graph();

        configureDay6Graph();

        styleDay7Graph();

    }
}
