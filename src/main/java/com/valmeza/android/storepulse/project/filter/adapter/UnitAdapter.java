/*
 * Lists units as the view choice of the leadership calendar filter, keyed by unit id and labelled
 * by unit name, with the pick held in messageTypeFilters of the TaskFilter got for "leadership".
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.response.UnitResponse;

import java.util.List;

/**
 * The unit (view) of the leadership calendar filter; one at a time.
 */
public class UnitAdapter extends MapSelectAdapter<UnitResponse.UnitItem> {

    public UnitAdapter(List<UnitResponse.UnitItem> items) {
        // Passes true, matching the one-at-a-time rule the class states; the other lists of this
        // package pass false.
        super(items, true, TaskFilter.getInstance("leadership").messageTypeFilters);
    }

    @Override
    protected String getKey(UnitResponse.UnitItem item) {
        return item.getUnitId();
    }

    @Override
    protected String getLabel(UnitResponse.UnitItem item) {
        return item.getUnitName();
    }
}
