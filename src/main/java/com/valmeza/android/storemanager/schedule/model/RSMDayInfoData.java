/*
 * Carries one day's availability details as Gson-mapped JSON and is Serializable, so it can travel
 * nested inside RSMDisplayScheduleData. It keeps five lists of RSMAvailabilityDetailsData that
 * share one element type and differ only in their JSON key, two lists of RSMReleaseUnitsData, the
 * assigned staff groups as strings, and several status strings. Each accessor reads or replaces
 * one field without copying or checking, so an absent key leaves a null list.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMDayInfoData implements Serializable{
	
	@SerializedName("availabilityDetails")
    private List<RSMAvailabilityDetailsData> availabilityDetails;
	
	@SerializedName("preferedAvailabilityDetails")
    private List<RSMAvailabilityDetailsData> preferedAvailabilityDetails;
	
	@SerializedName("onCallAvailabilityDetails")
    private List<RSMAvailabilityDetailsData> onCallAvailabilityDetails;
	
	@SerializedName("baseAvailabilityDetails")
    private List<RSMAvailabilityDetailsData> baseAvailabilityDetails;
	
	/**
	 * A String rather than a boolean, so it holds whatever text the JSON sends and is null when
	 * the key is absent.
	 */
	@SerializedName("nonWorkingDay")
    private String nonWorkingDay;
	
	@SerializedName("timeoffDetails")
    private List<RSMAvailabilityDetailsData> timeoffDetails;
	
	@SerializedName("availabilityStatus")
    private String availabilityStatus;
	
	@SerializedName("availabilityReason")
	private String availabilityReason;
	
	@SerializedName("employeeStatus")
	private String employeeStatus;
	
	/**
	 * releaseUnits and shareUnits share RSMReleaseUnitsData as element type, and only the key
	 * decides which one Gson fills.
	 */
	@SerializedName("releaseUnits")
    private List<RSMReleaseUnitsData> releaseUnits;
	
	@SerializedName("shareUnits")
    private List<RSMReleaseUnitsData> shareUnits;
	
	/**
	 * A JSON number in this array is read into text by Gson's string reader, e.g. 42 becomes "42".
	 */
	@SerializedName("assignedStaffGroups")
    private List<String> assignedStaffGroups;
	
	public String getNonWorkingDay() {
		return nonWorkingDay;
	}

	public void setNonWorkingDay(String nonWorkingDay) {
		this.nonWorkingDay = nonWorkingDay;
	}

	/**
	 * Each list getter returns the stored reference, which is null when the JSON lacked the key,
	 * so check for null before iterating.
	 */
	public List<RSMAvailabilityDetailsData> getAvailabilityDetails() {
		return availabilityDetails;
	}

	public void setAvailabilityDetails(
			List<RSMAvailabilityDetailsData> availabilityDetails) {
		this.availabilityDetails = availabilityDetails;
	}

	public List<RSMAvailabilityDetailsData> getPreferedAvailabilityDetails() {
		return preferedAvailabilityDetails;
	}

	public void setPreferedAvailabilityDetails(
			List<RSMAvailabilityDetailsData> preferedAvailabilityDetails) {
		this.preferedAvailabilityDetails = preferedAvailabilityDetails;
	}

	public List<RSMAvailabilityDetailsData> getOnCallAvailabilityDetails() {
		return onCallAvailabilityDetails;
	}

	public void setOnCallAvailabilityDetails(
			List<RSMAvailabilityDetailsData> onCallAvailabilityDetails) {
		this.onCallAvailabilityDetails = onCallAvailabilityDetails;
	}

	public List<RSMAvailabilityDetailsData> getBaseAvailabilityDetails() {
		return baseAvailabilityDetails;
	}

	public void setBaseAvailabilityDetails(
			List<RSMAvailabilityDetailsData> baseAvailabilityDetails) {
		this.baseAvailabilityDetails = baseAvailabilityDetails;
	}

	public List<RSMAvailabilityDetailsData> getTimeoffDetails() {
		return timeoffDetails;
	}

	public void setTimeoffDetails(List<RSMAvailabilityDetailsData> timeoffDetails) {
		this.timeoffDetails = timeoffDetails;
	}

	public String getAvailabilityStatus() {
		return availabilityStatus;
	}

	public void setAvailabilityStatus(String availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}

	public String getAvailabilityReason() {
		return availabilityReason;
	}

	public void setAvailabilityReason(String availabilityReason) {
		this.availabilityReason = availabilityReason;
	}

	public String getEmployeeStatus() {
		return employeeStatus;
	}

	public void setEmployeeStatus(String employeeStatus) {
		this.employeeStatus = employeeStatus;
	}

	public List<RSMReleaseUnitsData> getReleaseUnits() {
		return releaseUnits;
	}

	public void setReleaseUnits(List<RSMReleaseUnitsData> releaseUnits) {
		this.releaseUnits = releaseUnits;
	}

	public List<String> getAssignedStaffGroups() {
		return assignedStaffGroups;
	}

	public void setAssignedStaffGroups(List<String> assignedStaffGroups) {
		this.assignedStaffGroups = assignedStaffGroups;
	}

	public List<RSMReleaseUnitsData> getShareUnits() {
		return shareUnits;
	}

	public void setShareUnits(List<RSMReleaseUnitsData> shareUnits) {
		this.shareUnits = shareUnits;
	}

}
