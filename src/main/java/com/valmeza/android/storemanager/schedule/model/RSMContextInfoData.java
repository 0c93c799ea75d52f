/*
 * Holds the scheduler context returned by the API: an editable flag, per-day info keyed by string,
 * and an employeeInfoChange string, all parsed by Gson.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Responsible for holding scheduler specific info.
 */
public class RSMContextInfoData implements Serializable {

    @SerializedName("editable")
    private boolean editable;
    /**
     * The JSON key is lowercase dayinfo, unlike the field name; each JSON object key becomes a map
     * key, and the getter returns this same map, which is null when the key is absent.
     */
    @SerializedName("dayinfo")
    private Map<String, RSMDayInfoData> dayInfoData;

    @SerializedName("employeeInfoChange")
    private String employeeInfoChange;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Map<String, RSMDayInfoData> getDayInfoData() {
        return dayInfoData;
    }

    public void setDayInfoData(Map<String, RSMDayInfoData> dayInfoData) {
        this.dayInfoData = dayInfoData;
    }

    public String getEmployeeInfoChange() {
        return employeeInfoChange;
    }

    public void setEmployeeInfoChange(String employeeInfoChange) {
        this.employeeInfoChange = employeeInfoChange;
    }
}
