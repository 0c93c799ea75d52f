/*
 * Mirrors one open-shift task record as Gson reads or writes it, with each field bound to the
 * camel-case JSON key in its annotation, and the accessors only get and set fields with no checks
 * or conversion. Primitive int fields stay 0 when their key is absent or null in the JSON, so a
 * real zero cannot be told apart from a missing value. The class is Serializable, so a parsed
 * record can be passed whole through Java serialization.
 */
package com.valmeza.android.storemanager.schedule.model.postdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMOpenShiftTaskListData implements Serializable {

    @SerializedName("taskId")
    private int taskId;

    @SerializedName("activityType")
    private String activityType;

    /**
     * startTime and duration are raw ints with no unit or range enforced here, and the setters
     * store negative or overflowed values as they are.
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

    @SerializedName("taskInstance")
    private int taskInstance;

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
     * The four Object fields take whatever JSON shape arrives: Gson keeps null as null and
     * otherwise stores a String, Double, Boolean, List or Map, so check the runtime type before
     * casting. Java serialization of an instance also needs whatever these fields hold to be
     * Serializable.
     */
    @SerializedName("lastUpdateTime")
    private Object lastUpdateTime;

    @SerializedName("lastUser")
    private Object lastUser;

    @SerializedName("name")
    private Object name;

    @SerializedName("lastUpdateType")
    private Object lastUpdateType;

    /**
     * Stored as the raw string from the JSON, and nothing here parses or validates it as a colour.
     */
    @SerializedName("taskBgColor")
    private String taskBgColor;

    @SerializedName("iterationId")
    private int iterationId;

    @SerializedName("wldIterationType")
    private int wldIterationType;

    /**
     * The accessors below copy values straight in and out. Gson works on the fields and not on
     * these methods, so the JSON keys follow the annotations, and renaming a method has no effect
     * on them.
     */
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

    public int getTaskInstance() {
        return taskInstance;
    }

    public void setTaskInstance(int taskInstance) {
        this.taskInstance = taskInstance;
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
     * Returns the field as Object. A JSON number arrives as Double, not Integer or Long, so a
     * direct cast to another numeric type fails at runtime.
     */
    public Object getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Object lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Object getLastUser() {
        return lastUser;
    }

    public void setLastUser(Object lastUser) {
        this.lastUser = lastUser;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getLastUpdateType() {
        return lastUpdateType;
    }

    public void setLastUpdateType(Object lastUpdateType) {
        this.lastUpdateType = lastUpdateType;
    }

    public String getTaskBgColor() {
        return taskBgColor;
    }

    public void setTaskBgColor(String taskBgColor) {
        this.taskBgColor = taskBgColor;
    }

    public int getIterationId() {
        return iterationId;
    }

    public void setIterationId(int iterationId) {
        this.iterationId = iterationId;
    }

    public int getWldIterationType() {
        return wldIterationType;
    }

    public void setWldIterationType(int wldIterationType) {
        this.wldIterationType = wldIterationType;
    }
}
