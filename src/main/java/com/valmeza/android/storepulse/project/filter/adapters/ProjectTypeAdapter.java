/*
 * Lists project types as choices of the incoming or calendar filter: a pick adds the type id to
 * that TaskFilter's feedTypeIds set, and unpicking removes it.
 */
package com.valmeza.android.storepulse.project.filter.adapters;

import android.content.Context;

import com.valmeza.android.storepulse.model.pulse.projtype.ProjectType;
import com.valmeza.android.storepulse.model.query.TaskFilter;

import java.util.List;

/**
 * Project types of the feed (incoming) or calendar filter.
 */
public class ProjectTypeAdapter extends SetSelectAdapter<ProjectType, String> {

    public ProjectTypeAdapter(Context context, List<ProjectType> items, boolean calendar) {
        super(items, TaskFilter.getInstance(filterKey(calendar)).feedTypeIds);
    }

    @Override
    protected String getValue(ProjectType item) {
        // Matching is by type id, so two entries sharing an id show as picked together and toggle
        // together.
        return item.getTypeId();
    }

    @Override
    protected String getLabel(ProjectType item) {
        return item.getTypeName();
    }
}
