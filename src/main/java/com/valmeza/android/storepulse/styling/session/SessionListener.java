/*
 * Single callback for code that waits until a session is ready.
 */
package com.valmeza.android.storepulse.styling.session;

public interface SessionListener {

    void onSessionReady();
}
