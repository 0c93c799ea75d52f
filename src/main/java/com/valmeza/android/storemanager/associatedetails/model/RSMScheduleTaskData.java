/*
 * Describes one task inside a scheduled shift, filled by Gson from an element of the "wtasks"
 * array that RSMAssociateDetailsScheduleData holds as a list. Each field maps to its JSON key
 * through @SerializedName, and the getter and setter pairs only read and write the stored value.
 * Unlike the other models it does not extend ApiResponse; it implements Serializable, which lets
 * the shift's task list be serialized along with the shift.
 */
package com.valmeza.android.storemanager.associatedetails.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMScheduleTaskData implements Serializable {

    /**
     * The Task ID.
     */
    @SerializedName("taskId")
    private int taskId;

    /**
     * The type of activity associated with this task.
     */
    @SerializedName("activityType")
    private String activityType;

    /**
     * The start time of the task.
     */
    @SerializedName("startTime")
    private int startTime;

    /**
     * The duration of the task.
     */
    @SerializedName("duration")
    private int duration;

    /**
     * The staffing group ID.
     */
    @SerializedName("staffGroupId")
    private String staffGroupId;

    /**
     * Read straight from JSON as an int, so it defaults to 0 when the key is absent, with no way
     * to tell that apart from an explicit 0.
     */
    @SerializedName("rolePreference")
    private int rolePreference;

    /**
     * A String even though startTime and duration are ints; nothing here derives it from them.
     */
    @SerializedName("shiftEnd")
    private String shiftEnd;


    /**
     * unitSkey, genShiftId, shiftSeqNo, weekInd and iterationType repeat the owning shift's keys
     * under the same names, so a task can be matched to its shift by these values; the class does
     * not check that they agree.
     */
    @SerializedName("unitSkey")
    private int unitSkey;

    @SerializedName("genShiftId")
    private int genShiftId;

    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;

    @SerializedName("weekInd")
    private int weekInd;

    @SerializedName("iterationType")
    private int iterationType;

    /**
     * Parsed separately from taskId; neither value is derived from the other.
     */
    @SerializedName("taskSkey")
    private int taskSkey;

    @SerializedName("projectSkey")
    private int projectSkey;

    public String getShiftEnd() {
        return shiftEnd;
    }

    public void setShiftEnd(String shiftEnd) {
        this.shiftEnd = shiftEnd;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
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

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public int getRolePreference() {
        return rolePreference;
    }

    public void setRolePreference(int rolePreference) {
        this.rolePreference = rolePreference;
    }

    public int getTaskSkey() {
        return taskSkey;
    }

    public void setTaskSkey(int taskSkey) {
        this.taskSkey = taskSkey;
    }

    public int getProjectSkey() {
        return projectSkey;
    }

    public void setProjectSkey(int projectSkey) {
        this.projectSkey = projectSkey;
    }

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public int getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    public int getIterationType() {
        return iterationType;
    }

    public void setIterationType(int iterationType) {
        this.iterationType = iterationType;
    }


}
