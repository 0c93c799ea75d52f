/*
 * Holds one raw punch record as a Gson-filled data holder whose private fields are bound to JSON
 * keys through @SerializedName, with public getters and setters that only read and assign them.
 * Numeric fields are primitives, so a missing key leaves 0, which cannot be told apart from a real
 * zero, while String and List fields stay null. One boolean, isDateTobeDisplayed, has no key
 * annotation and starts false until its setter runs.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMTimecardRawPunchesData implements Serializable {
    @SerializedName("badgeId")
    private String badgeId;
    /**
     * personId and mgrPersonId are separate ints; nothing here links the mgr fields to the badge
     * or person fields.
     */
    @SerializedName("personId")
    private int personId;
    @SerializedName("punchDate")
    private int punchDate;
    @SerializedName("txnTypeId")
    private int txnTypeId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("mgrBadgeId")
    private String mgrBadgeId;
    @SerializedName("mgrPersonId")
    private int mgrPersonId;
    /**
     * bioFlag, processFlag and tempBadgeFlag are Strings rather than booleans, so each holds
     * whatever text the payload sends, and a reader must compare it as a string.
     */
    @SerializedName("bioFlag")
    private String bioFlag;
    @SerializedName("entryMode")
    private String entryMode;
    @SerializedName("taskId")
    private int taskId;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("jobCode")
    private String jobCode;
    /**
     * Primitive int here, while RSMTimecardPriorWeekDiffData declares laborCode as Integer, so
     * converting between them must handle that type's null.
     */
    @SerializedName("laborCode")
    private int laborCode;
    @SerializedName("processFlag")
    private String processFlag;
    /**
     * receiptTime, punchTime, rawUtcTime and overrideTime are independent longs; none is derived
     * from another here, and each defaults to 0 when absent.
     */
    @SerializedName("receiptTime")
    private long receiptTime;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("punchId")
    private int punchId;
    @SerializedName("punchTime")
    private long punchTime;
    @SerializedName("tempBadgeFlag")
    private String tempBadgeFlag;
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("rawUtcTime")
    private long rawUtcTime;
    @SerializedName("overrideTime")
    private long overrideTime;
    @SerializedName("acceptMode")
    private String acceptMode;
    @SerializedName("activityCode")
    private String activityCode;
    /**
     * Null when the key is absent; otherwise Gson builds the list with Integer elements from the
     * JSON array.
     */
    @SerializedName("unAcceptedPunches")
    private List<Integer> unAcceptedPunches;
    /**
     * Has no key annotation; the field name begins with is, and its accessors are
     * isDateTobeDisplayed and setDateTobeDisplayed.
     */
    private boolean isDateTobeDisplayed;

    /**
     * Getters return stored values unchanged; no accessor validates ids, codes or flags, so empty
     * strings and null pass through.
     */
    public String getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(int punchDate) {
        this.punchDate = punchDate;
    }

    public int getTxnTypeId() {
        return txnTypeId;
    }

    public void setTxnTypeId(int txnTypeId) {
        this.txnTypeId = txnTypeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMgrBadgeId() {
        return mgrBadgeId;
    }

    public void setMgrBadgeId(String mgrBadgeId) {
        this.mgrBadgeId = mgrBadgeId;
    }

    public int getMgrPersonId() {
        return mgrPersonId;
    }

    public void setMgrPersonId(int mgrPersonId) {
        this.mgrPersonId = mgrPersonId;
    }

    public String getBioFlag() {
        return bioFlag;
    }

    public void setBioFlag(String bioFlag) {
        this.bioFlag = bioFlag;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public int getLaborCode() {
        return laborCode;
    }

    public void setLaborCode(int laborCode) {
        this.laborCode = laborCode;
    }

    public String getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    public long getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Returns 0 when the JSON had no punchId, which cannot be told apart from an id of 0.
     */
    public int getPunchId() {
        return punchId;
    }

    public void setPunchId(int punchId) {
        this.punchId = punchId;
    }

    public long getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(long punchTime) {
        this.punchTime = punchTime;
    }

    public String getTempBadgeFlag() {
        return tempBadgeFlag;
    }

    public void setTempBadgeFlag(String tempBadgeFlag) {
        this.tempBadgeFlag = tempBadgeFlag;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public long getRawUtcTime() {
        return rawUtcTime;
    }

    public void setRawUtcTime(long rawUtcTime) {
        this.rawUtcTime = rawUtcTime;
    }

    public long getOverrideTime() {
        return overrideTime;
    }

    public void setOverrideTime(long overrideTime) {
        this.overrideTime = overrideTime;
    }

    public String getAcceptMode() {
        return acceptMode;
    }

    public void setAcceptMode(String acceptMode) {
        this.acceptMode = acceptMode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public List<Integer> getUnAcceptedPunches() {
        return unAcceptedPunches;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list are
     * visible through getUnAcceptedPunches.
     */
    public void setUnAcceptedPunches(List<Integer> unAcceptedPunches) {
        this.unAcceptedPunches = unAcceptedPunches;
    }

    public boolean isDateTobeDisplayed() {
        return isDateTobeDisplayed;
    }

    /**
     * Assigns without this because the parameter name differs from the field name, so no shadowing
     * occurs.
     */
    public void setDateTobeDisplayed(boolean dateTobeDisplayed) {
        isDateTobeDisplayed = dateTobeDisplayed;
    }
}
