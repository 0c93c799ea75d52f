/*
 * Gson fills each field from the JSON key in its annotation, and callers read the fields through
 * getters. setEntryId is the only setter, so apart from the entry id an instance holds what the
 * server sent.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One task or job entry of a template shift (times in minutes from midnight), as the server lists
 * it under a shift's rotation entries or criteria tasks.
 */
public class RotationEntry implements Serializable {

    /**
     * Boxed, so a missing "entryId" key leaves null and setEntryId(null) clears it. The int fields
     * below read as 0 when their key is absent, and that 0 cannot be told from a sent 0.
     */
    @SerializedName("entryId")
    private Integer entryId;
    @SerializedName("activityType")
    private String activityType;
    @SerializedName("taskId")
    private String taskId;
    @SerializedName("taskCode")
    private String taskCode;
    @SerializedName("taskType")
    private String taskType;
    @SerializedName("description")
    private String description;
    @SerializedName("sequence")
    private int sequence;
    @SerializedName("jobId")
    private String jobId;
    @SerializedName("jobName")
    private String jobName;
    @SerializedName("jobCode")
    private String jobCode;
    /**
     * startTime, endTime and duration are separate keys, and nothing here derives one from the
     * others. An entry from 480 to 540 carries duration 60 only if the server sends it.
     */
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    @SerializedName("comments")
    private String comments;

    public void setEntryId(Integer entryId) {
        this.entryId = entryId;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getDescription() {
        return description;
    }

    public int getSequence() {
        return sequence;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobCode() {
        return jobCode;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getComments() {
        return comments;
    }
}
