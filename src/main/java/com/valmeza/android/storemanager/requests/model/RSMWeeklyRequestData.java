/*
 * Gson and Java-serializable model for one request row, extending ApiResponse and marked
 * Cloneable. Most fields map to JSON keys through @SerializedName; requestDetails nests an
 * RSMRequestDetailsData, and employeeAvailableHoursDetail fills a list of RSMHoursDetails. The
 * fields from balance onward carry no annotation, so Gson matches them by their Java names under
 * its default naming. Accessors only read and write fields, with no checks or conversion, and
 * clone() produces a copy through the superclass chain.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.requestcalendar.model.RSMHoursDetails;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable lets Object.clone, if super.clone() reaches it, copy this class instead
 * of throwing CloneNotSupportedException.
 */
public class RSMWeeklyRequestData extends ApiResponse  implements Serializable, Cloneable {

    @SerializedName("requestNo")
    private int requestNo;
    @SerializedName("personId")
    private int personId;
    /**
     * Kept as the JSON string; no date parsing happens in this class.
     */
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("permTempInd")
    private String permTempInd;
    @SerializedName("actualLeaveDays")
    private int actualLeaveDays;
    @SerializedName("requestDetails")
    private RSMRequestDetailsData requestDetails;
    /**
     * Boxed Long, unlike requestedDateTime, so an absent requestDate reads as null and
     * getRequestDate() must be null-checked before unboxing.
     */
    @SerializedName("requestDate")
    private Long requestDate;
    @SerializedName("requestType")
    private String requestType;
    @SerializedName("empStatus")
    private String empStatus;
    @SerializedName("associateName")
    private String associateName;
    @SerializedName("employeeName")
    private String employeeName;
    @SerializedName("requestedBy")
    private String requestedBy;
    @SerializedName("employeeAvailableHoursDetail")
    private List<RSMHoursDetails> hoursDetailsList;
    @SerializedName("staffGrpId")
    private String staffGrpId;
    @SerializedName("requestStatus")
    private String requestStatus;
    @SerializedName("mgrComment")
    private String mgrComment;
    @SerializedName("duration")
    private int duration;
    @SerializedName("comment")
    private String comment;
    /**
     * Gson reads either numOfResponses or numResponses into this field, and if a payload carries
     * both, the one processed last wins. Serializing writes only numOfResponses.
     */
    @SerializedName(value = "numOfResponses", alternate = "numResponses")
    private int numOfResponses;
    @SerializedName("reason")
    private String reason;
    @SerializedName("startDateSkey")
    private int startDateSkey;
    @SerializedName("endDateSkey")
    private int endDateSkey;
    @SerializedName("employeeHomeDeptId")
    private String employeeHomeDeptId;
    @SerializedName("requestorId")
    private int requestorId;
    @SerializedName("requestorName")
    private String requestorName;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("publicHoliday")
    private String publicHoliday;
    /**
     * Held as a long, while approvedDeclinedDateTime below is a String, so the two timestamps need
     * different handling by callers.
     */
    @SerializedName("requestedDateTime")
    private long requestedDateTime;
    @SerializedName("approvedDeclinedDateTime")
    private String approvedDeclinedDateTime;
    @SerializedName("requestorNotes")
    private String requestorNotes;
    @SerializedName("approverNotes")
    private String approverNotes;
    @SerializedName("approvedDeclinedBy")
    private String approvedDeclinedBy;
    @SerializedName("unitSkey")
    private int unitSkey;
    @SerializedName("shiftDateSkey")
    private int shiftDateSkey;
    @SerializedName("iterationType")
    private int iterationType;
    @SerializedName("genShiftId")
    private int genShiftId;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("weekInd")
    private int weekInd;
    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;
    @SerializedName("rotationValue")
    private int rotationValue;
    @SerializedName("shiftDate")
    private int shiftDate;
    /**
     * Booleans default to false when missing, so both of these flags read false unless the JSON
     * sets them to true.
     */
    @SerializedName("editAllowedToCurrentUser")
    private boolean editAllowedToCurrentUser;
    @SerializedName("approveDeclineAllowedToCurrentUser")
    private boolean approveDeclineAllowedToCurrentUser;
    private String balance;
    private int balanceDate;
    private boolean displayData;
    /**
     * The field name begins with is, so its accessors are isHeader() and setHeader(); the same
     * pattern holds for isPreviousWeekRequest and isNextWeekRequest.
     */
    private boolean isHeader;
    private String profileImageUrl;
    private String genderCD;
    private boolean isPreviousWeekRequest;
    private boolean isNextWeekRequest;
    private int modifiedDate;
    /**
     * reasonCode is separate from the annotated reason field, and nothing here keeps the two in
     * step.
     */
    private String reasonCode;

    /**
     * Returns the stored list itself, which is null when the key was absent.
     */
    public List<RSMHoursDetails> getHoursDetailsList() {
        return hoursDetailsList;
    }

    public void setHoursDetailsList(List<RSMHoursDetails> hoursDetailsList) {
        this.hoursDetailsList = hoursDetailsList;
    }

    public int getRotationValue() {
        return rotationValue;
    }

    public void setRotationValue(int rotationValue) {
        this.rotationValue = rotationValue;
    }

    public int getRequestorId() {
        return requestorId;
    }

    public void setRequestorId(int requestorId) {
        this.requestorId = requestorId;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public void setRequestorName(String requestorName) {
        this.requestorName = requestorName;
    }

    public int getActualLeaveDays() {
        return actualLeaveDays;
    }

    public void setActualLeaveDays(int actualLeaveDays) {
        this.actualLeaveDays = actualLeaveDays;
    }

    public Long getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Long requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * shiftDate and shiftDateSkey are separate JSON keys, each stored as its own int with nothing
     * linking them.
     */
    public int getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(int shiftDate) {
        this.shiftDate = shiftDate;
    }

    public int getShiftDateSkey() {
        return shiftDateSkey;
    }

    public void setShiftDateSkey(int shiftDateSkey) {
        this.shiftDateSkey = shiftDateSkey;
    }

    public String getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it show in this
     * request and in any shallow clone of it.
     */
    public RSMRequestDetailsData getRequestDetails() {
        return requestDetails;
    }

    public void setRequestDetails(RSMRequestDetailsData requestDetails) {
        this.requestDetails = requestDetails;
    }

    public String getRequestorNotes() {
        return requestorNotes;
    }

    public void setRequestorNotes(String requestorNotes) {
        this.requestorNotes = requestorNotes;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * The parameter is header and the field is isHeader; the unqualified assignment works because
     * the names differ.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    /**
     * Serializes under the key genderCD exactly, case included.
     */
    public String getGenderCD() {
        return genderCD;
    }

    public void setGenderCD(String genderCD) {
        this.genderCD = genderCD;
    }

    public boolean isApproveDeclineAllowedToCurrentUser() {
        return approveDeclineAllowedToCurrentUser;
    }

    public void setApproveDeclineAllowedToCurrentUser(boolean approveDeclineAllowedToCurrentUser) {
        this.approveDeclineAllowedToCurrentUser = approveDeclineAllowedToCurrentUser;
    }

    public boolean isEditAllowedToCurrentUser() {
        return editAllowedToCurrentUser;
    }

    public void setEditAllowedToCurrentUser(boolean editAllowedToCurrentUser) {
        this.editAllowedToCurrentUser = editAllowedToCurrentUser;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public boolean isPreviousWeekRequest() {
        return isPreviousWeekRequest;
    }

    public void setPreviousWeekRequest(boolean previousWeekRequest) {
        isPreviousWeekRequest = previousWeekRequest;
    }

    public boolean isNextWeekRequest() {
        return isNextWeekRequest;
    }

    public void setNextWeekRequest(boolean nextWeekRequest) {
        isNextWeekRequest = nextWeekRequest;
    }

    public int getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(int modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public boolean isDisplayData() {
        return displayData;
    }

    public void setDisplayData(boolean displayData) {
        this.displayData = displayData;
    }

    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * balanceDate has no annotation, so its JSON key is balanceDate; it reads 0 when absent.
     */
    public int getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(int balanceDate) {
        this.balanceDate = balanceDate;
    }

    public String getMgrComment() {
        return mgrComment;
    }

    public void setMgrComment(String mgrComment) {
        this.mgrComment = mgrComment;
    }

    /**
     * This int personId is independent of the boxed personId and requestNo inside requestDetails;
     * nothing here keeps them in step.
     */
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

    /**
     * The start and end values are stored independently; nothing here checks that end is not
     * before start.
     */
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

    /**
     * Comes from JSON as an int; no relation to startTime and endTime is computed or enforced
     * here.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Holds whichever of the two alternate keys was parsed.
     */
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

    /**
     * Returned as the raw String from JSON; unlike getRequestedDateTime, it can be null.
     */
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

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }

    public String getAssociateName() {
        return associateName;
    }

    public void setAssociateName(String associateName) {
        this.associateName = associateName;
    }

    /**
     * Delegates to super.clone(). If that reaches Object.clone, the copy is shallow: primitives
     * are duplicated and String fields share immutable values, but requestDetails and
     * hoursDetailsList refer to the same objects as the original, so changes inside them show in
     * both. Callers cast the result to RSMWeeklyRequestData.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * empStatus is a plain String read from the empStatus key, with no mapping applied.
     */
    public String getEmpStatus() {
        return empStatus;
    }

    public void setEmpStatus(String empStatus) {
        this.empStatus = empStatus;
    }

}
