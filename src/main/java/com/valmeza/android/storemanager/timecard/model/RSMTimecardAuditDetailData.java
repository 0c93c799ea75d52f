/*
 * Holds one detail row of a timecard audit entry, mapped from JSON by Gson through SerializedName
 * keys. It repeats the identifying fields of RSMTimecardAuditData (timecard, person, audit user,
 * audit id, source, approval status) and adds per-row data. Most row attributes come in pairs
 * ending in P and N, such as payCodeP and payCodeN, each read from its own key. Two fields without
 * annotations, isHeader and headerText, start as false and an empty string and are read and
 * written only through their accessors here.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO class that represents timecard audit details data
 * 
 */
public class RSMTimecardAuditDetailData implements Serializable {
	/**
	 * A missing key leaves ints, longs and doubles at 0 and strings at null, because Gson never
	 * touches fields whose keys are absent and skips a JSON null for primitive fields.
	 */
	@SerializedName("timeCardId")
	private int timeCardId;
	@SerializedName("personId")
	private int personId;
	/**
	 * A long, as auditTime is in RSMTimecardAuditData, so values copied between the two classes
	 * need no narrowing.
	 */
	@SerializedName("auditTime")
	private long auditTime;
	@SerializedName("auditUser")
	private String auditUser;
	@SerializedName("auditUserName")
	private String auditUserName;
	@SerializedName("auditId")
	private int auditId;
	@SerializedName("auditSource")
	private String auditSource;
	@SerializedName("approvalStatus")
	private String approvalStatus;
	/**
	 * seqNo is a plain int; nothing in this class sorts or checks rows by it.
	 */
	@SerializedName("seqNo")
	private int seqNo;
	@SerializedName("changeType")
	private String changeType;
	@SerializedName("actionType")
	private String actionType;
	@SerializedName("timeSegmentId")
	private int timeSegmentId;
	@SerializedName("adjStartPunchId")
	private int adjStartPunchId;
	@SerializedName("adjEndPunchId")
	private int adjEndPunchId;
	/**
	 * From here down most attributes come as a P and N pair read from separate JSON keys; the
	 * class never compares the two members of a pair or derives one from the other.
	 */
	@SerializedName("segmentDateP")
	private int segmentDateP;
	@SerializedName("segmentDateN")
	private int segmentDateN;
	@SerializedName("startTypeP")
	private String startTypeP;
	@SerializedName("startTypeN")
	private String startTypeN;
	/**
	 * Since 0 is also the value an absent key leaves, a 0 here cannot tell a missing errorCode
	 * from one sent as 0.
	 */
	@SerializedName("errorCode")
	private int errorCode;
	/**
	 * Stored as long while the segment date fields above are int, so these values may go beyond 32
	 * bits while the dates must fit in an int or Gson fails the parse.
	 */
	@SerializedName("adjStartTimeP")
	private long adjStartTimeP;
	@SerializedName("adjStartTimeN")
	private long adjStartTimeN;
	@SerializedName("payCodeP")
	private String payCodeP;
	@SerializedName("payCodeN")
	private String payCodeN;
	/**
	 * double fields accept any JSON number, fractions included, and an absent key gives 0.0.
	 */
	@SerializedName("amountP")
	private double amountP;
	@SerializedName("amountN")
	private double amountN;
	@SerializedName("unitIdP")
	private String unitIdP;
	@SerializedName("unitIdN")
	private String unitIdN;
	@SerializedName("deptIdP")
	private String deptIdP;
	@SerializedName("deptIdN")
	private String deptIdN;
	@SerializedName("reasonCodeP")
	private String reasonCodeP;
	@SerializedName("reasonCodeN")
	private String reasonCodeN;
	@SerializedName("tcStartDate")
	private int tcStartDate;
	@SerializedName("activityCodeP")
	private String activityCodeP;
	@SerializedName("activityCodeN")
	private String activityCodeN;
	@SerializedName("eeReviewStatus")
	private String eeReviewStatus;
	/**
	 * Unlike auditTime, eeReviewTime is an int, so a JSON value beyond the int range makes Gson
	 * fail the whole parse.
	 */
	@SerializedName("eeReviewTime")
	private int eeReviewTime;
	
	@SerializedName("auditUserProfileId")
	private String auditUserProfileId;
	
	/**
	 * Without SerializedName Gson still binds this field to a JSON key spelled isHeader; the class
	 * has an implicit no-arg constructor, so Gson calls it and this false default survives when
	 * the key is absent.
	 */
	private boolean isHeader = false;
	/**
	 * Starts as an empty string rather than null, so readers get text even when nothing set it;
	 * setHeaderText(null) or a JSON null under headerText still makes it null, since nothing here
	 * checks.
	 */
	private String headerText = "";
	
	public String getAuditUserProfileId() {
        return auditUserProfileId;
    }

    public void setAuditUserProfileId(String auditUserProfileId) {
        this.auditUserProfileId = auditUserProfileId;
    }

	public int getTimeCardId() {
		return timeCardId;
	}
	
	public void setTimeCardId(int timeCardId) {
		this.timeCardId = timeCardId;
	}
	
	public int getPersonId() {
		return personId;
	}
	
	public void setPersonId(int personId) {
		this.personId = personId;
	}
	
	public long getAuditTime() {
		return auditTime;
	}
	
	public void setAuditTime(long auditTime) {
		this.auditTime = auditTime;
	}
	
	public String getAuditUser() {
		return auditUser;
	}
	
	public void setAuditUser(String auditUser) {
		this.auditUser = auditUser;
	}
	
	public String getAuditUserName() {
		return auditUserName;
	}
	
	public void setAuditUserName(String auditUserName) {
		this.auditUserName = auditUserName;
	}
	
	public String getAuditSource() {
		return auditSource;
	}
	
	public void setAuditSource(String auditSource) {
		this.auditSource = auditSource;
	}
	
	public String getApprovalStatus() {
		return approvalStatus;
	}
	
	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}
	
	public int getAuditId() {
		return auditId;
	}
	
	public void setAuditId(int auditId) {
		this.auditId = auditId;
	}
	
	public int getSeqNo() {
		return seqNo;
	}
	
	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}
	
	public String getChangeType() {
		return changeType;
	}
	
	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}
	
	public String getActionType() {
		return actionType;
	}
	
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	
	public int getTimeSegmentId() {
		return timeSegmentId;
	}
	
	public void setTimeSegmentId(int timeSegmentId) {
		this.timeSegmentId = timeSegmentId;
	}
	
	public int getAdjStartPunchId() {
		return adjStartPunchId;
	}
	
	public void setAdjStartPunchId(int adjStartPunchId) {
		this.adjStartPunchId = adjStartPunchId;
	}
	
	public int getAdjEndPunchId() {
		return adjEndPunchId;
	}
	
	public void setAdjEndPunchId(int adjEndPunchId) {
		this.adjEndPunchId = adjEndPunchId;
	}
	
	public int getSegmentDateP() {
		return segmentDateP;
	}
	
	public void setSegmentDateP(int segmentDateP) {
		this.segmentDateP = segmentDateP;
	}
	
	public int getSegmentDateN() {
		return segmentDateN;
	}
	
	public void setSegmentDateN(int segmentDateN) {
		this.segmentDateN = segmentDateN;
	}
	
	public String getStartTypeP() {
		return startTypeP;
	}
	
	public void setStartTypeP(String startTypeP) {
		this.startTypeP = startTypeP;
	}
	
	public String getStartTypeN() {
		return startTypeN;
	}
	
	public void setStartTypeN(String startTypeN) {
		this.startTypeN = startTypeN;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public long getAdjStartTimeP() {
		return adjStartTimeP;
	}
	
	public void setAdjStartTimeP(long adjStartTimeP) {
		this.adjStartTimeP = adjStartTimeP;
	}
	
	public long getAdjStartTimeN() {
		return adjStartTimeN;
	}
	
	public void setAdjStartTimeN(long adjStartTimeN) {
		this.adjStartTimeN = adjStartTimeN;
	}
	
	public String getPayCodeP() {
		return payCodeP;
	}
	
	public void setPayCodeP(String payCodeP) {
		this.payCodeP = payCodeP;
	}
	
	public String getPayCodeN() {
		return payCodeN;
	}
	
	public void setPayCodeN(String payCodeN) {
		this.payCodeN = payCodeN;
	}
	
	public double getAmountP() {
		return amountP;
	}
	
	public void setAmountP(double amountP) {
		this.amountP = amountP;
	}
	
	public double getAmountN() {
		return amountN;
	}
	
	public void setAmountN(double amountN) {
		this.amountN = amountN;
	}
	
	public String getUnitIdP() {
		return unitIdP;
	}
	
	public void setUnitIdP(String unitIdP) {
		this.unitIdP = unitIdP;
	}
	
	public String getUnitIdN() {
		return unitIdN;
	}
	
	public void setUnitIdN(String unitIdN) {
		this.unitIdN = unitIdN;
	}
	
	public String getDeptIdP() {
		return deptIdP;
	}
	
	public void setDeptIdP(String deptIdP) {
		this.deptIdP = deptIdP;
	}
	
	public String getDeptIdN() {
		return deptIdN;
	}
	
	public void setDeptIdN(String deptIdN) {
		this.deptIdN = deptIdN;
	}
	
	public String getReasonCodeP() {
		return reasonCodeP;
	}
	
	public void setReasonCodeP(String reasonCodeP) {
		this.reasonCodeP = reasonCodeP;
	}
	
	public String getReasonCodeN() {
		return reasonCodeN;
	}
	
	public void setReasonCodeN(String reasonCodeN) {
		this.reasonCodeN = reasonCodeN;
	}
	
	public int getTcStartDate() {
		return tcStartDate;
	}
	
	public void setTcStartDate(int tcStartDate) {
		this.tcStartDate = tcStartDate;
	}
	
	public String getActivityCodeP() {
		return activityCodeP;
	}
	
	public void setActivityCodeP(String activityCodeP) {
		this.activityCodeP = activityCodeP;
	}
	
	public String getActivityCodeN() {
		return activityCodeN;
	}
	
	public void setActivityCodeN(String activityCodeN) {
		this.activityCodeN = activityCodeN;
	}
	
	public String getEeReviewStatus() {
		return eeReviewStatus;
	}
	
	public void setEeReviewStatus(String eeReviewStatus) {
		this.eeReviewStatus = eeReviewStatus;
	}
	
	public int getEeReviewTime() {
		return eeReviewTime;
	}
	
	public void setEeReviewTime(int eeReviewTime) {
		this.eeReviewTime = eeReviewTime;
	}

	/**
	 * Boolean getter named after the field; Gson binds by field, not by accessor names, so
	 * renaming this method does not affect parsing.
	 */
	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}
	
}
