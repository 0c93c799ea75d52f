/*
 * Holds one alert record read from JSON: an error code and type against a timecard, its review
 * state, and the shift and staff-group context. Gson fills every annotated field by reflection, so
 * all of them are populated even where no accessor exists. The fields are package-private, so
 * classes in this package can also use them directly.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMPayAlertsData implements Serializable {

    /**
     * A primitive, so a missing key leaves 0, which cannot be told apart from a real 0.
     */
    @SerializedName("seqNo")
    int seqNo;

    @SerializedName("errorCode")
    String errorCode;

    /**
     * errorTime and reviewTime are longs, errorDate is a string and tcStartDate is an int. Time
     * values therefore arrive in three types, and this class converts between none of them.
     */
    @SerializedName("errorTime")
    long errorTime;

    /**
     * Review status, reviewer id, reviewer name and reason are independent strings. Nothing here
     * keeps them consistent, so a reviewer may be present with no status, or the reverse.
     */
    @SerializedName("reviewStatus")
    String reviewStatus;

    @SerializedName("reviewTime")
    long reviewTime;

    @SerializedName("reviewerId")
    String reviewerId;

    @SerializedName("reviewReason")
    String reviewReason;

    @SerializedName("actionSetCode")
    String actionSetCode;

    @SerializedName("unitId")
    String unitId;

    @SerializedName("deptId")
    String deptId;

    @SerializedName("timecardId")
    String timecardId;

    /**
     * personId is an int while reviewerId is a string, so person and reviewer ids are not
     * interchangeable here.
     */
    @SerializedName("personId")
    int personId;

    @SerializedName("errorDate")
    String errorDate;

    @SerializedName("reviewerName")
    String reviewerName;

    @SerializedName("category")
    String category;

    @SerializedName("errorType")
    String errorType;

    /**
     * The segment, punch, transaction-type and shift numbers are primitives and stay 0 when their
     * keys are absent.
     */
    @SerializedName("timeSegmentId")
    int timeSegmentId;

    @SerializedName("adjPunchId")
    int adjPunchId;

    @SerializedName("tcStartDate")
    int tcStartDate;

    @SerializedName("txnTypeId")
    int txnTypeId;

    @SerializedName("shiftSeqNo")
    int shiftSeqNo;

    @SerializedName("schStaffGroupId")
    String schStaffGroupId;

    /**
     * iterationType, genShiftId and weekInd have no getters or setters. Gson still fills them, but
     * only code in this package can read them, through the fields directly.
     */
    @SerializedName("iterationType")
    int iterationType;

    @SerializedName("genShiftId")
    int genShiftId;

    @SerializedName("weekInd")
    int weekInd;

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public long getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getReviewerId() {
        return reviewerId;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }

    public String getActionSetCode() {
        return actionSetCode;
    }

    public void setActionSetCode(String actionSetCode) {
        this.actionSetCode = actionSetCode;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getTimecardId() {
        return timecardId;
    }

    public void setTimecardId(String timecardId) {
        this.timecardId = timecardId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getErrorDate() {
        return errorDate;
    }

    public void setErrorDate(String errorDate) {
        this.errorDate = errorDate;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public int getTimeSegmentId() {
        return timeSegmentId;
    }

    public void setTimeSegmentId(int timeSegmentId) {
        this.timeSegmentId = timeSegmentId;
    }

    public int getAdjPunchId() {
        return adjPunchId;
    }

    public void setAdjPunchId(int adjPunchId) {
        this.adjPunchId = adjPunchId;
    }

    public int getTcStartDate() {
        return tcStartDate;
    }

    public void setTcStartDate(int tcStartDate) {
        this.tcStartDate = tcStartDate;
    }

    public int getTxnTypeId() {
        return txnTypeId;
    }

    public void setTxnTypeId(int txnTypeId) {
        this.txnTypeId = txnTypeId;
    }

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public String getSchStaffGroupId() {
        return schStaffGroupId;
    }

    public void setSchStaffGroupId(String schStaffGroupId) {
        this.schStaffGroupId = schStaffGroupId;
    }
}
