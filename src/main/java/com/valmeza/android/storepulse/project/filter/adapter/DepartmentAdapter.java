/*
 * Lists departments keyed by id and labelled by description. Selections are stored in the
 * assignedFilters map of the "leadership" TaskFilter, which is passed below as the selection.
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.response.DeptListResponse;

import java.util.List;

/**
 * Departments of the leadership calendar filter.
 */
public class DepartmentAdapter extends MapSelectAdapter<DeptListResponse.DeptItem> {

    public DepartmentAdapter(List<DeptListResponse.DeptItem> items) {
        // Passing false lets several departments be selected together.
        super(items, false, TaskFilter.getInstance("leadership").assignedFilters);
    }

    @Override
    protected String getKey(DeptListResponse.DeptItem item) {
        return item.getDeptId();
    }

    @Override
    protected String getLabel(DeptListResponse.DeptItem item) {
        return item.getDescription();
    }
}
