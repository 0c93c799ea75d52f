/*
 * Describes one schedule as Gson maps it from JSON. It carries unit and generation ids, week and
 * iteration indicators, effective and end dates, a description, shift type, status and update
 * time. It also holds the lists of shifts, open shifts and declined shifts, plus a map of status
 * flags. It extends ApiResponse, so Gson's reflective binding also fills any fields that class
 * declares from the same JSON object. RSMScheduleContextData holds an instance of it under
 * schBasicDetails.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class RSMScheduleCoreData extends ApiResponse implements Serializable {
    @SerializedName("unitSkey")
    private int unitSkey;
    @SerializedName("genShiftId")
    private int genShiftId;
    @SerializedName("weekInd")
    private int weekInd;
    @SerializedName("iterationType")
    private int iterationType;
    /**
     * effDate is a boxed Long, unlike the int ids, and so are endDate and lastUpdateTime. Each
     * stays null when its key is absent or null, so unboxing it into a long throws
     * NullPointerException instead of yielding 0.
     */
    @SerializedName("effDate")
    private Long effDate;
    @SerializedName("endDate")
    private Long endDate;
    @SerializedName("description")
    private String description;
    @SerializedName("shiftType")
    private String shiftType;
    @SerializedName("status")
    private String status;
    @SerializedName("lastUpdateTime")
    private Long lastUpdateTime;
    /**
     * Bound to the JSON key shifts, with accessors named getmShiftsData and setmShiftsData.
     * Declared as ArrayList rather than List, so Gson creates an ArrayList and any setter argument
     * must be one.
     */
    @SerializedName("shifts")
    private ArrayList<RSMScheduleShiftsData> mShiftsData;
    /**
     * Each element is an RSMSchOpenShiftsData. The list is null, not empty, when the key is
     * missing, and the same holds for declineShifts.
     */
    @SerializedName("openShifts")
    private ArrayList<RSMSchOpenShiftsData> openShifts;
    @SerializedName("declineShifts")
    private ArrayList<RSMDeclineShiftsData> declineShifts;
    /**
     * Maps String keys to Boolean. A key that is not in the map gives null from get, so unboxing
     * that result into a boolean throws.
     */
    @SerializedName("scheduleStatusInfoMap")
    private Map<String, Boolean> scheduleStatusInfoMap ;

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }

    public int getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    public int getIterationType() {
        return iterationType;
    }

    public void setIterationType(int iterationType) {
        this.iterationType = iterationType;
    }

    public Long getEffDate() {
        return effDate;
    }

    public void setEffDate(Long effDate) {
        this.effDate = effDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShiftType() {
        return shiftType;
    }

    public void setShiftType(String shiftType) {
        this.shiftType = shiftType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public ArrayList<RSMScheduleShiftsData> getmShiftsData() {
        return mShiftsData;
    }

    public void setmShiftsData(ArrayList<RSMScheduleShiftsData> mShiftsData) {
        this.mShiftsData = mShiftsData;
    }

    public ArrayList<RSMSchOpenShiftsData> getOpenShifts() {
        return openShifts;
    }

    public void setOpenShifts(ArrayList<RSMSchOpenShiftsData> openShifts) {
        this.openShifts = openShifts;
    }

    public ArrayList<RSMDeclineShiftsData> getDeclineShifts() {
        return declineShifts;
    }

    public void setDeclineShifts(ArrayList<RSMDeclineShiftsData> declineShifts) {
        this.declineShifts = declineShifts;
    }

    public Map<String, Boolean> getScheduleStatusInfoMap() {
        return scheduleStatusInfoMap;
    }

    public void setScheduleStatusInfoMap(Map<String, Boolean> scheduleStatusInfoMap) {
        this.scheduleStatusInfoMap = scheduleStatusInfoMap;
    }
}
