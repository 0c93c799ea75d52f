/*
 * Receives create, update and cancel results as response text, or null.
 */
package com.valmeza.android.storemanager.delegation.callback;

public interface DelegationActionCallback {
    void onCreated(String message);

    void onUpdated(String message);

    void onCancelled(String message);
}
