/*
 * Lists statuses as choices of the incoming or calendar filter: a pick adds the status key to that
 * TaskFilter's statuses set, and unpicking removes it.
 */
package com.valmeza.android.storepulse.project.filter.adapters;

import com.valmeza.android.storepulse.model.pulse.systemcodes.status.StatusItem;
import com.valmeza.android.storepulse.model.query.TaskFilter;

import java.util.List;

/**
 * Statuses of the feed (incoming) or calendar filter.
 */
public class StatusAdapter extends SetSelectAdapter<StatusItem, String> {

    public StatusAdapter(List<StatusItem> items, boolean calendar) {
        super(items, TaskFilter.getInstance(filterKey(calendar)).statuses);
    }

    @Override
    protected String getValue(StatusItem item) {
        // The key, not the shown name, is what the statuses set holds.
        return item.getKey();
    }

    @Override
    protected String getLabel(StatusItem item) {
        return item.getName();
    }
}
