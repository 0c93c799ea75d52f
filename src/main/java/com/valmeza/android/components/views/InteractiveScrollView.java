/*
 * Reports reaching the bottom of the scrolled content. Each scroll change compares the last
 * child's bottom edge with the visible bottom. atBottom remembers the previous result, so the
 * listener fires only on the change from not at bottom to at bottom.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that tells its listener when the user has scrolled to the end of its content,
 * once per arrival at the bottom.
 */
public class InteractiveScrollView extends NestedScrollView {

    private OnBottomReachedListener onBottomReachedListener;
    private boolean atBottom;

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    public InteractiveScrollView(Context context) {
        super(context);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return onBottomReachedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(getChildCount() - 1);
        // The view counts as at the bottom when the content's bottom is at or above the visible
        // bottom. Content bottom 2000, height 800 and scrollY 1200 give 0, which counts.
        boolean bottom = content.getBottom() - (getHeight() + getScrollY()) <= 0;
        if (bottom && !atBottom && onBottomReachedListener != null) {
            onBottomReachedListener.onBottomReached();
        }
        // Updated even without a listener, so a listener set while already at the bottom waits for
        // the next arrival.
        atBottom = bottom;
    }
}
