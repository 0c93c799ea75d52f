/*
 * Models one calendar request entry as Gson reads it, adding request, employee, date, time and
 * unit fields to those that ApiResponse already declares. Gson walks the class hierarchy, so one
 * JSON object fills both this class's fields and the inherited ones. Every member is a plain
 * getter or setter with no checks, so values arrive exactly as the JSON supplied them, with 0 or
 * null where keys were missing.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

/**
 * Gson rejects a class whose own and inherited fields share a JSON name by throwing
 * IllegalArgumentException, so a field added here must not reuse a name that ApiResponse already
 * serializes.
 */
public class RSMReqCalendarData extends ApiResponse {
    /**
     * Primitive int, so an absent key reads as 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("numOfResponses")
    private int numOfResponses;
    /**
     * This value, the next one and dueDate are longs; a JSON number such as 2147483648 fits in
     * them, while the same number sent to one of the int fields makes Gson fail the whole parse.
     */
    @SerializedName("requestedDateTime")
    private long requestedDateTime;
    @SerializedName("approvedDeclinedDateTime")
    private long approvedDeclinedDateTime;
    @SerializedName("comment")
    private String comment;
    @SerializedName("reason")
    private String reason;
    @SerializedName("approvedDeclinedBy")
    private String approvedDeclinedBy;
    /**
     * The date keys here are ints, while RSMHoursDetails keeps its date key as a String, so
     * comparing the two needs a conversion.
     */
    @SerializedName("startDateSkey")
    private int startDateSkey;
    @SerializedName("endDateSkey")
    private int endDateSkey;
    /**
     * startTime, endTime and duration are separate ints, and no method derives duration from the
     * other two, so all three come straight from the JSON and can disagree.
     */
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    @SerializedName("employeeName")
    private String employeeName;
    @SerializedName("employeeHomeDeptId")
    private String employeeHomeDeptId;
    /**
     * requestNo is an int both here and in RSMEditBulkRequestPostData, so a value read here can be
     * passed to setRequestNo there without conversion.
     */
    @SerializedName("requestNo")
    private int requestNo;
    @SerializedName("requestStatus")
    private String requestStatus;
    @SerializedName("requestedBy")
    private String requestedBy;
    @SerializedName("requestType")
    private String requestType;
    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;
    @SerializedName("personId")
    private int personId;
    /**
     * unitId is a String, as in RSMCurrentUnitData, but unitSkey below is a primitive int here and
     * a boxed Integer there, so a missing value reads as 0 here and as null there.
     */
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("staffGrpId")
    private String staffGrpId;
    @SerializedName("unitSkey")
    private int unitSkey;
    /**
     * permTempInd and publicHoliday are Strings rather than booleans, so the text the server sends
     * is kept as it is, or null when absent.
     */
    @SerializedName("permTempInd")
    private String permTempInd;
    @SerializedName("publicHoliday")
    private String publicHoliday;
    /**
     * weekInd and iterationType are raw ints, with no constant set or range check in this class.
     */
    @SerializedName("weekInd")
    private int weekInd;
    @SerializedName("iterationType")
    private int iterationType;
    @SerializedName("dueDate")
    private long dueDate;
    @SerializedName("genShiftId")
    private int genShiftId;

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeHomeDeptId() {
        return employeeHomeDeptId;
    }

    public void setEmployeeHomeDeptId(String employeeHomeDeptId) {
        this.employeeHomeDeptId = employeeHomeDeptId;
    }

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public int getStartDateSkey() {
        return startDateSkey;
    }

    public void setStartDateSkey(int startDateSkey) {
        this.startDateSkey = startDateSkey;
    }

    public int getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(int endDateSkey) {
        this.endDateSkey = endDateSkey;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getNumOfResponses() {
        return numOfResponses;
    }

    public void setNumOfResponses(int numOfResponses) {
        this.numOfResponses = numOfResponses;
    }

    public String getPermTempInd() {
        return permTempInd;
    }

    public void setPermTempInd(String permTempInd) {
        this.permTempInd = permTempInd;
    }

    public String getPublicHoliday() {
        return publicHoliday;
    }

    public void setPublicHoliday(String publicHoliday) {
        this.publicHoliday = publicHoliday;
    }

    public long getRequestedDateTime() {
        return requestedDateTime;
    }

    public void setRequestedDateTime(long requestedDateTime) {
        this.requestedDateTime = requestedDateTime;
    }

    public long getApprovedDeclinedDateTime() {
        return approvedDeclinedDateTime;
    }

    public void setApprovedDeclinedDateTime(long approvedDeclinedDateTime) {
        this.approvedDeclinedDateTime = approvedDeclinedDateTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getApprovedDeclinedBy() {
        return approvedDeclinedBy;
    }

    public void setApprovedDeclinedBy(String approvedDeclinedBy) {
        this.approvedDeclinedBy = approvedDeclinedBy;
    }

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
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

    public String getStaffGrpId() {
        return staffGrpId;
    }

    public void setStaffGrpId(String staffGrpId) {
        this.staffGrpId = staffGrpId;
    }

    /**
     * Returns the raw long with no conversion to a date type; any conversion happens in callers.
     */
    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }
}
