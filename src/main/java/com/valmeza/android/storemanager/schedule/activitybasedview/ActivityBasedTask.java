/*
 * Holds one row of the activity-based schedule list: either a header built with a title and two
 * durations, or a task row built with only a task id and then given shifts and a staff name by
 * setters. The adapter shows both durations on either kind of row, names a task row by looking up
 * its id, and draws one block view for each int array in shifts.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to populate the data in the RecyclerView.
 */
public class ActivityBasedTask implements Serializable {

    private boolean header;
    private String title;
    private int totalDuration;
    private int shortsDuration;
    /**
     * Boxed, so a header row, which is built without an id, holds null here.
     */
    private Integer taskId;
    private List<int[]> shifts;
    private String staffName;

    public ActivityBasedTask(int taskId) {
        this.taskId = taskId;
    }

    public ActivityBasedTask(boolean header, String title, int totalDuration, int shortsDuration) {
        this.header = header;
        this.title = title;
        this.totalDuration = totalDuration;
        this.shortsDuration = shortsDuration;
    }

    public boolean isHeader() {
        return header;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getShortsDuration() {
        return shortsDuration;
    }

    public void setShortsDuration(int shortsDuration) {
        this.shortsDuration = shortsDuration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public List<int[]> getShifts() {
        return shifts;
    }

    public void setShifts(List<int[]> shifts) {
        this.shifts = shifts;
    }
}
