/*
 * Holds one shift record that Gson fills from JSON through @SerializedName keys and that callers
 * read and change through plain getters and setters, with no validation or derived values. The
 * copy constructor duplicates a record, and compareTo lets lists of records be sorted by start
 * time. Implementing Serializable lets a whole record go through Java serialization, and the task
 * list and staff-group map it holds go with it.
 */
package com.valmeza.android.storemanager.schedule.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The natural order uses startTime alone, so Collections.sort or List.sort puts earlier start
 * times first. Two shifts with the same startTime compare as 0 even when every other field
 * differs, and the stable sort keeps their existing relative order. Serializing an instance also
 * walks mSchTaskData and staffGroupLevelEffectiveDuration, so the objects they hold must be
 * serializable or writeObject throws NotSerializableException.
 */
public class RSMScheduleShiftsData implements Serializable , Comparable<RSMScheduleShiftsData> {

    /**
     * Copies each field of the given shift one by one. Primitives and Strings are independent
     * afterwards. mSchTaskData and staffGroupLevelEffectiveDuration are copied as references, so
     * the copy and the source share one list and one map, and adding a task through either changes
     * both. A field added to the class must also be added here, or copies leave it at its default
     * value. Passing null throws NullPointerException on the first field read.
     */
    public RSMScheduleShiftsData(RSMScheduleShiftsData rShiftDetails) {
        this.staffGroupId = rShiftDetails.staffGroupId;
        this.startDate = rShiftDetails.startDate;
        this.startDateSkey = rShiftDetails.startDateSkey;
        this.startTime = rShiftDetails.startTime;
        this.duration = rShiftDetails.duration;
        this.assignedTo = rShiftDetails.assignedTo;
        this.shiftLock = rShiftDetails.shiftLock;
        this.applyBreakRules = rShiftDetails.applyBreakRules;
        this.shiftSource = rShiftDetails.shiftSource;
        this.mSchTaskData = rShiftDetails.mSchTaskData;
        this.dedicated = rShiftDetails.dedicated;
        this.unitSkey = rShiftDetails.unitSkey;
        this.genShiftId = rShiftDetails.genShiftId;
        this.weekInd = rShiftDetails.weekInd;
        this.iterationType = rShiftDetails.iterationType;
        this.shiftSeqNo = rShiftDetails.shiftSeqNo;
        this.alertCount = rShiftDetails.alertCount;
        this.noteCount = rShiftDetails.noteCount;
        this.unitId = rShiftDetails.unitId;
        this.effectiveDuration = rShiftDetails.effectiveDuration;
        this.essRequestType = rShiftDetails.essRequestType;
        this.requestNo = rShiftDetails.requestNo;
        this.numOfResponses = rShiftDetails.numOfResponses;
        this.staffGroupLevelEffectiveDuration = rShiftDetails.staffGroupLevelEffectiveDuration;
        this.effectiveStaffGroupId = rShiftDetails.effectiveStaffGroupId;
        this.preassignmentShift = rShiftDetails.preassignmentShift;
        this.shiftTradingStatus = rShiftDetails.shiftTradingStatus;
        this.effectiveTaskId = rShiftDetails.effectiveTaskId;
    }

    /**
     * Declaring the copy constructor removes Java's implicit no-argument constructor, so this one
     * is written out. Gson uses it when building instances from JSON, and any field whose key is
     * missing keeps its default of 0, false or null.
     */
    public RSMScheduleShiftsData() {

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
     * Returns the stored list itself, not a copy, so a caller that adds or removes tasks changes
     * this shift and any copy made from it. It is null when the JSON had no wtasks key and no
     * setter has been called.
     */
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

    /**
     * Returns the stored map itself, which is null when the JSON lacked the key, so callers need a
     * null check before lookups. An absent key gives a null Integer, and unboxing that into an int
     * throws NullPointerException.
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

    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("startDate")
    private int startDate;
    @SerializedName("startDateSkey")
    private int startDateSkey;
    /**
     * compareTo reads only this field, so changing it on a shift that is already in a sorted list
     * leaves the list out of order until it is sorted again.
     */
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
     * Filled from the JSON key wtasks, not a key matching the field name. Renaming the field
     * leaves parsing unchanged, but changing the annotation value stops that key from being read.
     */
    @SerializedName("wtasks")
    private ArrayList<RSMTaskData> mSchTaskData;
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
    @SerializedName("effectiveDuration")
    private int effectiveDuration;
    @SerializedName("essRequestType")
    private String essRequestType;
    @SerializedName("requestNo")
    private int requestNo;
    @SerializedName("numOfResponses")
    private int numOfResponses;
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
     * Compares startTime values numerically with Integer.compareTo, which avoids the overflow that
     * subtracting extreme values could cause. For example, a shift at 480 compared with one at 540
     * returns a negative number, so the 480 shift sorts first; swapped, it returns a positive
     * number. A null argument returns 0 instead of throwing.
     */
    @Override
    public int compareTo(@NonNull RSMScheduleShiftsData shiftsData) {
        if (shiftsData == null) return 0;
        return  Integer.valueOf(startTime).compareTo(Integer.valueOf(shiftsData.startTime));
    }
}
