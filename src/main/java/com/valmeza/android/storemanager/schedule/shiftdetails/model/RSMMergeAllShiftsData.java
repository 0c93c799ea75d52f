/*
 * Models one shift in its merged form as Gson maps it to and from JSON. It holds the edit fields
 * (break rules, assignee, lock, source, staff group, start and duration), the task list,
 * generation keys, counts, request details, effective durations and trading status. Fields are set
 * only through setters or by Gson, since there is no explicit constructor. A key missing from
 * incoming JSON leaves its field at the Java default: 0, false or null. It implements
 * Serializable, so instances can also go through Java object serialization.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class RSMMergeAllShiftsData implements Serializable {

    /**
     * A primitive boolean here, unlike the String applyBreakRules in RSMEditShiftPostData. An
     * absent JSON key reads as false.
     */
    @SerializedName("applyBreakRules")
    private boolean applyBreakRules;

    @SerializedName("assignedTo")
    private int assignedTo;

    @SerializedName("dedicated")
    private boolean dedicated;

    @SerializedName("shiftLock")
    private String shiftLock;

    @SerializedName("shiftSource")
    private String shiftSource;

    @SerializedName("staffGroupId")
    private String staffGroupId;

    @SerializedName("startDate")
    private int startDate;

    @SerializedName("startDateSkey")
    private int startDateSkey;

    @SerializedName("startTime")
    private int startTime;

    @SerializedName("duration")
    private int duration;

    /**
     * Maps the JSON key "wtasks" to a list of RSMTaskData from the schedule model package. The
     * accessors keep the field name, as getmSchTaskData and setmSchTaskData.
     */
    @SerializedName("wtasks")
    private ArrayList<RSMTaskData> mSchTaskData;

    /**
     * This and the next four ints (genShiftId, weekInd, iterationType and shiftSeqNo) carry the
     * same keys as RSMAddShiftData, so values can be copied across field by field.
     */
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

    /**
     * Counts such as alertCount, noteCount and numOfResponses are plain ints. If the JSON omits
     * them they read as 0, which cannot be told apart from a real zero.
     */
    @SerializedName("alertCount")
    private int alertCount;

    @SerializedName("noteCount")
    private int noteCount;

    @SerializedName("requestNo")
    private int requestNo;

    @SerializedName("unitId")
    private String unitId;

    /**
     * Stored apart from duration. Nothing here computes one from the other, so a shift can hold
     * different values in the two fields.
     */
    @SerializedName("effectiveDuration")
    private int effectiveDuration;

    @SerializedName("essRequestType")
    private String essRequestType;

    @SerializedName("numOfResponses")
    private int numOfResponses;

    /**
     * Maps each staff group key to an Integer duration. get on a missing key returns null. For
     * example, with {"A": 480}, get("A") gives 480, but get("B") gives null, and unboxing that
     * into an int throws NullPointerException. The map is null entirely when the JSON lacks the
     * key.
     */
    @SerializedName("staffGroupLevelEffectiveDuration")
    private Map<String, Integer> staffGroupLevelEffectiveDuration;

    /**
     * Pairs with staffGroupId. Nothing here ties them together, so the effective group may differ
     * from staffGroupId.
     */
    @SerializedName("effectiveStaffGroupId")
    private String effectiveStaffGroupId;

    @SerializedName("preassignmentShift")
    private boolean preassignmentShift;


    @SerializedName("shiftTradingStatus")
    private String shiftTradingStatus;

    /**
     * A String, while the task ids in RSMAddShiftData are ints, so it is read from JSON as a
     * string value.
     */
    @SerializedName("effectiveTaskId")
    private String effectiveTaskId;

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

    public ArrayList<RSMTaskData> getmSchTaskData() {
        return mSchTaskData;
    }

    public void setmSchTaskData(ArrayList<RSMTaskData> mSchTaskData) {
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

    public Map<String, Integer> getStaffGroupLevelEffectiveDuration() {
        return staffGroupLevelEffectiveDuration;
    }

    /**
     * Stores the caller's map reference, so later changes to that map are visible through the
     * getter.
     */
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
