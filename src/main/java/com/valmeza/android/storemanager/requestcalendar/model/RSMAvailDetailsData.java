/*
 * Carries one availability request detail as Gson maps it. It holds a request number, effective
 * and end dates as longs, and status and indicator codes as strings. It also holds weekly
 * preferred hours and shifts, a rotation value, an int start/end time pair and a day label. Fields
 * have package access, so classes in this package can read or write them directly, bypassing the
 * accessors. Missing JSON keys leave numbers at zero and strings null. It does not implement
 * Serializable.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

public class RSMAvailDetailsData {
    @SerializedName("requestNo")
    int requestNo;
    /**
     * Stored as long, so values beyond int range still fit. No unit or epoch is assumed or
     * converted here.
     */
    @SerializedName("effDate")
    long effDate;
    @SerializedName("endDate")
    long endDate;
    @SerializedName("reasonCd")
    String reasonCd;
    @SerializedName("reqStatusCd")
    String reqStatusCd;
    @SerializedName("permTempInd")
    String permTempInd;
    /**
     * A float, so fractional hours from JSON are kept at 32-bit float precision.
     */
    @SerializedName("prefWklyHrs")
    float prefWklyHrs;
    @SerializedName("prefWklyShifts")
    int prefWklyShifts;
    @SerializedName("basePrefOcInd")
    String basePrefOcInd;
    @SerializedName("rotationValue")
    int rotationValue;
    /**
     * Whole-number start and end values. Nothing checks that endTime is after startTime.
     */
    @SerializedName("startTime")
    int startTime;
    @SerializedName("endTime")
    int endTime;
    @SerializedName("day")
    String day;

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public long getEffDate() {
        return effDate;
    }

    public void setEffDate(long effDate) {
        this.effDate = effDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

    public String getReqStatusCd() {
        return reqStatusCd;
    }

    public void setReqStatusCd(String reqStatusCd) {
        this.reqStatusCd = reqStatusCd;
    }

    public String getPermTempInd() {
        return permTempInd;
    }

    public void setPermTempInd(String permTempInd) {
        this.permTempInd = permTempInd;
    }

    public float getPrefWklyHrs() {
        return prefWklyHrs;
    }

    public void setPrefWklyHrs(float prefWklyHrs) {
        this.prefWklyHrs = prefWklyHrs;
    }

    public int getPrefWklyShifts() {
        return prefWklyShifts;
    }

    public void setPrefWklyShifts(int prefWklyShifts) {
        this.prefWklyShifts = prefWklyShifts;
    }

    public String getBasePrefOcInd() {
        return basePrefOcInd;
    }

    public void setBasePrefOcInd(String basePrefOcInd) {
        this.basePrefOcInd = basePrefOcInd;
    }

    public int getRotationValue() {
        return rotationValue;
    }

    public void setRotationValue(int rotationValue) {
        this.rotationValue = rotationValue;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the day label exactly as received, or null if absent.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
