/*
 * Holds one forecast metric's definition as read from JSON through Gson, with each annotated field
 * bound to the JSON key of the same name. Two unannotated fields, a selection flag and a map of
 * limit models keyed by Integer, are mapped by Gson under their own field names, and other code
 * may set them through setters. Serializable lets an instance be passed whole in serialized form,
 * which works only if every list, map and RSMForecastLimitModel it holds is serializable too.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RSMForecastMetricDataModel implements Serializable
{

    @SerializedName("metricSkey")
    private Integer metricSkey;
    @SerializedName("metricId")
    private String metricId;
    @SerializedName("metricDesc")
    private String metricDesc;
    @SerializedName("dispSeqNo")
    private Integer dispSeqNo;
    @SerializedName("metricGroup")
    private String metricGroup;
    @SerializedName("adjMode")
    private String adjMode;
    @SerializedName("displayFormat")
    private String displayFormat;
    /**
     * Starts as null, not an empty list, so when the JSON has no departmentIds key callers get
     * null and must check for it.
     */
    @SerializedName("departmentIds")
    private List<String> departmentIds = null;
    @SerializedName("storeDisplay")
    private String storeDisplay;
    @SerializedName("forecastLimit")
    private List<RSMForecastLimitModel> forecastLimit = null;
    @SerializedName("metricDescription")
    private String metricDescription;
    /**
     * Primitive boolean, so it reads false when never set or absent from the JSON.
     */
    private boolean isSelected;
    /**
     * Stays null until setForecastLimitMap is called; no code in this class fills it.
     */
    private Map<Integer, RSMForecastLimitModel> forecastLimitMap;


    public Integer getMetricSkey() {
        return metricSkey;
    }

    public void setMetricSkey(Integer metricSkey) {
        this.metricSkey = metricSkey;
    }

    public String getMetricId() {
        return metricId;
    }

    public void setMetricId(String metricId) {
        this.metricId = metricId;
    }

    public String getMetricDesc() {
        return metricDesc;
    }

    public void setMetricDesc(String metricDesc) {
        this.metricDesc = metricDesc;
    }

    public Integer getDispSeqNo() {
        return dispSeqNo;
    }

    public void setDispSeqNo(Integer dispSeqNo) {
        this.dispSeqNo = dispSeqNo;
    }

    public String getMetricGroup() {
        return metricGroup;
    }

    public void setMetricGroup(String metricGroup) {
        this.metricGroup = metricGroup;
    }

    public String getAdjMode() {
        return adjMode;
    }

    public void setAdjMode(String adjMode) {
        this.adjMode = adjMode;
    }

    public String getDisplayFormat() {
        return displayFormat;
    }

    public void setDisplayFormat(String displayFormat) {
        this.displayFormat = displayFormat;
    }

    public List<String> getDepartmentIds() {
        return departmentIds;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDepartmentIds.
     */
    public void setDepartmentIds(List<String> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public String getStoreDisplay() {
        return storeDisplay;
    }

    public void setStoreDisplay(String storeDisplay) {
        this.storeDisplay = storeDisplay;
    }

    public List<RSMForecastLimitModel> getForecastLimit() {
        return forecastLimit;
    }

    public void setForecastLimit(List<RSMForecastLimitModel> forecastLimit) {
        this.forecastLimit = forecastLimit;
    }

    public String getMetricDescription() {
        return metricDescription;
    }

    public void setMetricDescription(String metricDescription) {
        this.metricDescription = metricDescription;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected while the field is isSelected; the assignment works without
     * this because the names differ.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Map<Integer, RSMForecastLimitModel> getForecastLimitMap() {
        return forecastLimitMap;
    }

    public void setForecastLimitMap(Map<Integer, RSMForecastLimitModel> forecastLimitMap) {
        this.forecastLimitMap = forecastLimitMap;
    }
}
