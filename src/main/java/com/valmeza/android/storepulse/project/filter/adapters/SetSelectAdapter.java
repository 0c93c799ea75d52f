/*
 * Backs a multi-pick list with a Set that a TaskFilter holds. An item counts as picked while its
 * value is in the set, and picking or unpicking adds or removes that value in place, so the filter
 * sees each change at once. Subclasses give each item's value and label.
 */
package com.valmeza.android.storepulse.project.filter.adapters;

import com.valmeza.android.storepulse.project.filter.adapter.EntitySelectAdapter;

import java.util.List;
import java.util.Set;

/**
 * A pick list whose selection is a set of values of a TaskFilter.
 */
public abstract class SetSelectAdapter<T, K> extends EntitySelectAdapter<T> {

    /**
     * The filter's own set, not a copy; it must not be null, or isSelected throws.
     */
    private final Set<K> selection;

    protected SetSelectAdapter(List<T> items, Set<K> selection) {
        super(items, false);
        this.selection = selection;
    }

    protected abstract K getValue(T item);

    @Override
    protected boolean isSelected(T item) {
        // Items that share a value read as picked together.
        return selection.contains(getValue(item));
    }

    @Override
    protected void setSelected(T item, boolean selected) {
        if (selected) {
            // Adding a value already present or removing one that is absent leaves the set
            // unchanged.
            selection.add(getValue(item));
        } else {
            selection.remove(getValue(item));
        }
    }

    static String filterKey(boolean calendar) {
        return calendar ? "calendar" : "incoming";
    }
}
