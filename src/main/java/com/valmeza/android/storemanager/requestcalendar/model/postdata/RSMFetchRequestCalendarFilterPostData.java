/*
 * Carries filter values for a request-calendar fetch: lists of category, department and employee
 * ids, two integer date fields, and single function, location, manager, org-level, reportee-type,
 * status and hierarchy-flag values. Gson's @SerializedName binds each field to a JSON key with the
 * same spelling. The getters and setters only store and return values, with no checks, defaults or
 * copies, so whatever a caller sets is what gets serialized. The class is Serializable, so Java
 * serialization can also carry it.
 */
package com.valmeza.android.storemanager.requestcalendar.model.postdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMFetchRequestCalendarFilterPostData implements Serializable {
    /**
     * The list fields start as null rather than empty. With Gson's default settings a null field
     * is left out of the JSON, while an empty list is written as [].
     */
    @SerializedName("categoryIds")
    private List<String> categoryIds = null;
    @SerializedName("departmentIds")
    private List<Object> departmentIds = null;
    /**
     * Boxed Integer and Boolean types let a date, flag or level stay unset (null) and be omitted.
     * A primitive would always carry its zero or false default.
     */
    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("employeeIds")
    private List<Object> employeeIds = null;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("functionId")
    private String functionId;
    @SerializedName("hierarchyLocations")
    private Boolean hierarchyLocations;
    @SerializedName("locationUnitId")
    private String locationUnitId;
    @SerializedName("managerId")
    private String managerId;
    @SerializedName("orgLevel")
    private Integer orgLevel;
    @SerializedName("reporteeType")
    private String reporteeType;
    @SerializedName("requestStatus")
    private String requestStatus;

    /**
     * Getters hand back the stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<String> getCategoryIds() {
        return this.categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public List<Object> getDepartmentIds() {
        return this.departmentIds;
    }

    public void setDepartmentIds(List<Object> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public Integer getEffDate() {
        return this.effDate;
    }

    public void setEffDate(Integer effDate) {
        this.effDate = effDate;
    }

    public List<Object> getEmployeeIds() {
        return this.employeeIds;
    }

    public void setEmployeeIds(List<Object> employeeIds) {
        this.employeeIds = employeeIds;
    }

    public Integer getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public String getFunctionId() {
        return this.functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public Boolean getHierarchyLocations() {
        return this.hierarchyLocations;
    }

    public void setHierarchyLocations(Boolean hierarchyLocations) {
        this.hierarchyLocations = hierarchyLocations;
    }

    public String getLocationUnitId() {
        return this.locationUnitId;
    }

    public void setLocationUnitId(String locationUnitId) {
        this.locationUnitId = locationUnitId;
    }

    public String getManagerId() {
        return this.managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public Integer getOrgLevel() {
        return this.orgLevel;
    }

    public void setOrgLevel(Integer orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getReporteeType() {
        return this.reporteeType;
    }

    public void setReporteeType(String reporteeType) {
        this.reporteeType = reporteeType;
    }

    public String getRequestStatus() {
        return this.requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }
}
