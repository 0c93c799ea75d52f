/*
 * Lists legends keyed by legend id and labelled by their text. Selections are stored in the
 * priorityFilters map of the "leadership" TaskFilter, which is passed below as the selection.
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.response.LegendResponse;

import java.util.List;

/**
 * Legends of the leadership calendar filter.
 */
public class LegendAdapter extends MapSelectAdapter<LegendResponse.LegendItem> {

    public LegendAdapter(List<LegendResponse.LegendItem> items) {
        // Passing false lets several legends be selected together.
        super(items, false, TaskFilter.getInstance("leadership").priorityFilters);
    }

    @Override
    protected String getKey(LegendResponse.LegendItem item) {
        return item.getLegendId();
    }

    @Override
    protected String getLabel(LegendResponse.LegendItem item) {
        return item.getLegendText();
    }
}
