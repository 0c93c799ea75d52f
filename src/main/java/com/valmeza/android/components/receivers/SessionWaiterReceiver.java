package com.valmeza.android.components.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.events.WaiterEvent;
import com.valmeza.android.storepulse.project.login.PulseSettings;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SessionWaiterReceiver extends BroadcastReceiver {

    /**
     * Never set in this class; while it is true, expired-session broadcasts post nothing.
     */
    public static boolean logoutSent;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                // Only this action is handled; other actions and an empty action are ignored.
                case "SessionWaiterReceiver":

                    // check if session expired and then fire logout event
                    if (isSessionExpired() && !logoutSent) {
                        postLogoutEvent();
                    }
                    break;
            }
        }
    }

    /**
     * Expired when more time than the timeout has passed since the last-active time stored under
     * "52". For example, 30 minutes is 1,800,000 ms, so the session expires 1,800,001 ms after
     * that time.
     */
    public static boolean isSessionExpired() {
        int sessionExpiryTime = PulseSettings.getInstance().getSessionTimeout();
        // if session config not available then consider 60 mins as default session timeout duration.
        if (sessionExpiryTime < 0) {
            sessionExpiryTime = 60;
        }

        // A timeout of 0 minutes gives 0 ms, which the check below treats as never expiring.
        long sessionTimeoutDuration = TimeUnit.MINUTES.toMillis(sessionExpiryTime); // session expiry duration

        if(sessionTimeoutDuration<1)// a timeout below one millisecond never expires the session
        {
            return false;
        }

        // check last session time in global if not available consider unsessioned
        if (GlobalData.getInstance().getLong("52") > 0) {

            // if the last active session time is greater than session expiration duration consider session timeout
            return (System.currentTimeMillis() - GlobalData.getInstance().getLong("52") > sessionTimeoutDuration);
        }
        // A stored time of zero or less means there is no session to expire.
        return false;
    }

    public void postLogoutEvent() {
        WaiterEvent logoutEvent = new WaiterEvent();
        logoutEvent.getBundle().putBoolean("isLogout", true);
        EventBus.getDefault().post(logoutEvent);
    }
}
