package com.valmeza.android.reflexisui.DragDropList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a re-arrangeable list. It hears when it is picked up for dragging and when it is put
 * down again.
 */
public abstract class RUIReArrangeableRecyclerViewHolder extends RecyclerView.ViewHolder {

    public RUIReArrangeableRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * state is ItemTouchHelper's action state: 0 (idle) when the row is put down, ACTION_STATE_DRAG
     * while it is dragged.
     */
    public abstract void onStateChanged(int state);
}
