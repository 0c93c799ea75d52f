/*
 * Lets child views keep sideways drags inside a pull-to-refresh layout. On ACTION_DOWN it records
 * the touch X. On ACTION_MOVE it declines to intercept once the horizontal distance from that
 * point exceeds the scaled touch slop, and in every other case it defers to SwipeRefreshLayout.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Extension for SwipeRefreshLayout class.
 * Horizontal moves beyond the touch slop are not intercepted, so child views can scroll horizontally.
 */
public class RSMSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    /**
     * X of the latest ACTION_DOWN. It is not updated during moves, so distance is measured from
     * where the gesture began.
     */
    private float lastTouchX;

    public RSMSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration config =  ViewConfiguration.get(context);
        // Slop in pixels, scaled for screen density; smaller sideways moves still reach the
        // parent's logic.
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float xDiff = Math.abs(ev.getX() - lastTouchX);
                // For example, with a slop of 16 pixels, a 20-pixel sideways drift returns false
                // and the child keeps the gesture, while a 10-pixel drift falls through. Vertical
                // distance is not checked.
                if (xDiff > touchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
