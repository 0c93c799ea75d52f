package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.Bind;

import com.androidplot.Plot;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hosts two per-day XYPlots bound by ButterKnife and a ShinobiChart that shows the whole week as
 * columns.
 */
public class RSMCoverageFragment extends PrintOptions {
    @Bind(R.id.allDay6ScheduleVsDemandplot)
    XYPlot allDay6ScheduleVsDemandplot;
    @Bind(R.id.allDay7ScheduleVsDemandplot)
    XYPlot allDay7ScheduleVsDemandplot;
    /**
     * TreeMap keeps the day keys sorted, so iteration order follows key order rather than
     * insertion order.
     */
    Map<String, Double[]> demandByDay = new TreeMap<>();
    Map<String, Double[]> coverageByDay = new TreeMap<>();
    ShinobiChart allWeeklyOverShortsChart;

    double rangeMax = 0;
    private List<String> dayKeys;
    double maxValue2 = 0;


    ArrayList<Double> day1OnCall = new ArrayList<>();
    ArrayList<Double> availDay1Values = new ArrayList<>();
    Double[] scheduleValues2;

    private void configureAllDay6Plot() {

        allDay6ScheduleVsDemandplot.setVisibility(View.VISIBLE);
        // Both plots copy the same maxValue2 into the shared rangeMax, so the two days are drawn
        // on the same vertical scale.
        rangeMax = maxValue2;
        // The step is 20% of the maximum, giving five intervals from 0 to rangeMax. For example, a
        // maximum of 50 gives a step of 10 and gridlines at 0, 10, 20, 30, 40 and 50. maxValue2
        // must be computed before this runs.
        double rangeInterval = (rangeMax / 100) * 20;
        allDay6ScheduleVsDemandplot.setBorderPaint(null);
        allDay6ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeInterval);
        allDay6ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6ScheduleVsDemandplot.setLinesPerRangeLabel(1);
        allDay6ScheduleVsDemandplot.setLinesPerDomainLabel(1);
        // FIXED boundaries stop the plot from autoscaling to its own data, which keeps the scale
        // shared with the other plot.
        allDay6ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        // A negative inset pulls the range labels left, toward the edge of the widget.
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
        allDay6ScheduleVsDemandplot.setBorderStyle(
                Plot.BorderStyle.NONE, null, null);
        allDay6ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.setMarkupEnabled(false);

        allDay6ScheduleVsDemandplot.setRangeStepValue(rangeInterval);
        allDay6ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6ScheduleVsDemandplot.setDomainLabel("");
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay6ScheduleVsDemandplot.getLegend().setVisible(false);

        // Labels are hidden by painting them transparent rather than being removed, so their
        // formatters below still apply.
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
        // intValue truncates toward zero, so 12.8 is shown as "12" and -0.5 as "0".
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;

            }

            // Labels are only ever formatted and never parsed back, so this returns null.
            @Override
            public Object parseObject(String text, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Mirrors configureAllDay6Plot line for line; a change to one plot's look needs the same
     * change here to keep the two days matching.
     */
    private void configureAllDay7Plot() {

        allDay7ScheduleVsDemandplot.setVisibility(View.VISIBLE);
        rangeMax = maxValue2;
        double rangeInterval = (rangeMax / 100) * 20;
        allDay7ScheduleVsDemandplot.setBorderPaint(null);
        allDay7ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeInterval);
        allDay7ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7ScheduleVsDemandplot.setLinesPerRangeLabel(1);
        allDay7ScheduleVsDemandplot.setLinesPerDomainLabel(1);
        allDay7ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
        allDay7ScheduleVsDemandplot.setBorderStyle(
                Plot.BorderStyle.NONE, null, null);
        allDay7ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.setMarkupEnabled(false);

        allDay7ScheduleVsDemandplot.setRangeStepValue(rangeInterval);
        allDay7ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7ScheduleVsDemandplot.setDomainLabel("");
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay7ScheduleVsDemandplot.getLegend().setVisible(false);

        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;

            }

            @Override
            public Object parseObject(String text, @NonNull ParsePosition position) {
                return null;
            }
        });
    }


    /**
     * Flattens every day's values, in dayKeys order, into one run of columns. dayKeys must be set,
     * and every key must exist in both maps, or the lookups throw NullPointerException.
     */
    private void populateChart() {
        List<Double> demandList = new ArrayList<>();
        List<Double> coverageList = new ArrayList<>();


        DataAdapter demandData = new SimpleDataAdapter<>();
        DataAdapter coverageData = new SimpleDataAdapter<>();


        ColumnSeries column1Series = new ColumnSeries();
        ColumnSeries column2Series = new ColumnSeries();

        allWeeklyOverShortsChart.removeSeries(column1Series);
        allWeeklyOverShortsChart.removeSeries(column2Series);
        for (int i = 0; i < dayKeys.size(); i++) {
            for (int m = 0; m < demandByDay.get(dayKeys.get(i)).length; m++) {
                demandList.add(demandByDay.get(dayKeys.get(i))[m]);
            }
            for (int m = 0; m < coverageByDay.get(dayKeys.get(i)).length; m++) {
                coverageList.add(coverageByDay.get(dayKeys.get(i))[m]);
                coverageData.add(new DataPoint<String, Double>(String.valueOf(m), coverageByDay.get(dayKeys.get(i))[m]));

            }

        }
        // X labels are running indexes across the whole week, so with 2 days of 24 values each,
        // the demand columns are labelled "0" to "47".
        for (int m = 0; m < demandList.size(); m++) {
            demandData.add(new DataPoint<>(String.valueOf(m), demandList.get(m)));
        }
        for (int m = 0; m < coverageList.size(); m++) {
            coverageData.add(new DataPoint<>(String.valueOf(m), coverageList.get(m)));
        }

        column1Series.setDataAdapter(demandData);
        ((ColumnSeriesStyle) column1Series.getStyle()).setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        ((ColumnSeriesStyle) column1Series.getStyle()).setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));

        column2Series.setDataAdapter(coverageData);
        ((ColumnSeriesStyle) column2Series.getStyle()).setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        ((ColumnSeriesStyle) column2Series.getStyle()).setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        ((ColumnSeriesStyle) column2Series.getStyle()).setAreaColorBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        ((ColumnSeriesStyle) column2Series.getStyle()).setAreaColorGradientBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        ((ColumnSeriesStyle) column2Series.getStyle()).setLineColorBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));

        // A null stack id leaves the two series unstacked, so demand and coverage columns are
        // drawn side by side rather than summed.
        column1Series.setStackId(null);
        column1Series.setDataAdapter(demandData);
        column2Series.setStackId(null);
        column2Series.setDataAdapter(coverageData);


        allWeeklyOverShortsChart.addSeries(column1Series);
        allWeeklyOverShortsChart.addSeries(column2Series);
        // Added series are not shown until the chart is redrawn.
        allWeeklyOverShortsChart.redrawChart();
    }


}
