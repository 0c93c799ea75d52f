/*
 * Receives the weekly request records once they have been loaded.
 */
package com.valmeza.android.storemanager.requests.callbacks;

import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;

import java.util.List;

public interface WeeklyRequestsCallback {
     void onWeeklyRequestsLoaded(List<RSMWeeklyRequestData> list);
}
