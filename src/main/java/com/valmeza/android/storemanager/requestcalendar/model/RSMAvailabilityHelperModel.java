package com.valmeza.android.storemanager.requestcalendar.model;

import java.io.Serializable;

/**
 * One day of one availability band (base "BA", preferred or on-call, by basePrefOcInd) being
 * edited: up to two slots, each a start time and a duration in minutes, and the day's non-working
 * and unavailable flags.
 */
public class RSMAvailabilityHelperModel implements Serializable {

    private String basePrefOcInd;
    private int startTime1;
    private int duration1;
    private int startTime2;
    private int duration2;
    private boolean nonWorkingDay;
    private boolean unAvailable;

    public String getBasePrefOcInd() {
        return basePrefOcInd;
    }

    public void setBasePrefOcInd(String basePrefOcInd) {
        this.basePrefOcInd = basePrefOcInd;
    }

    public int getStartTime1() {
        return startTime1;
    }

    public void setStartTime1(int startTime1) {
        this.startTime1 = startTime1;
    }

    public int getDuration1() {
        return duration1;
    }

    public void setDuration1(int duration1) {
        this.duration1 = duration1;
    }

    public int getStartTime2() {
        return startTime2;
    }

    public void setStartTime2(int startTime2) {
        this.startTime2 = startTime2;
    }

    public int getDuration2() {
        return duration2;
    }

    public void setDuration2(int duration2) {
        this.duration2 = duration2;
    }

    public boolean isNonWorkingDay() {
        return nonWorkingDay;
    }

    public void setNonWorkingDay(boolean nonWorkingDay) {
        this.nonWorkingDay = nonWorkingDay;
    }

    public void setUnAvailable(boolean unAvailable) {
        this.unAvailable = unAvailable;
    }
}
