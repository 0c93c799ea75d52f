/*
 * Has the same three fields, JSON keys and getters as PageTabConfig: the isEditable and isSaveInfo
 * flags and a tab title. Gson can fill them, or the constructor can set them, and only getters
 * read them afterwards.
 */
package com.valmeza.android.storemanager.roster.phone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageTabSettings implements Serializable {
    @SerializedName("isEditable")
    private boolean isEditable;

    @SerializedName("isSaveInfo")
    private boolean isSaveInfo;

    @SerializedName("tabTitle")
    private String tabTitle;

    /**
     * All three values are fixed here, since the class has no setters.
     */
    public PageTabSettings(boolean isEditable, boolean isSaveInfo, String tabTitle) {
        this.isEditable = isEditable;
        this.isSaveInfo = isSaveInfo;
        this.tabTitle = tabTitle;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isSaveInfo() {
        return isSaveInfo;
    }

    public String getTabTitle() {
        return tabTitle;
    }
}
