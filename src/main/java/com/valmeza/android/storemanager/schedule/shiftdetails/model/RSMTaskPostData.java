/*
 * Gson-mapped bean of eight task fields, each tied by @SerializedName to a JSON key of the same
 * spelling. The class has no explicit constructor, so a fresh instance holds 0 in every int field
 * and null in both String fields until the setters run. Under Gson's default settings, null fields
 * are left out of the output, while unset ints are written as 0.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

public class RSMTaskPostData {

    /**
     * The annotation keeps the JSON key fixed even if this field is later renamed.
     */
    @SerializedName("startTime")
    int startTime;

    @SerializedName("taskId")
    int taskId;

    @SerializedName("duration")
    int duration;

    @SerializedName("activityType")
    String activityType;

    @SerializedName("taskSkey")
    int taskSkey;

    @SerializedName("projectSkey")
    int projectSkey;

    @SerializedName("rolePreference")
    int rolePreference;

    @SerializedName("staffGroupId")
    String staffGroupId;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProjectSkey() {
        return projectSkey;
    }

    public void setProjectSkey(int projectSkey) {
        this.projectSkey = projectSkey;
    }

    public int getRolePreference() {
        return rolePreference;
    }

    public void setRolePreference(int rolePreference) {
        this.rolePreference = rolePreference;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskSkey() {
        return taskSkey;
    }

    public void setTaskSkey(int taskSkey) {
        this.taskSkey = taskSkey;
    }
}
