/*
 * Holds payroll display flags and a status string that Gson reads from upper-case JSON keys,
 * mapped to camel-case fields through @SerializedName; the getters and setters only read and write
 * those fields.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMTimecardPayrollVisibility implements Serializable {
    /**
     * Boxed Boolean: it is null when the key is absent, so unboxing it directly throws
     * NullPointerException.
     */
    @SerializedName("DISPLAY_RELEASE")
    private Boolean displayRelease;
    @SerializedName("STATUS")
    private String status;
    @SerializedName("DISPLAY_RELEASE_READY")
    private Boolean displayReleaseReady;

    public Boolean getDISPLAYRELEASE() {
        return displayRelease;
    }

    public void setDISPLAYRELEASE(Boolean DISPLAYRELEASE) {
        this.displayRelease = DISPLAYRELEASE;
    }

    public String getSTATUS() {
        return status;
    }

    public void setSTATUS(String sTATUS) {
        this.status = sTATUS;
    }

    public Boolean getDisplayReleaseReady() {
        return displayReleaseReady;
    }

    public void setDisplayReleaseReady(Boolean displayReleaseReady) {
        this.displayReleaseReady = displayReleaseReady;
    }
}
