/*
 * Builds the request body for the reporting-manager lookup. Callers set a unit and employee, a
 * date window and four fetch flags, then Gson writes each field under its @SerializedName key. The
 * class has no logic of its own, so a field never set goes out with its Java default.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class used for send a POST request to server to fetch reporting manager list.
 */

@SuppressWarnings("unused")
public class RSMFetchReportingManagerPostData implements Serializable {

    @SerializedName("unitId")
    private String unitId;
    /**
     * The four flags are primitive booleans defaulting to false; Gson always writes primitives, so
     * any flag not set before serialization is sent as false, not left out.
     */
    @SerializedName("fetchUnitHierarchies")
    private boolean fetchUnitHierarchies;
    @SerializedName("fetchActiveHierarchyCategories")
    private boolean fetchActiveHierarchyCategories;
    @SerializedName("fetchReportingHierarchy")
    private boolean fetchReportingHierarchy;
    @SerializedName("fetchEmployeeGroupMap")
    private boolean fetchEmployeeGroupMap;
    /**
     * The Strings default to null, and Gson by default leaves null fields out of the JSON rather
     * than sending them as null.
     */
    @SerializedName("employeeId")
    private String employeeId;
    /**
     * Both dates are primitive ints, so an unset date is sent as 0; this class never checks that
     * endDate is after effectiveDate.
     */
    @SerializedName("effectiveDate")
    private int effectiveDate;
    @SerializedName("endDate")
    private int endDate;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isFetchUnitHierarchies() {
        return fetchUnitHierarchies;
    }

    public void setFetchUnitHierarchies(boolean fetchUnitHierarchies) {
        this.fetchUnitHierarchies = fetchUnitHierarchies;
    }

    public boolean isFetchActiveHierarchyCategories() {
        return fetchActiveHierarchyCategories;
    }

    public void setFetchActiveHierarchyCategories(boolean fetchActiveHierarchyCategories) {
        this.fetchActiveHierarchyCategories = fetchActiveHierarchyCategories;
    }

    public boolean isFetchReportingHierarchy() {
        return fetchReportingHierarchy;
    }

    public void setFetchReportingHierarchy(boolean fetchReportingHierarchy) {
        this.fetchReportingHierarchy = fetchReportingHierarchy;
    }

    public boolean isFetchEmployeeGroupMap() {
        return fetchEmployeeGroupMap;
    }

    public void setFetchEmployeeGroupMap(boolean fetchEmployeeGroupMap) {
        this.fetchEmployeeGroupMap = fetchEmployeeGroupMap;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public int getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(int effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }
}
