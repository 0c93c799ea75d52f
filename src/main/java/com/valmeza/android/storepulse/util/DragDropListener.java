package com.valmeza.android.storepulse.util;

/**
 * Told about a row dragged in a DragdropListView: the drag starts, the row moves from one position
 * to another, the drag ends.
 */
public interface DragDropListener {
    void moveItem(int from, int to);

    void onDragStart();

    void onDragEnd();
}
