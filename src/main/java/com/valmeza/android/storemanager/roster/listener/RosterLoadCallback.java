package com.valmeza.android.storemanager.roster.listener;

import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

/**
 * Callback for roster loading; units and active users arrive through separate methods, so either
 * may be delivered without the other.
 */
public interface RosterLoadCallback {
    /**
     * Gets called when units have been successfully loaded.
     *
     * @param units map of units.
     */
    void onUnitsLoaded(
            TreeMap<String, List<RSMCurrentUnitData>> units);

    /**
     * Gets called on error.
     *
     * @param error the error object
     */
    void onLoadError(ResponseBody error);

    /**
     * Gets called when active users have been loaded.
     *
     * @param activeUsers map of active users.
     */
    void onUsersLoaded(TreeMap<String,RSMSchActiveUsersData> activeUsers);

}
