/*
 * Single callback with no arguments, invoked through onRefresh.
 */
package com.valmeza.android.storemanager.schedule.callback;

public interface RefreshListener {

    void onRefresh();
}
