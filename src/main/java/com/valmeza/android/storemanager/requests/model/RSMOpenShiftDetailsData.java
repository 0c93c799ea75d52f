/*
 * Serializable Gson model of an open shift: staff group, start date and time, duration, assignee,
 * lock, break-rule and dedicated flags, source, and its task list. Every scalar is boxed, so a key
 * absent from the JSON leaves null rather than 0 or false, and the getters pass that null through.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;

import java.io.Serializable;
import java.util.List;

public class RSMOpenShiftDetailsData  implements Serializable {

    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("startDate")
    private Integer startDate;
    @SerializedName("startDateSkey")
    private Integer startDateSkey;
    @SerializedName("startTime")
    private Integer startTime;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("assignedTo")
    private Integer assignedTo;
    /**
     * shiftLock is typed Object here, unlike the String shiftLock in RSMConflictsRequestData.
     * Gson's default handling therefore stores whatever JSON type arrives, such as a String,
     * Boolean, Double or Map, so check the type before casting.
     */
    @SerializedName("shiftLock")
    private Object shiftLock;
    @SerializedName("applyBreakRules")
    private Boolean applyBreakRules;
    @SerializedName("shiftSource")
    private String shiftSource;
    /**
     * When "wtasks" is missing or null, the getter returns null, so iterate only after a null
     * check. The element type here is RSMTaskData, not the RSMConflctsTaskData used under the same
     * key in RSMConflictsRequestData.
     */
    @SerializedName("wtasks")
    private List<RSMTaskData> wtasks = null;
    @SerializedName("dedicated")
    private Boolean dedicated;

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    public Integer getStartDateSkey() {
        return startDateSkey;
    }

    public void setStartDateSkey(Integer startDateSkey) {
        this.startDateSkey = startDateSkey;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(Integer assignedTo) {
        this.assignedTo = assignedTo;
    }

    public Object getShiftLock() {
        return shiftLock;
    }

    public void setShiftLock(Object shiftLock) {
        this.shiftLock = shiftLock;
    }

    /**
     * Returns a Boolean that may be null; using it directly as a condition unboxes it and throws
     * NullPointerException when it is null.
     */
    public Boolean getApplyBreakRules() {
        return applyBreakRules;
    }

    public void setApplyBreakRules(Boolean applyBreakRules) {
        this.applyBreakRules = applyBreakRules;
    }

    public String getShiftSource() {
        return shiftSource;
    }

    public void setShiftSource(String shiftSource) {
        this.shiftSource = shiftSource;
    }

    public List<RSMTaskData> getWtasks() {
        return wtasks;
    }

    public void setWtasks(List<RSMTaskData> wtasks) {
        this.wtasks = wtasks;
    }

    public Boolean getDedicated() {
        return dedicated;
    }

    public void setDedicated(Boolean dedicated) {
        this.dedicated = dedicated;
    }
}
