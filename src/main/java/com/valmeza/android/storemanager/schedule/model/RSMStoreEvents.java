package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A store event of one day (store hours: ST01 opening, ST02 closing), as a start time and a
 * duration in minutes from the start of the day.
 */
public class RSMStoreEvents implements Serializable {

    @SerializedName("startTime")
    private int startTime;

    @SerializedName("duration")
    private int duration;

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
}
