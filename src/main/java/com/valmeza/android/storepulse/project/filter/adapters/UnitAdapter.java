/*
 * Lists stores as the unit choice of the calendar filter, keyed by unit skey and labelled by store
 * name, with the pick held in calFilterUnits of the TaskFilter got for "calendar".
 */
package com.valmeza.android.storepulse.project.filter.adapters;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.filter.adapter.MapSelectAdapter;
import com.valmeza.android.storepulse.project.models.StoreListResponse;

import java.util.List;

/**
 * The execution unit (store) of the calendar filter; one at a time.
 */
public class UnitAdapter extends MapSelectAdapter<StoreListResponse.StoreEntry> {

    public UnitAdapter(List<StoreListResponse.StoreEntry> items) {
        // Always the "calendar" filter, with no incoming variant; true matches the one-at-a-time
        // rule the class states.
        super(items, true, TaskFilter.getInstance("calendar").calFilterUnits);
    }

    @Override
    protected String getKey(StoreListResponse.StoreEntry item) {
        // The unit skey, not the store name, identifies the store among the picks.
        return item.getUnitSkey();
    }

    @Override
    protected String getLabel(StoreListResponse.StoreEntry item) {
        return item.getStoreName();
    }
}
