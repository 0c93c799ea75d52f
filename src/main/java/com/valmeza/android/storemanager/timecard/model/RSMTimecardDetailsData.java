/*
 * Holds a full timecard parsed from one JSON object by Gson through SerializedName keys. At the
 * top level it keeps ids, status strings, duration values, an update time and flags. It also holds
 * nested lists of raw punches, notes, unaccepted punches, shifts, special pays, warnings, pay
 * details, audit entries and week differentials. Each list element type is its own model class, so
 * a single Gson parse of this object builds the whole tree. Every accessor reads or replaces a
 * field directly; nothing is derived, validated or copied, so callers share the lists and the
 * payCodes array with this object.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * POJO class that represents timecard details
 * 
 */
public class RSMTimecardDetailsData implements Serializable {

	/**
	 * The key here is timecardId, while RSMTimecardAuditData uses timeCardId; Gson matches keys
	 * exactly, so each class must keep the spelling its JSON sends.
	 */
	@SerializedName("timecardId")
	private int timecardId;
	@SerializedName("periodStartDate")
	private int periodStartDate;
	@SerializedName("approvalStatus")
	private String approvalStatus;
	@SerializedName("signed")
	private String signed;
	@SerializedName("warnReviewStatus")
	private String warnReviewStatus;
	@SerializedName("otherSigned")
	private String otherSigned;
	/**
	 * Both durations are ints, so a value outside the int range or with a fraction fails the
	 * parse, and an absent key leaves 0.
	 */
	@SerializedName("payDuration")
	private int payDuration;
	@SerializedName("workDuration")
	private int workDuration;
	@SerializedName("lastUpdateTime")
	private long lastUpdateTime;
	/**
	 * released, payrollReleased and editable are primitive booleans, so a missing or null key
	 * reads as false rather than unknown.
	 */
	@SerializedName("released")
	private boolean released;
	@SerializedName("payTypes")
	private List<PayTypes> payTypes;
	@SerializedName("payrollReleased")
	private boolean payrollReleased;

    /**
     * Each nested list stays null when its key is absent and becomes an empty list only when the
     * JSON sends an empty array, so callers must handle both.
     */
    @SerializedName("activityCodes")
	private List<String> activityCodes;
	@SerializedName("rawPunches")
	private List<RSMTimecardRawPunchesData> rawPunches;
	@SerializedName("notes")
	private List<RSMTimecardNotesData> notes;
	@SerializedName("unAcceptedPunches")
	private List<RSMTimecardUnAcceptedPunchesData> unAcceptedPunches;
	@SerializedName("shifts")
	private List<RSMTimecardShiftsData> shifts;
	@SerializedName("specialPays")
	private List<RSMTimecardSpecialPaysData> specialPays;
	@SerializedName("warnings")
	private List<RSMTimecardWarningsData> warnings;
	/**
	 * An array rather than a List, so Gson builds a fixed-size String[] and callers cannot append
	 * to it in place.
	 */
	@SerializedName("payCodes")
	private String[] payCodes;
	@SerializedName("payDetails")
	private List<RSMTimecardPayDetailsData> payDetails;
	@SerializedName("audit")
	private List<RSMTimecardAuditData> audit;
	/**
	 * priorWeeksDifferential and currentWeekDifferential share the element type
	 * RSMTimecardPriorWeekDiffData and differ only by their JSON key.
	 */
	@SerializedName("priorWeeksDifferential")
	private List<RSMTimecardPriorWeekDiffData> priorWeeksDifferential;
	@SerializedName("currentWeekDifferential")
	private List<RSMTimecardPriorWeekDiffData> currentWeekDifferential;	
	
	@SerializedName("editable")
	private boolean editable;
	
	public boolean isPayrollReleased() {
        return payrollReleased;
    }

    public void setPayrollReleased(boolean payrollReleased) {
        this.payrollReleased = payrollReleased;
    }

    public List<String> getActivityCodes() {
		return activityCodes;
	}
	
	public void setActivityCodes(List<String> activityCodes) {
		this.activityCodes = activityCodes;
	}
	
	public String getOtherSigned() {
		return otherSigned;
	}
	
	public void setOtherSigned(String otherSigned) {
		this.otherSigned = otherSigned;
	}
	
	public List<RSMTimecardRawPunchesData> getRawPunches() {
		return rawPunches;
	}
	
	public void setRawPunches(List<RSMTimecardRawPunchesData> rawPunches) {
		this.rawPunches = rawPunches;
	}
	
	public List<RSMTimecardNotesData> getNotes() {
		return notes;
	}
	
	public void setNotes(List<RSMTimecardNotesData> notes) {
		this.notes = notes;
	}
	
	public List<RSMTimecardUnAcceptedPunchesData> getUnAcceptedPunches() {
		return unAcceptedPunches;
	}
	
	public void setUnAcceptedPunches(List<RSMTimecardUnAcceptedPunchesData> unAcceptedPunches) {
		this.unAcceptedPunches = unAcceptedPunches;
	}
	
	public List<RSMTimecardShiftsData> getShifts() {
		return shifts;
	}
	
	public void setShifts(List<RSMTimecardShiftsData> shifts) {
		this.shifts = shifts;
	}
	
	public List<RSMTimecardSpecialPaysData> getSpecialPays() {
		return specialPays;
	}
	
	public void setSpecialPays(List<RSMTimecardSpecialPaysData> specialPays) {
		this.specialPays = specialPays;
	}
	
	public List<RSMTimecardWarningsData> getWarnings() {
		return warnings;
	}
	
	public void setWarnings(List<RSMTimecardWarningsData> warnings) {
		this.warnings = warnings;
	}
	
	public List<RSMTimecardPayDetailsData> getPayDetails() {
		return payDetails;
	}
	
	public void setPayDetails(List<RSMTimecardPayDetailsData> payDetails) {
		this.payDetails = payDetails;
	}
	
	/**
	 * Returns the stored audit list itself; each RSMTimecardAuditData in it carries its own nested
	 * auditDetails list.
	 */
	public List<RSMTimecardAuditData> getAudit() {
		return audit;
	}
	
	public void setAudit(List<RSMTimecardAuditData> audit) {
		this.audit = audit;
	}
	
	public List<RSMTimecardPriorWeekDiffData> getPriorWeeksDifferential() {
		return priorWeeksDifferential;
	}
	
	public void setPriorWeeksDifferential(
			List<RSMTimecardPriorWeekDiffData> priorWeeksDifferential) {
		this.priorWeeksDifferential = priorWeeksDifferential;
	}
	
	public List<RSMTimecardPriorWeekDiffData> getCurrentWeekDifferential() {
		return currentWeekDifferential;
	}
	
	public void setCurrentWeekDifferential(
			List<RSMTimecardPriorWeekDiffData> currentWeekDifferential) {
		this.currentWeekDifferential = currentWeekDifferential;
	}

	public List<PayTypes> getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(List<PayTypes> payTypes) {
		this.payTypes = payTypes;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public int getTimecardId() {
		return timecardId;
	}

	public void setTimecardId(int timecardId) {
		this.timecardId = timecardId;
	}

	public int getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(int periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	public int getPayDuration() {
		return payDuration;
	}

	public void setPayDuration(int payDuration) {
		this.payDuration = payDuration;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public int getWorkDuration() {
		return workDuration;
	}

	public void setWorkDuration(int workDuration) {
		this.workDuration = workDuration;
	}

	public String getWarnReviewStatus() {
		return warnReviewStatus;
	}

	public void setWarnReviewStatus(String warnReviewStatus) {
		this.warnReviewStatus = warnReviewStatus;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Returns the array held by this object, so writing into it changes this timecard's pay codes.
	 */
	public String[] getPayCodes() {
		return payCodes;
	}

	public void setPayCodes(String[] payCodes) {
		this.payCodes = payCodes;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isReleased() {
		return released;
	}

	public void setReleased(boolean released) {
		this.released = released;
	}
	
}
