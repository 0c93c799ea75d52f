package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one unaccepted punch. There is no serialVersionUID, so changing any field breaks
 * reading copies serialized before the change.
 */
public class RSMTimecardUnAcceptedPunchesData implements Serializable {
    @SerializedName("badgeId")
    private String badgeId;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("acceptMode")
    private String acceptMode;
    @SerializedName("processFlag")
    private String processFlag;
    @SerializedName("entryMode")
    private String entryMode;
    @SerializedName("taskId")
    private int taskId;
    /**
     * receiptTime and punchTime are long, while punchDate is an int. A missing key leaves 0 in
     * each.
     */
    @SerializedName("receiptTime")
    private long receiptTime;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("personId")
    private int personId;
    @SerializedName("punchId")
    private int punchId;
    @SerializedName("punchTime")
    private long punchTime;
    @SerializedName("validTypeId")
    private int validTypeId;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    /**
     * jobCode is an Object, unlike the other codes. Gson gives a String for text, a Double for a
     * number, or a map or list for structured JSON, so cast only after checking.
     */
    @SerializedName("jobCode")
    private Object jobCode;
    @SerializedName("activityCode")
    private String activityCode;
    /**
     * laborCode is an int. A quoted numeric string still parses, but a fraction or non-numeric
     * text fails the whole object.
     */
    @SerializedName("laborCode")
    private int laborCode;
    @SerializedName("punchDate")
    private int punchDate;
    @SerializedName("txnTypeId")
    private int txnTypeId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("mgrBadgeId")
    private String mgrBadgeId;
    /**
     * This defaults to 0 when the key is absent, which looks the same as a person id of 0.
     */
    @SerializedName("mgrPersonId")
    private int mgrPersonId;
    @SerializedName("bioFlag")
    private String bioFlag;



    /**
     * @return The badgeId
     */
    public String getBadgeId() {
        return badgeId;
    }

    /**
     * @param badgeId The badgeId
     */
    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    /**
     * @return The personId
     */
    public int getPersonId() {
        return personId;
    }

    /**
     * @param personId The personId
     */
    public void setPersonId(int personId) {
        this.personId = personId;
    }

    /**
     * @return The punchDate
     */
    public int getPunchDate() {
        return punchDate;
    }

    /**
     * @param punchDate The punchDate
     */
    public void setPunchDate(int punchDate) {
        this.punchDate = punchDate;
    }

    /**
     * @return The txnTypeId
     */
    public int getTxnTypeId() {
        return txnTypeId;
    }

    /**
     * @param txnTypeId The txnTypeId
     */
    public void setTxnTypeId(int txnTypeId) {
        this.txnTypeId = txnTypeId;
    }

    /**
     * @return The deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId The deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return The mgrBadgeId
     */
    public String getMgrBadgeId() {
        return mgrBadgeId;
    }

    /**
     * @param mgrBadgeId The mgrBadgeId
     */
    public void setMgrBadgeId(String mgrBadgeId) {
        this.mgrBadgeId = mgrBadgeId;
    }

    /**
     * @return The mgrPersonId
     */
    public int getMgrPersonId() {
        return mgrPersonId;
    }

    /**
     * @param mgrPersonId The mgrPersonId
     */
    public void setMgrPersonId(int mgrPersonId) {
        this.mgrPersonId = mgrPersonId;
    }

    /**
     * @return The bioFlag
     */
    public String getBioFlag() {
        return bioFlag;
    }

    /**
     * @param bioFlag The bioFlag
     */
    public void setBioFlag(String bioFlag) {
        this.bioFlag = bioFlag;
    }

    /**
     * @return The entryMode
     */
    public String getEntryMode() {
        return entryMode;
    }

    /**
     * @param entryMode The entryMode
     */
    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    /**
     * @return The taskId
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * @param taskId The taskId
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * @return The staffGroupId
     */
    public String getStaffGroupId() {
        return staffGroupId;
    }

    /**
     * @param staffGroupId The staffGroupId
     */
    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    /**
     * @return The jobCode
     */
    public Object getJobCode() {
        return jobCode;
    }

    /**
     * @param jobCode The jobCode
     */
    public void setJobCode(Object jobCode) {
        this.jobCode = jobCode;
    }

    /**
     * @return The laborCode
     */
    public int getLaborCode() {
        return laborCode;
    }

    /**
     * @param laborCode The laborCode
     */
    public void setLaborCode(int laborCode) {
        this.laborCode = laborCode;
    }

    /**
     * @return The processFlag
     */
    public String getProcessFlag() {
        return processFlag;
    }

    /**
     * @param processFlag The processFlag
     */
    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    /**
     * @return The receiptTime
     */
    public long getReceiptTime() {
        return receiptTime;
    }

    /**
     * @param receiptTime The receiptTime
     */
    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    /**
     * @return The unitId
     */
    public String getUnitId() {
        return unitId;
    }

    /**
     * @param unitId The unitId
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * @return The punchId
     */
    public int getPunchId() {
        return punchId;
    }

    /**
     * @param punchId The punchId
     */
    public void setPunchId(int punchId) {
        this.punchId = punchId;
    }

    /**
     * @return The punchTime
     */
    public long getPunchTime() {
        return punchTime;
    }

    /**
     * @param punchTime The punchTime
     */
    public void setPunchTime(long punchTime) {
        this.punchTime = punchTime;
    }

    /**
     * @return The validTypeId
     */
    public int getValidTypeId() {
        return validTypeId;
    }

    /**
     * @param validTypeId The validTypeId
     */
    public void setValidTypeId(int validTypeId) {
        this.validTypeId = validTypeId;
    }

    /**
     * These accessors read and write the fields mapped from "errorCode", "acceptMode" and
     * "activityCode".
     */
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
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
}
