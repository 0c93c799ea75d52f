/*
 * Carries one note record as Gson builds it from JSON, each field bound to its key by
 * @SerializedName, with getter and setter pairs that only read and write the stored value.
 * weekInd, genShiftId and iterationType share their JSON names with the alert, schedule and task
 * models, while noteId, ownerId and the text fields belong to notes alone. Missing keys leave
 * numbers at 0 and strings null.
 */
package com.valmeza.android.storemanager.associatedetails.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;

/**
 * Extends ApiResponse, so a note also carries whatever members that superclass declares alongside
 * these.
 */
public class RSMAssociateNotesData  extends ApiResponse implements Serializable {

    @SerializedName("weekInd")
    private int weekInd;

    @SerializedName("genShiftId")
    private int genShiftId;

    @SerializedName("iterationType")
    private int iterationType;

    @SerializedName("ownerId")
    private int ownerId;

    @SerializedName("noteId")
    private int noteId;

    /**
     * noteText, postedBy and lastUser are stored exactly as sent, with no trimming or default
     * text, so each may be null.
     */
    @SerializedName("noteText")
    private String noteText;

    @SerializedName("postedBy")
    private String postedBy;

    @SerializedName("noteType")
    private String noteType;

    /**
     * noteType and noteTypeId are separate fields, and the class does not check that one matches
     * the other.
     */
    @SerializedName("noteTypeId")
    private String noteTypeId;

    /**
     * lastUpdateTime and noteDay are longs, so they can hold numbers beyond the int range; both
     * stay raw numbers, with no date conversion in this class.
     */
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;

    @SerializedName("noteDay")
    private long noteDay;

    @SerializedName("lastUser")
    private String lastUser;

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("levelId")
    private String levelId;

    public int getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }

    public int getIterationType() {
        return iterationType;
    }

    public void setIterationType(int iterationType) {
        this.iterationType = iterationType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getNoteTypeId() {
        return noteTypeId;
    }

    public void setNoteTypeId(String noteTypeId) {
        this.noteTypeId = noteTypeId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getNoteDay() {
        return noteDay;
    }

    public void setNoteDay(long noteDay) {
        this.noteDay = noteDay;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }


}
