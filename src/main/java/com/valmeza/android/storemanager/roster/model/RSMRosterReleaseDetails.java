/*
 * Holds one release-roster detail record parsed by Gson from the API response, with pass-through
 * getters and setters. Every field except unitName carries a @SerializedName key, and unitName is
 * left unannotated so callers can set it separately. Primitive fields read 0 when the JSON lacks
 * their key, while String fields stay null.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model POJO for release roster details API response json.
 */

public class RSMRosterReleaseDetails implements Serializable {

    /**
     * Primitive int, so a missing ownerId reads 0, which can't be told from a real 0.
     */
    @SerializedName("ownerId")
    private int ownerId;
    /**
     * Unlike RSMLogicalStaffGroupDataModel, clientId is a String here, so a non-string JSON value
     * fails to parse.
     */
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("personId")
    private int personId;
    @SerializedName("deptId")
    private String deptId;
    /**
     * startTime, maxDuration and shiftDuration are independent ints; nothing checks that
     * shiftDuration stays within maxDuration.
     */
    @SerializedName("startTime")
    private int startTime;
    /**
     * effDate and endDate are long while their Skey companions are int; nothing in this class
     * derives one from the other, so setting one leaves the other unchanged.
     */
    @SerializedName("effDate")
    private long effDate;
    @SerializedName("effDateSkey")
    private int effDateSkey;
    @SerializedName("maxDuration")
    private int maxDuration;
    @SerializedName("shiftDuration")
    private int shiftDuration;
    /**
     * lockStatus and lockType are free strings with no allowed values enforced here.
     */
    @SerializedName("lockStatus")
    private String lockStatus;
    @SerializedName("notes")
    private String notes;
    @SerializedName("lockType")
    private String lockType;
    @SerializedName("reason")
    private String reason;
    @SerializedName("freq")
    private String freq;
    /**
     * A long that stays 0 when absent.
     */
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("endDate")
    private long endDate;
    @SerializedName("endDateSkey")
    private int endDateSkey;

    private String unitName;


    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public long getEffDate() {
        return effDate;
    }

    public void setEffDate(long effDate) {
        this.effDate = effDate;
    }

    public int getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(int effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public int getShiftDuration() {
        return shiftDuration;
    }

    public void setShiftDuration(int shiftDuration) {
        this.shiftDuration = shiftDuration;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(int endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    /**
     * Returns null until setUnitName is called or the JSON carries a unitName key.
     */
    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
