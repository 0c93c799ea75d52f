package com.valmeza.android.components.views.tablefixheaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Feeds a {@link TableFixHeaders}. Row -1 is the fixed header row and column -1 the fixed header
 * column; the cell (-1, -1) is the corner.
 */
public interface TableAdapter {

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    /** Number of body rows, without the header row. */
    int getRowCount();

    /** Number of body columns, without the header column. */
    int getColumnCount();

    View getView(int row, int column, View convertView, ViewGroup parent);

    /** Width in pixels of a column (-1 for the header column). */
    int getWidth(int column);

    /** Height in pixels of a row (-1 for the header row). */
    int getHeight(int row);
}
