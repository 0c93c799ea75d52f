/*
 * Holds one timecard audit entry as Gson maps it from JSON, with each field bound to a key by its
 * SerializedName annotation, so Java field names can change without changing the JSON keys. Its
 * auditDetails list nests RSMTimecardAuditDetailData rows, and RSMTimecardDetailsData in turn
 * holds these entries in its audit list. Accessors only read and write fields, with no checks or
 * derived values.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * POJO class that represents timecard audit data
 * 
 */
public class RSMTimecardAuditData implements Serializable {
	
	/**
	 * These fields are package-private, so other classes in this package can read or write them
	 * directly without the setters; a missing or null JSON key leaves an int or long at 0.
	 */
	@SerializedName("timeCardId")
	int timeCardId;
	@SerializedName("personId")
	int personId;
	@SerializedName("auditTime")
	long auditTime;
	@SerializedName("auditUser")
	String auditUser;
	@SerializedName("auditUserName")
	String auditUserName;
	@SerializedName("auditId")
	int auditId;
	@SerializedName("auditSource")
	String auditSource;
	@SerializedName("approvalStatus")
	String approvalStatus;
	@SerializedName("tcStartDate")
	int tcStartDate;
	/**
	 * Like tcStartDate, auditDate is an int, so Gson fails the parse if the JSON number does not
	 * fit in 32 bits or has a fractional part.
	 */
	@SerializedName("auditDate")
	int auditDate;
	/**
	 * Stays null when the key is absent, so callers must check before iterating; otherwise Gson
	 * fills it with an ArrayList.
	 */
	@SerializedName("auditDetails")
	List<RSMTimecardAuditDetailData> auditDetails;
	
	/**
	 * Unlike the other fields this one is private, so outside code can change it only through
	 * setAuditUserProfileId or through Gson's reflection.
	 */
	@SerializedName("auditUserProfileId")
	private String auditUserProfileId;
	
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
	
	public int getAuditId() {
		return auditId;
	}
	
	public void setAuditId(int auditId) {
		this.auditId = auditId;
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
	
	public int getTcStartDate() {
		return tcStartDate;
	}
	
	public void setTcStartDate(int tcStartDate) {
		this.tcStartDate = tcStartDate;
	}
	
	/**
	 * Returns the stored list itself, so changes made by the caller show up in this entry and in
	 * any parent that holds it.
	 */
	public List<RSMTimecardAuditDetailData> getAuditDetails() {
		return auditDetails;
	}
	
	public void setAuditDetails(List<RSMTimecardAuditDetailData> auditDetails) {
		this.auditDetails = auditDetails;
	}

    public String getAuditUserProfileId() {
        return auditUserProfileId;
    }

    public void setAuditUserProfileId(String auditUserProfileId) {
        this.auditUserProfileId = auditUserProfileId;
    }

    public int getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(int auditDate) {
        this.auditDate = auditDate;
    }
}
