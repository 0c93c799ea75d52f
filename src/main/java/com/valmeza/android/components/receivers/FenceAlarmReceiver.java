/*
 * Turns any broadcast it receives into a logout request, without checking the intent's action, by
 * posting a WaiterEvent on the default EventBus whose bundle sets both the fence-logout flag and
 * the general logout flag.
 */
package com.valmeza.android.components.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmeza.android.storepulse.events.WaiterEvent;

import org.greenrobot.eventbus.EventBus;

public class FenceAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // post the logout event
        WaiterEvent logoutEvent = new WaiterEvent();
        logoutEvent.getBundle().putBoolean("FENCE_LOGOUT", true);
        logoutEvent.getBundle().putBoolean("isLogout", true);
        EventBus.getDefault().post(logoutEvent);
    }
}
