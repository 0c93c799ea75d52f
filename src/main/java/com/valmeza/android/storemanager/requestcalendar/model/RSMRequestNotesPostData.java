package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a request approve/decline action: the manager's notes and, for some request types, the
 * request's current status.
 */
public class RSMRequestNotesPostData implements Serializable {

    @SerializedName("notes")
    private String notes;

    @SerializedName("requestStatus")
    private String requestStatus;

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }
}
