/*
 * Gson model for one request: its number, type, status, requester, date and time range, response
 * count, comment, reason, approval details, and the shift, unit and person it refers to. It
 * extends ApiResponse, each field is bound to one JSON key, and accessors only store and return
 * values. Field declarations are interleaved with the accessors, which has no effect on Gson's
 * mapping.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

/**
 * Numeric fields are primitive ints and a long, so a missing key reads as 0, while String fields
 * read as null. A requestNo of 0 can therefore mean either an absent key or a real zero.
 */
public class RSMOthersReqData extends ApiResponse {

    @SerializedName("requestNo")
    private int requestNo;
    @SerializedName("requestType")
    private String requestType;
    @SerializedName("requestStatus")
    private String requestStatus;
    @SerializedName("requestedBy")
    private String requestedBy;
    /**
     * The date keys and start and end times are stored as received. duration is a separate field
     * and is not recomputed from them, so changing one through a setter leaves the others
     * unchanged.
     */
    @SerializedName("startDateSkey")
    private int startDateSkey;
    @SerializedName("endDateSkey")
    private int endDateSkey;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    /**
     * numOfResponses is only a stored count; nothing here ties it to any list of responses.
     */
    @SerializedName("numOfResponses")
    private int numOfResponses;
    @SerializedName("permTempInd")
    private String permTempInd;
    /**
     * publicHoliday is a String, not a boolean, so callers compare its text rather than test it as
     * a flag.
     */
    @SerializedName("publicHoliday")
    private String publicHoliday;
    /**
     * requestedDateTime is a long, while approvedDeclinedDateTime and dueDate are Strings, so the
     * two kinds of date need different handling before they can be compared or formatted.
     */
    @SerializedName("requestedDateTime")
    private long requestedDateTime;
    @SerializedName("approvedDeclinedDateTime")
    private String approvedDeclinedDateTime;
    @SerializedName("comment")
    private String comment;
    @SerializedName("reason")
    private String reason;
    @SerializedName("approvedDeclinedBy")
    private String approvedDeclinedBy;
    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;
    @SerializedName("unitSkey")
    private int unitSkey;
    @SerializedName("weekInd")
    private int weekInd;
    @SerializedName("iterationType")
    private int iterationType;
    /**
     * This model reads the staff group from the key "staffGrpId", whereas RSMConflictsRequestData
     * and RSMConflctsTaskData use "staffGroupId"; changing either annotation changes which JSON
     * key is read.
     */
    @SerializedName("staffGrpId")
    private String staffGrpId;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * dueDate is kept as a raw String; this class does no date parsing, so its format is whatever
     * the JSON carries.
     */
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("genShiftId")
    private int genShiftId;

    /**
     * personId is an int, while employeeName and employeeHomeDeptId are Strings; a missing
     * personId reads as 0.
     */
    @SerializedName("personId")
    private int personId;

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

    /**
     * unitId (a String) and unitSkey (an int) come from separate JSON keys, and neither is derived
     * from the other.
     */
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("employeeName")
    private String employeeName;
    @SerializedName("employeeHomeDeptId")
    private String employeeHomeDeptId;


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

    /**
     * Returns the long exactly as parsed; its unit and epoch are whatever the JSON carries, and it
     * is 0 when the key was absent.
     */
    public long getRequestedDateTime() {
        return requestedDateTime;
    }

    public void setRequestedDateTime(long requestedDateTime) {
        this.requestedDateTime = requestedDateTime;
    }

    public String getApprovedDeclinedDateTime() {
        return approvedDeclinedDateTime;
    }

    public void setApprovedDeclinedDateTime(String approvedDeclinedDateTime) {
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

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }
}
