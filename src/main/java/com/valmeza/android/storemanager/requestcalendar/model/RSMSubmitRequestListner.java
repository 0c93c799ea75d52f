package com.valmeza.android.storemanager.requestcalendar.model;

/**
 * The host's submit button, forwarded to the fragment that holds the request form.
 */
public interface RSMSubmitRequestListner {

    void submitButtonClicked(boolean submit);
}
