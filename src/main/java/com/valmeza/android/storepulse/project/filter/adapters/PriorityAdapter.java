/*
 * Lists priorities as choices of the incoming or calendar filter: a pick adds the item's priority
 * number to that TaskFilter's priorities set, and unpicking removes it.
 */
package com.valmeza.android.storepulse.project.filter.adapters;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.models.FilterPriority;

import java.util.List;

/**
 * Priorities of the feed (incoming) or calendar filter.
 */
public class PriorityAdapter extends SetSelectAdapter<FilterPriority, Integer> {

    public PriorityAdapter(List<FilterPriority> items, boolean calendar) {
        super(items, TaskFilter.getInstance(filterKey(calendar)).priorities);
    }

    @Override
    protected Integer getValue(FilterPriority item) {
        // Boxed to Integer and matched by value, so a stored 2 marks as picked every item whose
        // priority is 2.
        return item.priority;
    }

    @Override
    protected String getLabel(FilterPriority item) {
        return item.label;
    }
}
