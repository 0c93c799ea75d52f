/*
 * Request body for one template shift, written by Gson under the @SerializedName keys; the class
 * exposes only setters. The add/edit shift screen fills it through one helper and sends either a
 * list of these, one per chosen rotation day, to add a shift, or a single one carrying its shift
 * number to update a shift.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One shift added to (or updated in) a template: day number in the rotation, times in minutes from
 * midnight (duration -1 when the end time is given), start/end event codes, and its task or job
 * entries.
 */
public class ShiftTemplateSaveRequest implements Serializable {

    /**
     * Boxed, so it stays null when not set; the add/edit screen sets it only when updating, to the
     * edited shift's id.
     */
    @SerializedName("shiftNumber")
    private Integer shiftNumber;
    @SerializedName("shiftName")
    private String shiftName;
    @SerializedName("dayNumber")
    private int dayNumber;
    @SerializedName("startTime")
    private int startTime;
    /**
     * Holds -9999 when the end is given as a duration, in which case duration carries the minutes.
     */
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    /**
     * The add/edit screen puts the store event code of an event-based start or end in these text
     * fields, and leaves them null for a clock time or a duration.
     */
    @SerializedName("startTimeText")
    private String startTimeText;
    @SerializedName("endTimeText")
    private String endTimeText;
    @SerializedName("description")
    private String description;
    @SerializedName("shiftCode")
    private Integer shiftCode;
    @SerializedName("breakDuration")
    private Integer breakDuration;
    @SerializedName("comments")
    private String comments;
    @SerializedName("templateType")
    private String templateType;
    @SerializedName("status")
    private String status;
    @SerializedName("shiftType")
    private String shiftType;
    @SerializedName("deleted")
    private boolean deleted;
    @SerializedName("tasks")
    private List<ShiftRequestItem> tasks;
    @SerializedName("rotationEntries")
    private List<ShiftRequestItem> rotationEntries;

    public void setShiftNumber(Integer shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    /**
     * Writes the same field as setDayNumber, so whichever of the two runs last decides the day
     * sent.
     */
    public void setDay(int day) {
        this.dayNumber = day;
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

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public void setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShiftCode(Integer shiftCode) {
        this.shiftCode = shiftCode;
    }

    public void setBreakDuration(Integer breakDuration) {
        this.breakDuration = breakDuration;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShiftType(String shiftType) {
        this.shiftType = shiftType;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The list is stored as given, not copied; the add screen hands one and the same task list to
     * the request of every chosen day.
     */
    public void setTasks(List<ShiftRequestItem> tasks) {
        this.tasks = tasks;
    }

    public void setRotationEntries(List<ShiftRequestItem> rotationEntries) {
        this.rotationEntries = rotationEntries;
    }
}
