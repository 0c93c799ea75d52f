// Stand-in for the commercial ShinobiCharts library: a view that shows one chart, draws it again
// when the chart changes (unless paused) and reports touches to the chart's gesture listener.
package com.shinobicontrols.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ChartView extends View {

    private final BasicChart chart;
    private final ChartRenderer renderer;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private boolean paused;

    private PointF touchStart;
    private boolean swiping;
    private boolean longPressed;
    private boolean pinching;
    private PointF pinchFirst;
    private PointF pinchSecond;
    private float pinchStartDistance;
    private float pinchScale = 1f;

    public ChartView(Context context) {
        this(context, null, 0, new BasicChart());
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, new BasicChart());
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, new BasicChart());
    }

    ChartView(Context context, BasicChart chart) {
        this(context, null, 0, chart);
    }

    private ChartView(Context context, AttributeSet attrs, int defStyleAttr, BasicChart chart) {
        super(context, attrs, defStyleAttr);
        this.chart = chart;
        this.renderer = new ChartRenderer(chart, context.getResources().getDisplayMetrics());
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ShinobiChart.OnGestureListener listener = ChartView.this.chart.getGestureListener();
                if (listener != null && !pinching) {
                    longPressed = true;
                    listener.onLongTouchDown(ChartView.this.chart, new PointF(e.getX(), e.getY()));
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ShinobiChart.OnGestureListener listener = ChartView.this.chart.getGestureListener();
                if (listener != null) {
                    listener.onDoubleTapDown(ChartView.this.chart, new PointF(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                ShinobiChart.OnGestureListener listener = ChartView.this.chart.getGestureListener();
                if (listener != null && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onDoubleTapUp(ChartView.this.chart, new PointF(e.getX(), e.getY()));
                }
                return true;
            }
        });
        chart.attachView(this);
        setWillNotDraw(false);
    }

    public ShinobiChart getShinobiChart() {
        return chart;
    }

    /** Lets the chart draw again; a change made while paused is drawn now. */
    public void onResume() {
        paused = false;
        chart.attachView(this);
        invalidate();
    }

    /** Holds back drawing until onResume. */
    public void onPause() {
        paused = true;
    }

    void requestRedraw() {
        if (paused) {
            return;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderer.draw(canvas, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ShinobiChart.OnGestureListener listener = chart.getGestureListener();
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        PointF first = new PointF(event.getX(0), event.getY(0));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStart = first;
                swiping = false;
                longPressed = false;
                pinching = false;
                listener.onSingleTouchDown(chart, first);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    pinchFirst = first;
                    pinchSecond = new PointF(event.getX(1), event.getY(1));
                    pinchStartDistance = distance(pinchFirst, pinchSecond);
                    pinchScale = 1f;
                    listener.onSecondTouchDown(chart, pinchFirst, pinchSecond);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    PointF second = new PointF(event.getX(1), event.getY(1));
                    if (pinchStartDistance > 0) {
                        pinchScale = distance(first, second) / pinchStartDistance;
                    }
                    listener.onPinch(chart, pinchFirst, pinchSecond, new PointF(pinchScale, pinchScale));
                } else if (!pinching && touchStart != null) {
                    if (!swiping && distance(touchStart, first) > touchSlop) {
                        swiping = true;
                    }
                    if (swiping) {
                        listener.onSwipe(chart, touchStart, first);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (pinching) {
                    PointF second = event.getPointerCount() > 1 ? new PointF(event.getX(1), event.getY(1)) : pinchSecond;
                    listener.onSecondTouchUp(chart, first, second);
                    PointF center = new PointF((first.x + second.x) / 2, (first.y + second.y) / 2);
                    listener.onPinchEnd(chart, center, false, new PointF(pinchScale, pinchScale));
                    pinching = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping && touchStart != null) {
                    listener.onSwipeEnd(chart, touchStart, false, first);
                }
                if (longPressed) {
                    listener.onLongTouchUp(chart, first);
                }
                listener.onSingleTouchUp(chart, first);
                touchStart = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchStart = null;
                pinching = false;
                swiping = false;
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
