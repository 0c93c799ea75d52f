package com.valmeza.android.storemanager.schedule.bottom_panel;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.androidplot.Plot;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.PrintOptions;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Draws the coverage bar charts for days 5, 6 and 7. Each chart has a matching pair of Covered and
 * NotCovered lists, and all three charts share one styling sequence.
 */
public class RSMCoverageFragment extends PrintOptions {
    /**
     * Butter Knife fills these views when binding runs. Until then they are null, so the configure
     * methods must only be called after binding.
     */
    @Bind(com.reflexisinc.reflexissm41.R.id.allDay5CoverageVarianceplot)
    XYPlot allDay5CoverageVarianceplot;
    @Bind(com.reflexisinc.reflexissm41.R.id.allDay6CoverageVarianceplot)
    XYPlot allDay6CoverageVarianceplot;
    @Bind(com.reflexisinc.reflexissm41.R.id.allDay7CoverageVarianceplot)
    XYPlot allDay7CoverageVarianceplot;

    Double[] scheduleValues2;
    double maxOver = 0;
    /**
     * minValue and maxValue are shared by all three configure methods, so each call overwrites the
     * previous day's values. lowerBound and maxOver both start at 0.
     */
    double lowerBound = 0, minValue = 0, maxValue = 0;
    ArrayList<Double> availDay4Values = new ArrayList<Double>();
    ArrayList<Double> day5OnCall = new ArrayList<Double>();
    ArrayList<Double> availDay5Values = new ArrayList<Double>();
    ArrayList<Double> day5Covered = new ArrayList<>();
    ArrayList<Double> day5NotCovered = new ArrayList<>();
    ArrayList<Double> day6Covered = new ArrayList<>();
    ArrayList<Double> day6NotCovered = new ArrayList<>();
    ArrayList<Double> day7Covered = new ArrayList<>();
    ArrayList<Double> day7NotCovered = new ArrayList<>();
    /**
     * Styles the day 5 chart. Both day5 lists must be non-empty and free of nulls before this is
     * called.
     */
    private void configureDay5Plot() {
        // Collections.min and Collections.max throw NoSuchElementException on an empty list and
        // NullPointerException on a null element. This line therefore fails before any styling is
        // applied.
        minValue = Math.min(Collections.min(day5Covered), Collections.min(day5NotCovered));
        maxValue = Math.max(Collections.max(day5Covered), Collections.max(day5NotCovered));
        // A day whose values are all zero gets maxValue 1 instead of 0, so the span from minValue
        // is never zero.
        if (maxValue == 0) {
            maxValue = 1;
        }
        allDay5CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay5CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay5CoverageVarianceplot.getGraph().setPaddingLeft(40);
        BarRenderer renderer = new
                BarRenderer(allDay5CoverageVarianceplot);
        // OVERLAID draws bars that share an x value on top of each other instead of side by side.
        renderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2);
        allDay5CoverageVarianceplot.setBorderPaint(null);
        allDay5CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay5CoverageVarianceplot.getGraph().setPaddingLeft(40);
        allDay5CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay5CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay5CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay5CoverageVarianceplot.setLinesPerDomainLabel(1);
        // Bars are measured from zero, so positive and negative values extend in opposite
        // directions.
        allDay5CoverageVarianceplot.setUserRangeOrigin(0);
        allDay5CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        // Bottom labels are rounded to whole numbers, for example 3.6 shows as "4". DecimalFormat
        // rounds half to even, so 2.5 shows as "2".
        allDay5CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay5CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        // Colour 0 is fully transparent ARGB. The grid lines and backgrounds keep their place in
        // the layout but are not visible.
        allDay5CoverageVarianceplot.getGraph().getDomainGridLinePaint()
                .setColor(0);
        allDay5CoverageVarianceplot.getGraph().getRangeGridLinePaint()
                .setColor(0);
        allDay5CoverageVarianceplot.getGraph().getGridBackgroundPaint()
                .setColor(0);
        allDay5CoverageVarianceplot.getGraph().getBackgroundPaint()
                .setColor(0);
        allDay5CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay5CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(0);
        allDay5CoverageVarianceplot.setMarkupEnabled(false);
        allDay5CoverageVarianceplot.setRangeStepValue(1.0);
        allDay5CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay5CoverageVarianceplot.setDomainLabel("");
        allDay5CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay5CoverageVarianceplot.getLegend().setVisible(false);
        // Bottom labels are still formatted and laid out, but their transparent paint hides them.
        allDay5CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(0);
        // Left axis labels are left blank.
        allDay5CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT)
                .setFormat(new Format() {
                    // Nothing is appended to the buffer, so every left label is empty. The cast
                    // throws ClassCastException if the plot passes anything other than a Number.
                    @Override
                    public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                        Number num = (Number) object;
                        return buffer;
                    }

                    // Returning null tells Format that parsing failed. These labels are for
                    // display only and cannot be read back.
                    @Override
                    public Object parseObject(String string, @NonNull ParsePosition position) {
                        return null;
                    }
                });
    }
    /**
     * Styles the day 6 chart with the same steps as day 5. day6Covered and day6NotCovered must
     * both be non-empty and contain no nulls.
     */
    private void configureDay6Plot() {
        // Throws on an empty list or a null element before any styling is applied. This call also
        // overwrites the values left by the previous configure call.
        minValue = Math.min(Collections.min(day6Covered), Collections.min(day6NotCovered));
        maxValue = Math.max(Collections.max(day6Covered), Collections.max(day6NotCovered));
        if (maxValue == 0) {
            maxValue = 1;
        }
        allDay6CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay6CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay6CoverageVarianceplot.getGraph().setPaddingLeft(40);
        BarRenderer renderer = new
                BarRenderer(allDay6CoverageVarianceplot);
        renderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2);
        allDay6CoverageVarianceplot.setBorderPaint(null);
        allDay6CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay6CoverageVarianceplot.getGraph().setPaddingLeft(40);
        allDay6CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay6CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay6CoverageVarianceplot.setUserRangeOrigin(0);
        allDay6CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allDay6CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay6CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay6CoverageVarianceplot.getGraph().getDomainGridLinePaint()
                .setColor(0);
        allDay6CoverageVarianceplot.getGraph().getRangeGridLinePaint()
                .setColor(0);
        allDay6CoverageVarianceplot.getGraph().getGridBackgroundPaint()
                .setColor(0);
        allDay6CoverageVarianceplot.getGraph().getBackgroundPaint()
                .setColor(0);
        allDay6CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay6CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(0);
        allDay6CoverageVarianceplot.setMarkupEnabled(false);
        allDay6CoverageVarianceplot.setRangeStepValue(1.0);
        allDay6CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6CoverageVarianceplot.setDomainLabel("");
        allDay6CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay6CoverageVarianceplot.getLegend().setVisible(false);
        allDay6CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(0);
        // Left axis labels are left blank.
        allDay6CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT)
                .setFormat(new Format() {
                    @Override
                    public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                        Number num = (Number) object;
                        return buffer;
                    }

                    @Override
                    public Object parseObject(String string, @NonNull ParsePosition position) {
                        return null;
                    }
                });
    }

    /**
     * Styles the day 7 chart with the same steps as day 5. day7Covered and day7NotCovered must
     * both be non-empty and contain no nulls.
     */
    private void configureDay7Plot() {
        // Throws on an empty list or a null element before any styling is applied. This call also
        // overwrites the values left by the previous configure call.
        minValue = Math.min(Collections.min(day7Covered), Collections.min(day7NotCovered));
        maxValue = Math.max(Collections.max(day7Covered), Collections.max(day7NotCovered));
        if (maxValue == 0) {
            maxValue = 1;
        }
        allDay7CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay7CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay7CoverageVarianceplot.getGraph().setPaddingLeft(40);
        BarRenderer renderer = new
                BarRenderer(allDay7CoverageVarianceplot);
        renderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2);
        allDay7CoverageVarianceplot.setBorderPaint(null);
        allDay7CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay7CoverageVarianceplot.getGraph().setPaddingLeft(40);
        allDay7CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay7CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay7CoverageVarianceplot.setUserRangeOrigin(0);
        allDay7CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allDay7CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay7CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay7CoverageVarianceplot.getGraph().getDomainGridLinePaint()
                .setColor(0);
        allDay7CoverageVarianceplot.getGraph().getRangeGridLinePaint()
                .setColor(0);
        allDay7CoverageVarianceplot.getGraph().getGridBackgroundPaint()
                .setColor(0);
        allDay7CoverageVarianceplot.getGraph().getBackgroundPaint()
                .setColor(0);
        allDay7CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay7CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(0);
        allDay7CoverageVarianceplot.setMarkupEnabled(false);
        allDay7CoverageVarianceplot.setRangeStepValue(1.0);
        allDay7CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7CoverageVarianceplot.setDomainLabel("");
        allDay7CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay7CoverageVarianceplot.getLegend().setVisible(false);
        allDay7CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(0);
        // Left axis labels are left blank.
        allDay7CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT)
                .setFormat(new Format() {
                    @Override
                    public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                        Number num = (Number) object;
                        return buffer;
                    }

                    @Override
                    public Object parseObject(String string, @NonNull ParsePosition position) {
                        return null;
                    }
                });
    }
}
