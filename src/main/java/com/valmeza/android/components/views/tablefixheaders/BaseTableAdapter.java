/*
 * Gives TableAdapter implementations their observer bookkeeping through a DataSetObservable, so a
 * subclass only supplies counts, sizes and views and calls a notify method when its data changes.
 */
package com.valmeza.android.components.views.tablefixheaders;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Keeps the observers of a {@link TableAdapter}; notifyDataSetChanged makes the table rebuild its
 * cells.
 */
public abstract class BaseTableAdapter implements TableAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        // TableFixHeaders treats invalidation like a change and rebuilds every cell.
        observable.notifyInvalidated();
    }
}
