package com.valmeza.android.storemanager.schedule.model;

import java.io.Serializable;

/**
 * One tab of a details screen: the title shown on the tab and the id that picks its page.
 */
public class RSMShiftDetailTabModel implements Serializable {

    private String tabTitle;
    private int tabId;

    public RSMShiftDetailTabModel(String tabTitle, int tabId) {
        this.tabTitle = tabTitle;
        this.tabId = tabId;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabId() {
        return tabId;
    }
}
