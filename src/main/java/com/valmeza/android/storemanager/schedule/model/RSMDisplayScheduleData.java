/*
 * Describes one schedule entry as Gson-mapped JSON: int timing and ordering fields, status
 * strings, note and alert flags, a unit id and a nested RSMDayInfoData. It is Serializable, and
 * because RSMDayInfoData is Serializable too, Java serialization writes the nested object into the
 * same stream. Accessors only read or assign fields.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMDisplayScheduleData implements Serializable{
	
	/**
	 * startTime, duration, assignedTo and seqNo are ints with no stated unit; Gson reads 480 or
	 * 480.0 as 480 but rejects 480.5, and each stays 0 when its key is missing, so a real 0 cannot
	 * be told apart from an absent key.
	 */
	@SerializedName("startTime")
    private int startTime;
	
	@SerializedName("duration")
    private int duration;
	
	@SerializedName("assignedTo")
    private int assignedTo;
	
	@SerializedName("seqNo")
    private int seqNo;
	
	@SerializedName("requestType")
    private String requestType;
	
	@SerializedName("hasNotes")
	private boolean hasNotes;
	
	@SerializedName("hasAlerts")
	private boolean hasAlerts;
	
	@SerializedName("availbilityStatus")
	private String availbilityStatus;
	
	@SerializedName("availbilitySubStatus")
	private String availbilitySubStatus;
	
	/**
	 * Remaining hours are whole ints, so a fractional JSON value such as 7.5 fails the parse
	 * instead of being rounded.
	 */
	@SerializedName("remainWeeklySchHrs")
	private int remainWeeklySchHrs;
	
	@SerializedName("remainDailySchHrs")
	private int remainDailySchHrs;
	
	/**
	 * The accessors isReleasedShared/setReleasedShared expose a bean property named
	 * releasedShared, while Gson reads the field under the "isReleasedShared" key.
	 */
	@SerializedName("isReleasedShared")
	private boolean isReleasedShared;
	
	@SerializedName("unitId")
	private String unitId;
	
	/**
	 * Gson builds this from a JSON object under "dayInfoData"; when the key is absent it stays
	 * null, so check for null before calling methods on getDayInfoData().
	 */
	@SerializedName("dayInfoData")
	private RSMDayInfoData dayInfoData;
	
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

	public int getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public boolean isHasNotes() {
		return hasNotes;
	}

	public void setHasNotes(boolean hasNotes) {
		this.hasNotes = hasNotes;
	}

	public boolean isHasAlerts() {
		return hasAlerts;
	}

	public void setHasAlerts(boolean hasAlerts) {
		this.hasAlerts = hasAlerts;
	}

	public String getAvailbilityStatus() {
		return availbilityStatus;
	}

	public void setAvailbilityStatus(String availbilityStatus) {
		this.availbilityStatus = availbilityStatus;
	}

	public String getAvailbilitySubStatus() {
		return availbilitySubStatus;
	}

	public void setAvailbilitySubStatus(String availbilitySubStatus) {
		this.availbilitySubStatus = availbilitySubStatus;
	}

	public int getRemainWeeklySchHrs() {
		return remainWeeklySchHrs;
	}

	public void setRemainWeeklySchHrs(int remainWeeklySchHrs) {
		this.remainWeeklySchHrs = remainWeeklySchHrs;
	}

	public int getRemainDailySchHrs() {
		return remainDailySchHrs;
	}

	public void setRemainDailySchHrs(int remainDailySchHrs) {
		this.remainDailySchHrs = remainDailySchHrs;
	}

	public boolean isReleasedShared() {
		return isReleasedShared;
	}

	public void setReleasedShared(boolean isReleasedShared) {
		this.isReleasedShared = isReleasedShared;
	}

	/**
	 * Returns the stored nested object itself, so edits made through it change this entry's day
	 * data.
	 */
	public RSMDayInfoData getDayInfoData() {
		return dayInfoData;
	}

	public void setDayInfoData(RSMDayInfoData dayInfoData) {
		this.dayInfoData = dayInfoData;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
}
