package com.valmeza.android.reflexisui.SlidingCell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A list cell whose front view slides sideways to uncover the action buttons behind it (swipe to
 * delete). The last child is the front view; the children before it hold the buttons (a child
 * that is a ViewGroup contributes its own children as buttons). Only one cell stays open at a
 * time: opening a cell closes the one opened before it.
 */
public class RUISlidingCell extends FrameLayout {

    /**
     * Told when a sideways drag of the cell starts and when it ends, so that a list can stop
     * scrolling vertically meanwhile.
     */
    public interface SlideListener {
        void onSlideStart();

        void onSlideEnd();
    }

    private static WeakReference<RUISlidingCell> lastOpen;

    private SlideListener slideListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean sliding;
    private boolean open;

    public RUISlidingCell(Context context) {
        this(context, null);
    }

    public RUISlidingCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RUISlidingCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Closes the cell that was opened last, if it is still open.
     */
    public static void closeLastOpen() {
        RUISlidingCell cell = lastOpen != null ? lastOpen.get() : null;
        if (cell != null) {
            cell.close();
        }
        lastOpen = null;
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Enables or disables the button at index among the buttons behind the front view; a disabled
     * button is dimmed and takes no clicks.
     */
    public void setButtonEnabled(int index, boolean enabled) {
        List<View> buttons = getButtons();
        if (index >= 0 && index < buttons.size()) {
            View button = buttons.get(index);
            button.setEnabled(enabled);
            button.setClickable(enabled);
            button.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Slides the front view back over the buttons.
     */
    public void close() {
        View front = getFrontView();
        if (front != null) {
            front.animate().translationX(0f).setDuration(150).start();
        }
        open = false;
        if (lastOpen != null && lastOpen.get() == this) {
            lastOpen = null;
        }
    }

    /**
     * Slides the front view aside so the buttons show, closing any other open cell first.
     */
    public void open() {
        View front = getFrontView();
        if (front == null) {
            return;
        }
        RUISlidingCell previous = lastOpen != null ? lastOpen.get() : null;
        if (previous != null && previous != this) {
            previous.close();
        }
        front.animate().translationX(-getButtonsWidth()).setDuration(150).start();
        open = true;
        lastOpen = new WeakReference<>(this);
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!sliding && getFrontView() != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startSlide(event);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View front = getFrontView();
        if (front == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!sliding) {
                    if (Math.abs(event.getX() - downX) <= touchSlop) {
                        return true;
                    }
                    startSlide(event);
                }
                float translation = startTranslation + (event.getX() - downX);
                front.setTranslationX(Math.max(-getButtonsWidth(), Math.min(0f, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (-front.getTranslationX() > getButtonsWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                    if (slideListener != null) {
                        slideListener.onSlideEnd();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startSlide(MotionEvent event) {
        sliding = true;
        downX = event.getX();
        View front = getFrontView();
        startTranslation = front != null ? front.getTranslationX() : 0f;
        RUISlidingCell previous = lastOpen != null ? lastOpen.get() : null;
        if (previous != null && previous != this) {
            previous.close();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (slideListener != null) {
            slideListener.onSlideStart();
        }
    }

    private View getFrontView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private List<View> getButtons() {
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    buttons.add(group.getChildAt(j));
                }
            } else {
                buttons.add(child);
            }
        }
        return buttons;
    }

    private float getButtonsWidth() {
        float width = 0f;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }
}
