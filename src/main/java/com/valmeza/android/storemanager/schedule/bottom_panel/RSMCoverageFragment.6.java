package com.valmeza.android.storemanager.schedule.bottom_panel;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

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
import com.androidplot.xy.XYSeries;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RSMCoverageFragment extends PrintOptions {

    Double[] scheduleValues2;
    Double[] demandValues;
    Double[] demandValues2;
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
    double maxLevel = 0;
    Double[] graphRangeValues;
    /**
     * TreeMap keeps the day keys in natural string order. The loops, however, follow the order of
     * dayKeys.
     */
    Map<String, Double[]> demandByDay = new TreeMap<>();
    Map<String, Double[]> coverageByDay = new TreeMap<>();
    ArrayList<Double> weekValues = new ArrayList<>();
    ArrayList<Double> weekValues2 = new ArrayList<>();
    private List<String> dayKeys;
    ShinobiChart chart;
    @Bind(R.id.scheduleVsDemandplot)
    XYPlot scheduleVsDemandplot;

    @Bind(R.id.day7ScheduleVsDemandGraph)
    XYPlot day7ScheduleVsDemandGraph;

    @Bind(R.id.textView1)
    TextView textView1;

    @Bind(R.id.textView2)
    TextView textView2;


    @Bind(R.id.overVsShortplot)
    XYPlot overVsShortplot;

    private void styleDay7Graph() {
        day7ScheduleVsDemandGraph.setVisibility(View.VISIBLE);
        // rangeMax is shared with drawScheduleVsDemand, so it holds the value from whichever of
        // the two ran last.
        rangeMax = maxValue2;
        // The step is 20% of the top, which gives five bands from 0. For example, maxValue2 50
        // gives a step of 10 and grid lines at 0, 10, 20, 30, 40 and 50. If maxValue2 is zero, the
        // step is zero.
        double mvalue = 20 * (rangeMax / 100);
        day7ScheduleVsDemandGraph.setBorderPaint(null);
        day7ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, mvalue);
        day7ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        day7ScheduleVsDemandGraph.setLinesPerRangeLabel(1);
        day7ScheduleVsDemandGraph.setLinesPerDomainLabel(1);
        day7ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        day7ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20);
        day7ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        day7ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.setMarkupEnabled(false);
        day7ScheduleVsDemandGraph.setRangeStepValue(mvalue);
        day7ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        day7ScheduleVsDemandGraph.setDomainLabel("");
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        day7ScheduleVsDemandGraph.getLegend().setVisible(false);

        // Both axes' labels are painted transparent, so this graph shows lines only. The formats
        // below still apply but are never seen.
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append((int) num.intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    private void drawScheduleVsDemand() {
        // Collections.max throws NoSuchElementException when either list is empty, so both
        // overShortValues and demandSamples must hold at least one value before this runs.
        rangeMax = Math.max(Collections.max(overShortValues), Collections.max(demandSamples));
        // Same 20% step as the day-7 graph. For example, rangeMax 80 gives a step of 16.
        double mvalue = 20 * (rangeMax / 100);

        // The plot is cleared before new series are added, so repeated draws do not stack
        // duplicate series.
        scheduleVsDemandplot.clear();
        scheduleVsDemandplot.getGraph().setPaddingLeft(40);
        scheduleVsDemandplot.getGraph().setPaddingTop(20);
        // Y_VALS_ONLY uses each value's array index as its x position, so both series must use the
        // same slot order to line up. A null array makes Arrays.asList throw.
        XYSeries series1 = new SimpleXYSeries(Arrays.asList(scheduleValues2), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Schedule");
        XYSeries series2 = new SimpleXYSeries(Arrays.asList(demandValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Demand");

        StepFormatter series1Format = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        series1Format.setVertexPaint(null);
        series1Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        StepFormatter series2Format = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
        series2Format.setVertexPaint(null);
        series2Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        textView1.setText(getString(R.string.R_1000000000029));
        textView2.setText(getString(R.string.R_1000000000505));

        scheduleVsDemandplot.addSeries(series1, series1Format);
        scheduleVsDemandplot.addSeries(series2, series2Format);
        scheduleVsDemandplot.setBorderPaint(null);
        scheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, mvalue);
        scheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        scheduleVsDemandplot.setLinesPerRangeLabel(1);
        scheduleVsDemandplot.setLinesPerDomainLabel(1);
        // With FIXED bounds, points above rangeMax or below 0 fall outside the drawn range and are
        // not rescaled.
        scheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        // A negative inset pulls the left labels in over the 40-pixel padding set above.
        scheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
        scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        scheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        scheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_text));
        scheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        scheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        scheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        scheduleVsDemandplot.setMarkupEnabled(false);
        scheduleVsDemandplot.setRangeStepValue(mvalue);
        scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        scheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        scheduleVsDemandplot.setDomainLabel("");
        scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        scheduleVsDemandplot.getLegend().setVisible(false);

        scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                // Range labels show whole numbers only. For example, a step of 16 shows as 16, and
                // a step of 6.4 shows as 6, 12, 19 and so on.
                Number num = (Number) object;
                buffer.append((int) num.intValue());
                return buffer;
            }


            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    private void drawChart() {
        // The IS_WEEKLY flag in TempDataStore picks between the column chart and the over/short
        // bar plot.
        boolean isWeekly = TempDataStore.getInstance().getBoolean("IS_WEEKLY");
        if (isWeekly) {
            drawWeeklyColumns();
        } else {
            drawOverShortBars();
        }
    }

    private void drawWeeklyColumns() {
        List<Double> demand = new ArrayList<>();
        List<Double> coverage = new ArrayList<>();

        DataAdapter dataAdapterForDemand = new SimpleDataAdapter<>();
        DataAdapter dataAdapterForCoverage = new SimpleDataAdapter<>();

        ColumnSeries columnSeriesForDemand = new ColumnSeries();
        ColumnSeries columnSeriesForCoverage = new ColumnSeries();

        // These series were created on the lines above and have not been added to the chart yet,
        // so neither call touches columns left from an earlier draw.
        chart.removeSeries(columnSeriesForDemand);
        chart.removeSeries(columnSeriesForCoverage);

        for (int i = 0; i < dayKeys.size(); i++) {
            // Every key in dayKeys needs an entry in demandByDay and in coverageByDay, or get
            // returns null and the length lookup throws.
            for (int j = 0; j < demandByDay.get(dayKeys.get(i)).length; j++) {
                demand.add(demandByDay.get(dayKeys.get(i))[j]);
                // The category label is the index within the day, so it restarts at "0" for every
                // day key and the same label appears once per day.
                dataAdapterForDemand.add(new DataPoint(String.valueOf(j), demandByDay.get(dayKeys.get(i))[j]));

            }

            for (int k = 0; k < coverageByDay.get(dayKeys.get(i)).length; k++) {
                coverage.add(coverageByDay.get(dayKeys.get(i))[k]);
                dataAdapterForCoverage.add(new DataPoint(String.valueOf(k), coverageByDay.get(dayKeys.get(i))[k]));
            }
        }

        columnSeriesForDemand.setDataAdapter(dataAdapterForDemand);
        ((ColumnSeriesStyle) columnSeriesForDemand.getStyle()).setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        ((ColumnSeriesStyle) columnSeriesForDemand.getStyle()).setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));

        columnSeriesForCoverage.setDataAdapter(dataAdapterForCoverage);
        ((ColumnSeriesStyle) columnSeriesForCoverage.getStyle()).setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        ((ColumnSeriesStyle) columnSeriesForCoverage.getStyle()).setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        ((ColumnSeriesStyle) columnSeriesForCoverage.getStyle()).setAreaColorBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        ((ColumnSeriesStyle) columnSeriesForCoverage.getStyle()).setAreaColorGradientBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        ((ColumnSeriesStyle) columnSeriesForCoverage.getStyle()).setLineColorBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));

        // A null stack id keeps demand and coverage columns from stacking on top of each other.
        columnSeriesForDemand.setStackId(null);
        columnSeriesForCoverage.setStackId(null);

        chart.addSeries(columnSeriesForDemand);
        chart.addSeries(columnSeriesForCoverage);

        chart.redrawChart();
    }

    private void drawOverShortBars() {
        /*
        Over vs Short Values
         */

        lowerBound = Math.min(Collections.min(overSamples), Collections.min(shortSamples));
        // Both sample lists must be non-empty, or Collections.min and Collections.max throw.
        // lowerBound may be negative, which lets the range reach below zero.
        maxOver = Math.max(Collections.max(overSamples), Collections.max(shortSamples));
        // The range grid step is a fifth of the largest value. For example, maxOver 30 gives a
        // step of 6. If maxOver is zero or below, the step is zero or negative.
        double rangeWPeriod = 20 * (maxOver / 100);

        overVsShortplot.clear();
        overVsShortplot.getGraph().setPaddingLeft(40);
        overVsShortplot.getGraph().setPaddingTop(20);
        // Both series are index-based. demandValues2 and graphRangeValues must be non-null and
        // share slot order so each pair of bars lines up.
        XYSeries series1 = new SimpleXYSeries(Arrays.asList(demandValues2), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Overs");
        XYSeries series2 = new SimpleXYSeries(Arrays.asList(graphRangeValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Shorts");

        BarFormatter series1Format = new BarFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        series1Format.setVertexPaint(null);
        series1Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(3));

        BarFormatter series2Format = new BarFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor), ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        series2Format.setVertexPaint(null);
        series2Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(3));

        textView1.setText(getString(R.string.R_1000000000447));
        textView2.setText(getString(R.string.R_1000000000448));

        BarRenderer<BarFormatter> renderer = new BarRenderer<>(overVsShortplot);
        renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, PixelUtils.dpToPix(25));
        renderer.setBarOrientation(BarRenderer.BarOrientation.SIDE_BY_SIDE);

        overVsShortplot.addSeries(series1, series1Format);
        overVsShortplot.addSeries(series2, series2Format);
        overVsShortplot.setBorderPaint(null);
        overVsShortplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeWPeriod);
        overVsShortplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        overVsShortplot.setLinesPerRangeLabel(1);
        overVsShortplot.setLinesPerDomainLabel(1);
        // Anchoring the range origin at 0 makes bars grow from zero, so values below zero extend
        // downward.
        overVsShortplot.setUserRangeOrigin(0);
        // With AUTO the plot fits the range to the series data instead of holding these two
        // numbers fixed.
        overVsShortplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        overVsShortplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        overVsShortplot.getGraph().getLineLabelInsets().setLeft(-20);
        overVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        overVsShortplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        overVsShortplot.getGraph().getRangeGridLinePaint().setColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_text));
        overVsShortplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        overVsShortplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        overVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        overVsShortplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        overVsShortplot.setMarkupEnabled(false);
        overVsShortplot.setRangeStepValue(rangeWPeriod);
        overVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        overVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        overVsShortplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        overVsShortplot.setDomainLabel("");
        overVsShortplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        overVsShortplot.getLegend().setVisible(false);

        overVsShortplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        overVsShortplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append((int) num.intValue());
                return buffer;
            }


            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    private void refreshCharts() {
        // The same IS_WEEKLY flag as drawChart decides which set of views is refreshed, so both
        // methods must read it the same way.
        boolean isWeekly = TempDataStore.getInstance().getBoolean("IS_WEEKLY");
        if (isWeekly) {
            updatePlots();
            populateChart();
            refreshCoverageCharts();
        } else {
            drawScheduleVsDemand2();
            drawOverVsShort();
            drawCoverage();
        }
    }
}
