/*
 * Linear layout that takes horizontal drags away from its children and reports fast horizontal
 * flings to a listener as left or right swipes. onInterceptTouchEvent records where each gesture
 * goes down and claims it once it becomes a clear horizontal move; onTouchEvent then feeds the
 * events to the GestureDetector. The fling handler measures the distance from the recorded down
 * point, not from the fling's own start event.
 */
package com.valmeza.android.storemanager.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class RSMSwipeLinearLayout extends LinearLayout {
    public interface OnSwipeListener {
        void onSwipeLeft();
        void onSwipeRight();
    }

    private GestureDetector gestureDetector;
    private OnSwipeListener swipeListener;

    /**
     * Shared between interception and the fling handler; updated only on ACTION_DOWN as seen by
     * onInterceptTouchEvent.
     */
    private int downX;
    private int downY;

    public RSMSwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener());
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        }

        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        int xDiff = Math.abs(x - downX);
        int yDiff = Math.abs(y - downY);
        // Example with a touch slop of 24: down at (100,100) and a move to (130,110) gives xDiff
        // 30 and yDiff 10, so the gesture is claimed; a move to (110,140) is not.
        boolean canIntercept = (action == MotionEvent.ACTION_MOVE && xDiff > touchSlop && xDiff > yDiff);

        return canIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Thresholds are raw pixels and pixels per second. Example: downX 400, fling ends at
            // 250 with velocityX -1500, so 150 > 100 and the speed exceeds 1000, giving
            // onSwipeLeft. With no listener it returns false.
            if ((downX - e2.getX()) > 100 && Math.abs(velocityX) > 1000) {
                if (swipeListener != null) {
                    swipeListener.onSwipeLeft();
                    return true;
                }
            } else if ((downX - e2.getX()) < -100 && Math.abs(velocityX) > 1000) {
                if (swipeListener != null) {
                    swipeListener.onSwipeRight();
                    return true;
                }
            }
            return false;
        }

    }
}
