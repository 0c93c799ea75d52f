/*
 * Turns each broadcast this receiver gets into one connectivity callback: onReceive asks
 * RfxNetworkManager whether the context has a network and hands that boolean to the subclass's
 * onConnectionStatusChanged.
 */
package com.valmeza.android.reflexisutils.networkmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmeza.android.reflexisutils.logger.ValmezaLogger;
import com.valmeza.android.reflexisutils.networkmanager.RfxNetworkManager;

public abstract class RfxNetworkEventReceiver extends BroadcastReceiver {
    private static final String TAG = "$" + RfxNetworkEventReceiver.class.getSimpleName() + "$";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            onConnectionStatusChanged(RfxNetworkManager.isConnectedToNetwork(context));
        } catch (Exception e) {
            // An exception from the network check or from the subclass callback is logged here
            // rather than propagated out of onReceive.
            ValmezaLogger.error(TAG, e);
        }
    }

    /**
     * Invoked when Network state changes
     * @param isConnectedToInternet indicates connection status
     */
    public abstract void onConnectionStatusChanged(boolean isConnectedToInternet);
}
