package com.valmeza.android.storepulse.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmeza.android.storepulse.events.NetworkStatusEvent;
import com.valmeza.android.storepulse.util.AppLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * This receiver we used to update subscriber mobile network status whenever gets internet status as connected/disconnected.
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Exceptions are logged here instead of being thrown out of onReceive.
        try {
            //Post the network status to subscribers, if there are any
            if (EventBus.getDefault().hasSubscriberForEvent(NetworkStatusEvent.class)) {
                // Only the types accepted by getSupportedNetworkType count as connected; any other
                // type is posted as disconnected.
                NetworkStatusEvent networkStatus = new NetworkStatusEvent(NetworkTypes.isNetworkAvailable(context));
                EventBus.getDefault().post(networkStatus);
            }
        } catch (Exception e) {
            AppLogger.logException("NetworkChangeReceiver", e);
        }
    }
}
