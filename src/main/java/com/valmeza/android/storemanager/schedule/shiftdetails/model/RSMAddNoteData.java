/*
 * Holds the JSON body for adding a note: four fields mapped to JSON keys by @SerializedName, set
 * together through the single constructor and then read or replaced through getters and setters.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to add note
 */
public class RSMAddNoteData {

    /**
     * The "S" initializer runs before the constructor body, and the only constructor then assigns
     * the caller's value. The default therefore never survives, and passing null leaves the field
     * null.
     */
    @SerializedName("levelId")
    private String levelId = "S";

    /**
     * Like levelId, the "-1" default is always overwritten by the constructor argument.
     */
    @SerializedName("noteId")
    private String noteId = "-1";

    @SerializedName("noteText")
    private String noteText;

    @SerializedName("noteTypeId")
    private int noteTypeId;

    public RSMAddNoteData(String levelId, String noteId, String noteText, int noteTypeId) {
        this.levelId = levelId;
        this.noteId = noteId;
        this.noteText = noteText;
        this.noteTypeId = noteTypeId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public int getNoteTypeId() {
        return noteTypeId;
    }

    public void setNoteTypeId(int noteTypeId) {
        this.noteTypeId = noteTypeId;
    }
}
