/*
 * Carries the fields of a reporting-hierarchy record for Gson, each bound to its JSON key by
 * @SerializedName, with plain accessors and no logic. Dates are kept as strings, so any parsing or
 * formatting happens outside this class. The primitive int and boolean fields default to 0 and
 * false when their keys are missing.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMReportingHierarchyDao implements Serializable {
    @SerializedName("functionId")
    private String functionId;


    /**
     * Primitive int, so a missing key or a JSON null leaves 0, which cannot be told apart from a 0
     * that was actually sent.
     */
    @SerializedName("orgLevel")
    private int orgLevel;


    @SerializedName("locationUnitId")
    private String locationUnitId;
    @SerializedName("categoryIds")
    private List<String> categoryIds;
    /**
     * Primitive boolean, so it reads false when absent. Its getter uses the isX form rather than
     * getX.
     */
    @SerializedName("hierarchyLocations")
    private boolean hierarchyLocations;

    @SerializedName("managerId")
    private String managerId;

    @SerializedName("reporteeType")
    private String reporteeType;

    /**
     * Held as a raw string with no parsing, unlike the long dates in the staff group model.
     */
    @SerializedName("effDate")
    private String effDate;

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getReporteeType() {
        return reporteeType;
    }

    public void setReporteeType(String reporteeType) {
        this.reporteeType = reporteeType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Declared after the accessors that use it. Gson maps by field name, so this position has no
     * effect on parsing.
     */
    @SerializedName("endDate")
    private String endDate;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getLocationUnitId() {
        return locationUnitId;
    }

    public void setLocationUnitId(String locationUnitId) {
        this.locationUnitId = locationUnitId;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public boolean isHierarchyLocations() {
        return hierarchyLocations;
    }

    public void setHierarchyLocations(boolean hierarchyLocations) {
        this.hierarchyLocations = hierarchyLocations;
    }

}
