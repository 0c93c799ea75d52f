/*
 * A plain Gson-mapped option: code and name describe it, and isSelected records whether the filter
 * uses it.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One minor-indicator filter option ("Y" or "N"), its display name and whether it is picked.
 */
public class RSMEmployeeMinorIndicatorData implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    /**
     * Selection state travels with the option, so Gson reads and writes it under "isSelected"; an
     * option parsed without that key starts unselected, because the boolean defaults to false.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
