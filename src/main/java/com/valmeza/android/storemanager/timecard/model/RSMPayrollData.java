/*
 * Holds one employee's payroll summary as Gson fills it from JSON, plus approval and alert state
 * that other code attaches through setters. Annotated fields map to their JSON keys. personId,
 * signed, otherSigned, unapprovEdits, disapprovEdits, allEditsApprov and the two alert lists carry
 * no annotation, so they bind only where the Gson naming policy matches a key. The soft and hard
 * alert lists start empty, and their getters hand out the stored list itself, so callers can add
 * entries in place or replace a whole list through its setter.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RSMPayrollData implements Serializable{
    @SerializedName("employeeId")
    private String employeeId;
    /**
     * dateOfHire and performanceRating are primitive ints, so a missing key reads as 0, not null.
     */
    @SerializedName("dateOfHire")
    private int dateOfHire;
    @SerializedName("performanceRating")
    private int performanceRating;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("jobCodeId")
    private String jobCodeId;
    /**
     * Week bounds are kept as raw Strings; nothing here parses or orders them.
     */
    @SerializedName("weekStartDate")
    private String weekStartDate;
    @SerializedName("weekEndDate")
    private String weekEndDate;
    @SerializedName("employeeType")
    private String employeeType;
    @SerializedName("employeeName")
    private String employeeName;
    /**
     * total is a String while totalAmount below is a double; the class stores both separately and
     * never derives one from the other.
     */
    @SerializedName("total")
    private String total;
    @SerializedName("deptId")
    private String deptId;
    private int personId;
    @SerializedName("totalAmount")
    private double totalAmount;
    private String signed;
    private String otherSigned;
    /**
     * Boxed Integer counts that stay null until set, so unboxing them without a check throws
     * NullPointerException.
     */
    private Integer unapprovEdits;
    private Integer disapprovEdits;
    private String allEditsApprov;
    /**
     * Starts as an empty list, so getSoftAlertList returns a usable list when nothing has set it.
     * An explicit JSON null or setSoftAlertList(null) replaces it with null.
     */
    private ArrayList<RSMChecks> softAlertList = new ArrayList<>();
    
	public int getPersonId() {
		return personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public String getOtherSigned() {
		return otherSigned;
	}

	public void setOtherSigned(String otherSigned) {
		this.otherSigned = otherSigned;
	}

	public Integer getUnapprovEdits() {
		return unapprovEdits;
	}

	public void setUnapprovEdits(Integer unapprovEdits) {
		this.unapprovEdits = unapprovEdits;
	}

	public Integer getDisapprovEdits() {
		return disapprovEdits;
	}

	public void setDisapprovEdits(Integer disapprovEdits) {
		this.disapprovEdits = disapprovEdits;
	}

	public String getAllEditsApprov() {
		return allEditsApprov;
	}

	public void setAllEditsApprov(String allEditsApprov) {
		this.allEditsApprov = allEditsApprov;
	}

	/**
	 * Returns the stored list, not a copy, so changes a caller makes show up in this object.
	 */
	public ArrayList<RSMChecks> getSoftAlertList() {
		return softAlertList;
	}
    
	public String getEmployeeId() {
		return employeeId;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	@SerializedName("workDuration")
	private double workDuration;

	public double getWorkDuration() {
		return workDuration;
	}

	public void setWorkDuration(double workDuration) {
		this.workDuration = workDuration;
	}

	public int getPerformanceRating() {
		return performanceRating;
	}

	public void setPerformanceRating(int performanceRating) {
		this.performanceRating = performanceRating;
	}

	public int getDateOfHire() {
		return dateOfHire;
	}

	public void setDateOfHire(int dateOfHire) {
		this.dateOfHire = dateOfHire;
	}

	public String getStaffGroupId() {
		return staffGroupId;
	}

	public void setStaffGroupId(String staffGroupId) {
		this.staffGroupId = staffGroupId;
	}

	public String getJobCodeId() {
		return jobCodeId;
	}

	public void setJobCodeId(String jobCodeId) {
		this.jobCodeId = jobCodeId;
	}

	public String getWeekStartDate() {
		return weekStartDate;
	}

	public void setWeekStartDate(String weekStartDate) {
		this.weekStartDate = weekStartDate;
	}

	public String getWeekEndDate() {
		return weekEndDate;
	}

	public void setWeekEndDate(String weekEndDate) {
		this.weekEndDate = weekEndDate;
	}

	public String getEmployeeType() {
		return employeeType;
	}

	public void setEmployeeType(String employeeType) {
		this.employeeType = employeeType;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public void setSoftAlertList(ArrayList<RSMChecks> softAlertList) {
		this.softAlertList = softAlertList;
	}

	public ArrayList<RSMChecks> getHardAlertList() {
		return hardAlertList;
	}

	public void setHardAlertList(ArrayList<RSMChecks> hardAlertList) {
		this.hardAlertList = hardAlertList;
	}

	/**
	 * Gets the same empty-list default as softAlertList. Being declared last has no effect,
	 * because field initialisers run before any getter can be called.
	 */
	private ArrayList<RSMChecks> hardAlertList = new ArrayList<>();
}
