package com.valmeza.android.storemanager.openshifts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One task of an open shift being added, sent in the "wTasks" list: activity type, start time and
 * duration in minutes, and the task and project keys.
 */
public class RSMOpenShiftTaskPostData implements Serializable {

    @SerializedName("taskId")
    private int taskId;

    @SerializedName("activityType")
    private String activityType;

    @SerializedName("startTime")
    private int startTime;

    @SerializedName("duration")
    private int duration;

    @SerializedName("taskSkey")
    private int taskSkey;

    @SerializedName("projectSkey")
    private int projectSkey;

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

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTaskSkey(int taskSkey) {
        this.taskSkey = taskSkey;
    }

    public void setProjectSkey(int projectSkey) {
        this.projectSkey = projectSkey;
    }
}
