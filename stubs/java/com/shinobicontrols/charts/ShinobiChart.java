// Stand-in for the commercial ShinobiCharts library: a chart holding axes, series, a style, a
// legend and annotations. A ChartView (or the view of a SupportChartFragment) draws it.
package com.shinobicontrols.charts;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.List;

public interface ShinobiChart {

    /** Told about each slice of a pie or donut before it is drawn, so its label can be changed. */
    interface OnPieDonutSliceUpdateListener {
        void onUpdateSlice(PieDonutSlice slice, PieDonutSeries<?> series);
    }

    /** Draws the label of a slice in place of the chart; labelRect bounds the label's text. */
    interface OnPieDonutSliceLabelDrawListener {
        void onDrawLabel(Canvas canvas, PieDonutSlice slice, Rect labelRect, PieDonutSeries<?> series);
    }

    /** Touches on the chart, in view coordinates. */
    interface OnGestureListener {
        void onSwipe(ShinobiChart chart, PointF start, PointF current);

        void onSwipeEnd(ShinobiChart chart, PointF start, boolean flinged, PointF end);

        void onPinch(ShinobiChart chart, PointF firstStart, PointF secondStart, PointF scale);

        void onPinchEnd(ShinobiChart chart, PointF center, boolean flinged, PointF scale);

        void onSingleTouchDown(ShinobiChart chart, PointF position);

        void onSingleTouchUp(ShinobiChart chart, PointF position);

        void onSecondTouchDown(ShinobiChart chart, PointF first, PointF second);

        void onSecondTouchUp(ShinobiChart chart, PointF first, PointF second);

        void onLongTouchDown(ShinobiChart chart, PointF position);

        void onLongTouchUp(ShinobiChart chart, PointF position);

        void onDoubleTapUp(ShinobiChart chart, PointF position);

        void onDoubleTapDown(ShinobiChart chart, PointF position);
    }

    void setTrialKey(String key);

    void setXAxis(Axis<?, ?> axis);

    Axis<?, ?> getXAxis();

    void setYAxis(Axis<?, ?> axis);

    Axis<?, ?> getYAxis();

    void setStyle(ChartStyle style);

    ChartStyle getStyle();

    /** Adds the series on top of the others; a series already in the chart is not added twice. */
    void addSeries(Series<?> series);

    /** Removes the series; one not in the chart is ignored. */
    void removeSeries(Series<?> series);

    /** The series in the order they were added (a copy). */
    List<Series<?>> getSeries();

    void redrawChart();

    Legend getLegend();

    AnnotationsManager getAnnotationsManager();

    void setOnPieDonutSliceUpdateListener(OnPieDonutSliceUpdateListener listener);

    void setOnPieDonutSliceLabelDrawListener(OnPieDonutSliceLabelDrawListener listener);

    void setOnGestureListener(OnGestureListener listener);
}
