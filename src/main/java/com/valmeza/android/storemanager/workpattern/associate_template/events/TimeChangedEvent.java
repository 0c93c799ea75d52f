package com.valmeza.android.storemanager.workpattern.associate_template.events;

/**
 * Posted on the EventBus when a task row's start, end or duration (minutes) is edited, so the
 * shift screen can update its totals.
 */
public class TimeChangedEvent {

    private int startTime;
    private int endTime;
    private int duration;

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
}
