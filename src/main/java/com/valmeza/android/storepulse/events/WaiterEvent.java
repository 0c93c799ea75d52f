package com.valmeza.android.storepulse.events;

import android.os.Bundle;

/**
 * EventBus event that carries its flags in a bundle: "isLogout" asks the open screen to log out
 * (with "FENCE_LOGOUT", "NOT_IN_FENCE" or "501" telling why), "newBroadcastMessage" the number of
 * new broadcast messages.
 */
public class WaiterEvent {
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }
}
