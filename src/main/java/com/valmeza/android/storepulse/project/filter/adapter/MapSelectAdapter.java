/*
 * Keeps the selection as keys in the map it is given, so ticking rows changes that map directly;
 * subclasses only supply each item's key and label.
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A pick list whose selection is a key to label map of a TaskFilter.
 */
public abstract class MapSelectAdapter<T> extends EntitySelectAdapter<T> {

    private final LinkedHashMap<String, String> selection;

    protected MapSelectAdapter(List<T> items, boolean single, LinkedHashMap<String, String> selection) {
        super(items, single);
        this.selection = selection;
    }

    protected abstract String getKey(T item);

    @Override
    protected boolean isSelected(T item) {
        // An item counts as selected when its key is present, whatever label is stored with it.
        return selection.containsKey(getKey(item));
    }

    @Override
    protected void setSelected(T item, boolean selected) {
        if (selected) {
            // The current label is stored as the key's value, and a new key joins the end of the
            // map's insertion order.
            selection.put(getKey(item), getLabel(item));
        } else {
            selection.remove(getKey(item));
        }
    }
}
