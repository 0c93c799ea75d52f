/*
 * Groups a string-keyed map of RSMDayInfoData entries with an editable flag and a single string,
 * which Gson maps from the annotated JSON keys.
 */
package com.valmeza.android.storemanager.schedule.abovestore.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;

import java.io.Serializable;
import java.util.Map;

public class RSMDistMgrContextInfoData implements Serializable {
    /**
     * Stays null when the key is absent. getDayinfo hands out this same map, so a caller's changes
     * to it show up here.
     */
    @SerializedName("dayinfo")
    private Map<String, RSMDayInfoData> dayinfo;
    /**
     * Defaults to false when the key is missing from the JSON.
     */
    @SerializedName("editable")
    private boolean editable;
    @SerializedName("employeeInfoChange")
    private String employeeInfoChange;

    public Map<String, RSMDayInfoData> getDayinfo() {
        return dayinfo;
    }

    public void setDayinfo(Map<String, RSMDayInfoData> dayinfo) {
        this.dayinfo = dayinfo;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getEmployeeInfoChange() {
        return employeeInfoChange;
    }

    public void setEmployeeInfoChange(String employeeInfoChange) {
        this.employeeInfoChange = employeeInfoChange;
    }
}
