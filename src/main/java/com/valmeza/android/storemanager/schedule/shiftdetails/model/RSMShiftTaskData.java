/*
 * Holds one task within a shift, built by Gson from each element of the shiftTasks array in
 * RSMShiftObjectData. Fields are bound to their JSON keys by @SerializedName, and the accessors
 * store and return values with no checks or derived results.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

public class RSMShiftTaskData {
    /**
     * These four keys share names with fields of RSMShiftObjectData but are separate copies. A
     * task's value may differ from its shift's, and nothing here keeps them in step.
     */
    @SerializedName("schStaticData")
    private String schStaticData;

    @SerializedName("logFilePW")
    private String logFilePW;

    @SerializedName("ft2ptRatio")
    private float ft2ptRatio;

    @SerializedName("homeDept2DeptRatio")
    private float homeDept2DeptRatio;

    /**
     * taskId, taskInstId and taskInstSeq are independent ints, each 0 when missing, so a task with
     * id 0 cannot be told apart from one whose id was not sent.
     */
    @SerializedName("taskId")
    private int taskId;

    @SerializedName("taskInstId")
    private int taskInstId;

    @SerializedName("taskInstSeq")
    private int taskInstSeq;

    @SerializedName("projectSkey")
    private int projectSkey;

    @SerializedName("taskSkey")
    private int taskSkey;

    /**
     * staffGrpId, taskStfGrpId and taskDeptId are each bound only to their own key, so a missing
     * one is null even when another is set.
     */
    @SerializedName("staffGrpId")
    private String staffGrpId;

    /**
     * startTime and duration are kept exactly as given, and no end time is stored or computed
     * here.
     */
    @SerializedName("startTime")
    private int startTime;

    @SerializedName("duration")
    private int duration;

    @SerializedName("activityType")
    private String activityType;

    @SerializedName("taskStfGrpId")
    private String taskStfGrpId;

    @SerializedName("taskDeptId")
    private String taskDeptId;

    /**
     * Repeats the key used on RSMShiftObjectData, but the class does not check that it equals the
     * owning shift's shiftSeqNo.
     */
    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;

    public String getSchStaticData() {
        return schStaticData;
    }

    public void setSchStaticData(String schStaticData) {
        this.schStaticData = schStaticData;
    }

    public String getLogFilePW() {
        return logFilePW;
    }

    public void setLogFilePW(String logFilePW) {
        this.logFilePW = logFilePW;
    }

    public float getFt2ptRatio() {
        return ft2ptRatio;
    }

    public void setFt2ptRatio(float ft2ptRatio) {
        this.ft2ptRatio = ft2ptRatio;
    }

    public float getHomeDept2DeptRatio() {
        return homeDept2DeptRatio;
    }

    public void setHomeDept2DeptRatio(float homeDept2DeptRatio) {
        this.homeDept2DeptRatio = homeDept2DeptRatio;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskInstId() {
        return taskInstId;
    }

    public void setTaskInstId(int taskInstId) {
        this.taskInstId = taskInstId;
    }

    public int getTaskInstSeq() {
        return taskInstSeq;
    }

    public void setTaskInstSeq(int taskInstSeq) {
        this.taskInstSeq = taskInstSeq;
    }

    public int getProjectSkey() {
        return projectSkey;
    }

    public void setProjectSkey(int projectSkey) {
        this.projectSkey = projectSkey;
    }

    public int getTaskSkey() {
        return taskSkey;
    }

    public void setTaskSkey(int taskSkey) {
        this.taskSkey = taskSkey;
    }

    public String getStaffGrpId() {
        return staffGrpId;
    }

    public void setStaffGrpId(String staffGrpId) {
        this.staffGrpId = staffGrpId;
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

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getTaskStfGrpId() {
        return taskStfGrpId;
    }

    public void setTaskStfGrpId(String taskStfGrpId) {
        this.taskStfGrpId = taskStfGrpId;
    }

    public String getTaskDeptId() {
        return taskDeptId;
    }

    public void setTaskDeptId(String taskDeptId) {
        this.taskDeptId = taskDeptId;
    }

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }
}
