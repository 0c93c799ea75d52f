/*
 * Carries one pre-assignment record as a mutable bean that Gson fills from the JSON keys named in
 * its annotations and that Java serialization can store whole. Each accessor only returns or
 * replaces its field, and no value is checked or derived, so an absent key leaves null in the
 * matching field.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMPreAssignmentDataDetailsModel implements Serializable {

    /**
     * Boxed like every number here, so an absent id reads back as null, and unboxing it into an
     * int throws NullPointerException.
     */
    @SerializedName("preAsgnId")
    private Integer preAsgnId;
    @SerializedName("preAsgnName")
    private String preAsgnName;
    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("frequency")
    private Integer frequency;
    /**
     * startTime and duration are stored separately, and nothing here combines them or checks
     * either for null.
     */
    @SerializedName("startTime")
    private Integer startTime;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("billableInd")
    private String billableInd;
    @SerializedName("entityType")
    private String entityType;
    @SerializedName("considerShiftInd")
    private String considerShiftInd;
    @SerializedName("meetingWith")
    private String meetingWith;
    @SerializedName("contactEmail")
    private String contactEmail;
    @SerializedName("contactPhone")
    private String contactPhone;
    @SerializedName("notes")
    private String notes;
    /**
     * The null initializer matches Java's default. An absent key keeps null while an empty JSON
     * array gives an empty list, so callers must handle both.
     */
    @SerializedName("personIds")
    private List<Integer> personIds = null;
    @SerializedName("unitId")
    private String unitId;

    public Integer getPreAsgnId() {
        return preAsgnId;
    }

    public void setPreAsgnId(Integer preAsgnId) {
        this.preAsgnId = preAsgnId;
    }

    public String getPreAsgnName() {
        return preAsgnName;
    }

    public void setPreAsgnName(String preAsgnName) {
        this.preAsgnName = preAsgnName;
    }

    public Integer getEffDate() {
        return effDate;
    }

    public void setEffDate(Integer effDate) {
        this.effDate = effDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getBillableInd() {
        return billableInd;
    }

    public void setBillableInd(String billableInd) {
        this.billableInd = billableInd;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getConsiderShiftInd() {
        return considerShiftInd;
    }

    public void setConsiderShiftInd(String considerShiftInd) {
        this.considerShiftInd = considerShiftInd;
    }

    public String getMeetingWith() {
        return meetingWith;
    }

    public void setMeetingWith(String meetingWith) {
        this.meetingWith = meetingWith;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<Integer> getPersonIds() {
        return personIds;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list also change this
     * object.
     */
    public void setPersonIds(List<Integer> personIds) {
        this.personIds = personIds;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
