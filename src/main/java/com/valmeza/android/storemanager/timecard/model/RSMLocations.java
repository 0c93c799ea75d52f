/*
 * Holds one organizational unit as Gson fills it from JSON, each field bound to its
 * @SerializedName key and exposed through plain getters and setters. There are no checks, no
 * derived values and no required call order. It points to other units only by their id strings
 * (parent and reference unit), so resolving those links is left to callers that hold the other
 * records. Serializable lets instances go through Java serialization.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMLocations implements Serializable{
	
	@SerializedName("unitId")
	private String unitId;
	@SerializedName("referenceUnitId")
	private String referenceUnitId;
	@SerializedName("unitSkey")
	private Integer unitSkey;
	@SerializedName("unitName")
	private String unitName;
	@SerializedName("parentUnitId")
	private String parentUnitId;
	/**
	 * Both name fields for linked units are typed Object, so Gson may put any JSON shape here
	 * (String, Double, Boolean, List or Map by default). Callers must check the type before
	 * casting.
	 */
	@SerializedName("parentUnitName")
	private Object parentUnitName;
	@SerializedName("unitCategory")
	private String unitCategory;
	/**
	 * unitLevel arrives as a String, while unitOrgLevel below is a boxed Integer that stays null
	 * when its key is missing. The two are stored independently, and nothing here keeps them
	 * consistent.
	 */
	@SerializedName("unitLevel")
	private String unitLevel;
	@SerializedName("unitOrgLevel")
	private Integer unitOrgLevel;
	@SerializedName("unitCategoryDescription")
	private String unitCategoryDescription;
	@SerializedName("referenceUnitName")
	private Object referenceUnitName;
	
	public String getUnitId() {
		return unitId;
	}
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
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
	public String getUnitCategoryDescription() {
		return unitCategoryDescription;
	}
	public void setUnitCategoryDescription(String unitCategoryDescription) {
		this.unitCategoryDescription = unitCategoryDescription;
	}
}
