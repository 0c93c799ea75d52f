/*
 * Holds one shift template as exchanged in JSON through Gson's SerializedName mappings, and also
 * serves as a list row, where the isHeader flag marks a staff group heading rather than a real
 * template. The getters and setters only read and write the fields. The copy constructor and the
 * header constructor are the two ways to build one without setters. Because the class is
 * Serializable, instances can travel in a Bundle or Intent.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;

import java.io.Serializable;
import java.util.List;

public class RSMShiftTemplateData implements Serializable {

	@SerializedName("templateName")
	private String templateName;
	@SerializedName("unitId")
	private String unitId;
	@SerializedName("distListId")
	private String distListId;
	@SerializedName("sequenceNo")
	private Integer sequenceNo;
	@SerializedName("applicableDays")
	private List<Integer> applicableDays = null;
	@SerializedName("shift")
	private ShiftData shift;
	@SerializedName("staffGroupId")
	private String staffGroupId;
	@SerializedName("deptId")
	private String deptId;
	@SerializedName("avgYearsOfExp")
	private Integer avgYearsOfExp;
	@SerializedName("avgSkillLevel")
	private Integer avgSkillLevel;
	
	@SerializedName("templateNo")
	private Integer templateNo;
	@SerializedName("lastUpdateTime")
	private Long lastUpdateTime;
	@SerializedName("lastUser")
	private String lastUser;

	@SerializedName("mealDuration")
	private Integer mealDuration;

	/**
	 * Transient, so neither Gson nor Java serialization carries it; after a round trip through
	 * either one it is back to false.
	 */
	private transient boolean isHeader = false;

	/**
	 * Shallow copy: applicableDays and shift are the same objects as in the source, so changing
	 * that list through either instance shows in both. templateNo, lastUpdateTime, lastUser and
	 * mealDuration are not copied and stay null.
	 */
	public RSMShiftTemplateData(RSMShiftTemplateData templateData){
		super();
		this.templateName = templateData.getTemplateName();
		this.unitId = templateData.unitId;
		this.distListId = templateData.distListId;
		this.sequenceNo = templateData.sequenceNo;
		this.applicableDays = templateData.applicableDays;
		this.shift = templateData.shift;
		this.staffGroupId = templateData.staffGroupId;
		this.deptId = templateData.deptId;
		this.avgYearsOfExp = templateData.avgYearsOfExp;
		this.avgSkillLevel = templateData.avgSkillLevel;
		isHeader = templateData.isHeader;
	}

	/**
	 * Builds a heading row that carries only its flag and the staff group it heads; every other
	 * field stays null.
	 */
	public RSMShiftTemplateData(boolean isHeader, String staffGroupId){
		this.isHeader = isHeader;
		this.staffGroupId = staffGroupId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean header) {
		isHeader = header;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getDistListId() {
		return distListId;
	}

	public void setDistListId(String distListId) {
		this.distListId = distListId;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public List<Integer> getApplicableDays() {
		return applicableDays;
	}

	public void setApplicableDays(List<Integer> applicableDays) {
		this.applicableDays = applicableDays;
	}

	public ShiftData getShift() {
		return shift;
	}

	public void setShift(ShiftData shift) {
		this.shift = shift;
	}

	public String getStaffGroupId() {
		return staffGroupId;
	}

	public void setStaffGroupId(String staffGroupId) {
		this.staffGroupId = staffGroupId;
	}

	public Integer getAvgYearsOfExp() {
		return avgYearsOfExp;
	}

	public void setAvgYearsOfExp(Integer avgYearsOfExp) {
		this.avgYearsOfExp = avgYearsOfExp;
	}

	public Integer getAvgSkillLevel() {
		return avgSkillLevel;
	}

	public void setAvgSkillLevel(Integer avgSkillLevel) {
		this.avgSkillLevel = avgSkillLevel;
	}

	public Integer getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(Integer templateNo) {
		this.templateNo = templateNo;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public Integer getMealDuration() {
		return mealDuration;
	}

	public void setMealDuration(Integer mealDuration) {
		this.mealDuration = mealDuration;
	}
}
