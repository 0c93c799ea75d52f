package com.valmeza.android.storepulse.util;

import com.valmeza.android.storepulse.model.pulse.projtype.ProjectType;

import java.util.Comparator;

/**
 * Orders project types by name, ignoring case; types without a name come last.
 */
public class ProjectTypeComparator implements Comparator<ProjectType> {

    @Override
    public int compare(ProjectType first, ProjectType second) {
        String a = first.getTypeName();
        String b = second.getTypeName();
        if (a == null) {
            return b == null ? 0 : 1;
        }
        if (b == null) {
            return -1;
        }
        return a.compareToIgnoreCase(b);
    }
}
