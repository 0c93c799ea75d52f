/*
 * Carries the two yes/no flags of the alert-or-note response, read by Gson from the hasAlert and
 * hasNote keys.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Responsible for holding the data specific to alert or note API response.
 */
public class RSMAlertsNotesData implements Serializable {

    /**
     * A missing or null key leaves the flag false, the same as an explicit false.
     */
    @SerializedName("hasAlert")
    private boolean hasAlert;
    @SerializedName("hasNote")
    private boolean hasNote;

    public boolean getHasAlert() {
        return hasAlert;
    }

    public void setHasAlert(boolean hasAlert) {
        this.hasAlert = hasAlert;
    }

    public boolean getHasNote() {
        return hasNote;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }
}
