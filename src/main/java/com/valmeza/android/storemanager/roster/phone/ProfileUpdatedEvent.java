package com.valmeza.android.storemanager.roster.phone;

import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

/**
 * Posted by the roster detail tabs after a save. refreshHeader asks the tab screen to redraw the
 * associate header from associateData.
 */
public class ProfileUpdatedEvent {

    private final boolean success;
    private final String message;
    private final boolean refreshHeader;
    private final RSMSchActiveUsersData associateData;

    public ProfileUpdatedEvent(boolean success, String message, boolean refreshHeader, RSMSchActiveUsersData associateData) {
        this.success = success;
        this.message = message;
        this.refreshHeader = refreshHeader;
        this.associateData = associateData;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRefreshHeader() {
        return refreshHeader;
    }

    public RSMSchActiveUsersData getAssociateData() {
        return associateData;
    }
}
