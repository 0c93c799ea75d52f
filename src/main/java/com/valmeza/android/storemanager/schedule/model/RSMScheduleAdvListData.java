package com.valmeza.android.storemanager.schedule.model;

/**
 * An associate of the advanced associate list; the endpoint answers the same associate records
 * that RSMSchActiveUsersData reads.
 */
public class RSMScheduleAdvListData extends RSMSchActiveUsersData {
}
