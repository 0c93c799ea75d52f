/*
 * Describes one task entry inside a shift, filled by Gson from each element of the wtasks array in
 * RSMOpenShiftsData. Every field has an @SerializedName key equal to its name, and there are only
 * plain getters and setters, so values are stored as received. Ints absent from the JSON read as 0
 * and strings as null. It repeats fields the shift also holds, such as unitSkey, genShiftId,
 * shiftSeqNo, weekInd and iterationType, and nothing here keeps the two in agreement.
 */
package com.valmeza.android.storemanager.openshifts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMOpenShiftsTaskData implements Serializable {

    /**
     * An int here, while RSMOpenShiftsData.effectiveTaskId is a String, so comparing the two needs
     * a conversion.
     */
    @SerializedName("taskId")
    private int taskId;

    @SerializedName("activityType")
    private String activityType;

    /**
     * startTime and duration belong to this task entry and are separate from the shift's own; the
     * adapter reads only the shift's values.
     */
    @SerializedName("startTime")
    private int startTime;

    @SerializedName("duration")
    private int duration;

    /**
     * Held as a String, the same type as the shift's staffGroupId.
     */
    @SerializedName("staffGroupId")
    private String staffGroupId;

    /**
     * Reads 0 when the key is absent, with no distinction from an explicit 0.
     */
    @SerializedName("rolePreference")
    private int rolePreference;

    /**
     * taskSkey is kept alongside taskId; nothing in this class relates the two.
     */
    @SerializedName("taskSkey")
    private int taskSkey;

    @SerializedName("projectSkey")
    private int projectSkey;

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
