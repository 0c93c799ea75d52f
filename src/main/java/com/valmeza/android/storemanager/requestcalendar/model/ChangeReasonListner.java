package com.valmeza.android.storemanager.requestcalendar.model;

/**
 * Tells the request details page that another reason (with its balance) was chosen.
 */
public interface ChangeReasonListner {

    void onChangeReason(String balance, String reason);
}
