/*
 * Holds one audit record for a timecard note, mapped by Gson from the JSON keys named in
 * SerializedName, and serves as the element type of the auditDetails list in RSMTimecardNotesData.
 * It keeps notePrevValue and noteNewValue together with the acting user id, action type and audit
 * time.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO class that represents timecard note audit data
 * 
 */
public class RSMTimecardNoteAuditsData implements Serializable {

	/**
	 * Fields are package-private, so code in the same package can set them without the setters.
	 */
	@SerializedName("actionType")
	String actionType;
	@SerializedName("auditUserId")
	String auditUserId;
	@SerializedName("auditTime")
	long auditTime;
	@SerializedName("dateSkey")
	int dateSkey;
	/**
	 * Either value may be null when its key is absent; nothing here compares the two.
	 */
	@SerializedName("notePrevValue")
	String notePrevValue;
	@SerializedName("noteNewValue")
	String noteNewValue;

	public String getNotePrevValue() {
		return notePrevValue;
	}

	public void setNotePrevValue(String notePrevValue) {
		this.notePrevValue = notePrevValue;
	}

	public String getNoteNewValue() {
		return noteNewValue;
	}

	public void setNoteNewValue(String noteNewValue) {
		this.noteNewValue = noteNewValue;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getAuditUserId() {
		return auditUserId;
	}

	public void setAuditUserId(String auditUserId) {
		this.auditUserId = auditUserId;
	}

	public long getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(long auditTime) {
		this.auditTime = auditTime;
	}

	public int getDateSkey() {
		return dateSkey;
	}

	public void setDateSkey(int dateSkey) {
		this.dateSkey = dateSkey;
	}
}
