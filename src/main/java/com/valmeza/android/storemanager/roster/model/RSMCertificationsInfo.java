/*
 * Holds one certification record that Gson fills from, or writes to, JSON whose keys match each
 * @SerializedName, and every getter and setter passes its field through with no checks or
 * conversion.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

/**
 * Certifications information.
 */

public class RSMCertificationsInfo {

    /**
     * Primitive int, so a JSON record without this key leaves it at 0 instead of null, and 0 can't
     * be told apart from a real zero.
     */
    @SerializedName("personId")
    private int personId;
    @SerializedName("awardNum")
    private int awardNum;
    /**
     * Both dates stay as the raw JSON strings: nothing here parses or checks their format, so any
     * ordering or range test is the caller's job.
     */
    @SerializedName("effDate")
    private String effDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("userComments")
    private String userComments;
    @SerializedName("stateId")
    private String stateId;
    /**
     * Also a primitive int, so a missing key reads as 0.
     */
    @SerializedName("awardType")
    private int awardType;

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

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getUserComments() {
        return userComments;
    }

    public void setUserComments(String userComments) {
        this.userComments = userComments;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }
}
