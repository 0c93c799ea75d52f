/*
 * Carries the state of one forecast edit, together with the RSMForecastAdapterData being edited.
 * The state is department and drill-down flags, a date index, a day-level edit indicator string, a
 * department id, and old, system and new values. Gson maps each field to its annotated key, and
 * the class has only accessors and no logic.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

public class RSMEditPopupDataModel {

    /**
     * The boolean flags and dateIndex are primitives, so a new object or an absent JSON key leaves
     * them false or 0, never null.
     */
    @SerializedName("isDept")
    private boolean isDept;
    @SerializedName("isDrillDown")
    private boolean isDrillDown;
    @SerializedName("dateIndex")
    private int dateIndex;
    @SerializedName("dayLevelEditIndicator")
    private String dayLevelEditIndicator;
    @SerializedName("forecastData")
    private RSMForecastAdapterData forecastData;
    @SerializedName("deptId")
    private String deptId;

    /**
     * oldValue, sysValue and newValue are boxed Doubles that start as null, so unboxing any of
     * them before it has been set throws NullPointerException.
     */
    @SerializedName("oldValue")
    private Double oldValue;
    @SerializedName("sysValue")
    private Double sysValue;
    @SerializedName("newValue")
    private Double newValue;

    @SerializedName("isTotalEdit")
    private boolean isTotalEdit;

    public boolean isDept() {
        return isDept;
    }

    public void setDept(boolean dept) {
        isDept = dept;
    }

    public boolean isDrillDown() {
        return isDrillDown;
    }

    public void setDrillDown(boolean drillDown) {
        isDrillDown = drillDown;
    }

    public int getDateIndex() {
        return dateIndex;
    }

    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    public String getDayLevelEditIndicator() {
        return dayLevelEditIndicator;
    }

    public void setDayLevelEditIndicator(String dayLevelEditIndicator) {
        this.dayLevelEditIndicator = dayLevelEditIndicator;
    }

    public RSMForecastAdapterData getForecastData() {
        return forecastData;
    }

    public void setForecastData(RSMForecastAdapterData forecastData) {
        this.forecastData = forecastData;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public Double getOldValue() {
        return oldValue;
    }

    public void setOldValue(Double oldValue) {
        this.oldValue = oldValue;
    }

    public Double getSysValue() {
        return sysValue;
    }

    public void setSysValue(Double sysValue) {
        this.sysValue = sysValue;
    }

    public Double getNewValue() {
        return newValue;
    }

    public void setNewValue(Double newValue) {
        this.newValue = newValue;
    }

    public boolean isTotalEdit() {
        return isTotalEdit;
    }

    public void setTotalEdit(boolean totalEdit) {
        isTotalEdit = totalEdit;
    }
}
