package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the add time notes request: the note text only. The person, date and note type travel
 * in the path.
 */
public class Notes implements Serializable {

    @SerializedName("notes")
    private String notes;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
