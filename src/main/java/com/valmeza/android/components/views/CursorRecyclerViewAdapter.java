package com.valmeza.android.components.views;

import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a Cursor: one item per row, bound through
 * onBindViewHolder(holder, cursor) with the cursor moved to the row. A new cursor replaces (and
 * closes) the old one; the list follows changes of the cursor's data.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    private boolean dataValid;
    private int rowIdColumn;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataValid = false;
            notifyDataSetChanged();
        }
    };

    public CursorRecyclerViewAdapter(Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        rowIdColumn = dataValid ? cursor.getColumnIndex("_id") : -1;
        if (cursor != null) {
            cursor.registerDataSetObserver(observer);
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && rowIdColumn >= 0 && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!dataValid || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("no cursor row at " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    /**
     * Shows the new cursor and closes the old one.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Shows the new cursor and returns the old one, not closed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        if (old != null) {
            old.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(observer);
            rowIdColumn = cursor.getColumnIndex("_id");
            dataValid = true;
        } else {
            rowIdColumn = -1;
            dataValid = false;
        }
        notifyDataSetChanged();
        return old;
    }
}
