// Stand-in for the commercial ShinobiCharts library: the chart that ShinobiChart callers get. It
// keeps what it is given and asks the view showing it to draw again when anything changes.
package com.shinobicontrols.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * Every setter that changes what is drawn calls redrawChart, which only asks the attached
 * ChartView to redraw and does nothing before attachView; the trial key and gesture listener are
 * only stored. addSeries ignores null and repeats and sets the series' chart back-reference,
 * removeSeries clears it, and getSeries returns a copy.
 */
final class BasicChart implements ShinobiChart {

    private String trialKey;
    private Axis<?, ?> xAxis;
    private Axis<?, ?> yAxis;
    private ChartStyle style = new ChartStyle();
    private final List<Series<?>> series = new ArrayList<>();
    private final Legend legend = new Legend(this);
    private final AnnotationsManager annotationsManager = new AnnotationsManager(this);
    private OnPieDonutSliceUpdateListener sliceUpdateListener;
    private OnPieDonutSliceLabelDrawListener sliceLabelDrawListener;
    private OnGestureListener gestureListener;
    private ChartView view;

    @Override
    public void setTrialKey(String key) {
        trialKey = key;
    }

    String getTrialKey() {
        return trialKey;
    }

    @Override
    public void setXAxis(Axis<?, ?> axis) {
        xAxis = axis;
        redrawChart();
    }

    @Override
    public Axis<?, ?> getXAxis() {
        return xAxis;
    }

    @Override
    public void setYAxis(Axis<?, ?> axis) {
        yAxis = axis;
        redrawChart();
    }

    @Override
    public Axis<?, ?> getYAxis() {
        return yAxis;
    }

    @Override
    public void setStyle(ChartStyle style) {
        this.style = style != null ? style : new ChartStyle();
        redrawChart();
    }

    @Override
    public ChartStyle getStyle() {
        return style;
    }

    @Override
    public void addSeries(Series<?> s) {
        if (s == null || series.contains(s)) {
            return;
        }
        series.add(s);
        s.setChart(this);
        redrawChart();
    }

    @Override
    public void removeSeries(Series<?> s) {
        if (series.remove(s)) {
            s.setChart(null);
            redrawChart();
        }
    }

    @Override
    public List<Series<?>> getSeries() {
        return new ArrayList<>(series);
    }

    @Override
    public void redrawChart() {
        if (view != null) {
            view.requestRedraw();
        }
    }

    @Override
    public Legend getLegend() {
        return legend;
    }

    @Override
    public AnnotationsManager getAnnotationsManager() {
        return annotationsManager;
    }

    @Override
    public void setOnPieDonutSliceUpdateListener(OnPieDonutSliceUpdateListener listener) {
        sliceUpdateListener = listener;
        redrawChart();
    }

    OnPieDonutSliceUpdateListener getSliceUpdateListener() {
        return sliceUpdateListener;
    }

    @Override
    public void setOnPieDonutSliceLabelDrawListener(OnPieDonutSliceLabelDrawListener listener) {
        sliceLabelDrawListener = listener;
        redrawChart();
    }

    OnPieDonutSliceLabelDrawListener getSliceLabelDrawListener() {
        return sliceLabelDrawListener;
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        gestureListener = listener;
    }

    OnGestureListener getGestureListener() {
        return gestureListener;
    }

    void attachView(ChartView view) {
        this.view = view;
    }

    ChartView getView() {
        return view;
    }
}
