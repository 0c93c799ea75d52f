package com.valmeza.android.storemanager.schedule.bottom_panel;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepFormatter;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.reflexisinc.reflexissm41.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fragment that draws one step chart per day for up to seven days, overlaying an availability
 * series and a coverage series on each day's plot.
 */
public class RSMCoverageFragment extends PrintOptions {
    /**
     * Day keys in plot order: the position of a key in this list, not its place in the maps,
     * decides which of the seven plots gets that day's series. Must be non-null before updatePlots
     * runs.
     */
    private List<String> dayValues;

    /**
     * Seven plots filled by ButterKnife from the layout. updatePlots calls methods on every one of
     * them, so it must only run after the views are bound.
     */
    @Bind(R.id.allDay1ScheduleVsDemandplot)
    com.androidplot.xy.XYPlot allDay1ScheduleVsDemandplot;


    @Bind(R.id.allDay2ScheduleVsDemandplot)
    com.androidplot.xy.XYPlot allDay2ScheduleVsDemandplot;


    @Bind(R.id.allDay3ScheduleVsDemandplot)
    com.androidplot.xy.XYPlot allDay3ScheduleVsDemandplot;


    @Bind(R.id.allDay4ScheduleVsDemandplot)
    com.androidplot.xy.XYPlot allDay4ScheduleVsDemandplot;

    @Bind(R.id.allDay5ScheduleVsDemandplot)
    com.androidplot.xy.XYPlot allDay5ScheduleVsDemandplot;


    @Bind(R.id.allDay6ScheduleVsDemandplot)
    com.androidplot.xy.XYPlot allDay6ScheduleVsDemandplot;


    @Bind(R.id.allDay7ScheduleVsDemandplot)
    com.androidplot.xy.XYPlot allDay7ScheduleVsDemandplot;


    /**
     * All availability values across every matched day, pooled so one overall minimum and maximum
     * can be taken.
     */
    ArrayList<Double> availValues = new ArrayList<>();
    ArrayList<Double> onCallValues = new ArrayList<>();
    /**
     * Overall range of both series across all days, set at the end of updatePlots. Starts at 0 and
     * keeps the last range if an update fails partway.
     */
    double maxValue = 0;
    double minValue = 0;

    double maxValue2 = 0;
    double minValue2 = 0;
    Map<String, Double[]> timeSeriesMapCoverage = new TreeMap<>();
    /**
     * Availability values per day. Keys are matched against dayValues entries and each array holds
     * one Y value per step.
     */
    Map<String, Double[]> availTimeSeriesMap = new TreeMap<>();
    /**
     * Coverage values per day, keyed and shaped like availTimeSeriesMap and drawn on the same plot
     * as the matching availability series.
     */
    Map<String, Double[]> coverageTimeSeriesMap = new TreeMap<>();
    Map<String, Double[]> demandTimeMap = new TreeMap<>();
    Map<String, Double[]> availTime = new TreeMap<>();
    /**
     * Per-day copies of the plotted values, one pair per plot. The coverage copies for days 2 to 4
     * are the demandVal lists.
     */
    ArrayList<Double> onCallVals1 = new ArrayList<>();
    ArrayList<Double> availVals1 = new ArrayList<>();
    ArrayList<Double> demandVal2 = new ArrayList<>();
    ArrayList<Double> availVals2 = new ArrayList<>();
    ArrayList<Double> demandVal3 = new ArrayList<>();
    ArrayList<Double> availVals3 = new ArrayList<>();
    ArrayList<Double> demandVal4 = new ArrayList<>();
    ArrayList<Double> availVals4 = new ArrayList<>();
    ArrayList<Double> onCallVals5 = new ArrayList<>();
    ArrayList<Double> availVals5 = new ArrayList<>();
    ArrayList<Double> onCallVals6 = new ArrayList<>();
    ArrayList<Double> availVals6 = new ArrayList<>();
    ArrayList<Double> onCallVals7 = new ArrayList<>();
    ArrayList<Double> availVals7 = new ArrayList<>();


    /**
     * Rebuilds all seven plots from availTimeSeriesMap and coverageTimeSeriesMap, then recomputes
     * maxValue and minValue. Both maps must hold at least one key found in dayValues, or the
     * min/max step at the end throws.
     */
    private void updatePlots() {

        // clear all plots
        allDay1ScheduleVsDemandplot.clear();
        allDay2ScheduleVsDemandplot.clear();
        allDay3ScheduleVsDemandplot.clear();
        allDay4ScheduleVsDemandplot.clear();
        allDay5ScheduleVsDemandplot.clear();
        allDay6ScheduleVsDemandplot.clear();
        allDay7ScheduleVsDemandplot.clear();

        // These lists are fields that would otherwise keep growing across calls, so every one is
        // emptied before refilling. Leaving one out would double its values on the next update and
        // skew the range.
        availVals1.clear();
        availVals2.clear();
        availVals3.clear();
        availVals4.clear();
        availVals5.clear();
        availVals6.clear();
        availVals7.clear();
        onCallVals1.clear();
        demandVal2.clear();
        demandVal3.clear();
        demandVal4.clear();
        onCallVals5.clear();
        onCallVals6.clear();
        onCallVals7.clear();

        // The pooled lists feed the overall min and max, so stale values here would keep an old
        // range alive.
        availValues.clear();
        onCallValues.clear();

        // Availability series go onto each plot first, and the coverage loop below adds its series
        // afterwards.
        for (Map.Entry<String, Double[]> mapEntry : availTimeSeriesMap.entrySet()) {
            final String key = mapEntry.getKey();
            // A map key not found in dayValues is skipped without error. If dayValues holds the
            // same key twice, the entry matches each position and its values are pooled twice.
            for (int i = 0; i < dayValues.size(); i++) {
                if (key.equals(dayValues.get(i))) {
                    // Only positions 0 to 6 have a plot. A key at position 7 or beyond matches but
                    // falls through the switch with nothing drawn or pooled.
                    switch (i) {
                        case 0:
                            // Y_VALS_ONLY uses each value's array index as its X, so a day with 4
                            // values is drawn at X = 0, 1, 2, 3.
                            XYSeries series = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            // Line and fill both use the availability base colour.
                            final StepFormatter stepFormatter = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter.setVertexPaint(null); // get rid of vertices
                            // 2 dp converted to pixels for the screen density, e.g. 6 px on a 3x
                            // display.
                            stepFormatter.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay1ScheduleVsDemandplot.addSeries(series, stepFormatter);
                            // Values are copied both into the day's own list and into the pooled
                            // availValues used for the overall range.
                            Double[] valuesAvail = mapEntry.getValue();
                            for (int k = 0; k < valuesAvail.length; k++) {
                                availVals1.add(valuesAvail[k]);
                                availValues.add(valuesAvail[k]);

                            }
                            break;
                        case 1:
                            XYSeries series2 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter2 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter2.setVertexPaint(null); // get rid of vertices
                            stepFormatter2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay2ScheduleVsDemandplot.addSeries(series2, stepFormatter2);
                            Double[] valuesDemand2 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand2.length; k++) {
                                availVals2.add(valuesDemand2[k]);
                                availValues.add(valuesDemand2[k]);
                            }
                            break;
                        case 2:
                            XYSeries series3 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter3 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter3.setVertexPaint(null); // get rid of vertices
                            stepFormatter3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay3ScheduleVsDemandplot.addSeries(series3, stepFormatter3);
                            Double[] valuesDemand3 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand3.length; k++) {
                                availVals3.add(valuesDemand3[k]);
                                availValues.add(valuesDemand3[k]);
                            }

                            break;
                        case 3:
                            XYSeries series4 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter4 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter4.setVertexPaint(null); // get rid of vertices
                            stepFormatter4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay4ScheduleVsDemandplot.addSeries(series4, stepFormatter4);
                            Double[] valuesDemand4 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand4.length; k++) {
                                availVals4.add(valuesDemand4[k]);
                                availValues.add(valuesDemand4[k]);
                            }

                            break;
                        case 4:
                            XYSeries series5 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter5 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter5.setVertexPaint(null); // get rid of vertices
                            stepFormatter5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay5ScheduleVsDemandplot.addSeries(series5, stepFormatter5);
                            Double[] valuesDemand5 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand5.length; k++) {
                                availVals5.add(valuesDemand5[k]);
                                availValues.add(valuesDemand5[k]);
                            }

                            break;
                        case 5:
                            XYSeries series6 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter6 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter6.setVertexPaint(null); // get rid of vertices
                            stepFormatter6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay6ScheduleVsDemandplot.addSeries(series6, stepFormatter6);
                            Double[] valuesDemand6 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand6.length; k++) {
                                availVals6.add(valuesDemand6[k]);
                                availValues.add(valuesDemand6[k]);
                            }

                            break;
                        case 6:
                            XYSeries series7 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter7 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter7.setVertexPaint(null); // get rid of vertices
                            stepFormatter7.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay7ScheduleVsDemandplot.addSeries(series7, stepFormatter7);
                            Double[] valuesDemand7 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand7.length; k++) {
                                availVals7.add(valuesDemand7[k]);
                                availValues.add(valuesDemand7[k]);
                            }

                            break;
                    }

                }

            }
        }
        // Same matching rules as the availability loop. Each matched day gets a second series on
        // the plot already chosen by the availability loop.
        for (Map.Entry<String, Double[]> coverageEntry : coverageTimeSeriesMap.entrySet()) {
            final String keycoverage = coverageEntry.getKey();
            for (int i = 0; i < dayValues.size(); i++) {
                if (keycoverage.equals(dayValues.get(i))) {
                    switch (i) {
                        case 0:
                            XYSeries series = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            // The coverage line uses the on-call colour and an orange fill, so it
                            // stands apart from the availability series.
                            final StepFormatter stepFormatter = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter.setVertexPaint(null); // get rid of vertices
                            stepFormatter.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay1ScheduleVsDemandplot.addSeries(series, stepFormatter);
                            Double[] valuesDemand = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand.length; k++) {
                                // Coverage values for this day and for days 5 to 7 go into
                                // onCallVals lists. Days 2 to 4 use demandVal lists, and every day
                                // also goes into the pooled onCallValues.
                                onCallVals1.add(valuesDemand[k]);
                                onCallValues.add(valuesDemand[k]);

                            }
                            break;
                        case 1:
                            XYSeries series2 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter2 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter2.setVertexPaint(null); // get rid of vertices
                            stepFormatter2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay2ScheduleVsDemandplot.addSeries(series2, stepFormatter2);
                            Double[] valuesDemand2 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand2.length; k++) {
                                demandVal2.add(valuesDemand2[k]);
                                onCallValues.add(valuesDemand2[k]);
                            }
                            break;
                        case 2:
                            XYSeries series3 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter3 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter3.setVertexPaint(null); // get rid of vertices
                            stepFormatter3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay3ScheduleVsDemandplot.addSeries(series3, stepFormatter3);
                            Double[] valuesDemand3 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand3.length; k++) {
                                demandVal3.add(valuesDemand3[k]);
                                onCallValues.add(valuesDemand3[k]);
                            }

                            break;
                        case 3:
                            XYSeries series4 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter4 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter4.setVertexPaint(null); // get rid of vertices
                            stepFormatter4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay4ScheduleVsDemandplot.addSeries(series4, stepFormatter4);
                            Double[] valuesDemand4 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand4.length; k++) {
                                demandVal4.add(valuesDemand4[k]);
                                onCallValues.add(valuesDemand4[k]);
                            }

                            break;
                        case 4:
                            XYSeries series5 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter5 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter5.setVertexPaint(null); // get rid of vertices
                            stepFormatter5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay5ScheduleVsDemandplot.addSeries(series5, stepFormatter5);
                            Double[] valuesDemand5 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand5.length; k++) {
                                onCallVals5.add(valuesDemand5[k]);
                                onCallValues.add(valuesDemand5[k]);
                            }

                            break;
                        case 5:
                            XYSeries series6 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter6 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter6.setVertexPaint(null); // get rid of vertices
                            stepFormatter6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay6ScheduleVsDemandplot.addSeries(series6, stepFormatter6);
                            Double[] valuesDemand6 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand6.length; k++) {
                                onCallVals6.add(valuesDemand6[k]);
                                onCallValues.add(valuesDemand6[k]);
                            }

                            break;
                        case 6:
                            XYSeries series7 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter7 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter7.setVertexPaint(null); // get rid of vertices
                            stepFormatter7.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            allDay7ScheduleVsDemandplot.addSeries(series7, stepFormatter7);
                            Double[] valuesDemand7 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand7.length; k++) {
                                onCallVals7.add(valuesDemand7[k]);
                                onCallValues.add(valuesDemand7[k]);
                            }

                            break;
                    }
                }
            }

        }


        // Collections.max and min throw NoSuchElementException on an empty list and
        // NullPointerException on a null element. Both pooled lists therefore need at least one
        // non-null value here.
        double maxavail = Collections.max(availValues);
        double maxOnCall = Collections.max(onCallValues);
        double availmin = Collections.min(availValues);
        double oncallmin = Collections.min(onCallValues);

        // The range spans both series on all days, e.g. availability {2, 5, 3} and coverage {1, 6}
        // give maxValue 6 and minValue 1.
        maxValue = Math.max(maxavail, maxOnCall);
        minValue = Math.min(availmin, oncallmin);

        // maxValue and minValue are assigned before these calls, so any of them that reads the
        // fields sees this update's range.
        styleAllDay1Plot();
        styleAllDay2Plot();
        styleAllDay3Plot();
        styleAllDay4Plot();
        styleAllDay5Plot();
        configureAllDay6Plot();
        configureAllDay7Plot();
    }


}
