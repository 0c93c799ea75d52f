/*
 * Maps each saved filter criterion to a list under a fixed JSON key, which Gson fills on load. An
 * absent key leaves its list null rather than empty, so reading code has to tell a missing
 * criterion from an empty one. Every field has a getter and setter pair that pass the list itself.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A saved associate lookup (schedule filter), as returned by name in the associate lookup map.
 * Its keys are those of RSMScheduleFilterPostData, the body the filter is saved with.
 */
public class RSMSavedFiltersData implements Serializable {

    @SerializedName("departmentIds")
    private List<String> departmentIds;

    @SerializedName("staffGroupIds")
    private List<String> staffGroupIds;

    @SerializedName("jobEligibilityTypes")
    private List<String> jobEligibilityTypes;

    /**
     * The only list of Integer; Gson turns each JSON element into an Integer, so an element that
     * is not a number fails the parse.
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

    /**
     * Returns the stored list, possibly null; changes made through it alter this filter.
     */
    public List<String> getDepartmentIds() {
        return departmentIds;
    }

    /**
     * Stores the caller's list itself, not a copy, as every setter here does, so later changes to
     * that list show up in this filter.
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

    public void setAssociateTypes(List<String> associateTypes) {
        this.associateTypes = associateTypes;
    }
}
