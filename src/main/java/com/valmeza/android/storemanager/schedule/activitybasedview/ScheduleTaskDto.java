/*
 * Carries one scheduled task read from a JSON response; Gson maps each key named in
 * @SerializedName onto the field beside it. Gson sets fields directly, so staffGroupId,
 * departmentId, hasAlert and assignToShortName are filled from the response even though the class
 * exposes no getter for them. taskId, startTime, endTime, duration and assignedTo are plain ints,
 * so a key absent from the JSON leaves that field at 0.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used to populate the data response in the activity based view screen.
 */
public class ScheduleTaskDto implements Serializable {

    @SerializedName("taskId")
    private int taskId;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    @SerializedName("assignedTo")
    private int assignedTo;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("departmentId")
    private String departmentId;
    @SerializedName("hasAlert")
    private boolean hasAlert;
    @SerializedName("assignToShortName")
    private String assignToShortName;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(int assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setAssignToShortName(String assignToShortName) { this.assignToShortName = assignToShortName; }

}
