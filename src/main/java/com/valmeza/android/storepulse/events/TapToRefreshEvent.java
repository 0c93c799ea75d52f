/*
 * Holds one flag that starts false; only setUpdateList can turn it on.
 */
package com.valmeza.android.storepulse.events;

public class TapToRefreshEvent {

    private boolean updateList;

    public boolean isUpdateList() {
        return updateList;
    }

    public void setUpdateList(boolean updateList) {
        this.updateList = updateList;
    }
}
