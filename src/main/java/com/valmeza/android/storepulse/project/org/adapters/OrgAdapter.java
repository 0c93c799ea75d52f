/*
 * Feeds MapSelectAdapter with each GroupItem's grpLevel as key and groupName as label, and hands
 * it the calendar TaskFilter's calFilterOrgLevels. onItemSelected forwards each selection change
 * to the listener.
 */
package com.valmeza.android.storepulse.project.org.adapters;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.filter.adapter.MapSelectAdapter;
import com.valmeza.android.storepulse.project.response.GroupResponse;

import java.util.List;

/**
 * Execution levels of the calendar filter. In single mode a pick replaces the level; the listener
 * hears of each change.
 */
public class OrgAdapter extends MapSelectAdapter<GroupResponse.GroupItem> {

    private OnSelectionChangeListener listener;

    public OrgAdapter(List<GroupResponse.GroupItem> items, boolean single, OnSelectionChangeListener listener) {
        // The org levels held by the TaskFilter named "calendar" are what this adapter selects
        // into.
        super(items, single, TaskFilter.getInstance("calendar").calFilterOrgLevels);
        this.listener = listener;
    }

    @Override
    protected String getKey(GroupResponse.GroupItem item) {
        return item.getGrpLevel();
    }

    @Override
    protected String getLabel(GroupResponse.GroupItem item) {
        return item.getGroupName();
    }

    @Override
    public void onItemSelected() {
        // The listener may be null, in which case changes go unreported.
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }
}
