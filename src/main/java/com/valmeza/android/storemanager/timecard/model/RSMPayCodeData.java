/*
 * Holds one pay code definition as Gson fills it from JSON: its descriptive strings, usage limits
 * and precision. Each value is bound to its @SerializedName key and reached through plain getters
 * and setters. No method checks or combines the values, so any rule such as a minimum not
 * exceeding a maximum is left to the code that reads them. totalCost has no annotation, so it
 * binds only where the Gson naming policy matches a key, and otherwise holds a value set by other
 * code. Serializable lets instances go through Java serialization.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMPayCodeData implements Serializable{
	
	@SerializedName("payCode")
	private String payCode;
	@SerializedName("description")
	private String description;
	@SerializedName("payCodeCat")
	private String payCodeCat;
	@SerializedName("payCodeType")
	private String payCodeType;
	@SerializedName("accrualBank")
	private String accrualBank;
	@SerializedName("unitUsage")
	private String unitUsage;
	/**
	 * unit is a primitive double, so a missing key leaves it at 0.0, while every usage limit below
	 * is a boxed Double that stays null. Callers must null-check those limits before unboxing; for
	 * example, comparing getMaxDailyUsage() with a double throws NullPointerException when the key
	 * was absent.
	 */
	@SerializedName("unit")
	private double unit;
	@SerializedName("minDailyUsage")
	private Double minDailyUsage;
	@SerializedName("maxDailyUsage")
	private Double maxDailyUsage;
	@SerializedName("minWeeklyUsage")
	private Double minWeeklyUsage;
	@SerializedName("maxWeeklyUsage")
	private Double maxWeeklyUsage;
	@SerializedName("incrementUsage")
	private Double incrementUsage;
	@SerializedName("maxDayNegUsage")
	private Double maxDayNegUsage;
	@SerializedName("maxWkNegUsage")
	private Double maxWkNegUsage;
	/**
	 * Boxed Integer, so an absent key makes getPrecision return null rather than 0.
	 */
	@SerializedName("precision")
	private Integer precision;
	/**
	 * Typed Object, so Gson may place a List, Map or scalar here by default; callers must check
	 * its type before casting.
	 */
	@SerializedName("profilePermissions")
	private Object profilePermissions;
	@SerializedName("ruleType")
	private String ruleType;
	private Double totalCost;
	@SerializedName("unitsUsed")
	private Double unitsUsed;
	
	public Double getUnitsUsed() {
		return unitsUsed;
	}
	public void setUnitsUsed(Double unitsUsed) {
		this.unitsUsed = unitsUsed;
	}
	public String getRuleType() {
		return ruleType;
	}
	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPayCodeCat() {
		return payCodeCat;
	}
	public void setPayCodeCat(String payCodeCat) {
		this.payCodeCat = payCodeCat;
	}
	public String getPayCodeType() {
		return payCodeType;
	}
	public void setPayCodeType(String payCodeType) {
		this.payCodeType = payCodeType;
	}
	public String getAccrualBank() {
		return accrualBank;
	}
	public void setAccrualBank(String accrualBank) {
		this.accrualBank = accrualBank;
	}
	public String getUnitUsage() {
		return unitUsage;
	}
	public void setUnitUsage(String unitUsage) {
		this.unitUsage = unitUsage;
	}
	public Double getMinDailyUsage() {
		return minDailyUsage;
	}
	public void setMinDailyUsage(Double minDailyUsage) {
		this.minDailyUsage = minDailyUsage;
	}
	public Double getMaxDailyUsage() {
		return maxDailyUsage;
	}
	public void setMaxDailyUsage(Double maxDailyUsage) {
		this.maxDailyUsage = maxDailyUsage;
	}
	public Double getMinWeeklyUsage() {
		return minWeeklyUsage;
	}
	public void setMinWeeklyUsage(Double minWeeklyUsage) {
		this.minWeeklyUsage = minWeeklyUsage;
	}
	public Double getMaxWeeklyUsage() {
		return maxWeeklyUsage;
	}
	public void setMaxWeeklyUsage(Double maxWeeklyUsage) {
		this.maxWeeklyUsage = maxWeeklyUsage;
	}
	public Double getIncrementUsage() {
		return incrementUsage;
	}
	public void setIncrementUsage(Double incrementUsage) {
		this.incrementUsage = incrementUsage;
	}
	public Double getMaxDayNegUsage() {
		return maxDayNegUsage;
	}
	public void setMaxDayNegUsage(Double maxDayNegUsage) {
		this.maxDayNegUsage = maxDayNegUsage;
	}
	public Double getMaxWkNegUsage() {
		return maxWkNegUsage;
	}
	public void setMaxWkNegUsage(Double maxWkNegUsage) {
		this.maxWkNegUsage = maxWkNegUsage;
	}
	public Integer getPrecision() {
		return precision;
	}
	public void setPrecision(Integer precision) {
		this.precision = precision;
	}
	public Object getProfilePermissions() {
		return profilePermissions;
	}
	public void setProfilePermissions(Object profilePermissions) {
		this.profilePermissions = profilePermissions;
	}
	public double getUnit() {
		return unit;
	}
	public void setUnit(double unit) {
		this.unit = unit;
	}
	public Double getTotalCost() {
		return totalCost;
	}
	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}

}
