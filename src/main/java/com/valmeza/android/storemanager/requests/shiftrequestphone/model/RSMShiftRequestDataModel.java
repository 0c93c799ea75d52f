/*
 * Holds one shift request record as it is read from JSON with Gson and passed between Android
 * components through Java serialization. Each @SerializedName key matches its field name exactly,
 * so the annotation pins the JSON key if a field is renamed in Java. The three fields without
 * annotations (isHeader, profileImageURL, genderCd) are still read and written by Gson under their
 * own names. The class has only plain accessors, so values pass through unchanged, and a key
 * missing from the JSON leaves its field at the Java default of 0, null or false.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so a whole record can travel in an Intent or Bundle; for that to
 * succeed, whatever objects Gson places in the Object-typed fields must be serializable as well.
 */
public class RSMShiftRequestDataModel implements Serializable {

    @SerializedName("staffGrpId")
    private String staffGrpId;
    /**
     * Numeric keys are held as int: a missing key leaves 0, while a JSON value with a fraction or
     * outside the int range makes Gson fail to parse the record.
     */
    @SerializedName("requestNo")
    private int requestNo;
    @SerializedName("unitSkey")
    private int unitSkey;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("iterationType")
    private int iterationType;
    /**
     * shiftDate and shiftDateSkey are separate int keys; nothing here converts one into the other
     * or checks that they agree.
     */
    @SerializedName("shiftDate")
    private int shiftDate;
    @SerializedName("shiftDateSkey")
    private int shiftDateSkey;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    @SerializedName("weekInd")
    private int weekInd;
    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;
    @SerializedName("requestType")
    private String requestType;
    @SerializedName("requestorId")
    private int requestorId;
    @SerializedName("requestorName")
    private String requestorName;
    /**
     * requestDate and lastUpdateTime are long rather than int, so they accept values above
     * 2,147,483,647; for example 1,000,000,000,000 parses here but would fail in an int field such
     * as shiftDate.
     */
    @SerializedName("requestDate")
    private long requestDate;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("requestStatus")
    private String requestStatus;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: a string stays a String, a
     * number becomes a Double, an object becomes a map and an array becomes a list; callers must
     * check the type before casting.
     */
    @SerializedName("actionFlag")
    private Object actionFlag;
    @SerializedName("requestorNotes")
    private Object requestorNotes;
    @SerializedName("approverNotes")
    private Object approverNotes;
    @SerializedName("numResponses")
    private int numResponses;
    @SerializedName("shiftNoteCount")
    private int shiftNoteCount;
    @SerializedName("isDerived")
    private Object isDerived;
    @SerializedName("loggedInUserResponseObj")
    private Object loggedInUserResponseObj;
    @SerializedName("requestDetails")
    private Object requestDetails;
    @SerializedName("genShiftId")
    private int genShiftId;

    /**
     * Defaults to false; only setHeader or a JSON key spelled exactly isHeader changes it.
     */
    private boolean isHeader = false;

    /**
     * profileImageURL and genderCd are plain nullable strings with no annotation; they stay null
     * until set, or until the JSON carries keys with these exact names.
     */
    private String profileImageURL;

    private String genderCd;

    public String getGenderCd() {
        return genderCd;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    /**
     * The getter uses the is- prefix while the setter drops it (setHeader), so bean-style tools
     * see a property named header.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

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

    public Object getRequestorNotes() {
        return requestorNotes;
    }

    public void setRequestorNotes(Object requestorNotes) {
        this.requestorNotes = requestorNotes;
    }

    public Object getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(Object approverNotes) {
        this.approverNotes = approverNotes;
    }

    public int getShiftNoteCount() {
        return shiftNoteCount;
    }

    public void setShiftNoteCount(int shiftNoteCount) {
        this.shiftNoteCount = shiftNoteCount;
    }

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getIterationType() {
        return iterationType;
    }

    public void setIterationType(int iterationType) {
        this.iterationType = iterationType;
    }

    public int getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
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

    public long getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(long requestDate) {
        this.requestDate = requestDate;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public int getNumResponses() {
        return numResponses;
    }

    public void setNumResponses(int numResponses) {
        this.numResponses = numResponses;
    }

    public Object getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(Object actionFlag) {
        this.actionFlag = actionFlag;
    }

    public Object getIsDerived() {
        return isDerived;
    }

    public void setIsDerived(Object isDerived) {
        this.isDerived = isDerived;
    }

    public String getStaffGrpId() {
        return staffGrpId;
    }

    public void setStaffGrpId(String staffGrpId) {
        this.staffGrpId = staffGrpId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Object getLoggedInUserResponseObj() {
        return loggedInUserResponseObj;
    }

    public void setLoggedInUserResponseObj(Object loggedInUserResponseObj) {
        this.loggedInUserResponseObj = loggedInUserResponseObj;
    }

    public Object getRequestDetails() {
        return requestDetails;
    }

    public void setRequestDetails(Object requestDetails) {
        this.requestDetails = requestDetails;
    }

    /**
     * A record without a genShiftId key reads back 0 here, so an actual 0 cannot be told apart
     * from an absent value.
     */
    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }
}
