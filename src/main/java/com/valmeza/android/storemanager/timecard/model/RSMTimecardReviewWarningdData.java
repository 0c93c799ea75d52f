package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike its sibling models, this class is not Serializable. Writing it through Java serialization
 * throws NotSerializableException. It has the fields of RSMTimecardWarningsData minus txnTypeId
 * and willBeReviewed. Gson skips unknown keys, so a txnTypeId in the JSON is dropped here.
 */
public class RSMTimecardReviewWarningdData {

    /**
     * The fields are package-private, so code in this package can write them directly without the
     * setters.
     */
    @SerializedName("errorType")
    String errorType;
    @SerializedName("errorCode")
    String errorCode;
    /**
     * errorTime and reviewTime are long, while errorDate is an int. An absent or null key leaves
     * 0, which cannot be told apart from a real 0.
     */
    @SerializedName("errorTime")
    long errorTime;
    @SerializedName("reviewStatus")
    String reviewStatus;
    @SerializedName("reviewReason")
    String reviewReason;
    @SerializedName("reviewTime")
    long reviewTime;
    @SerializedName("reviewerId")
    String reviewerId;
    @SerializedName("reviewerName")
    String reviewerName;
    @SerializedName("unitId")
    String unitId;
    @SerializedName("deptId")
    String deptId;
    @SerializedName("actionSetCode")
    String actionSetCode;
    /**
     * For these int fields, a null or missing key leaves 0. A fractional or out-of-range number,
     * such as 2.5 or 3000000000, fails parsing of the whole object.
     */
    @SerializedName("timecardId")
    int timecardId;
    @SerializedName("seqNo")
    int seqNo;
    @SerializedName("adjPunchId")
    int adjPunchId;
    @SerializedName("personId")
    int personId;
    @SerializedName("errorDate")
    int errorDate;
    @SerializedName("shiftSeqNo")
    int shiftSeqNo;
    @SerializedName("iterationType")
    int iterationType;
    @SerializedName("weekInd")
    int weekInd;
    @SerializedName("genShiftId")
    int genShiftId;
    @SerializedName("category")
    String category;

    /**
     * @return The errorType
     */
    public String getErrorType() {
        return errorType;
    }

    /**
     * @param errorType The errorType
     */
    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    /**
     * @return The errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorCode The errorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return The errorTime
     */
    public long getErrorTime() {
        return errorTime;
    }

    /**
     * @param errorTime The errorTime
     */
    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }

    /**
     * @return The reviewStatus
     */
    public String getReviewStatus() {
        return reviewStatus;
    }

    /**
     * @param reviewStatus The reviewStatus
     */
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    /**
     * @return The reviewReason
     */
    public String getReviewReason() {
        return reviewReason;
    }

    /**
     * @param reviewReason The reviewReason
     */
    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }

    /**
     * @return The reviewTime
     */
    public long getReviewTime() {
        return reviewTime;
    }

    /**
     * @param reviewTime The reviewTime
     */
    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    /**
     * @return The reviewerId
     */
    public String getReviewerId() {
        return reviewerId;
    }

    /**
     * @param reviewerId The reviewerId
     */
    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    /**
     * @return The reviewerName
     */
    public String getReviewerName() {
        return reviewerName;
    }

    /**
     * @param reviewerName The reviewerName
     */
    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    /**
     * @return The unitId
     */
    public String getUnitId() {
        return unitId;
    }

    /**
     * @param unitId The unitId
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * @return The deptId
     */
    public String getDeptId() {
        return deptId;
    }

    /**
     * @param deptId The deptId
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * @return The actionSetCode
     */
    public String getActionSetCode() {
        return actionSetCode;
    }

    /**
     * @param actionSetCode The actionSetCode
     */
    public void setActionSetCode(String actionSetCode) {
        this.actionSetCode = actionSetCode;
    }

    /**
     * @return The timecardId
     */
    public int getTimecardId() {
        return timecardId;
    }

    /**
     * @param timecardId The timecardId
     */
    public void setTimecardId(int timecardId) {
        this.timecardId = timecardId;
    }

    /**
     * @return The seqNo
     */
    public int getSeqNo() {
        return seqNo;
    }

    /**
     * @param seqNo The seqNo
     */
    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * @return The adjPunchId
     */
    public int getAdjPunchId() {
        return adjPunchId;
    }

    /**
     * @param adjPunchId The adjPunchId
     */
    public void setAdjPunchId(int adjPunchId) {
        this.adjPunchId = adjPunchId;
    }

    /**
     * @return The personId
     */
    public int getPersonId() {
        return personId;
    }

    /**
     * @param personId The personId
     */
    public void setPersonId(int personId) {
        this.personId = personId;
    }

    /**
     * @return The errorDate
     */
    public int getErrorDate() {
        return errorDate;
    }

    /**
     * @param errorDate The errorDate
     */
    public void setErrorDate(int errorDate) {
        this.errorDate = errorDate;
    }

    /**
     * @return The shiftSeqNo
     */
    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    /**
     * @param shiftSeqNo The shiftSeqNo
     */
    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    /**
     * @return The iterationType
     */
    public int getIterationType() {
        return iterationType;
    }

    /**
     * @param iterationType The iterationType
     */
    public void setIterationType(int iterationType) {
        this.iterationType = iterationType;
    }

    /**
     * @return The weekInd
     */
    public int getWeekInd() {
        return weekInd;
    }

    /**
     * @param weekInd The weekInd
     */
    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    /**
     * @return The genShiftId
     */
    public int getGenShiftId() {
        return genShiftId;
    }

    /**
     * @param genShiftId The genShiftId
     */
    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }

    /**
     * @return The category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category The category
     */
    public void setCategory(String category) {
        this.category = category;
    }

}
