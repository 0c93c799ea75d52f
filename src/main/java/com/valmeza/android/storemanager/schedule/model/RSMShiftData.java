/*
 * Holds one shift-and-task record that Gson parses from JSON, exposed through getter and setter
 * pairs with no validation or computation. It carries two start-and-length pairs, shiftStartTime
 * with shiftDuration and startTime with duration. These come from separate JSON keys and this
 * class never reconciles them. Unlike RSMScheduleShiftsData, RSMSevereAlertData and
 * RSMStoreEventsData, it does not implement Serializable, so ObjectOutputStream throws
 * NotSerializableException for it and it cannot be passed where a Serializable is required.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a primitive int except activityType and staffGroupId. Any numeric key absent from
 * the JSON therefore reads as 0 and cannot be told apart from a real 0.
 */
public class RSMShiftData {



    public int getShiftStartTime() {
        return shiftStartTime;
    }

    public void setShiftStartTime(int shiftStartTime) {
        this.shiftStartTime = shiftStartTime;
    }

    public int getShiftDuration() {
        return shiftDuration;
    }

    public void setShiftDuration(int shiftDuration) {
        this.shiftDuration = shiftDuration;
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

    /**
     * Paired with shiftDuration. These two come from their own keys and are independent of
     * startTime and duration below, so code that reads times must pick the intended pair.
     */
    @SerializedName("shiftStartTime")
    private int shiftStartTime;

    @SerializedName("shiftDuration")
    private int shiftDuration;

    @SerializedName("taskId")
    private int taskId;

    /**
     * Holds whatever string the JSON gives; the class keeps no list of allowed values.
     */
    @SerializedName("activityType")
    private String activityType;

    /**
     * Filled only from the startTime key. Setting shiftStartTime does not change it, nor the
     * reverse.
     */
    @SerializedName("startTime")
    private int startTime;

    @SerializedName("duration")
    private int duration;

    @SerializedName("staffGroupId")
    private String staffGroupId;

    @SerializedName("rolePreference")
    private int rolePreference;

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



}
