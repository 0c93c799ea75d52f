package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.androidplot.Plot;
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

/**
 * Holds six day graphs that share one vertical scale, so bar or line heights compare directly
 * across days. Only the first day's graph shows range-axis numbers; the other five keep the same
 * scale with their numbers hidden.
 */
public class RSMCoverageFragment extends PrintOptions {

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

    SharedPreferences preferences;

    Double demandValues[];

    Double scheduleValues[];

    /**
     * Top of every day's range axis, read by all six configure methods. It starts at 0, so it has
     * to be computed before any graph is configured.
     */
    double maxValue2 = 0;

    ArrayList<Double> onCallValues = new ArrayList<>();

    double rangeMax = 0;

    Double[] scheduleValues2;

    /**
     * Sets up the first day's graph, the only one whose range labels are drawn. It must run after
     * maxValue2 holds its final value, because the axis top and step are read from that field
     * here.
     */
    private void configureDay1Graph() {

        this.day1ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        // The 40-unit left padding makes room for the visible range labels. The other five graphs
        // set no padding, since their labels are transparent.
        this.day1ScheduleVsDemandGraph.getGraph().setPaddingLeft(40f);

        // rangeMax is overwritten with the same value by each configure method, so the order in
        // which the days are configured does not change the scale.
        rangeMax = maxValue2;
        // range labels step by a fifth of the maximum
        double incrementByVal = rangeMax / 100.0 * 20.0;


        this.day1ScheduleVsDemandGraph.setBorderPaint(null);

        this.day1ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        // One domain step per index, so each data point gets its own tick.
        this.day1ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day1ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day1ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        // FIXED boundaries stop androidplot from autoscaling each graph to its own data.
        // Autoscaling would give each day a different scale.
        this.day1ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        // The negative inset pulls the labels left into the padding above. The other days use +20
        // instead.
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(-20f);

        this.day1ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day1ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day1ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        // Grid, background and origin line are made transparent so the graph draws only its series
        // over the parent view.
        this.day1ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day1ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day1ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day1ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day1ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day1ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day1ScheduleVsDemandGraph.setDomainLabel("");
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day1ScheduleVsDemandGraph.getLegend().setVisible(false);
        // Domain labels are drawn transparent, so the integer format set above only affects
        // spacing, not anything visible.
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Black here, but transparent on days 2 to 6. That keeps one visible scale on the left of
        // the row while every graph still lays out the same way.
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.BLACK);

        // Range labels are truncated to int, not rounded. For example, maxValue2 = 37 gives a step
        // of 7.4, and the labels read 0, 7, 14, 22, 29, 37. That is because 22.2 shows as 22 and
        // 29.6 shows as 29.
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                // Tick values arrive as Number. Any other object here would throw
                // ClassCastException.
                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                // Parsing is not supported. Returning null for any input is the Format signal for
                // a parse failure.
                return null;
            }
        });


    }

    /**
     * Same scale as the first day, with range labels kept in the layout but painted transparent.
     * The range labels still occupy the inset and stay aligned with day 1's axis.
     */
    private void configureDay2Graph() {

        this.day2ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        rangeMax = maxValue2;
        // A fifth of the maximum: maxValue2 = 50 gives a step of 10 and ticks at 0, 10, 20, 30,
        // 40, 50.
        double incrementByVal = rangeMax / 100.0 * 20.0;


        this.day2ScheduleVsDemandGraph.setBorderPaint(null);

        this.day2ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day2ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day2ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day2ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        this.day2ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        // A positive inset, unlike day 1's -20, because there is no extra left padding to pull
        // labels into.
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day2ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day2ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day2ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day2ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day2ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day2ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day2ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day2ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day2ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day2ScheduleVsDemandGraph.setDomainLabel("");
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day2ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Hidden rather than removed, so the plot area keeps the same width as on the first day.
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Identical to the second day's setup apart from the graph it targets. Changes to scale or
     * styling have to be repeated in all five of these methods to keep the days aligned.
     */
    private void configureDay3Graph() {
        this.day3ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;


        this.day3ScheduleVsDemandGraph.setBorderPaint(null);

        this.day3ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day3ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day3ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day3ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        this.day3ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day3ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day3ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day3ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day3ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day3ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day3ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day3ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day3ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day3ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day3ScheduleVsDemandGraph.setDomainLabel("");
        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day3ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Same setup as days 2 and 3. It depends on maxValue2 the same way, so it too must run after
     * that value is final.
     */
    private void configureDay4Graph() {
        this.day4ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;

        this.day4ScheduleVsDemandGraph.setBorderPaint(null);

        this.day4ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day4ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day4ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day4ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        this.day4ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day4ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day4ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day4ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day4ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day4ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day4ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day4ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day4ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day4ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day4ScheduleVsDemandGraph.setDomainLabel("");
        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day4ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Same setup as days 2 to 4, with hidden range labels on the shared scale.
     */
    private void configureDay5Graph() {
        this.day5ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;

        this.day5ScheduleVsDemandGraph.setBorderPaint(null);

        this.day5ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day5ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day5ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day5ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        this.day5ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day5ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day5ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day5ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day5ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day5ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day5ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day5ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day5ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day5ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day5ScheduleVsDemandGraph.setDomainLabel("");
        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day5ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Same setup as days 2 to 5. This is the last graph of the row, and it also keeps its range
     * labels transparent.
     */
    private void configureDay6Graph() {
        this.day6ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;

        this.day6ScheduleVsDemandGraph.setBorderPaint(null);

        this.day6ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day6ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day6ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day6ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        this.day6ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day6ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day6ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day6ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day6ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day6ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day6ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day6ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day6ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day6ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day6ScheduleVsDemandGraph.setDomainLabel("");
        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day6ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }
}
