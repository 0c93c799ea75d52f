package com.valmeza.android.storemanager.openshifts.listener;

import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;

import java.util.List;

/**
 * The listener interface for receiving actions on a list of open shifts.
 */
public interface OpenShiftActionListener {

    /**
     * On assign all.
     *
     * @param openShiftsData the open shifts data
     */
    public void onAssignAll(List<RSMOpenShiftsData> openShiftsData);

    /**
     * On decline all.
     *
     * @param openShiftsData the open shifts data
     */
    public void onDeclineAll(List<RSMOpenShiftsData> openShiftsData);
}
