package com.valmeza.android.storepulse.project.models;

import java.io.Serializable;

/**
 * A priority offered by the feed filter: its number and the label shown for it.
 */
public class FilterPriority implements Serializable {

    public int priority;
    public String label;

    /**
     * Two entries are the same priority when their priority numbers match, whatever their labels.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FilterPriority && ((FilterPriority) o).priority == priority;
    }

    @Override
    public int hashCode() {
        return priority;
    }
}
