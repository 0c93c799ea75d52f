/*
 * Lists priority items as choices of the leadership calendar filter, keyed by priority code and
 * labelled by description, with the picks held in statusFilters of the TaskFilter got for
 * "leadership".
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.response.PriorityResponse;

import java.util.List;

/**
 * Priorities of the leadership calendar filter.
 */
public class PriorityAdapter extends MapSelectAdapter<PriorityResponse.PriorityItem> {

    public PriorityAdapter(List<PriorityResponse.PriorityItem> items) {
        super(items, false, TaskFilter.getInstance("leadership").statusFilters);
    }

    @Override
    protected String getKey(PriorityResponse.PriorityItem item) {
        // The code, not the shown description, is what identifies a priority among the picks.
        return item.getPrtyCode();
    }

    @Override
    protected String getLabel(PriorityResponse.PriorityItem item) {
        return item.getPrtyDesc();
    }
}
