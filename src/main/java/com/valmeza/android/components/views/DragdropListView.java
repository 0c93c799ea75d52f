/*
 * Reorders rows with a long press and a lift. The long-click listener records the picked position
 * and dims its row. While that position is set, onTouchEvent consumes every event until the finger
 * lifts or the gesture is cancelled. On lift, the row under the finger becomes the target. endDrag
 * restores the visible rows and clears the position before moveItem is called, so the listener
 * sees onDragEnd before moveItem.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valmeza.android.storepulse.util.DragDropListener;

/**
 * A list whose rows can be reordered while dragging is enabled: a long press picks a row up, and
 * lifting the finger over another row moves it there. The drop listener is told about the start,
 * the move (from and to positions) and the end of each drag.
 */
public class DragdropListView extends ListView {

    private boolean dragEnabled;
    /**
     * INVALID_POSITION means no drag is in progress, and onTouchEvent checks this before anything
     * else.
     */
    private int dragPosition = INVALID_POSITION;
    private DragDropListener dropListener;

    public DragdropListView(Context context) {
        super(context);
        init();
    }

    public DragdropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragdropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled, so no drag starts while
                // dragging is off.
                if (!dragEnabled) {
                    return false;
                }
                dragPosition = position;
                view.setAlpha(0.5f);
                if (dropListener != null) {
                    dropListener.onDragStart();
                }
                return true;
            }
        });
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
        if (!enabled) {
            dragPosition = INVALID_POSITION;
        }
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDropListener(DragDropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Lifting outside any row gives INVALID_POSITION, and lifting over the picked row
                // gives the same position, so neither moves anything.
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                int from = dragPosition;
                endDrag();
                if (target != INVALID_POSITION && target != from && dropListener != null) {
                    dropListener.moveItem(from, target);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        // Resets the alpha of every child currently shown instead of tracking the one dimmed view.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(1f);
        }
        dragPosition = INVALID_POSITION;
        if (dropListener != null) {
            dropListener.onDragEnd();
        }
    }
}
