package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One pre-assignment (meeting or training) on a day of the pre-plan week: its details, its start
 * time and duration in minutes, and the start and end times as shown in the list.
 */
public class RSMPreAssignmentModel implements Serializable {

    @SerializedName("data")
    private RSMPreAssignmentDataDetailsModel data;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("duration")
    private int duration;
    private String displayStartTime;
    private String displayEndTime;

    public RSMPreAssignmentDataDetailsModel getData() {
        return data;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getDisplayStartTime() {
        return displayStartTime;
    }

    public void setDisplayStartTime(String displayStartTime) {
        this.displayStartTime = displayStartTime;
    }

    public String getDisplayEndTime() {
        return displayEndTime;
    }

    public void setDisplayEndTime(String displayEndTime) {
        this.displayEndTime = displayEndTime;
    }
}
