/*
 * A horizontal slider view with one or more thumbs on an integer range min..max. Every value
 * change, whether from code, a bound change or a drag, passes through setThumbValue, which snaps
 * to the step grid and clamps to the range before storing and redrawing. valueToX and xToValue
 * share one geometry, the padded width inset by the thumb radius, so drawing and touch agree. A
 * press picks the thumb nearest its x and drags it until the touch ends.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A slider over the range min..max with one or more thumbs. Values move in whole steps; dragging
 * moves the thumb nearest to the touch and reports each new value to the
 * OnThumbValueChangeListener.
 */
public class MultiSlider extends View {

    private int min = 0;
    private int max = 100;
    private int step = 1;
    private final List<Thumb> thumbs = new ArrayList<>();
    private OnThumbValueChangeListener listener;
    private Thumb draggedThumb;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(Color.GRAY);
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.DKGRAY);
        // The slider starts with one thumb, so getThumb(0) works before any setup.
        thumbs.add(new Thumb());
    }

    /**
     * A thumb of the slider and the value it stands at.
     */
    public class Thumb {
        /**
         * The inner class reads the slider's min when the thumb is created, which is 0 for the
         * constructor's thumb.
         */
        private int value = min;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            // notify is false here, so values set from code never reach the listener.
            setThumbValue(this, value, false);
        }
    }

    /**
     * Called whenever a thumb's value changes.
     */
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setMin(int min) {
        this.min = min;
        // Raising min past max drags max along; then each thumb is re-snapped and clamped to the
        // new range without notifying.
        if (max < min) {
            max = min;
        }
        for (Thumb thumb : thumbs) {
            setThumbValue(thumb, thumb.value, false);
        }
    }

    public void setMax(int max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        for (Thumb thumb : thumbs) {
            setThumbValue(thumb, thumb.value, false);
        }
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public void setStep(int step) {
        // A step of zero or less falls back to 1, keeping the division in setThumbValue away from
        // zero.
        this.step = step > 0 ? step : 1;
    }

    /**
     * Moves the thumb to value, kept inside min..max and on a step; the listener hears of it when
     * notify is set and the value changed.
     */
    public void setThumbValue(Thumb thumb, int value, boolean notify) {
        // Snaps relative to min: with min 0 and step 5, 12 gives 2.4, rounded to 2, so 10; 13
        // gives 2.6, rounded to 3, so 15.
        int snapped = min + Math.round((value - min) / (float) step) * step;
        snapped = Math.max(min, Math.min(max, snapped));
        // Compared before storing, so repeated move events at the same value do not call the
        // listener.
        boolean changed = snapped != thumb.value;
        thumb.value = snapped;
        if (notify && changed && listener != null) {
            listener.onValueChanged(this, thumb, thumbs.indexOf(thumb), snapped);
        }
        invalidate();
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float valueToX(int value) {
        float left = getPaddingLeft() + thumbRadius();
        // Pixel span between the centres of the two end thumbs: a 200 px view with no padding and
        // radius 10 gives left 10 and width 180, so 50 on 0..100 sits at 100.
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        // Equal bounds would divide by zero, so every value maps to the left end.
        if (max == min) {
            return left;
        }
        return left + width * (value - min) / (float) (max - min);
    }

    private int xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        // Before layout the width is 0 and the span negative, so touches fall back to min.
        if (width <= 0) {
            return min;
        }
        // Inverse of valueToX without snapping: x 100 gives 10 + 90/180 × 100 = 60?
        return min + Math.round((x - left) / width * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for one thumb diameter plus vertical padding; the width is whatever the
        // parent offers.
        int height = (int) (thumbRadius() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(valueToX(min), cy, valueToX(max), cy, trackPaint);
        if (!thumbs.isEmpty()) {
            // The darker range runs from min to the first thumb only.
            canvas.drawLine(valueToX(min), cy, valueToX(thumbs.get(0).value), cy, rangePaint);
        }
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(valueToX(thumb.value), cy, thumbRadius(), thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || thumbs.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggedThumb = thumbs.get(0);
                float best = Math.abs(valueToX(draggedThumb.value) - event.getX());
                for (Thumb thumb : thumbs) {
                    float distance = Math.abs(valueToX(thumb.value) - event.getX());
                    // Strict comparison keeps the earlier thumb when two are equally close.
                    if (distance < best) {
                        best = distance;
                        draggedThumb = thumb;
                    }
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the touch point on press, not only on move.
                setThumbValue(draggedThumb, xToValue(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedThumb != null) {
                    setThumbValue(draggedThumb, xToValue(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedThumb = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }
}
