package com.valmeza.android.storepulse.project.logout;

import android.content.Context;
import android.os.Bundle;

import com.valmeza.android.storepulse.events.WaiterEvent;
import com.reflexisinc.reflexissm41.R;

/**
 * Turns a logout {@link WaiterEvent} into the title and message the login screen shows: a logout
 * because the device left the store's fence says so; any other logout (session timeout, a 401 or
 * 501 answer) has neither.
 */
public abstract class LogoutEventHandler {

    public abstract void onLogout(String title, String message);

    public void handle(Context context, WaiterEvent event) {
        Bundle bundle = event.getBundle();
        if (!bundle.getBoolean("isLogout", false)) {
            return;
        }
        if (bundle.getBoolean("FENCE_LOGOUT", false) || bundle.getBoolean("NOT_IN_FENCE", false)) {
            onLogout(context.getString(R.string.LOGOUT), context.getString(R.string.NOT_IN_FENCE_LOGIN));
        } else {
            onLogout(null, null);
        }
    }
}
