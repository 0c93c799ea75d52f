/*
 * Lists project types as choices of the leadership calendar filter, keyed by type id and labelled
 * by type name, with the picks held in tagFilters of the TaskFilter got for "leadership".
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.model.pulse.projtype.ProjectType;

import java.util.List;

/**
 * Project types of the leadership calendar filter.
 */
public class TypeAdapter extends MapSelectAdapter<ProjectType> {

    public TypeAdapter(List<ProjectType> items) {
        super(items, false, TaskFilter.getInstance("leadership").tagFilters);
    }

    @Override
    protected String getKey(ProjectType item) {
        // The id, not the name, identifies a type among the picks.
        return item.getTypeId();
    }

    @Override
    protected String getLabel(ProjectType item) {
        return item.getTypeName();
    }
}
