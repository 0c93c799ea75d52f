/*
 * Holds one timecard note as Gson maps it from JSON, keyed by personId and dateSkey, with its
 * type, text, last-edit user and time, and an auditDetails list of RSMTimecardNoteAuditsData
 * records. RSMTimecardDetailsData holds these notes in its notes list. Accessors store and return
 * fields directly, so the returned audit list is the same object this note keeps.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * POJO class that represents timecard notes data
 * 
 */
public class RSMTimecardNotesData implements Serializable {

	@SerializedName("personId")
	int personId;
	@SerializedName("dateSkey")
	int dateSkey;
	@SerializedName("noteType")
	String noteType;
	@SerializedName("noteValue")
	String noteValue;
	@SerializedName("lastEditUserId")
	String lastEditUserId;
	@SerializedName("lastEditTime")
	long lastEditTime;
	/**
	 * Unlike isHeader in RSMTimecardAuditDetailData, this flag has a SerializedName key,
	 * isFirstItem, and is false when that key is absent.
	 */
	@SerializedName("isFirstItem")
	boolean isFirstItem;
	/**
	 * Null when the key is absent, so check before iterating.
	 */
	@SerializedName("auditDetails")
	List<RSMTimecardNoteAuditsData> auditDetails;
	
	public int getPersonId() {
		return personId;
	}
	
	public void setPersonId(int personId) {
		this.personId = personId;
	}
	
	public int getDateSkey() {
		return dateSkey;
	}
	
	public void setDateSkey(int dateSkey) {
		this.dateSkey = dateSkey;
	}
	
	public String getNoteType() {
		return noteType;
	}
	
	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}
	
	public String getNoteValue() {
		return noteValue;
	}
	
	public void setNoteValue(String noteValue) {
		this.noteValue = noteValue;
	}
	
	public String getLastEditUserId() {
		return lastEditUserId;
	}
	
	public void setLastEditUserId(String lastEditUserId) {
		this.lastEditUserId = lastEditUserId;
	}
	
	public long getLastEditTime() {
		return lastEditTime;
	}
	
	public void setLastEditTime(long lastEditTime) {
		this.lastEditTime = lastEditTime;
	}
	
	public boolean isFirstItem() {
		return isFirstItem;
	}
	
	/**
	 * The setter name drops the is prefix, but Gson writes the field directly, so the name has no
	 * effect on parsing.
	 */
	public void setFirstItem(boolean isFirstItem) {
		this.isFirstItem = isFirstItem;
	}
	
	public List<RSMTimecardNoteAuditsData> getAuditDetails() {
		return auditDetails;
	}
	
	public void setAuditDetails(List<RSMTimecardNoteAuditsData> auditDetails) {
		this.auditDetails = auditDetails;
	}
	
}
