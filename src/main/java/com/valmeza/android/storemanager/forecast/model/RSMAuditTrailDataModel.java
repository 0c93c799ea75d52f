/*
 * Holds one audit-trail record that Gson builds from JSON, filling each field from the key named
 * in its @SerializedName annotation. The getters and setters only read and write those fields,
 * with no checks or conversion. A record names a unit and its reference and parent units, with a
 * category, level, org level and a start and end date key. It also carries a list of
 * RSMUnitForecastAuditData entries and untyped lists of parent and child audit records. Every
 * field is a reference type, so any getter returns null when its key was missing from the JSON.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RSMAuditTrailDataModel{

	@SerializedName("unitId")
	private String unitId;
	@SerializedName("referenceUnitId")
	private String referenceUnitId;
	@SerializedName("referenceUnitName")
	private Object referenceUnitName;
	@SerializedName("unitSkey")
	private Integer unitSkey;
	@SerializedName("unitName")
	private String unitName;
	@SerializedName("parentUnitId")
	private String parentUnitId;
	/**
	 * Also typed Object, so its runtime type depends on the JSON value, as with referenceUnitName.
	 */
	@SerializedName("parentUnitName")
	private Object parentUnitName;
	@SerializedName("unitCategory")
	private String unitCategory;
	@SerializedName("unitLevel")
	private String unitLevel;
	@SerializedName("unitOrgLevel")
	private Integer unitOrgLevel;
	@SerializedName("unitForecastAuditData")
	private List<RSMUnitForecastAuditData> unitForecastAuditData = null;
	@SerializedName("startDateSkey")
	private Integer startDateSkey;
	@SerializedName("endDateSkey")
	private Integer endDateSkey;
	@SerializedName("parentUnitAuditRecords")
	private List<Object> parentUnitAuditRecords = null;
	@SerializedName("childUnitAuditRecords")
	private List<Object> childUnitAuditRecords = null;
	@SerializedName("unitCategoryDescription")
	private String unitCategoryDescription;


	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public RSMAuditTrailDataModel() {
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}


	/**
	 * 
	 * @return
	 * The referenceUnitId
	 */
	public String getReferenceUnitId() {
		return referenceUnitId;
	}

	public void setReferenceUnitId(String referenceUnitId) {
		this.referenceUnitId = referenceUnitId;
	}

	public Object getReferenceUnitName() {
		return referenceUnitName;
	}

	public void setReferenceUnitName(Object referenceUnitName) {
		this.referenceUnitName = referenceUnitName;
	}

	public Integer getUnitSkey() {
		return unitSkey;
	}

	public void setUnitSkey(Integer unitSkey) {
		this.unitSkey = unitSkey;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getParentUnitId() {
		return parentUnitId;
	}

	public void setParentUnitId(String parentUnitId) {
		this.parentUnitId = parentUnitId;
	}

	public Object getParentUnitName() {
		return parentUnitName;
	}

	public void setParentUnitName(Object parentUnitName) {
		this.parentUnitName = parentUnitName;
	}

	public String getUnitCategory() {
		return unitCategory;
	}

	public void setUnitCategory(String unitCategory) {
		this.unitCategory = unitCategory;
	}

	public String getUnitLevel() {
		return unitLevel;
	}

	public void setUnitLevel(String unitLevel) {
		this.unitLevel = unitLevel;
	}

	public Integer getUnitOrgLevel() {
		return unitOrgLevel;
	}

	public void setUnitOrgLevel(Integer unitOrgLevel) {
		this.unitOrgLevel = unitOrgLevel;
	}

	public List<RSMUnitForecastAuditData> getUnitForecastAuditData() {
		return unitForecastAuditData;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getUnitForecastAuditData.
	 */
	public void setUnitForecastAuditData(List<RSMUnitForecastAuditData> unitForecastAuditData) {
		this.unitForecastAuditData = unitForecastAuditData;
	}

	public Integer getStartDateSkey() {
		return startDateSkey;
	}

	public void setStartDateSkey(Integer startDateSkey) {
		this.startDateSkey = startDateSkey;
	}

	public Integer getEndDateSkey() {
		return endDateSkey;
	}

	public void setEndDateSkey(Integer endDateSkey) {
		this.endDateSkey = endDateSkey;
	}

	public List<Object> getParentUnitAuditRecords() {
		return parentUnitAuditRecords;
	}

	public void setParentUnitAuditRecords(List<Object> parentUnitAuditRecords) {
		this.parentUnitAuditRecords = parentUnitAuditRecords;
	}

	public List<Object> getChildUnitAuditRecords() {
		return childUnitAuditRecords;
	}

	public void setChildUnitAuditRecords(List<Object> childUnitAuditRecords) {
		this.childUnitAuditRecords = childUnitAuditRecords;
	}

	public String getUnitCategoryDescription() {
		return unitCategoryDescription;
	}

	public void setUnitCategoryDescription(String unitCategoryDescription) {
		this.unitCategoryDescription = unitCategoryDescription;
	}


}
