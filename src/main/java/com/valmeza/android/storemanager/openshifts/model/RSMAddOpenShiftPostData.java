/*
 * Holds the fields of an open shift to be sent, including a list of task entries. Gson maps each
 * field to the JSON key in its @SerializedName. Only plain getters and setters exist and nothing
 * is checked, so unset ints stay 0, and unset strings and the list stay null.
 */
package com.valmeza.android.storemanager.openshifts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMAddOpenShiftPostData implements Serializable {
    @SerializedName("assignedTo")
    int assignedTo;
    @SerializedName("applyBreakRules")
    String applyBreakRules;
    @SerializedName("shiftSource")
    String shiftSource;
    @SerializedName("staffGroupId")
    String staffGroupId;

    @SerializedName("startDate")
    int startDate;
    @SerializedName("startTime")
    int startTime;
    @SerializedName("duration")
    int duration;
    /**
     * The Java name wTasks differs from the JSON key wtasks, and only this annotation links the
     * two, so it must stay if the field is renamed.
     */
    @SerializedName("wtasks")
    List<RSMOpenShiftTaskPostData> wTasks;

    public int getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(int assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getApplyBreakRules() {
        return applyBreakRules;
    }

    public void setApplyBreakRules(String applyBreakRules) {
        this.applyBreakRules = applyBreakRules;
    }

    public String getShiftSource() {
        return shiftSource;
    }

    public void setShiftSource(String shiftSource) {
        this.shiftSource = shiftSource;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<RSMOpenShiftTaskPostData> getwTasks() {
        return wTasks;
    }

    public void setwTasks(List<RSMOpenShiftTaskPostData> wTasks) {
        this.wTasks = wTasks;
    }

}
