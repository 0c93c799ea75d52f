/*
 * Gson model for one task entry inside a shift; RSMConflictsRequestData holds a list of these
 * under the "wtasks" key. Each field is bound to one JSON key through @SerializedName and is
 * reached through a plain getter and setter pair, with no validation or derived values.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;

/**
 * Every numeric field is a primitive int, so a key missing from the JSON leaves 0 rather than
 * null, and a reader cannot tell an absent value from a real zero. Only activityType and
 * staffGroupId can be null.
 */
public class RSMConflctsTaskData {

    @SerializedName("taskId")
    private int taskId;
    @SerializedName("activityType")
    private String activityType;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("duration")
    private int duration;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("rolePreference")
    private int rolePreference;
    /**
     * taskSkey, projectSkey and unitSkey are ints, so Gson can parse them only when the JSON value
     * fits the int range. A larger number makes parsing of the whole object fail.
     */
    @SerializedName("taskSkey")
    private int taskSkey;
    @SerializedName("projectSkey")
    private int projectSkey;
    @SerializedName("unitSkey")
    private int unitSkey;
    /**
     * genShiftId, shiftSeqNo, weekInd and iterationType use the same JSON keys and the same int
     * type on RSMConflictsRequestData and RSMOthersReqData. The values therefore carry across
     * these models unchanged.
     */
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
