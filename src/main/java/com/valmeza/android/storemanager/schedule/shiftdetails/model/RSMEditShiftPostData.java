/*
 * Builds the request body for editing a shift. It holds the reason code, break-rule setting,
 * assignee, lock, source, staff group, start date and time, duration, and the shift's task list,
 * each mapped to a JSON key by @SerializedName. There is no constructor beyond the implicit one:
 * callers set fields one by one through setters before Gson serializes the object. With Gson's
 * default settings, any String or list left unset is null and omitted from the JSON. The int
 * fields are always written, as 0 when never set.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMEditShiftPostData implements Serializable {

    @SerializedName("reasonCd")
    private String reasonCd;

    /**
     * Kept as a String and serialized as a JSON string. The same key is a boolean in
     * RSMMergeAllShiftsData, so the two bodies are not interchangeable.
     */
    @SerializedName("applyBreakRules")
    private String applyBreakRules;

    @SerializedName("assignedTo")
    private int assignedTo;

    /**
     * Initialized to false explicitly, so the JSON carries "dedicated": false unless
     * setDedicated(true) is called.
     */
    @SerializedName("dedicated")
    private boolean dedicated = false;

    @SerializedName("shiftLock")
    private String shiftLock;

    @SerializedName("shiftSource")
    private String shiftSource;

    @SerializedName("staffGroupId")
    private String staffGroupId;

    /**
     * Two separate int values, startDate and startDateSkey. The class never derives one from the
     * other, so callers set both.
     */
    @SerializedName("startDate")
    private int startDate;

    @SerializedName("startDateSkey")
    private int startDateSkey;

    /**
     * Sent together with duration. No end time is stored in this body.
     */
    @SerializedName("startTime")
    private int startTime;

    @SerializedName("duration")
    private int duration;

    /**
     * Serialized under the lower-case key "wtasks", while the accessors are getwTasks and
     * setwTasks. Each element is an RSMTaskPostData, serialized by Gson in turn.
     */
    @SerializedName("wtasks")
    private List<RSMTaskPostData> wTasks;

    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

    public String isApplyBreakRules() {
        return applyBreakRules;
    }

    public void setApplyBreakRules(String applyBreakRules) {
        this.applyBreakRules = applyBreakRules;
    }

    public int getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(int assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * @return the dedicated
     */
    public boolean isDedicated() {
        return dedicated;
    }

    /**
     * @param dedicated
     *            the dedicated to set
     */
    public void setDedicated(boolean dedicated) {
        this.dedicated = dedicated;
    }

    /**
     * @return the shiftLock
     */
    public String getShiftLock() {
        return shiftLock;
    }

    /**
     * @param shiftLock
     *            the shiftLock to set
     */
    public void setShiftLock(String shiftLock) {
        this.shiftLock = shiftLock;
    }

    /**
     * @return the shiftSource
     */
    public String getShiftSource() {
        return shiftSource;
    }

    /**
     * @param shiftSource
     *            the shiftSource to set
     */
    public void setShiftSource(String shiftSource) {
        this.shiftSource = shiftSource;
    }

    /**
     * @return the staffGroupId
     */
    public String getStaffGroupId() {
        return staffGroupId;
    }

    /**
     * @param staffGroupId
     *            the staffGroupId to set
     */
    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    /**
     * @return the startDate
     */
    public int getStartDate() {
        return startDate;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the startDateSkey
     */
    public int getStartDateSkey() {
        return startDateSkey;
    }

    /**
     * @param startDateSkey
     *            the startDateSkey to set
     */
    public void setStartDateSkey(int startDateSkey) {
        this.startDateSkey = startDateSkey;
    }

    /**
     * @return the startTime
     */
    public int getStartTime() {
        return startTime;
    }

    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * @param duration
     *            the duration to set
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<RSMTaskPostData> getwTasks() {
        return wTasks;
    }

    /**
     * Keeps the caller's list reference, so tasks added to that list afterwards are included when
     * the object is serialized.
     */
    public void setwTasks(List<RSMTaskPostData> wTasks) {
        this.wTasks = wTasks;
    }

}
