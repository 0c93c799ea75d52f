/*
 * Holds one row of a daily schedule that Gson reads from or writes to JSON, matching each field by
 * its @SerializedName key rather than by its Java name. A row carries an associate object, that
 * associate's shift list and availability details, plus hour totals, flags and two colour values,
 * and a boolean isHeader flag. The class has no logic: each accessor reads or assigns one field,
 * so any validation or ordering rests with the code that uses it.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape, and adding or
 * removing a field makes objects serialized before the change unreadable afterwards.
 */
public class RSMDailyScheduleData implements Serializable {

	@SerializedName("availabilityDetailsData")
    private List<RSMAvailabilityDetailsData> availabilityDetailsData;
	
	@SerializedName("isHeader")
	private boolean isHeader;
	
	/**
	 * The key "associatelist" is bound to a single object, not a list, so Gson expects a JSON
	 * object under it and throws a JsonSyntaxException if it finds an array there.
	 */
	@SerializedName("associatelist")
    private RSMSchActiveUsersData associateData;
	
	@SerializedName("shiftlist")
    private List<RSMScheduleShiftsData> shiftDataList;
	
	@SerializedName("staffGroupId")
    private String staffGroupId;
	
	/**
	 * A double, so a JSON integer such as 12 is read as 12.0, and a missing key leaves 0.0.
	 */
	@SerializedName("staffWeekEff")
    private double staffWeekEff;
	
	/**
	 * Held as text, so Gson does no numeric check here and turns a JSON number into a string, e.g.
	 * 7.5 becomes "7.5"; an absent key leaves null.
	 */
	@SerializedName("schHours")
    private String schHours;
	
	@SerializedName("hasAlert")
    private boolean hasAlert;
	
	@SerializedName("hasNote")
    private boolean hasNote;
	
	/**
	 * An int, so Gson accepts 30 or 30.0 but throws a JsonSyntaxException for 30.5, which aborts
	 * the whole parse rather than rounding.
	 */
	@SerializedName("effectiveDuration")
    private int effectiveDuration;
	
	@SerializedName("status")
    private String status;
	
	/**
	 * The colour arrives twice under different types, an int here and a String in uicStatusColor,
	 * each read from its own key with neither derived from the other.
	 */
	@SerializedName("statusColor")
    private int statusColor;
	
	@SerializedName("certifications")
    private String certifications;
	
    @SerializedName("optedForMealWaiver")
    private boolean optedForMealWaiver;
    
    @SerializedName("weekTotalScheduled")
    private int weekTotalScheduled;
    
    @SerializedName("demandUnallocateTotal")
    private String demandUnallocateTotal;
    
    @SerializedName("uicStatusColor")
    private String uicStatusColor;
    
	/**
	 * Getters and setters pass the stored list reference itself, so changes a caller makes to a
	 * returned list show up in this object.
	 */
	public List<RSMAvailabilityDetailsData> getAvailabilityDetailsData() {
		return availabilityDetailsData;
	}

	public void setAvailabilityDetailsData(
			List<RSMAvailabilityDetailsData> availabilityDetailsData) {
		this.availabilityDetailsData = availabilityDetailsData;
	}

	/**
	 * The accessor pair isHeader/setHeader gives bean-style tools a property named header, while
	 * Gson still uses the field and its "isHeader" key.
	 */
	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public RSMSchActiveUsersData getAssociateData() {
		return associateData;
	}

	public void setAssociateData(RSMSchActiveUsersData associateData) {
		this.associateData = associateData;
	}

	public List<RSMScheduleShiftsData> getShiftDataList() {
		return shiftDataList;
	}

	public void setShiftDataList(List<RSMScheduleShiftsData> shiftDataList) {
		this.shiftDataList = shiftDataList;
	}

	public String getStaffGroupId() {
		return staffGroupId;
	}

	public void setStaffGroupId(String staffGroupId) {
		this.staffGroupId = staffGroupId;
	}

	public double getStaffWeekEff() {
		return staffWeekEff;
	}

	public void setStaffWeekEff(double staffWeekEff) {
		this.staffWeekEff = staffWeekEff;
	}

	public String getSchHours() {
		return schHours;
	}

	public void setSchHours(String schHours) {
		this.schHours = schHours;
	}

	public boolean isHasAlert() {
		return hasAlert;
	}

	public void setHasAlert(boolean hasAlert) {
		this.hasAlert = hasAlert;
	}

	public boolean isHasNote() {
		return hasNote;
	}

	public void setHasNote(boolean hasNote) {
		this.hasNote = hasNote;
	}

	public int getEffectiveDuration() {
		return effectiveDuration;
	}

	public void setEffectiveDuration(int effectiveDuration) {
		this.effectiveDuration = effectiveDuration;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public int getStatusColor() {
		return statusColor;
	}


	public void setStatusColor(int statusColor) {
		this.statusColor = statusColor;
	}


	public String getCertifications() {
		return certifications;
	}


	public void setCertifications(String certifications) {
		this.certifications = certifications;
	}


	public boolean isOptedForMealWaiver() {
		return optedForMealWaiver;
	}


	public void setOptedForMealWaiver(boolean optedForMealWaiver) {
		this.optedForMealWaiver = optedForMealWaiver;
	}


	public int getWeekTotalScheduled() {
		return weekTotalScheduled;
	}


	public void setWeekTotalScheduled(int weekTotalScheduled) {
		this.weekTotalScheduled = weekTotalScheduled;
	}


	public String getDemandUnallocateTotal() {
		return demandUnallocateTotal;
	}


	public void setDemandUnallocateTotal(String demandUnallocateTotal) {
		this.demandUnallocateTotal = demandUnallocateTotal;
	}


	public String getUicStatusColor() {
		return uicStatusColor;
	}


	public void setUicStatusColor(String uicStatusColor) {
		this.uicStatusColor = uicStatusColor;
	}
    
    

}
