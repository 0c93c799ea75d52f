/*
 * Lets the user pinch-zoom the first child view and drag it around while zoomed. The scale
 * detector's onScale feeds setZoom, which clamps the factor, scales the child from its top-left
 * corner and then calls panBy. panBy clamps the child's translation so the content stays within
 * the container. onInterceptTouchEvent takes over two-finger gestures, and one-finger moves while
 * zoomed. onTouchEvent then feeds the detector and turns one-finger moves into pans, using lastX
 * and lastY from the previous event. With maxZoom at 1.0, both touch methods leave events to the
 * normal view behaviour.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that lets the user pinch-zoom its content, between the normal size and the maximum
 * zoom, and drag the zoomed content around. A maximum zoom of 1.0 turns zooming off (phones).
 */
public class ContentView extends FrameLayout {

    private static final float DEFAULT_MAX_ZOOM = 2.0f;

    private final ScaleGestureDetector scaleDetector;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private float zoom = 1.0f;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ContentView(Context context) {
        this(context, null);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Sets the largest zoom factor; the current zoom is brought within it.
     */
    public void setMaxZoom(float maxZoom) {
        // Values below 1.0 are raised to 1.0, so the content never shrinks below its normal size.
        // The setZoom call re-clamps the current zoom and translation to the new limit.
        this.maxZoom = Math.max(1.0f, maxZoom);
        setZoom(zoom);
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getZoom() {
        return zoom;
    }

    private void setZoom(float newZoom) {
        // Example: with maxZoom 2 and zoom 1.5, a pinch factor of 1.6 gives 2.4, which is stored
        // as 2.0.
        zoom = Math.max(1.0f, Math.min(newZoom, maxZoom));
        View child = getContent();
        if (child != null) {
            // A top-left pivot keeps the scaled content anchored at the container's origin, which
            // panBy's translation range (from min up to 0) relies on.
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(zoom);
            child.setScaleY(zoom);
            // Applies the bounds again with no movement, because a smaller zoom narrows the
            // allowed pan range.
            panBy(0, 0);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Moves the zoomed content, keeping it within the container's bounds.
     */
    private void panBy(float dx, float dy) {
        View child = getContent();
        if (child == null) {
            return;
        }
        // The most negative translation that still keeps the far edge inside the container.
        // Example: a 400-wide container and child at zoom 2 gives 400 - 800 = -400, so translation
        // stays in [-400, 0]; at zoom 1 it is 0.
        float minX = Math.min(0, getWidth() - child.getWidth() * zoom);
        float minY = Math.min(0, getHeight() - child.getHeight() * zoom);
        child.setTranslationX(Math.max(minX, Math.min(0, child.getTranslationX() + dx)));
        child.setTranslationY(Math.max(minY, Math.min(0, child.getTranslationY() + dy)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (maxZoom <= 1.0f) {
            return false;
        }
        // Two fingers start a zoom; one finger drags only while zoomed in.
        if (ev.getPointerCount() > 1) {
            // Intercepting sends the rest of the gesture to onTouchEvent, where the scale detector
            // sees it.
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1.0f) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maxZoom <= 1.0f) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first, so a pinch can start at any point of the gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch in progress, so a pinch does not also
                // drag the content.
                if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the drag from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
