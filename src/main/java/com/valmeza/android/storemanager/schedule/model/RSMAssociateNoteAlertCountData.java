/*
 * Carries the note and alert counts from their API response, filled by Gson from the noteCount and
 * alertCount keys.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Responsible for holding the data specific to note and alert counts API response.
 */

public class RSMAssociateNoteAlertCountData implements Serializable {

    /**
     * Either count is 0 when its key is missing, and no setter rejects negative values.
     */
    @SerializedName("noteCount")
    int noteCount;
    @SerializedName("alertCount")
    int alertCount;

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
    }
}
