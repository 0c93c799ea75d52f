/*
 * A mutable bean that the local-task tabs fill and read through plain getter/setter pairs with no
 * checks. The two lists start empty rather than null, but their setters accept any list, including
 * null.
 */
package com.valmeza.android.storemanager.preplan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the add/edit local task tabs show and edit, shared between the tabs: dates as displayed,
 * the task's names, the associates it needs, start time as displayed and duration in minutes,
 * department and staff group, the days it applies to (0 = first day of the week) and, unless it
 * is assigned automatically, the associates chosen. A new task starts with no days and no
 * associates.
 */
public class RSMLocalTaskDetailsDisplayData implements Serializable {

    private String effDate;
    private String endDate;
    private String taskName;
    private String shortName;
    /**
     * The number of associates required; nothing here limits its range.
     */
    private int noOfAssociateRequired;
    /**
     * Held as display text, unlike duration, which is a number.
     */
    private String startTime;
    private int duration;
    private String notes;
    private String deptId;
    private String deptName;
    private String staffGroupId;
    private String staffGroupName;
    /**
     * Duplicate days are not prevented.
     */
    private List<Integer> selectedDays = new ArrayList<>();
    private boolean autoAssign;
    /**
     * Nothing here ties this list to autoAssign, so it may still hold ids while autoAssign is
     * true.
     */
    private List<Integer> selectedPersonIds = new ArrayList<>();

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getNoOfAssociateRequired() {
        return noOfAssociateRequired;
    }

    public void setNoOfAssociateRequired(int noOfAssociateRequired) {
        this.noOfAssociateRequired = noOfAssociateRequired;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getStaffGroupName() {
        return staffGroupName;
    }

    public void setStaffGroupName(String staffGroupName) {
        this.staffGroupName = staffGroupName;
    }

    public List<Integer> getSelectedDays() {
        // Returns the live list, so a caller that adds to it changes this object directly.
        return selectedDays;
    }

    public void setSelectedDays(List<Integer> selectedDays) {
        // Replaces the list reference; a null makes getSelectedDays return null. The list must be
        // serializable for this object to serialize.
        this.selectedDays = selectedDays;
    }

    public boolean isAutoAssign() {
        return autoAssign;
    }

    public void setAutoAssign(boolean autoAssign) {
        this.autoAssign = autoAssign;
    }

    public List<Integer> getSelectedPersonIds() {
        // Returns the live list, with the same sharing as getSelectedDays.
        return selectedPersonIds;
    }

    public void setSelectedPersonIds(List<Integer> selectedPersonIds) {
        this.selectedPersonIds = selectedPersonIds;
    }
}
