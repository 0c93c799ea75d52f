package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one shift with its punches. Java serialization writes the punches list too, so
 * every element must be serializable or writing fails. hasNotes and locked stay false when their
 * keys are absent.
 */
public class RSMTimecardShiftsData implements Serializable {
    @SerializedName("shiftDate")
    int shiftDate;
    @SerializedName("scheduleDuration")
    int scheduleDuration;
    @SerializedName("actualDuration")
    int actualDuration;
    @SerializedName("hasNotes")
    boolean hasNotes;
    @SerializedName("locked")
    boolean locked;
    @SerializedName("shiftStatus")
    String shiftStatus;
    /**
     * If the key is absent or null, this stays null rather than an empty list.
     */
    @SerializedName("punches")
    List<RSMTimecardPunchData> punches;

    /**
     * @return The shiftDate
     */
    public int getShiftDate() {
        return shiftDate;
    }

    /**
     * @param shiftDate The shiftDate
     */
    public void setShiftDate(int shiftDate) {
        this.shiftDate = shiftDate;
    }

    /**
     * @return The scheduleDuration
     */
    public int getScheduleDuration() {
        return scheduleDuration;
    }

    /**
     * @param scheduleDuration The scheduleDuration
     */
    public void setScheduleDuration(int scheduleDuration) {
        this.scheduleDuration = scheduleDuration;
    }

    /**
     * @return The actualDuration
     */
    public int getActualDuration() {
        return actualDuration;
    }

    /**
     * @param actualDuration The actualDuration
     */
    public void setActualDuration(int actualDuration) {
        this.actualDuration = actualDuration;
    }

    /**
     * @return The hasNotes
     */
    public boolean isHasNotes() {
        return hasNotes;
    }

    /**
     * @param hasNotes The hasNotes
     */
    public void setHasNotes(boolean hasNotes) {
        this.hasNotes = hasNotes;
    }

    /**
     * @return The locked
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * @param locked The locked
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * @return The shiftStatus
     */
    public String getShiftStatus() {
        return shiftStatus;
    }

    /**
     * @param shiftStatus The shiftStatus
     */
    public void setShiftStatus(String shiftStatus) {
        this.shiftStatus = shiftStatus;
    }


    /**
     * This may return null. It hands out the held list itself, so changes made by the caller show
     * up in this object.
     */
    public List<RSMTimecardPunchData> getPunches() {
        return punches;
    }

    /**
     * @param punches The punches
     */
    public void setPunches(List<RSMTimecardPunchData> punches) {
        // This keeps the caller's list by reference, with no copy. Later changes to that list show
        // up here.
        this.punches = punches;
    }
}
