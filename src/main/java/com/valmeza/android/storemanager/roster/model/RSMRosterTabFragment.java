package com.valmeza.android.storemanager.roster.model;

import android.content.Context;

import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

/**
 * One tab of the roster associate screen. The host hands each tab the associate to show, itself as
 * the interface, the clicks of its side buttons ("add" or "edit") and the moment the tab is
 * selected.
 */
public interface RSMRosterTabFragment {
    void setAssociate(RSMSchActiveUsersData associate, Context context);

    void setInterface(RSMRosterAssociateActivityInterface activityInterface);

    void sideBtnClick(String action);

    void onTabSelected(RSMRosterAssociateActivityInterface activityInterface, Context context);
}
