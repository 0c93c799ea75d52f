/*
 * Receives the leave balance records once they have been loaded.
 */
package com.valmeza.android.storemanager.requests.callbacks;

import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;

import java.util.List;

public interface LeaveBalanceCallback {
    void onLeaveBalancesLoaded(List<RSMLeaveBalanceData> list);
}
