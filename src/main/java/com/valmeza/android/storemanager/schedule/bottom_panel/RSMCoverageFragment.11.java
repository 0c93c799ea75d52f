package com.valmeza.android.storemanager.schedule.bottom_panel;

import androidx.core.content.ContextCompat;
import butterknife.Bind;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.reflexisinc.reflexissm41.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows seven per-day coverage bar plots, one for each of the first seven entries in dayKeys. Each
 * time slot of a day is drawn as a single bar in one of three categories: Covered, Not Covered or
 * Not Applicable.
 */
public class RSMCoverageFragment extends PrintOptions {
    /**
     * The position in this list picks the plot: index 0 feeds allDay1CoverageVarianceplot and
     * index 6 feeds allDay7CoverageVarianceplot. Entries past index 6 are matched but never drawn.
     * It must be set before refreshCoverageCharts runs, because that method calls size() on it.
     */
    private List<String> dayKeys;

    @Bind(R.id.allDay1CoverageVarianceplot)
    XYPlot allDay1CoverageVarianceplot;

    @Bind(R.id.allDay2CoverageVarianceplot)
    XYPlot allDay2CoverageVarianceplot;

    @Bind(R.id.allDay3CoverageVarianceplot)
    XYPlot allDay3CoverageVarianceplot;

    @Bind(R.id.allDay4CoverageVarianceplot)
    XYPlot allDay4CoverageVarianceplot;

    @Bind(R.id.allDay5CoverageVarianceplot)
    XYPlot allDay5CoverageVarianceplot;

    @Bind(R.id.allDay6CoverageVarianceplot)
    XYPlot allDay6CoverageVarianceplot;

    @Bind(R.id.allDay7CoverageVarianceplot)
    XYPlot allDay7CoverageVarianceplot;

    /**
     * The keys are compared with equals() against dayKeys, so they must be in the same format. The
     * TreeMap iterates keys in ascending order. Each array holds one signed value per slot, and
     * only the sign of each value is used.
     */
    Map<String, Double[]> coverageByKey = new TreeMap<>();
    ArrayList<Double> averageValues = new ArrayList<>();
    ArrayList<Double> availDay2Values = new ArrayList<>();
    ArrayList<Double> day2Data = new ArrayList<>();
    ArrayList<Double> availDay3Values = new ArrayList<>();
    ArrayList<Double> countValues = new ArrayList<>();
    ArrayList<Double> availDay4Values = new ArrayList<>();
    ArrayList<Double> day5OnCall = new ArrayList<>();
    ArrayList<Double> availDay5Values = new ArrayList<>();
    /**
     * For every day, the three lists form one-hot columns. For each slot exactly one list gets 1.0
     * and the other two get 0.0, so all three stay the same length and share the same indices.
     */
    ArrayList<Double> day1Covered = new ArrayList<>();
    ArrayList<Double> day1NotCovered = new ArrayList<>();
    ArrayList<Double> day1NotApplicable = new ArrayList<>();
    ArrayList<Double> day2Covered = new ArrayList<>();
    ArrayList<Double> day2NotCovered = new ArrayList<>();
    ArrayList<Double> day2NotApplicable = new ArrayList<>();
    ArrayList<Double> day3Covered = new ArrayList<>();
    ArrayList<Double> day3NotCovered = new ArrayList<>();
    ArrayList<Double> day3NotApplicable = new ArrayList<>();
    ArrayList<Double> day4Covered = new ArrayList<>();
    ArrayList<Double> day4NotCovered = new ArrayList<>();
    ArrayList<Double> day4NotApplicable = new ArrayList<>();
    ArrayList<Double> day5Covered = new ArrayList<>();
    ArrayList<Double> day5NotCovered = new ArrayList<>();
    ArrayList<Double> day5NotApplicable = new ArrayList<>();
    ArrayList<Double> day6Covered = new ArrayList<>();
    ArrayList<Double> day6NotCovered = new ArrayList<>();
    ArrayList<Double> day6NotApplicable = new ArrayList<>();
    ArrayList<Double> day7Covered = new ArrayList<>();
    ArrayList<Double> day7NotCovered = new ArrayList<>();
    ArrayList<Double> day7NotApplicable = new ArrayList<>();



    /* The method updates values in each plot in coverage */
    private void refreshCoverageCharts() {
        // Every plot is emptied first. A day whose key has no entry in coverageByKey therefore
        // ends up blank instead of showing the previous data.
        allDay1CoverageVarianceplot.clear();
        allDay2CoverageVarianceplot.clear();
        allDay3CoverageVarianceplot.clear();
        allDay4CoverageVarianceplot.clear();
        allDay5CoverageVarianceplot.clear();
        allDay6CoverageVarianceplot.clear();
        allDay7CoverageVarianceplot.clear();
        // These lists are fields that are only ever appended to below. Without this reset, a
        // second refresh would add new slots after the old ones and stretch every plot.
        day1Covered.clear();
        day1NotCovered.clear();
        day1NotApplicable.clear();
        day2Covered.clear();
        day2NotCovered.clear();
        day2NotApplicable.clear();
        day3Covered.clear();
        day3NotCovered.clear();
        day3NotApplicable.clear();
        day4Covered.clear();
        day4NotCovered.clear();
        day4NotApplicable.clear();
        day5Covered.clear();
        day5NotCovered.clear();
        day5NotApplicable.clear();
        day6Covered.clear();
        day6NotCovered.clear();
        day6NotApplicable.clear();
        day7Covered.clear();
        day7NotCovered.clear();
        day7NotApplicable.clear();
        // Entries whose key matches no element of dayKeys are skipped without any error.
        for (Map.Entry<String, Double[]> entry : coverageByKey.entrySet()) {
            String date = entry.getKey();
            // This is a linear search, so each entry costs one pass over dayKeys. If dayKeys lists
            // the same date twice, that entry's values feed both matching plots.
            for (int i = 0; i < dayKeys.size(); i++) {
                if (date.equals(dayKeys.get(i))) {
                    // Only indices 0 to 6 have a case. A match at index 7 or later falls through
                    // the switch and is ignored.
                    switch (i) {
                        case 0:
                            // A null array would throw on length. A null element would throw when
                            // it is unboxed for the comparison below.
                            Double[] valuesDay1 = entry.getValue();
                            for (int j = 0; j < valuesDay1.length; j++) {
                                // A positive value counts as Covered and a negative value as Not
                                // Covered. Zero, and NaN (which fails both comparisons), count as
                                // Not Applicable. For example, [2.5, -1.0, 0.0] gives Covered [1,
                                // 0, 0], Not Covered [0, 1, 0] and Not Applicable [0, 0, 1].
                                if (valuesDay1[j] > 0) {
                                    day1Covered.add(1.0d);
                                    day1NotCovered.add(0.0d);
                                    day1NotApplicable.add(0.0d);
                                } else if (valuesDay1[j] < 0) {
                                    day1Covered.add(0.0d);
                                    day1NotCovered.add(1.0d);
                                    day1NotApplicable.add(0.0d);
                                }else {
                                    // Every value that is neither above nor below zero lands here,
                                    // so each slot always produces exactly one bar.
                                    day1Covered.add(0.0d);
                                    day1NotCovered.add(0.0d);
                                    day1NotApplicable.add(1.0d);
                                }
                            }

                            // Y_VALS_ONLY makes the list index the x value. Slot j is therefore
                            // drawn at x = j, and the three series line up slot by slot.
                            SimpleXYSeries series1_1 = new SimpleXYSeries(day1Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series1_2 = new SimpleXYSeries(day1NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series1_3 = new SimpleXYSeries(day1NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            // The first colour is the fill and the second is the border. Covered
                            // uses the same colour for both, so its bars have no visible outline.
                            // The colours are looked up through getActivity(), so this must run
                            // while the fragment is attached to an activity.
                            BarFormatter allFormat = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            // No vertex markers are drawn, so only the bars themselves show.
                            allFormat.setVertexPaint(null);
                            // The 2 dp outline is converted to pixels for the screen density. For
                            // example, at density 2.0 it becomes 4 px.
                            allFormat.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Not Covered bars use a fill colour that differs from their outline
                            // colour.
                            BarFormatter averageFormat = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat .setVertexPaint(null);
                            averageFormat .getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Like Covered, Not Applicable bars use one colour for both fill and
                            // outline.
                            BarFormatter seriesFormat = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat .setVertexPaint(null);
                            seriesFormat .getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Each addSeries call pairs a series with its formatter. Swapping the
                            // arguments in these three calls would swap the colours of the
                            // categories.
                            allDay1CoverageVarianceplot.addSeries(series1_1, allFormat);
                            allDay1CoverageVarianceplot.addSeries(series1_2, averageFormat);
                            allDay1CoverageVarianceplot.addSeries(series1_3, seriesFormat);
                            break;
                        // Same steps as case 0, applied to the second day's lists and plot.
                        case 1:
                            Double[] valuesDay2 = entry.getValue();
                            for (int j = 0; j < valuesDay2.length; j++) {
                                if (valuesDay2[j] > 0) {
                                    day2Covered.add(1.0d);
                                    day2NotCovered.add(0.0d);
                                    day2NotApplicable.add(0.0d);
                                } else if (valuesDay2[j] < 0) {
                                    day2Covered.add(0.0d);
                                    day2NotCovered.add(1.0d);
                                    day2NotApplicable.add(0.0d);
                                }else {
                                    day2Covered.add(0.0d);
                                    day2NotCovered.add(0.0d);
                                    day2NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series2_1 = new SimpleXYSeries(day2Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series2_2 = new SimpleXYSeries(day2NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series2_3 = new SimpleXYSeries(day2NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat1 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat1.setVertexPaint(null);
                            allFormat1.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat1 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat1.setVertexPaint(null);
                            averageFormat1.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat1 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat1.setVertexPaint(null);
                            seriesFormat1.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            allDay2CoverageVarianceplot.addSeries(series2_1, allFormat1);
                            allDay2CoverageVarianceplot.addSeries(series2_2, averageFormat1);
                            allDay2CoverageVarianceplot.addSeries(series2_3, seriesFormat1);
                            break;
                        // Same steps as case 0, applied to the third day's lists and plot.
                        case 2:
                            Double[] valuesDay3 = entry.getValue();
                            for (int j = 0; j < valuesDay3.length; j++) {
                                if (valuesDay3[j] > 0) {
                                    day3Covered.add(1.0d);
                                    day3NotCovered.add(0.0d);
                                    day3NotApplicable.add(0.0d);
                                } else if (valuesDay3[j] < 0) {
                                    day3Covered.add(0.0d);
                                    day3NotCovered.add(1.0d);
                                    day3NotApplicable.add(0.0d);
                                }else {
                                    day3Covered.add(0.0d);
                                    day3NotCovered.add(0.0d);
                                    day3NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series3_1 = new SimpleXYSeries(day3Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series3_2 = new SimpleXYSeries(day3NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series3_3 = new SimpleXYSeries(day3NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat2 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat2.setVertexPaint(null);
                            allFormat2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat2 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat2.setVertexPaint(null);
                            averageFormat2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat2 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat2.setVertexPaint(null);
                            seriesFormat2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            allDay3CoverageVarianceplot.addSeries(series3_1, allFormat2);
                            allDay3CoverageVarianceplot.addSeries(series3_2, averageFormat2);
                            allDay3CoverageVarianceplot.addSeries(series3_3, seriesFormat2);
                            break;
                        // Same steps as case 0, applied to the fourth day's lists and plot.
                        case 3:
                            Double[] valuesDay4 = entry.getValue();
                            for (int j = 0; j < valuesDay4.length; j++) {
                                if (valuesDay4[j] > 0) {
                                    day4Covered.add(1.0d);
                                    day4NotCovered.add(0.0d);
                                    day4NotApplicable.add(0.0d);
                                } else if (valuesDay4[j] < 0) {
                                    day4Covered.add(0.0d);
                                    day4NotCovered.add(1.0d);
                                    day4NotApplicable.add(0.0d);
                                }else {
                                    day4Covered.add(0.0d);
                                    day4NotCovered.add(0.0d);
                                    day4NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series4_1 = new SimpleXYSeries(day4Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series4_2 = new SimpleXYSeries(day4NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series4_3 = new SimpleXYSeries(day4NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat3 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat3.setVertexPaint(null);
                            allFormat3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat3 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat3.setVertexPaint(null);
                            averageFormat3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat3 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat3.setVertexPaint(null);
                            seriesFormat3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            allDay4CoverageVarianceplot.addSeries(series4_1, allFormat3);
                            allDay4CoverageVarianceplot.addSeries(series4_2, averageFormat3);
                            allDay4CoverageVarianceplot.addSeries(series4_3, seriesFormat3);
                            break;
                        // Same steps as case 0, applied to the fifth day's lists and plot.
                        case 4:
                            Double[] valuesDay5 = entry.getValue();
                            for (int j = 0; j < valuesDay5.length; j++) {
                                if (valuesDay5[j] > 0) {
                                    day5Covered.add(1.0d);
                                    day5NotCovered.add(0.0d);
                                    day5NotApplicable.add(0.0d);
                                } else if (valuesDay5[j] < 0) {
                                    day5Covered.add(0.0d);
                                    day5NotCovered.add(1.0d);
                                    day5NotApplicable.add(0.0d);
                                }else {
                                    day5Covered.add(0.0d);
                                    day5NotCovered.add(0.0d);
                                    day5NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series5_1 = new SimpleXYSeries(day5Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series5_2 = new SimpleXYSeries(day5NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series5_3 = new SimpleXYSeries(day5NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat4 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat4.setVertexPaint(null);
                            allFormat4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat4 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat4.setVertexPaint(null);
                            averageFormat4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat4 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat4.setVertexPaint(null);
                            seriesFormat4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            allDay5CoverageVarianceplot.addSeries(series5_1, allFormat4);
                            allDay5CoverageVarianceplot.addSeries(series5_2, averageFormat4);
                            allDay5CoverageVarianceplot.addSeries(series5_3, seriesFormat4);
                            break;
                        // Same steps as case 0, applied to the sixth day's lists and plot.
                        case 5:
                            Double[] valuesDay6 = entry.getValue();
                            for (int j = 0; j < valuesDay6.length; j++) {
                                if (valuesDay6[j] > 0) {
                                    day6Covered.add(1.0d);
                                    day6NotCovered.add(0.0d);
                                    day6NotApplicable.add(0.0d);
                                } else if (valuesDay6[j] < 0) {
                                    day6Covered.add(0.0d);
                                    day6NotCovered.add(1.0d);
                                    day6NotApplicable.add(0.0d);
                                }else {
                                    day6Covered.add(0.0d);
                                    day6NotCovered.add(0.0d);
                                    day6NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series6_1 = new SimpleXYSeries(day6Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series6_2 = new SimpleXYSeries(day6NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series6_3 = new SimpleXYSeries(day6NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat5 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat5.setVertexPaint(null);
                            allFormat5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat5 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat5.setVertexPaint(null);
                            averageFormat5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat5 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat5.setVertexPaint(null);
                            seriesFormat5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            allDay6CoverageVarianceplot.addSeries(series6_1, allFormat5);
                            allDay6CoverageVarianceplot.addSeries(series6_2, averageFormat5);
                            allDay6CoverageVarianceplot.addSeries(series6_3, seriesFormat5);
                            break;
                        // Same steps as case 0, applied to the seventh day's lists and plot.
                        case 6:
                            Double[] valuesDay7 = entry.getValue();
                            for (int j = 0; j < valuesDay7.length; j++) {
                                if (valuesDay7[j] > 0) {
                                    day7Covered.add(1.0d);
                                    day7NotCovered.add(0.0d);
                                    day7NotApplicable.add(0.0d);
                                } else if (valuesDay7[j] < 0) {
                                    day7Covered.add(0.0d);
                                    day7NotCovered.add(1.0d);
                                    day7NotApplicable.add(0.0d);
                                }else {
                                    day7Covered.add(0.0d);
                                    day7NotCovered.add(0.0d);
                                    day7NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series7_1 = new SimpleXYSeries(day7Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series7_2 = new SimpleXYSeries(day7NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series7_3 = new SimpleXYSeries(day7NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat6 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat6.setVertexPaint(null);
                            allFormat6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat6 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat6.setVertexPaint(null);
                            averageFormat6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat6 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat6.setVertexPaint(null);
                            seriesFormat6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            allDay7CoverageVarianceplot.addSeries(series7_1, allFormat6);
                            allDay7CoverageVarianceplot.addSeries(series7_2, averageFormat6);
                            allDay7CoverageVarianceplot.addSeries(series7_3, seriesFormat6);
                            break;
                    }
                }
            }
        }
        // These calls run for all seven plots after the series are added, including plots that
        // received no data in this refresh.
        configureDay1Plot();
        configureDay2Plot();
        configureDay3Plot();
        configureDay4Plot();
        configureDay5Plot();
        configureDay6Plot();
        configureDay7Plot();
    }
}
