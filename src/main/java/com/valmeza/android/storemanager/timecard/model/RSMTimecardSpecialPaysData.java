package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one special pay entry. Fields are package-private and can be set without the
 * setters.
 */
public class RSMTimecardSpecialPaysData implements Serializable {

    /**
     * amount is a binary double. 0.1 + 0.2 gives 0.30000000000000004, so sums of amounts may need
     * rounding before display or comparison.
     */
    @SerializedName("amount")
    double amount;
    @SerializedName("unitUsage")
    String unitUsage;
    @SerializedName("reasonCode")
    String reasonCode;
    @SerializedName("timeSegmentId")
    int timeSegmentId;
    @SerializedName("personId")
    int personId;
    @SerializedName("timecardId")
    int timecardId;
    /**
     * segmentDate is an int. A missing key leaves 0, and a value above 2147483647 fails parsing.
     */
    @SerializedName("segmentDate")
    int segmentDate;
    @SerializedName("unitId")
    String unitId;
    @SerializedName("deptId")
    String deptId;
    @SerializedName("payCode")
    String payCode;

    /**
     * @return The timeSegmentId
     */
    public int getTimeSegmentId() {
        return timeSegmentId;
    }

    /**
     * @param timeSegmentId The timeSegmentId
     */
    public void setTimeSegmentId(int timeSegmentId) {
        this.timeSegmentId = timeSegmentId;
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
     * @return The timecardId
     */
    public int getTimecardId() {
        return timecardId;
    }

    /**
     * @param timecardId The timecardId
     */
    public void setTimecardId(int timecardId) {
        this.timecardId = timecardId;
    }

    /**
     * @return The segmentDate
     */
    public int getSegmentDate() {
        return segmentDate;
    }

    /**
     * @param segmentDate The segmentDate
     */
    public void setSegmentDate(int segmentDate) {
        this.segmentDate = segmentDate;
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
     * @return The deptId
     */
    public String getDeptId() {
        return deptId;
    }

    /**
     * @param deptId The deptId
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * @return The payCode
     */
    public String getPayCode() {
        return payCode;
    }

    /**
     * @param payCode The payCode
     */
    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    /**
     * @return The amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * @param amount The amount
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * @return The unitUsage
     */
    public String getUnitUsage() {
        return unitUsage;
    }

    /**
     * @param unitUsage The unitUsage
     */
    public void setUnitUsage(String unitUsage) {
        this.unitUsage = unitUsage;
    }

    /**
     * @return The reasonCode
     */
    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * @param reasonCode The reasonCode
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

}
