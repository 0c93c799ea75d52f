/*
 * Callback that receives an alternate work location share request's details and its expiry as a
 * string.
 */
package com.valmeza.android.storemanager.roster.listener;

import com.valmeza.android.storemanager.roster.model.RSMAltWorkLocShareRequestDetails;

public interface AltWorkLocShareCallback {
    public void onShareRequest(RSMAltWorkLocShareRequestDetails altWorkLocShareDetails, String shareExpiry);
}
