package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.Bind;

import com.androidplot.Plot;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @brief
 * <p/>
 * This class contains the methods required for generation of the bottom graphs.
 */

public class RSMCoverageFragment extends PrintOptions {

    /*
    *  Reference variables
    * */
    ArrayList<Double> overShortValues = new ArrayList<>();
    ArrayList<Double> demandSamples = new ArrayList<>();
    ArrayList<Double> overSamples = new ArrayList<>();
    ArrayList<Double> shortSamples = new ArrayList<>();
    double rangeMax = 0;
    double maxOver = 0;
    double lowerBound = 0;
    double minValue = 0;
    double maxValue = 0;
    double maxValue2 = 0;
    double minDemand = 0;

    /**
     * These arrays are plotted directly as y-only series. They must be non-null when the matching
     * draw method runs.
     */
    Double[] scheduleValues;
    Double[] demandValues;
    Double[] scheduleValues2;
    Double[] demandValues2;
    Double[] graphRangeValues;

    /**
     * ButterKnife fills these plot fields when the view is bound. They are null before that, so
     * the draw methods must run only after binding.
     */
    @Bind(R.id.allScheduleVsDemandplot)
    XYPlot allScheduleVsDemandplot;
    @Bind(R.id.allOverVsShortplot)
    XYPlot allOverVsShortplot;
    @Bind(R.id.allCoverageVarianceplot)
    XYPlot allCoverageVarianceplot;
    @Bind(R.id.overVsShortplot)
    XYPlot overVsShortplot;

    /**
     * Collections.max throws NoSuchElementException if overShortValues or demandSamples is empty,
     * so both must hold at least one value before this runs.
     */
    private void drawScheduleVsDemand2() {
        rangeMax = Math.max(Collections.max(overShortValues), Collections.max(demandSamples));

        // The y tick step is 30 percent of the top of the axis, so rangeMax 50 gives a step of 15
        // and ticks at 0, 15, 30 and 45. When rangeMax is 0 the step is 0 too.
        double range = (rangeMax / 100) * 30;

        // Removes the series from the previous call so that redrawing does not stack new series on
        // old ones.
        allScheduleVsDemandplot.clear();

        // Each array index becomes the x value, so element 3 is drawn at x = 3. The series titles
        // are never displayed because the legend is hidden further down.
        SimpleXYSeries demandSeries = new SimpleXYSeries(Arrays.asList(demandValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Schedule");
        SimpleXYSeries scheduleSeries = new SimpleXYSeries(Arrays.asList(scheduleValues2), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Demand");


        StepFormatter step1Format = new StepFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        step1Format.setVertexPaint(null);
        step1Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        StepFormatter step2Format = new StepFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
        step2Format.setVertexPaint(null);
        step2Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        allScheduleVsDemandplot.addSeries(demandSeries, step1Format);
        allScheduleVsDemandplot.addSeries(scheduleSeries, step2Format);
        allScheduleVsDemandplot.setBorderPaint(null);
        allScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
        allScheduleVsDemandplot.getGraph().setPaddingLeft(40);
        allScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, range);
        allScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allScheduleVsDemandplot.setLinesPerRangeLabel(1);
        allScheduleVsDemandplot.setLinesPerDomainLabel(1);
        // FIXED keeps the y axis at exactly 0 to rangeMax instead of following the plotted values.
        allScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        allScheduleVsDemandplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.setMarkupEnabled(false);
        allScheduleVsDemandplot.setRangeStepValue(range); //setting y axis values interval
        allScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1); //setting x axis values interval
        allScheduleVsDemandplot.setDomainLabel("");
        allScheduleVsDemandplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));//setting x axis values as integer
        allScheduleVsDemandplot.getLegend().setVisible(false);
        // Bottom labels are still formatted as integers, but they are painted transparent so they
        // do not show.
        allScheduleVsDemandplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);

        allScheduleVsDemandplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                // intValue truncates toward zero, so 14.7 is labelled 14 and -2.5 is labelled -2.
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });//setting y axis values as integer
    }

    /**
     * Uses the same 30 percent step as the schedule graph, taken from maxOver. For example,
     * maxOver 20 gives a step of 6. Empty overSamples or shortSamples makes Collections.min or
     * Collections.max throw.
     */
    private void drawOverVsShort() {
        lowerBound = Math.min(Collections.min(overSamples), Collections.min(shortSamples));
        maxOver = Math.max(Collections.max(overSamples), Collections.max(shortSamples));
        double range = (maxOver / 100) * 30;


        allOverVsShortplot.clear();
        allOverVsShortplot.getGraph().getLineLabelInsets().setLeft(-20);
        allOverVsShortplot.getGraph().setPaddingLeft(40);

        SimpleXYSeries demandSeries2 = new SimpleXYSeries(Arrays.asList(demandValues2), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Overs");
        SimpleXYSeries scheduleSeries2 = new SimpleXYSeries(Arrays.asList(graphRangeValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Shorts");

        BarFormatter barFormatter = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        barFormatter.setVertexPaint(null);
        barFormatter.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        BarFormatter barFormatter2 = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor), ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        barFormatter2.setVertexPaint(null);
        barFormatter2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));


        BarRenderer<BarFormatter> barRenderer = new BarRenderer<>(allOverVsShortplot);
        barRenderer.setBarOrientation(BarRenderer.BarOrientation.SIDE_BY_SIDE);

        allOverVsShortplot.addSeries(demandSeries2, barFormatter);
        allOverVsShortplot.addSeries(scheduleSeries2, barFormatter2);
        allOverVsShortplot.setBorderPaint(null);
        allOverVsShortplot.setRangeStep(StepMode.INCREMENT_BY_VAL, range);
        allOverVsShortplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allOverVsShortplot.setLinesPerRangeLabel(1);
        allOverVsShortplot.setLinesPerDomainLabel(1);
        // Puts the range origin at 0, so bars grow up or down from zero.
        allOverVsShortplot.setUserRangeOrigin(0);
        allOverVsShortplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allOverVsShortplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allOverVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allOverVsShortplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allOverVsShortplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.setMarkupEnabled(false);
        allOverVsShortplot.setRangeStepValue(range); //setting y axis values interval
        allOverVsShortplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1); //setting x axis values interval
        allOverVsShortplot.setDomainLabel("");
        allOverVsShortplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));//setting x axis values as integer
        allOverVsShortplot.getLegend().setVisible(false);
        allOverVsShortplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);

        allOverVsShortplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });//setting y axis values as integer
    }

    /**
     * Turns each schedule slot into three parallel 0/1 series, with exactly one series set to 1.0
     * per slot. For example, {2.0, -1.5, 0.0} gives covered {1,0,0}, notCovered {0,1,0} and
     * notApplicable {0,0,1}.
     */
    private void drawCoverage() {

        List<Double> covered = new ArrayList<>();
        List<Double> notCovered = new ArrayList<>();
        List<Double> notApplicable = new ArrayList<>();


        // for coverage variance
        for (int i = 0; i < scheduleValues.length; i++) {

            // A null element in scheduleValues throws NullPointerException when it is unboxed for
            // this comparison.
            if (scheduleValues[i] > 0) {
                covered.add(1.0);
                notCovered.add(0.0);
                notApplicable.add(0.0);
            } else if (scheduleValues[i] < 0) {
                covered.add(0.0);
                notCovered.add(1.0);
                notApplicable.add(0.0);
            } else {
                covered.add(0.0);
                notCovered.add(0.0);
                notApplicable.add(1.0);
            }
        }


        // An empty scheduleValues leaves the lists empty, and Collections.min then throws. Both
        // results can only be 0.0 or 1.0.
        minValue = Math.min(Collections.min(covered), Collections.min(notCovered));
        maxValue = Math.max(Collections.max(covered), Collections.max(notCovered));

        // maxValue is 0.0 only when every slot is exactly zero. It is raised to 1.0 so that it is
        // never 0.
        if (maxValue == 0.0) {
            maxValue = 1.0;
        }
        allCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allCoverageVarianceplot.clear();
        allCoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20);
        allCoverageVarianceplot.getGraph().setPaddingLeft(40);

        SimpleXYSeries covSeries = new SimpleXYSeries(covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
        SimpleXYSeries notCovSeries = new SimpleXYSeries(notCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
        SimpleXYSeries notApplicableSeries = new SimpleXYSeries(notApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


        BarFormatter barFormatter = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        barFormatter.setVertexPaint(null);
        barFormatter.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        BarFormatter barFormatter2 = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
        barFormatter2.setVertexPaint(null);
        barFormatter2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        BarFormatter barFormatter3 = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor), ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
        barFormatter3.setVertexPaint(null);
        barFormatter3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        BarRenderer<BarFormatter> barRenderer = new BarRenderer<>(allOverVsShortplot);
        barRenderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        barRenderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2);

        allCoverageVarianceplot.addSeries(covSeries, barFormatter);
        allCoverageVarianceplot.addSeries(notCovSeries, barFormatter2);
        allCoverageVarianceplot.addSeries(notApplicableSeries, barFormatter3);
        allCoverageVarianceplot.setBorderPaint(null);
        allCoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20);
        allCoverageVarianceplot.getGraph().setPaddingLeft(40);
        allCoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allCoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allCoverageVarianceplot.setLinesPerRangeLabel(1);
        allCoverageVarianceplot.setLinesPerDomainLabel(1);
        allCoverageVarianceplot.setUserRangeOrigin(0);
        // Reuses lowerBound and maxOver as the last drawOverVsShort call left them, or 0 if that
        // method has not run.
        allCoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allCoverageVarianceplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allCoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        // This styles overVsShortplot, not the coverage plot. Its domain grid lines take the grey
        // text colour.
        overVsShortplot.getGraph().getDomainGridLinePaint().setColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_text));

        allCoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allCoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allCoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allCoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allCoverageVarianceplot.setMarkupEnabled(false);
        allCoverageVarianceplot.setRangeStepValue(1); //setting y axis values interval
        allCoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1); //setting x axis values interval
        allCoverageVarianceplot.setDomainLabel("");
        allCoverageVarianceplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));//setting x axis values as integer
        allCoverageVarianceplot.getLegend().setVisible(false);
        allCoverageVarianceplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);

        allCoverageVarianceplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });//leaving y axis labels empty
    }

}
