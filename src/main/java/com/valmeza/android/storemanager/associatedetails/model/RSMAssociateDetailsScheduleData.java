/*
 * Describes one scheduled shift as Gson parses it from JSON: the shift's own values, a nested list
 * of RSMScheduleTaskData entries read from the "wtasks" array, and a per-staff-group map of
 * effective durations. Every field is bound to its JSON key by @SerializedName, so Java names such
 * as mSchTaskData can differ from the keys, but the key strings must stay as the JSON sends them.
 * The class holds no logic: getters return the stored value or reference and setters overwrite it.
 * Missing keys leave numbers at 0, flags false, and the list, map and strings null, so callers
 * must check the collections before iterating.
 */
package com.valmeza.android.storemanager.associatedetails.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Serializable together with RSMScheduleTaskData, the element type of the task list, so the nested
 * task entries can be written along with the shift.
 */
public class RSMAssociateDetailsScheduleData extends ApiResponse implements Serializable {

    /**
     * Parsed separately from effectiveStaffGroupId; nothing here keeps the two in step, so each
     * reflects only its own JSON key.
     */
    @SerializedName("staffGroupId")
    private String staffGroupId;
    /**
     * The start date of the schedule entry.
     */
    @SerializedName("startDate")
    private int startDate;

    /**
     * An int like startDate, but parsed independently of it; the class does not derive one from
     * the other.
     */
    @SerializedName("startDateSkey")
    private int startDateSkey;

    /**
     * The start time of the schedule entry.
     */
    @SerializedName("startTime")
    private int startTime;

    /**
     * The duration of the schedule entry.
     */
    @SerializedName("duration")
    private int duration;

    /**
     * Parsed as an int, so a JSON value that is not a whole number within int range makes Gson
     * fail the parse of the whole object.
     */
    @SerializedName("assignedTo")
    private int assignedTo;

    /**
     * Shift lock state.
     */
    @SerializedName("shiftLock")
    private String shiftLock;

    /**
     * Flag to indicate whether the break rules are applied to the shift.
     */
    @SerializedName("applyBreakRules")
    private boolean applyBreakRules;

    /**
     * The shift source of this shift.
     */
    @SerializedName("shiftSource")
    private String shiftSource;

    /**
     * The task details of the schedule entry.
     */
    @SerializedName("wtasks")
    private ArrayList<RSMScheduleTaskData> mSchTaskData;

    /**
     * Flag to indicate if this shift is a dedicated shift.
     */
    @SerializedName("dedicated")
    private boolean dedicated;

    /**
     * alertCount and noteCount hold counts exactly as sent in the JSON; they are not computed from
     * any alert or note objects, and they stay 0 when the keys are absent.
     */
    @SerializedName("alertCount")
    private int alertCount;

    @SerializedName("noteCount")
    private int noteCount;

    /**
     * The unit ID.
     */
    @SerializedName("unitId")
    private String unitId;

    /**
     * Held apart from duration and from staffGroupLevelEffectiveDuration; none of the three is
     * derived from another in this class.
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
     * Filled by Gson from a JSON object, mapping each staff-group key to an Integer. Values are
     * boxed, so a JSON null value becomes a null entry, and unboxing that entry into an int would
     * throw NullPointerException. The whole map is null when the key is absent.
     */
    @SerializedName("staffGroupLevelEffectiveDuration")
    private Map<String, Integer> staffGroupLevelEffectiveDuration;

    @SerializedName("effectiveStaffGroupId")
    private String effectiveStaffGroupId;

    @SerializedName("preassignmentShift")
    private boolean preassignmentShift;

    @SerializedName("shiftTradingStatus")
    private String shiftTradingStatus;

    @SerializedName("effectiveTaskId")
    private String effectiveTaskId;

    /**
     * unitSkey, genShiftId, weekInd, iterationType and shiftSeqNo share their JSON names with
     * RSMAssociateAlertsData and RSMScheduleTaskData, so the same values can be read from a shift,
     * its alerts and its tasks.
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
     * Returns the list held by this object, so adding or removing through the result changes this
     * shift's tasks; it is null when "wtasks" was absent.
     */
    public ArrayList<RSMScheduleTaskData> getmSchTaskData() {
        return mSchTaskData;
    }

    /**
     * Keeps the caller's list by reference, so any later change the caller makes to that list
     * shows up here.
     */
    public void setmSchTaskData(ArrayList<RSMScheduleTaskData> mSchTaskData) {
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
     * Like the task getter, returns the map held by this object, so changes made through it affect
     * this shift.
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
