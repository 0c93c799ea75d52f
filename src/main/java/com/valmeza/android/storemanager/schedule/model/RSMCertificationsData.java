/*
 * Holds one certification record parsed by Gson, each field taken from the JSON key in its
 * annotation and returned or replaced unchanged by its getter and setter.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Certification detailed data
 */
public class RSMCertificationsData implements Serializable {
    /**
     * personId, awardNum and awardType are ints, so a missing key reads as 0.
     */
    @SerializedName("personId")
    private int personId;
    @SerializedName("awardNum")
    private int awardNum;
    @SerializedName("awardType")
    private int awardType;
    /**
     * stateId and unitId are left null when absent.
     */
    @SerializedName("stateId")
    private String stateId;
    @SerializedName("unitId")
    private String unitId;
    /**
     * effDateSkey and endDateSkey are stored as given and never compared, so a record can hold an
     * end before its start; each is 0 when its key is missing.
     */
    @SerializedName("effDateSkey")
    private int effDateSkey;
    @SerializedName("endDateSkey")
    private int endDateSkey;

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(int effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public int getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(int endDateSkey) {
        this.endDateSkey = endDateSkey;
    }
}
