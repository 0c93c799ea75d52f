/*
 * Holds the filter that is turned into a JSON request body for looking up associates. Gson writes
 * each field under the key named in its @SerializedName annotation, and the class is Serializable
 * so an instance can also go through Java serialization. Callers fill it through the setters
 * before it is serialized, and nothing here validates or combines fields. The int fields default
 * to 0 and are always written, while the String, Boolean and List fields start as null.
 */
package com.valmeza.android.storemanager.requestcalendar.model.postdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMAssociateLookupPostData implements Serializable {

    /**
     * Primitive int, so an unset date is sent as 0 rather than left out of the JSON.
     */
    @SerializedName("effDate")
    private int effDate;
    @SerializedName("endDate")
    private int endDate;
    @SerializedName("employeeStatuses")
    private List<String> employeeStatuses;
    /**
     * The element type is Object, so any mix of values is accepted and Gson writes each element
     * according to its runtime type.
     */
    @SerializedName("departmentIds")
    private List<Object> departmentIds = null;
    @SerializedName("categoryIds")
    private List<String> categoryIds = null;
    @SerializedName("locationUnitId")
    private String locationUnitId;
    @SerializedName("functionId")
    private String functionId;
    @SerializedName("reporteeType")
    private String reporteeType;
    /**
     * Boxed Boolean, so null is a third state distinct from false; with Gson's default settings a
     * null field is omitted from the JSON.
     */
    @SerializedName("hierarchyLocations")
    private Boolean hierarchyLocations;
    @SerializedName("requestStatus")
    private String requestStatus;
    @SerializedName("orgLevel")
    private int orgLevel;
    @SerializedName("managerId")
    private String managerId;
    @SerializedName("employeeIds")
    private List<String> employeeIds = null;

    /**
     * Returns the stored list itself. The setter also keeps the caller's reference, so changes
     * made to that list after setting show up in the payload.
     */
    public List<String> getEmployeeStatuses() {
        return employeeStatuses;
    }

    public void setEmployeeStatuses(List<String> employeeStatuses) {
        this.employeeStatuses = employeeStatuses;
    }

    public List<Object> getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(List<Object> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public Boolean getHierarchyLocations() {
        return hierarchyLocations;
    }

    public void setHierarchyLocations(Boolean hierarchyLocations) {
        this.hierarchyLocations = hierarchyLocations;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public List<String> getEmployeeIds() {
        return employeeIds;
    }

    public void setEmployeeIds(List<String> employeeIds) {
        this.employeeIds = employeeIds;
    }

    public int getEffDate() {
        return effDate;
    }

    public void setEffDate(int effDate) {
        this.effDate = effDate;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getReporteeType() {
        return reporteeType;
    }

    public void setReporteeType(String reporteeType) {
        this.reporteeType = reporteeType;
    }

    public String getLocationUnitId() {
        return locationUnitId;
    }

    public void setLocationUnitId(String locationUnitId) {
        this.locationUnitId = locationUnitId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }
}
