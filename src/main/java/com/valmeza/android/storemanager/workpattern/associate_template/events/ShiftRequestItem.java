/*
 * Carries one task or job row of a template shift to the server as JSON; Gson writes every field
 * under the key in its @SerializedName, and with only setters here the object is filled in and
 * sent, not read back through this class. The add/edit shift screen builds one per task row and
 * puts the list on each shift request.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One task or job entry sent with a template shift (add or update); times in minutes from midnight.
 */
public class ShiftRequestItem implements Serializable {

    /**
     * The add/edit shift screen fills this with String.valueOf of the row's task id, so the id is
     * sent as text.
     */
    @SerializedName("taskId")
    private String taskId;
    @SerializedName("taskCode")
    private String taskCode;
    @SerializedName("taskType")
    private String taskType;
    @SerializedName("activityType")
    private String activityType;
    @SerializedName("description")
    private String description;
    @SerializedName("sequence")
    private int sequence;
    @SerializedName("startTime")
    private int startTime;
    /**
     * Only start time and duration come from the add/edit shift screen; endTime and sequence are
     * not set there, so both go out as the int default 0.
     */
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    /**
     * The int keys cannot be left out of the JSON: any one that is never set is sent as 0.
     */
    @SerializedName("taskSkey")
    private int taskSkey;
    @SerializedName("projectSkey")
    private int projectSkey;
    @SerializedName("jobId")
    private String jobId;
    @SerializedName("jobName")
    private String jobName;
    @SerializedName("jobCode")
    private String jobCode;
    @SerializedName("comments")
    private String comments;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public void setTaskSkey(int taskSkey) {
        this.taskSkey = taskSkey;
    }

    public void setProjectSkey(int projectSkey) {
        this.projectSkey = projectSkey;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
