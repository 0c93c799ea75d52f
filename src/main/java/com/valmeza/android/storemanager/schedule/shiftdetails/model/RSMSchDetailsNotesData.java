/*
 * Holds one schedule note as Gson reads it from JSON or writes it back, with each @SerializedName
 * key bound to the field below it. The getters and setters store and return values without any
 * checks. The class extends ApiResponse, so Gson binds whatever fields that base declares from the
 * same JSON object as these keys. The numeric fields are primitives: when a key is missing they
 * stay 0, so a noteId of 0 cannot be told apart from an absent one, while missing text fields stay
 * null.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

public class RSMSchDetailsNotesData extends ApiResponse {

    /**
     * Declared ahead of the other fields. Gson matches keys by name, not by position, so field
     * order has no effect on parsing.
     */
    @SerializedName("weekInd")
    private int weekInd;

    public int getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    @SerializedName("genShiftId")
    private int genShiftId;

    @SerializedName("iterationType")
    private int iterationType;

    @SerializedName("ownerId")
    private int ownerId;

    @SerializedName("noteId")
    private int noteId;

    @SerializedName("noteText")
    private String noteText;

    @SerializedName("postedBy")
    private String postedBy;

    @SerializedName("noteType")
    private String noteType;

    /**
     * Kept as a String although noteId is an int. Gson's String adapter also accepts a JSON
     * number, so a payload value of 5 arrives here as the text "5".
     */
    @SerializedName("noteTypeId")
    private String noteTypeId;

    /**
     * Both time values are long, so a JSON number past the int range, such as 3000000000, still
     * fits. Nothing here converts or checks them.
     */
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;

    @SerializedName("noteDay")
    private long noteDay;

    @SerializedName("lastUser")
    private String lastUser;

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("xml")
    private String xml;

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

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    /**
     * Bound like the other keys even though it is declared after the accessors, and it stays null
     * when the payload omits levelId.
     */
    @SerializedName("levelId")
    private String levelId;

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

}
