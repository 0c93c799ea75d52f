/*
 * Draws a progress ring. onDraw strokes a full oval in the faint track paint, then an arc in the
 * progress paint, both inside the padding. setProgress clamps the value and redraws. setColor
 * recolours both paints through applyPaints and redraws. The animated setter drives setProgress
 * frame by frame through an ObjectAnimator on the "progress" property.
 */
package com.valmeza.android.components.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100, in its colour over a
 * faint track of the same colour.
 */
public class CircularProgressBar extends View {

    private float progress = 0;
    /**
     * Stroke width in pixels is 4dp scaled by density, so it is 8px at density 2. A field
     * initializer can call getResources because it runs after the View constructor.
     */
    private float strokeWidth = 4 * getResources().getDisplayMetrics().density;
    private int color = Color.DKGRAY;
    private final RectF bounds = new RectF();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        applyPaints();
    }

    private void applyPaints() {
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        // The track uses the same RGB with alpha 50 of 255, so it stays faint whatever colour is
        // set.
        trackPaint.setColor(Color.argb(50, Color.red(color), Color.green(color), Color.blue(color)));
        progressPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so that the stroke, centred on the oval's edge, is
        // not clipped. With an 8px stroke and no padding, a 100px view draws its oval from 4 to
        // 96.
        float half = strokeWidth / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, trackPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise by progress as a share of
        // 360. For example, 25 gives 90 degrees.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, progressPaint);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Moves the ring from its current value to the given one over duration milliseconds.
     */
    public void setProgressWithAnimation(float progress, int duration) {
        // The animator calls setProgress through the property name, so each frame is clamped and
        // redrawn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", this.progress, Math.max(0, Math.min(100, progress)));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void animateProgress(float progress, int duration) {
        setProgressWithAnimation(progress, duration);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        applyPaints();
        invalidate();
    }
}
