/*
 * Holds the request body of the associate lookup as a plain bean whose fields map one-to-one to
 * JSON keys through @SerializedName. The unit, schedule id and effective dates are boxed Integers
 * and Strings, so each can stay null. Each filter list is stored by reference in its setter and
 * returned as the same object by its getter. Any later change to such a list by the caller
 * therefore also changes this body.
 */
package com.valmeza.android.storemanager.schedule.model.postdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the associate lookup: the unit, the schedule and week it applies to, and the selected
 * filter values. A list left null is not part of the filter.
 */
public class RSMScheduleFilterPostData implements Serializable {

    /**
     * Each key matches its field name, and the annotation pins that key, so renaming a field does
     * not change what is sent.
     */
    @SerializedName("unitId")
    private String unitId;

    /**
     * These are boxed rather than int, so an unset value is null instead of 0.
     */
    @SerializedName("genShiftId")
    private Integer genShiftId;

    @SerializedName("effectiveStartDate")
    private Integer effectiveStartDate;

    @SerializedName("effectiveEndDate")
    private Integer effectiveEndDate;

    /**
     * Each filter is a list of string codes or ids; a null list leaves that filter out, as the
     * class comment says.
     */
    @SerializedName("departmentIds")
    private List<String> departmentIds;

    @SerializedName("staffGroupIds")
    private List<String> staffGroupIds;

    @SerializedName("jobEligibilityTypes")
    private List<String> jobEligibilityTypes;

    /**
     * This is the only list of Integers; the task ids are numeric, unlike the string ids of
     * departments and staff groups.
     */
    @SerializedName("taskIds")
    private List<Integer> taskIds;

    @SerializedName("taskFilterTypes")
    private List<String> taskFilterTypes;

    @SerializedName("availabilityStatus")
    private List<String> availabilityStatus;

    @SerializedName("scheduleStatus")
    private List<String> scheduleStatus;

    @SerializedName("associateTypes")
    private List<String> associateTypes;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(Integer genShiftId) {
        this.genShiftId = genShiftId;
    }

    public Integer getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public void setEffectiveStartDate(Integer effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public Integer getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public void setEffectiveEndDate(Integer effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    public List<String> getDepartmentIds() {
        return departmentIds;
    }

    /**
     * The caller's list is stored, not copied.
     */
    public void setDepartmentIds(List<String> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public List<String> getStaffGroupIds() {
        return staffGroupIds;
    }

    public void setStaffGroupIds(List<String> staffGroupIds) {
        this.staffGroupIds = staffGroupIds;
    }

    public List<String> getJobEligibilityTypes() {
        return jobEligibilityTypes;
    }

    public void setJobEligibilityTypes(List<String> jobEligibilityTypes) {
        this.jobEligibilityTypes = jobEligibilityTypes;
    }

    public List<Integer> getTaskIds() {
        return taskIds;
    }

    /**
     * This stores the list as given; elements are not checked for null or duplicates.
     */
    public void setTaskIds(List<Integer> taskIds) {
        this.taskIds = taskIds;
    }

    public List<String> getTaskFilterTypes() {
        return taskFilterTypes;
    }

    public void setTaskFilterTypes(List<String> taskFilterTypes) {
        this.taskFilterTypes = taskFilterTypes;
    }

    public List<String> getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(List<String> availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public List<String> getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(List<String> scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public List<String> getAssociateTypes() {
        return associateTypes;
    }

    /**
     * This is the last filter setter; like the others, it keeps the reference it is given.
     */
    public void setAssociateTypes(List<String> associateTypes) {
        this.associateTypes = associateTypes;
    }
}
