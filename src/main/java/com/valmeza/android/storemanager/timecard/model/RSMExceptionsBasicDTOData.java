/*
 * Holds one timecard exception record as Gson fills it from JSON. Each annotated field is bound to
 * the key named in its @SerializedName and is read or replaced through plain getters and setters.
 * A few members carry no annotation (isAssocaiteNameTobeDispalyed, textColor, description), so the
 * JSON key they bind to follows the Gson instance's field naming policy; otherwise they hold state
 * that other code sets. No invariant links one field to another, and no call order is required.
 * Implementing Serializable lets an instance go through Java serialization.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMExceptionsBasicDTOData implements Serializable{
	
	/**
	 * Boxed Integer fields like this one stay null when the JSON lacks their key, and their
	 * getters return that null unchanged. Unboxing them in arithmetic or comparisons then throws
	 * NullPointerException; seqNo is the one field whose getter substitutes 0.
	 */
	@SerializedName("timecardId")
	private Integer timecardId;
	@SerializedName("personId")
	private Integer personId;
	@SerializedName("seqNo")
	private Integer seqNo;
	@SerializedName("errorDate")
	private Integer errorDate;
	@SerializedName("errorType")
	private String errorType;
	@SerializedName("timeSegmentId")
	private Integer timeSegmentId;
	@SerializedName("adjPunchId")
	private Integer adjPunchId;
	@SerializedName("tcStartDate")
	private Integer tcStartDate;
	@SerializedName("txnTypeId")
	private Integer txnTypeId;
	@SerializedName("shiftSeqNo")
	private Integer shiftSeqNo;
	@SerializedName("schStaffGroupId")
	private String schStaffGroupId;
	@SerializedName("iterationType")
	private Integer iterationType;
	@SerializedName("weekInd")
	private Integer weekInd;
	@SerializedName("genShiftId")
	private Integer genShiftId;
	@SerializedName("ownerId")
	private Integer ownerId;
	@SerializedName("clientId")
	private String clientId;
	/**
	 * Object-typed fields take whatever JSON shape arrives: Gson's default handling yields a
	 * String, a Double for numbers, a Boolean, a List or a Map. Callers must check the runtime
	 * type before casting.
	 */
	@SerializedName("actionSet")
	private Object actionSet;
	@SerializedName("status")
	private Object status;
	@SerializedName("fld1")
	private Object fld1;
	@SerializedName("fld2")
	private Object fld2;
	@SerializedName("fld3")
	private Object fld3;
	@SerializedName("fld4")
	private Object fld4;
	@SerializedName("fld5")
	private Object fld5;
	@SerializedName("fld6")
	private Object fld6;
	/**
	 * Primitive long fields cannot be null, so a missing key leaves them at 0, and a reader cannot
	 * tell an absent value from a real 0.
	 */
	@SerializedName("lastUpdateTime")
	private long lastUpdateTime;
	@SerializedName("lastUser")
	private String lastUser;
	@SerializedName("source")
	private Integer source;
	@SerializedName("accrualType")
	private Object accrualType;
	@SerializedName("reviewerName")
	private Object reviewerName;
	private boolean isAssocaiteNameTobeDispalyed;
	/**
	 * Public, so it can be written directly as well as through setTextColor. getTextColor and
	 * getSelectedTextColor both read this same field, which stays 0 until something assigns it.
	 */
	public int textColor;
	@SerializedName("displayName")
	private String displayName;
	@SerializedName("errorCode")
	private String errorCode;
	@SerializedName("errorTime")
	private long errorTime;
	@SerializedName("reviewReason")
	private String reviewReason;
	
	/**
	 * Integer overload, chosen for boxed arguments and for a literal null. It can therefore put
	 * seqNo back to null, which getSeqNo then reports as 0.
	 */
	public void setSeqNo(Integer seqNo){
		this.seqNo=seqNo;
		
	}

	public Integer getTimecardId() {
		return timecardId;
	}

	public void setTimecardId(Integer timecardId) {
		this.timecardId = timecardId;
	}

	public Integer getPersonId() {
		return personId;
	}

	public void setPersonId(Integer personId) {
		this.personId = personId;
	}

	public Integer getErrorDate() {
		return errorDate;
	}

	public void setErrorDate(Integer errorDate) {
		this.errorDate = errorDate;
	}

	public Object getReviewerName() {
		return reviewerName;
	}

	public void setReviewerName(Object reviewerName) {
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

	public Integer getTimeSegmentId() {
		return timeSegmentId;
	}

	public void setTimeSegmentId(Integer timeSegmentId) {
		this.timeSegmentId = timeSegmentId;
	}

	public Integer getAdjPunchId() {
		return adjPunchId;
	}

	public void setAdjPunchId(Integer adjPunchId) {
		this.adjPunchId = adjPunchId;
	}

	public Integer getTcStartDate() {
		return tcStartDate;
	}

	public void setTcStartDate(Integer tcStartDate) {
		this.tcStartDate = tcStartDate;
	}

	public Integer getTxnTypeId() {
		return txnTypeId;
	}

	public void setTxnTypeId(Integer txnTypeId) {
		this.txnTypeId = txnTypeId;
	}

	public Integer getShiftSeqNo() {
		return shiftSeqNo;
	}

	public void setShiftSeqNo(Integer shiftSeqNo) {
		this.shiftSeqNo = shiftSeqNo;
	}

	public String getSchStaffGroupId() {
		return schStaffGroupId;
	}

	public void setSchStaffGroupId(String schStaffGroupId) {
		this.schStaffGroupId = schStaffGroupId;
	}

	public Integer getIterationType() {
		return iterationType;
	}

	public void setIterationType(Integer iterationType) {
		this.iterationType = iterationType;
	}

	public Integer getWeekInd() {
		return weekInd;
	}

	public void setWeekInd(Integer weekInd) {
		this.weekInd = weekInd;
	}

	public Integer getGenShiftId() {
		return genShiftId;
	}

	public void setGenShiftId(Integer genShiftId) {
		this.genShiftId = genShiftId;
	}

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public Object getActionSet() {
		return actionSet;
	}

	public void setActionSet(Object actionSet) {
		this.actionSet = actionSet;
	}

	public Object getStatus() {
		return status;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	public Object getFld1() {
		return fld1;
	}

	public void setFld1(Object fld1) {
		this.fld1 = fld1;
	}

	public Object getFld2() {
		return fld2;
	}

	public void setFld2(Object fld2) {
		this.fld2 = fld2;
	}

	public Object getFld3() {
		return fld3;
	}

	public void setFld3(Object fld3) {
		this.fld3 = fld3;
	}

	public Object getFld4() {
		return fld4;
	}

	public void setFld4(Object fld4) {
		this.fld4 = fld4;
	}

	public Object getFld5() {
		return fld5;
	}

	public void setFld5(Object fld5) {
		this.fld5 = fld5;
	}

	public Object getFld6() {
		return fld6;
	}

	public void setFld6(Object fld6) {
		this.fld6 = fld6;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
	}

	public Object getAccrualType() {
		return accrualType;
	}

	public void setAccrualType(Object accrualType) {
		this.accrualType = accrualType;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * Declared among the accessors rather than with the other fields. Java resolves getCategory
	 * and setCategory to it regardless of position, and Gson binds it to the category key like the
	 * rest.
	 */
	@SerializedName("category")
	private String category;
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Unboxes with a null guard: a seqNo absent from the JSON gives 0 and a stored 7 gives 7, so a
	 * caller cannot tell a missing value from an explicit 0.
	 */
	public int getSeqNo() {
		return seqNo == null ? 0 : seqNo;
	}

	/**
	 * int overload, picked for primitive arguments such as setSeqNo(3); the value is autoboxed
	 * into the same Integer field that the other overload writes.
	 */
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

	public String getReviewReason() {
		return reviewReason;
	}

	public void setReviewReason(String reviewReason) {
		this.reviewReason = reviewReason;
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

	public String getActionSetCode() {
		return actionSetCode;
	}

	public void setActionSetCode(String actionSetCode) {
		this.actionSetCode = actionSetCode;
	}

	/**
	 * These review and location fields sit after their accessors; as with category, their position
	 * does not affect binding. reviewTime is a primitive long, so it reads as 0 when its key is
	 * absent.
	 */
	@SerializedName("reviewStatus")
	private String reviewStatus;
	@SerializedName("reviewTime")
	private long reviewTime;
	@SerializedName("reviewerId")
	private String reviewerId;
	@SerializedName("unitId")
	private String unitId;
	@SerializedName("deptId")
	private String deptId;
	@SerializedName("actionSetCode")
	private String actionSetCode;
	
	
	/**
	 * Returns textColor, the same value as getTextColor. Since setSelectedColor stores nothing,
	 * this value changes only through setTextColor or a direct write to the public field.
	 */
	public int getSelectedTextColor() {
		return textColor;
	}

	// Intentionally a no-op; the selected color is not stored.
	public void setSelectedColor(int value) {
	}

	private String description;
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Boolean accessor pair for the unannotated flag; the setter overwrites it and has no other
	 * effect.
	 */
	public boolean isAssocaiteNameTobeDispalyed() {
		return isAssocaiteNameTobeDispalyed;
	}

	public void setAssocaiteNameTobeDispalyed(
			boolean isAssocaiteNameTobeDispalyed) {
		this.isAssocaiteNameTobeDispalyed = isAssocaiteNameTobeDispalyed;
	}

}
