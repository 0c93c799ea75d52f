/*
 * Lists profiles as the "assigned to" choices of the leadership calendar filter, keyed by profile
 * id and labelled by description, with the picks held in feedFilters of the TaskFilter got for
 * "leadership".
 */
package com.valmeza.android.storepulse.project.filter.adapter;

import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.response.ProfileListResponse;

import java.util.List;

/**
 * Profiles (assigned to) of the leadership calendar filter.
 */
public class ProfileAdapter extends MapSelectAdapter<ProfileListResponse.ProfileItem> {

    public ProfileAdapter(List<ProfileListResponse.ProfileItem> items) {
        super(items, false, TaskFilter.getInstance("leadership").feedFilters);
    }

    @Override
    protected String getKey(ProfileListResponse.ProfileItem item) {
        // The id, not the shown description, is what identifies a profile among the picks.
        return item.getProfileId();
    }

    @Override
    protected String getLabel(ProfileListResponse.ProfileItem item) {
        return item.getDescription();
    }
}
