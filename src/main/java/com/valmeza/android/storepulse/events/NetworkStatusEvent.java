/*
 * Reports a single connectivity flag fixed at construction.
 */
package com.valmeza.android.storepulse.events;

public class NetworkStatusEvent {
    /**
     * Package-private, so other classes in this package can change it after construction.
     */
    boolean isConnected;

    public NetworkStatusEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
