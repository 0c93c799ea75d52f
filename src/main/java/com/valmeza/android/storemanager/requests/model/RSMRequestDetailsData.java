/*
 * Gson and Java-serializable model of request detail values, with one field per JSON key named in
 * @SerializedName and getters and setters that only read and write those fields.
 * RSMWeeklyRequestData nests it under the requestDetails key.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field uses a boxed or reference type, so any key missing from the JSON, or sent as null,
 * reads back as null rather than 0 or false. A caller that unboxes a getter result such as
 * getMinDuration() into an int gets a NullPointerException in that case.
 */
public class RSMRequestDetailsData implements Serializable{

    @SerializedName("requestNo")
    private Integer requestNo;
    @SerializedName("personId")
    private Integer personId;
    @SerializedName("shiftStartTime")
    private Integer shiftStartTime;
    @SerializedName("shiftEndTime")
    private Integer shiftEndTime;
    @SerializedName("minDuration")
    private Integer minDuration;
    @SerializedName("maxDuration")
    private Integer maxDuration;
    /**
     * Kept as the raw JSON string; no parsing happens here.
     */
    @SerializedName("shiftDays")
    private String shiftDays;
    @SerializedName("iterationType")
    private Integer iterationType;
    @SerializedName("weekInd")
    private Integer weekInd;
    @SerializedName("shiftSeqNo")
    private Integer shiftSeqNo;
    /**
     * Object-typed, so Gson stores the generic form of the JSON value (String, Double for numbers,
     * Boolean, List, map or null) and nothing narrower.
     */
    @SerializedName("home")
    private Object home;
    /**
     * Boolean object, so it has three states: true, false, and null when the key is absent.
     */
    @SerializedName("empty")
    private Boolean empty;

    public Integer getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Integer requestNo) {
        this.requestNo = requestNo;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public Integer getShiftStartTime() {
        return shiftStartTime;
    }

    public void setShiftStartTime(Integer shiftStartTime) {
        this.shiftStartTime = shiftStartTime;
    }

    public Integer getShiftEndTime() {
        return shiftEndTime;
    }

    public void setShiftEndTime(Integer shiftEndTime) {
        this.shiftEndTime = shiftEndTime;
    }

    public Integer getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(Integer minDuration) {
        this.minDuration = minDuration;
    }

    public Integer getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(Integer maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getShiftDays() {
        return shiftDays;
    }

    public void setShiftDays(String shiftDays) {
        this.shiftDays = shiftDays;
    }

    public Integer getIterationType() {
        return iterationType;
    }

    public void setIterationType(Integer iterationType) {
        this.iterationType = iterationType;
    }

    public Integer getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(Integer weekInd) {
        this.weekInd = weekInd;
    }

    public Integer getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(Integer shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public Object getHome() {
        return home;
    }

    public void setHome(Object home) {
        this.home = home;
    }

    public Boolean getEmpty() {
        return empty;
    }

    public void setEmpty(Boolean empty) {
        this.empty = empty;
    }

}
