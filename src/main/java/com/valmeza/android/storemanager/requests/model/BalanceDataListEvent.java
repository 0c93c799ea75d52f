package com.valmeza.android.storemanager.requests.model;

import java.util.List;

/**
 * EventBus event carrying the leave balances loaded for an associate.
 */
public class BalanceDataListEvent {

    private final List<RSMLeaveBalanceData> balances;

    public BalanceDataListEvent(List<RSMLeaveBalanceData> balances) {
        this.balances = balances;
    }
}
