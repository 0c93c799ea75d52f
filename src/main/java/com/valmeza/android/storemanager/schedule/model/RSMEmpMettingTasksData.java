/*
 * Maps one JSON record keyed by preAsgnId onto plain fields and inherits whatever ApiResponse
 * adds. Gson matches each field by its annotated key, and every getter and setter just reads or
 * writes one field with no checks or conversion.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.util.List;

public class RSMEmpMettingTasksData extends ApiResponse {

    @SerializedName("preAsgnId")
    private int preAsgnId;
    @SerializedName("preAsgnName")
    private String preAsgnName;
    /**
     * The dates and times are plain ints whose encoding comes from the payload. A missing key
     * leaves 0, and nothing here checks that endDate follows effDate.
     */
    @SerializedName("effDate")
    private int effDate;
    @SerializedName("endDate")
    private int endDate;
    @SerializedName("frequency")
    private int frequency;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("duration")
    private int duration;
    /**
     * The indicator, entity type and user fields stay raw strings and are null when the payload
     * omits them.
     */
    @SerializedName("billableInd")
    private String billableInd;
    @SerializedName("entityType")
    private String entityType;
    @SerializedName("userFld1")
    private String userFld1;
    @SerializedName("userFld2")
    private String userFld2;
    @SerializedName("userFld3")
    private String userFld3;
    /**
     * Stays null, not empty, when the key is absent. The getter returns this same list reference
     * that the setter stored, so edits through it change the record.
     */
    @SerializedName("personIds")
    private List<Integer> personIds;
    /**
     * The unit id is a String while the other ids here are ints, so units must be compared as
     * text.
     */
    @SerializedName("unitId")
    private String unitId;


    public int getPreAsgnId() {
        return preAsgnId;
    }

    public void setPreAsgnId(int preAsgnId) {
        this.preAsgnId = preAsgnId;
    }

    public String getPreAsgnName() {
        return preAsgnName;
    }

    public void setPreAsgnName(String preAsgnName) {
        this.preAsgnName = preAsgnName;
    }

    public int getEffDate() {
        return effDate;
    }

    public void setEffDate(int effDate) {
        this.effDate = effDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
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

    public String getUserFld1() {
        return userFld1;
    }

    public void setUserFld1(String userFld1) {
        this.userFld1 = userFld1;
    }

    public String getUserFld2() {
        return userFld2;
    }

    public void setUserFld2(String userFld2) {
        this.userFld2 = userFld2;
    }

    public String getUserFld3() {
        return userFld3;
    }

    public void setUserFld3(String userFld3) {
        this.userFld3 = userFld3;
    }

    public List<Integer> getPersonIds() {
        return personIds;
    }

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
