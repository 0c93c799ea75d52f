/*
 * Gson model for a shift and its tasks, used as the payload or result of a conflict check. It
 * extends ApiResponse, so it also carries whatever fields that base class declares. Most fields
 * are bound to JSON keys with @SerializedName, and the nested "wtasks" array becomes a list of
 * RSMConflctsTaskData. Getters and setters only store and return values: nothing is validated or
 * derived, and lists and maps handed in are kept by reference, so they stay shared with the
 * caller.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.util.ArrayList;
import java.util.Map;

/**
 * Primitive fields read as 0 or false when their key is absent, while the String, list and map
 * fields stay null. getmSchTaskData and getStaffGroupLevelEffectiveDuration can therefore return
 * null and need a check before iteration.
 */
public class RSMConflictsRequestData extends ApiResponse {

    @SerializedName("staffGroupId")
    private String staffGroupId;
    private int endDate;
    private String eventName;
    private boolean isEvent;
    /**
     * Nothing in this class relates startDate to startDateSkey, or startTime to duration; each
     * value is stored exactly as it was set or parsed.
     */
    @SerializedName("startDate")
    private int startDate;
    @SerializedName("startDateSkey")
    private int startDateSkey;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("duration")
    private int duration;
    @SerializedName("assignedTo")
    private int assignedTo;
    @SerializedName("shiftLock")
    private String shiftLock;
    @SerializedName("applyBreakRules")
    private boolean applyBreakRules;
    @SerializedName("shiftSource")
    private String shiftSource;
    /**
     * The JSON key is "wtasks", while the field and its accessors use the name mSchTaskData.
     * Renaming the field does not change the JSON as long as the annotation keeps "wtasks". Gson
     * builds an ArrayList here because that is the declared type.
     */
    @SerializedName("wtasks")
    private ArrayList<RSMConflctsTaskData> mSchTaskData;
    @SerializedName("dedicated")
    private boolean dedicated;
    @SerializedName("unitSkey")
    private int unitSkey;
    @SerializedName("genShiftId")
    private int genShiftId;
    @SerializedName("weekInd")
    private int weekInd;
    @SerializedName("iterationType")
    private int iterationType;
    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;
    @SerializedName("alertCount")
    private int alertCount;
    @SerializedName("noteCount")
    private int noteCount;
    @SerializedName("unitId")
    private String unitId;
    /**
     * effectiveDuration is stored on its own; this class computes it neither from duration nor
     * from the per-staff-group map below.
     */
    @SerializedName("effectiveDuration")
    private int effectiveDuration;
    @SerializedName("essRequestType")
    private String essRequestType;
    @SerializedName("requestNo")
    private int requestNo;
    @SerializedName("numOfResponses")
    private int numOfResponses;
    /**
     * Gson fills this interface-typed field with its own Map implementation, keyed by the property
     * names of the JSON object. The values are boxed Integer, so get with a staff group id that is
     * not present returns null, and unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("staffGroupLevelEffectiveDuration")
    private Map<String,Integer> staffGroupLevelEffectiveDuration;
    @SerializedName("effectiveStaffGroupId")
    private String effectiveStaffGroupId;
    @SerializedName("preassignmentShift")
    private boolean preassignmentShift;
    @SerializedName("shiftTradingStatus")
    private String shiftTradingStatus;
    @SerializedName("effectiveTaskId")
    private String effectiveTaskId;
    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isEvent() {
        return isEvent;
    }

    public void setEvent(boolean event) {
        isEvent = event;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getStartDateSkey() {
        return startDateSkey;
    }

    public void setStartDateSkey(int startDateSkey) {
        this.startDateSkey = startDateSkey;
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

    public int getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(int assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getShiftLock() {
        return shiftLock;
    }

    public void setShiftLock(String shiftLock) {
        this.shiftLock = shiftLock;
    }

    public boolean isApplyBreakRules() {
        return applyBreakRules;
    }

    public void setApplyBreakRules(boolean applyBreakRules) {
        this.applyBreakRules = applyBreakRules;
    }

    public String getShiftSource() {
        return shiftSource;
    }

    public void setShiftSource(String shiftSource) {
        this.shiftSource = shiftSource;
    }

    /**
     * Returns the stored list itself, so changes made through it alter what this object holds
     * under "wtasks".
     */
    public ArrayList<RSMConflctsTaskData> getmSchTaskData() {
        return mSchTaskData;
    }

    /**
     * Stores the caller's list reference without copying it; null is accepted.
     */
    public void setmSchTaskData(ArrayList<RSMConflctsTaskData> mSchTaskData) {
        this.mSchTaskData = mSchTaskData;
    }

    public boolean isDedicated() {
        return dedicated;
    }

    public void setDedicated(boolean dedicated) {
        this.dedicated = dedicated;
    }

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

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getEffectiveDuration() {
        return effectiveDuration;
    }

    public void setEffectiveDuration(int effectiveDuration) {
        this.effectiveDuration = effectiveDuration;
    }

    public String getEssRequestType() {
        return essRequestType;
    }

    public void setEssRequestType(String essRequestType) {
        this.essRequestType = essRequestType;
    }

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public int getNumOfResponses() {
        return numOfResponses;
    }

    public void setNumOfResponses(int numOfResponses) {
        this.numOfResponses = numOfResponses;
    }

    /**
     * Returns the stored map itself, or null when the key was absent from the JSON.
     */
    public Map<String,Integer> getStaffGroupLevelEffectiveDuration() {
        return staffGroupLevelEffectiveDuration;
    }

    public void setStaffGroupLevelEffectiveDuration(Map<String,Integer> staffGroupLevelEffectiveDuration) {
        this.staffGroupLevelEffectiveDuration = staffGroupLevelEffectiveDuration;
    }

    public String getEffectiveStaffGroupId() {
        return effectiveStaffGroupId;
    }

    public void setEffectiveStaffGroupId(String effectiveStaffGroupId) {
        this.effectiveStaffGroupId = effectiveStaffGroupId;
    }

    public boolean isPreassignmentShift() {
        return preassignmentShift;
    }

    public void setPreassignmentShift(boolean preassignmentShift) {
        this.preassignmentShift = preassignmentShift;
    }

    public String getShiftTradingStatus() {
        return shiftTradingStatus;
    }

    public void setShiftTradingStatus(String shiftTradingStatus) {
        this.shiftTradingStatus = shiftTradingStatus;
    }

    public String getEffectiveTaskId() {
        return effectiveTaskId;
    }

    public void setEffectiveTaskId(String effectiveTaskId) {
        this.effectiveTaskId = effectiveTaskId;
    }
}
