/*
 * Lists group items as org-level choices of the leadership calendar filter, keyed by group level
 * and labelled by group name, with the picks held in calFilterOrgLevels of the TaskFilter got for
 * "leadership".
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.response.GroupResponse;

import java.util.List;

/**
 * Execution levels of the leadership calendar filter.
 */
public class OrgAdapter extends MapSelectAdapter<GroupResponse.GroupItem> {

    public OrgAdapter(List<GroupResponse.GroupItem> items) {
        // Passes false, unlike the one-at-a-time UnitAdapter of this package, which passes true.
        super(items, false, TaskFilter.getInstance("leadership").calFilterOrgLevels);
    }

    @Override
    protected String getKey(GroupResponse.GroupItem item) {
        return item.getGrpLevel();
    }

    @Override
    protected String getLabel(GroupResponse.GroupItem item) {
        return item.getGroupName();
    }
}
