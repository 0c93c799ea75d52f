/*
 * Callback interface with one no-argument method, onDone, returning nothing.
 */
package com.valmeza.android.storepulse.project.schedule;

public interface SelectionCallback {

    void onDone();
}
