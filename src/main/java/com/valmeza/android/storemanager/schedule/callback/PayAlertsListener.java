package com.valmeza.android.storemanager.schedule.callback;

import com.valmeza.android.storemanager.schedule.model.RSMPayAlertsData;

import java.util.List;

/* Callback interface to deliver a list of pay alerts data */

public interface PayAlertsListener {
    /**
     * Receives the whole loaded list of pay alerts in one call.
     */
    void onPayAlertsLoaded(List<RSMPayAlertsData> alertsData);
}
