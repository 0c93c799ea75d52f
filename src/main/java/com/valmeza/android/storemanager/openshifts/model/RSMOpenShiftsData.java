/*
 * Carries one open shift as read from JSON, extending ApiResponse with timing, assignment, counts
 * and a list of task entries. Gson fills the fields by their @SerializedName keys. The adapter
 * reads startTime, duration, effectiveTaskId, numOfResponses and noteCount to draw a row, and
 * hands the whole object to the click listener. Being Serializable, it can be passed in a Bundle
 * or Intent only if every non-transient field value, including the task list and the map, is
 * serializable too.
 */
package com.valmeza.android.storemanager.openshifts.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class RSMOpenShiftsData extends ApiResponse implements Serializable {


    private String staffGroupName;
    @SerializedName("staffGroupId")
    private String staffGroupId;

    @SerializedName("startDate")
    private int startDate;

    @SerializedName("startDateSkey")
    private int startDateSkey;

    /**
     * The adapter adds duration to startTime to get the end time, so both must use the same unit.
     */
    @SerializedName("startTime")
    private int startTime;

    @SerializedName("duration")
    private int duration;

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("assignedTo")
    private int assignedTo;

    @SerializedName("shiftLock")
    private String shiftLock;

    /**
     * Kept as received text; its getter isApplyBreakRules returns that text and converts nothing
     * to a boolean.
     */
    @SerializedName("applyBreakRules")
    private String applyBreakRules;

    @SerializedName("shiftSource")
    private String shiftSource;

    /**
     * Reads false when the key is absent.
     */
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

    @SerializedName("preassignmentShift")
    private boolean preassignmentShift;

    public int getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
    }

    /**
     * Declared after its accessors, which sit above it.
     */
    @SerializedName("alertCount")
    private int alertCount;

    /**
     * The adapter shows the notes icon only when this is above zero.
     */
    @SerializedName("noteCount")
    private int noteCount;

    @SerializedName("essRequestType")
    private String essRequestType;

    @SerializedName("requestNo")
    private int requestNo;

    /**
     * The adapter shows the responder icon only when this is above zero.
     */
    @SerializedName("numOfResponses")
    private int numOfResponses;

    @SerializedName("shiftTradingStatus")
    private String shiftTradingStatus;

    @SerializedName("unitId")
    private String unitId;

    /**
     * Separate from duration; the adapter's end time uses duration, not this.
     */
    @SerializedName("effectiveDuration")
    private int effectiveDuration;

    /**
     * Each element of the JSON array under wtasks becomes an RSMOpenShiftsTaskData; the field
     * stays null when the key is absent.
     */
    @SerializedName("wtasks")
    private ArrayList<RSMOpenShiftsTaskData> mSchTaskData;

    /**
     * Values are boxed Integers, so get on a missing key returns null, and unboxing that into an
     * int throws.
     */
    @SerializedName("staffGroupLevelEffectiveDuration")
    private Map<String, Integer> staffGroupLevelEffectiveDuration;

    @SerializedName("effectiveStaffGroupId")
    private String effectiveStaffGroupId;

    /**
     * Read by the adapter to find the task's short text. It is a String here, while task ids in
     * RSMOpenShiftsTaskData are ints.
     */
    @SerializedName("effectiveTaskId")
    private String effectiveTaskId;

    public String getStaffGroupName() {
        return staffGroupName;
    }

    public void setStaffGroupName(String staffGroupName) {
        this.staffGroupName = staffGroupName;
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

    /**
     * Returns the raw text, which may be null; RSMAddOpenShiftPostData exposes the same value
     * through getApplyBreakRules.
     */
    public String isApplyBreakRules() {
        return applyBreakRules;
    }

    public void setApplyBreakRules(String applyBreakRules) {
        this.applyBreakRules = applyBreakRules;
    }

    public String getShiftSource() {
        return shiftSource;
    }

    public void setShiftSource(String shiftSource) {
        this.shiftSource = shiftSource;
    }

    /**
     * Returns the list itself, so changes made by the caller change this shift.
     */
    public ArrayList<RSMOpenShiftsTaskData> getmSchTaskData() {
        return mSchTaskData;
    }

    public void setmSchTaskData(ArrayList<RSMOpenShiftsTaskData> mSchTaskData) {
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
     * Returns the map itself, not a copy.
     */
    public Map<String, Integer> getStaffGroupLevelEffectiveDuration() {
        return staffGroupLevelEffectiveDuration;
    }

    public void setStaffGroupLevelEffectiveDuration(Map<String, Integer> staffGroupLevelEffectiveDuration) {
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
