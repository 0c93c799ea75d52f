package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.graphics.Color;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.androidplot.Plot;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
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
import java.util.Collections;

/**
 * Holds four day plots, each fed by its own pair of covered and not-covered series. The plots are
 * bound by ButterKnife and stay null until binding has run, so the configure methods must only be
 * called after that.
 */
public class RSMCoverageFragment extends PrintOptions {
    @Bind(R.id.allDay2CoverageVarianceplot)
    XYPlot allDay2CoverageVarianceplot;
    @Bind(R.id.allDay3CoverageVarianceplot)
    XYPlot allDay3CoverageVarianceplot;
    @Bind(R.id.allDay4CoverageVarianceplot)
    XYPlot allDay4CoverageVarianceplot;
    /**
     * Read as the upper range boundary by every configure method, so it must hold its final value
     * before any of them runs.
     */
    double maxOver = 0;
    ArrayList<Double> day2Data = new ArrayList<>();
    ArrayList<Double> countValues = new ArrayList<>();
    /**
     * Each dayN Covered/NotCovered pair is read by configureDayNPlot. Both lists of a pair must be
     * non-empty and hold no null elements before that call.
     */
    ArrayList<Double> day1Covered = new ArrayList<>();
    ArrayList<Double> day1NotCovered = new ArrayList<>();
    ArrayList<Double> day2Covered = new ArrayList<>();
    ArrayList<Double> day2NotCovered = new ArrayList<>();
    ArrayList<Double> day3Covered = new ArrayList<>();
    ArrayList<Double> day3NotCovered = new ArrayList<>();
    ArrayList<Double> day4Covered = new ArrayList<>();
    ArrayList<Double> day4NotCovered = new ArrayList<>();
    @Bind(R.id.allDay1CoverageVarianceplot)
    XYPlot allDay1CoverageVarianceplot;
    Double[] scheduleValues2;
    /**
     * Passed as the lower range boundary to all four plots.
     */
    double lowerBound = 0;
    /**
     * minValue and maxValue are shared by all four plots, and each configure call overwrites them,
     * so after several calls they hold only the last day's values.
     */
    double minValue = 0;
    double maxValue = 0;
    ArrayList<Double> availDay2Values = new ArrayList<>();
    ArrayList<Double> availDay3Values = new ArrayList<>();

    /**
     * Styles the day 1 plot. Collections.min/max throw NoSuchElementException if either day 1 list
     * is empty, and NullPointerException if one holds a null element.
     */
    private void configureDay1Plot(){
        // The smallest value across both series, e.g. covered [2, 5] and not-covered [-1, 3] give
        // -1.
        minValue = Math.min(Collections.min(day1Covered), Collections.min(day1NotCovered));
        maxValue = Math.max(Collections.max(day1Covered), Collections.max(day1NotCovered));
        // An all-zero day would leave maxValue at 0, so it is raised to 1. A negative maximum is
        // kept as it is.
        if (maxValue==0){
            maxValue=1;
        }
        // Labels are pulled 20 left of the graph edge into a 40-wide left padding, so they sit
        // inside the plot's own area rather than being clipped.
        allDay1CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay1CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay1CoverageVarianceplot.getGraph().setPaddingLeft(40f);

        BarRenderer<BarFormatter> r1 = new BarRenderer<>(allDay1CoverageVarianceplot);
        // Overlaid bars draw the covered and not-covered series at the same x position, one on top
        // of the other, instead of side by side.
        r1.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        r1.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2f);
        allDay1CoverageVarianceplot.setBorderPaint(null);
        allDay1CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay1CoverageVarianceplot.getGraph().setPaddingLeft(40f);
        // Steps of 1 on both axes, with one label per line, give a line and a label for every
        // whole unit.
        allDay1CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay1CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay1CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay1CoverageVarianceplot.setLinesPerDomainLabel(1);
        // Range origin at 0, so bars rise from zero and negative values extend below it.
        allDay1CoverageVarianceplot.setUserRangeOrigin(0);
        // lowerBound and maxOver are read at this moment, so changing them afterwards does not
        // move these boundaries without calling this method again.
        allDay1CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);

        // Bottom labels are rounded to whole numbers. DecimalFormat rounds half-even, so 2.6 shows
        // as "3" and 2.5 as "2".
        allDay1CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay1CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        // Grid lines, grid background and plot background are all made transparent so that only
        // the bars show.
        allDay1CoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null); // borders

        allDay1CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.setMarkupEnabled(false);
        allDay1CoverageVarianceplot.setRangeStepValue(1);
        allDay1CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay1CoverageVarianceplot.setDomainLabel("");
        allDay1CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        allDay1CoverageVarianceplot.getLegend().setVisible(false);
        // Bottom labels keep their format and layout but are drawn in transparent paint, so
        // nothing visible appears under the bars.
        allDay1CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // left-edge labels are left blank
        allDay1CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            // Appends nothing and returns the buffer unchanged, so every left label renders as an
            // empty string whatever the value.
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = ((Number) object);
                return buffer;
            }

            // Returns null without advancing the position. Format.parseObject(String) treats that
            // as a failure and throws ParseException, so these labels cannot be parsed back.
            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Same setup as configureDay1Plot, applied to the day 2 lists and plot. It has the same
     * preconditions: both lists must be non-empty and hold no null elements.
     */
    private void configureDay2Plot(){
        // Overwrites the minValue left by any earlier configure call.
        minValue = Math.min(Collections.min(day2Covered), Collections.min(day2NotCovered));
        maxValue = Math.max(Collections.max(day2Covered), Collections.max(day2NotCovered));
        if (maxValue==0){
            maxValue=1;
        }
        allDay2CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay2CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay2CoverageVarianceplot.getGraph().setPaddingLeft(40f);

        BarRenderer<BarFormatter> r1 = new BarRenderer<>(allDay2CoverageVarianceplot);
        r1.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        r1.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2f);
        allDay2CoverageVarianceplot.setBorderPaint(null);
        allDay2CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay2CoverageVarianceplot.getGraph().setPaddingLeft(40f);
        allDay2CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay2CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay2CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay2CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay2CoverageVarianceplot.setUserRangeOrigin(0);
        allDay2CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);

        allDay2CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay2CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay2CoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null); // borders

        allDay2CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.setMarkupEnabled(false);
        allDay2CoverageVarianceplot.setRangeStepValue(1);
        allDay2CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay2CoverageVarianceplot.setDomainLabel("");
        allDay2CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        allDay2CoverageVarianceplot.getLegend().setVisible(false);
        allDay2CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // left-edge labels are left blank
        allDay2CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = ((Number) object);
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Same setup as configureDay1Plot, applied to the day 3 lists and plot. Both day 3 lists must
     * be non-empty and hold no null elements.
     */
    private void configureDay3Plot(){
        minValue = Math.min(Collections.min(day3Covered), Collections.min(day3NotCovered));
        maxValue = Math.max(Collections.max(day3Covered), Collections.max(day3NotCovered));
        if (maxValue==0){
            maxValue=1;
        }
        allDay3CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay3CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay3CoverageVarianceplot.getGraph().setPaddingLeft(40f);

        BarRenderer<BarFormatter> r1 = new BarRenderer<>(allDay3CoverageVarianceplot);
        r1.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        r1.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2f);
        allDay3CoverageVarianceplot.setBorderPaint(null);
        allDay3CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay3CoverageVarianceplot.getGraph().setPaddingLeft(40f);
        allDay3CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay3CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay3CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay3CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay3CoverageVarianceplot.setUserRangeOrigin(0);
        allDay3CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);

        allDay3CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay3CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay3CoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null); // borders

        allDay3CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.setMarkupEnabled(false);
        allDay3CoverageVarianceplot.setRangeStepValue(1);
        allDay3CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay3CoverageVarianceplot.setDomainLabel("");
        allDay3CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        allDay3CoverageVarianceplot.getLegend().setVisible(false);
        allDay3CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // left-edge labels are left blank
        allDay3CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = ((Number) object);
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Same setup as configureDay1Plot, applied to the day 4 lists and plot. Both day 4 lists must
     * be non-empty and hold no null elements.
     */
    private void configureDay4Plot(){
        minValue = Math.min(Collections.min(day4Covered), Collections.min(day4NotCovered));
        maxValue = Math.max(Collections.max(day4Covered), Collections.max(day4NotCovered));
        if (maxValue==0){
            maxValue=1;
        }
        allDay4CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay4CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay4CoverageVarianceplot.getGraph().setPaddingLeft(40f);

        BarRenderer<BarFormatter> r1 = new BarRenderer<>(allDay4CoverageVarianceplot);
        r1.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        r1.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2f);
        allDay4CoverageVarianceplot.setBorderPaint(null);
        allDay4CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay4CoverageVarianceplot.getGraph().setPaddingLeft(40f);
        allDay4CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay4CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay4CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay4CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay4CoverageVarianceplot.setUserRangeOrigin(0);
        allDay4CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);

        allDay4CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay4CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay4CoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null); // borders

        allDay4CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.setMarkupEnabled(false);
        allDay4CoverageVarianceplot.setRangeStepValue(1);
        allDay4CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay4CoverageVarianceplot.setDomainLabel("");
        allDay4CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        allDay4CoverageVarianceplot.getLegend().setVisible(false);
        allDay4CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // left-edge labels are left blank
        allDay4CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = ((Number) object);
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }
}
