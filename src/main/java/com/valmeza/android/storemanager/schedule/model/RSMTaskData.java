/*
 * Carries one schedule task as a flat record of thirteen fields that Gson fills from JSON keys
 * with the same names. It has a no-argument constructor, which Gson can use, plus a copy
 * constructor and an all-fields constructor for building tasks in code. Eleven fields are
 * primitive ints, and activityType and staffGroupId are Strings. A key absent from the JSON leaves
 * an int at 0 and a String at null, so a 0 cannot be told apart from a missing value. Accessors
 * read or write a single field and check nothing.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMTaskData implements Serializable {
    @SerializedName("taskId")
    private int taskId;
    @SerializedName("activityType")
    private String activityType;
    /**
     * startTime and duration are kept exactly as given. Nothing in this class checks their range
     * or relates one to the other, so a negative value is stored unchanged.
     */
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("duration")
    private int duration;
    /**
     * One of only two String fields. Both constructors that take input share it by reference
     * rather than copying it.
     */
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

    /**
     * Leaves every field at its default, 0 for the ints and null for the two Strings, until
     * setters or Gson fill it.
     */
    public RSMTaskData() {

    }

    /**
     * Copies each of the thirteen fields one by one, so later setter calls on either object do not
     * affect the other. The two String fields share their values, which does no harm because
     * Strings are immutable. A null argument throws NullPointerException on the first field read.
     * A field added to the class must also be copied here, or every copy keeps that field at its
     * default.
     */
    public RSMTaskData(RSMTaskData task) {
        this.taskId = task.taskId;
        this.activityType = task.activityType;
        this.startTime = task.startTime;
        this.duration = task.duration;
        this.staffGroupId = task.staffGroupId;
        this.rolePreference = task.rolePreference;
        this.taskSkey = task.taskSkey;
        this.projectSkey = task.projectSkey;
        this.unitSkey = task.unitSkey;
        this.genShiftId = task.genShiftId;
        this.shiftSeqNo = task.shiftSeqNo;
        this.weekInd = task.weekInd;
        this.iterationType = task.iterationType;
    }

    /**
     * Takes every field positionally, in declaration order. Eleven of the thirteen parameters are
     * ints, so passing two of them in swapped order still compiles and stores each value in the
     * wrong field.
     */
    public RSMTaskData(int taskId, String activityType, int startTime, int duration,
                       String staffGroupId, int rolePreference, int taskSkey,
                       int projectSkey, int unitSkey, int genShiftId, int shiftSeqNo,
                       int weekInd, int iterationType) {
        // Only runs Object's constructor; all state comes from the assignments below.
        super();
        this.taskId = taskId;
        this.activityType = activityType;
        this.startTime = startTime;
        this.duration = duration;
        this.staffGroupId = staffGroupId;
        this.rolePreference = rolePreference;
        this.taskSkey = taskSkey;
        this.projectSkey = projectSkey;
        this.unitSkey = unitSkey;
        this.genShiftId = genShiftId;
        this.shiftSeqNo = shiftSeqNo;
        this.weekInd = weekInd;
        this.iterationType = iterationType;
    }

    /**
     * @return The taskId
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * @param taskId The taskId
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * @return The activityType
     */
    public String getActivityType() {
        return activityType;
    }

    /**
     * @param activityType The activityType
     */
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * @return The startTime
     */
    public int getStartTime() {
        return startTime;
    }

    /**
     * @param startTime The startTime
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * @return The duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * @param duration The duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * @return The staffGroupId
     */
    public String getStaffGroupId() {
        return staffGroupId;
    }

    /**
     * @param staffGroupId The staffGroupId
     */
    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    /**
     * @return The rolePreference
     */
    public int getRolePreference() {
        return rolePreference;
    }

    /**
     * @param rolePreference The rolePreference
     */
    public void setRolePreference(int rolePreference) {
        this.rolePreference = rolePreference;
    }

    /**
     * @return The taskSkey
     */
    public int getTaskSkey() {
        return taskSkey;
    }

    /**
     * @param taskSkey The taskSkey
     */
    public void setTaskSkey(int taskSkey) {
        this.taskSkey = taskSkey;
    }

    /**
     * @return The projectSkey
     */
    public int getProjectSkey() {
        return projectSkey;
    }

    /**
     * @param projectSkey The projectSkey
     */
    public void setProjectSkey(int projectSkey) {
        this.projectSkey = projectSkey;
    }

    /**
     * @return The unitSkey
     */
    public int getUnitSkey() {
        return unitSkey;
    }

    /**
     * @param unitSkey The unitSkey
     */
    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    /**
     * The accessors from genShiftId through iterationType behave exactly like the documented ones
     * above: plain reads and writes with no checks.
     */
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

    /**
     * Like every setter here, this overwrites the field without validation. Any value range, such
     * as which iteration types exist, is not enforced in this class.
     */
    public void setIterationType(int iterationType) {
        this.iterationType = iterationType;
    }
}
