package com.valmeza.android.reflexisui.DragDropList;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a list whose rows are re-ordered by dragging their handle. RUIDragDropListHelper
 * attaches the drag support; while disabled, the handles start no drag.
 */
public abstract class RUIReArrangeableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean disabled;
    private ItemTouchHelper itemTouchHelper;

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isReArrangeDisabled() {
        return disabled;
    }

    void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Touching the handle picks up the holder's row for dragging.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setReArrangeHandle(View handle, final RUIReArrangeableRecyclerViewHolder holder) {
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !disabled && itemTouchHelper != null) {
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
                return false;
            }
        });
    }
}
