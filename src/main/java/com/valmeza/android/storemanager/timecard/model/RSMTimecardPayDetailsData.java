/*
 * Holds one pay-detail segment of a timecard as a plain data holder that Gson fills from JSON,
 * each annotated field taking the value of the JSON key named in its @SerializedName. The class
 * has no logic: the public getters and setters only read and write fields, and no method checks
 * one value or relates it to another. Two description fields carry no key annotation, and their
 * setters are the shown way they get values. Because the class is Serializable, Java serialization
 * carries those fields along with the parsed ones.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMTimecardPayDetailsData implements Serializable {
    /**
     * Every numeric field here is a primitive, so a key missing from the JSON leaves 0 or 0.0, and
     * a missing value cannot be told from a real zero; String fields stay null instead.
     */
    @SerializedName("segmentDate")
    int segmentDate;
    @SerializedName("startTime")
    long startTime;
    @SerializedName("endTime")
    long endTime;
    @SerializedName("payStartTime")
    long payStartTime;
    @SerializedName("payEndTime")
    long payEndTime;
    @SerializedName("payCode")
    String payCode;
    @SerializedName("activityCode")
    String activityCode;
    @SerializedName("workDuration")
    int workDuration;
    /**
     * Stored next to the int workDuration with no code linking them, so setting one leaves the
     * other unchanged, and a caller changing one must set the other itself to keep them
     * consistent.
     */
    @SerializedName("workDurationDec")
    double workDurationDec;
    @SerializedName("payDuration")
    int payDuration;
    /**
     * Same pairing as workDurationDec: payDuration and this value are independent fields that
     * nothing here keeps in step.
     */
    @SerializedName("payDurationDec")
    double payDurationDec;
    @SerializedName("unitsUsed")
    double unitsUsed;
    @SerializedName("unitUsage")
    String unitUsage;
    private String unitUsageDesc;
    @SerializedName("unitId")
    String unitId;
    @SerializedName("cost")
    double cost;
    @SerializedName("ratePaid")
    double ratePaid;
    @SerializedName("deptId")
    String deptId;
    @SerializedName("empBaseRate")
    double empBaseRate;
    @SerializedName("payCategory")
    String payCategory;
    /**
     * Like unitUsageDesc, this has no key annotation and stays null until setPayCategoryDesc is
     * called; it relates to payCategory only by name, since no code here derives one from the
     * other.
     */
    private String payCategoryDesc;
    @SerializedName("ruleType")
    String ruleType;
    @SerializedName("payFactorAttr1")
    double payFactorAttr1;
    @SerializedName("earningCode")
    String earningCode;
    @SerializedName("jobCode")
    String jobCode;
    /**
     * workedUnitId and workedDeptId are separate fields from unitId and deptId; nothing here
     * compares or copies values between them, so each holds whatever the JSON or a setter put
     * there.
     */
    @SerializedName("workedUnitId")
    String workedUnitId;
    @SerializedName("workedDeptId")
    String workedDeptId;
    @SerializedName("homeUnitId")
    String homeUnitId;

    /**
     * Accessors only return or assign the field, with no validation, so a null or empty string
     * passes through unchanged.
     */
    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getPayCategoryDesc() {
        return payCategoryDesc;
    }

    public void setPayCategoryDesc(String payCategoryDesc) {
        this.payCategoryDesc = payCategoryDesc;
    }

    public String getUnitUsageDesc() {
        return unitUsageDesc;
    }

    public void setUnitUsageDesc(String unitUsageDesc) {
        this.unitUsageDesc = unitUsageDesc;
    }

    public int getSegmentDate() {
        return segmentDate;
    }

    public void setSegmentDate(int segmentDate) {
        this.segmentDate = segmentDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getPayStartTime() {
        return payStartTime;
    }

    public void setPayStartTime(long payStartTime) {
        this.payStartTime = payStartTime;
    }

    public long getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(long payEndTime) {
        this.payEndTime = payEndTime;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public double getUnitsUsed() {
        return unitsUsed;
    }

    public void setUnitsUsed(double unitsUsed) {
        this.unitsUsed = unitsUsed;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public int getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(int workDuration) {
        this.workDuration = workDuration;
    }

    public double getWorkDurationDec() {
        return workDurationDec;
    }

    public void setWorkDurationDec(double workDurationDec) {
        this.workDurationDec = workDurationDec;
    }

    public int getPayDuration() {
        return payDuration;
    }

    public void setPayDuration(int payDuration) {
        this.payDuration = payDuration;
    }

    public double getPayDurationDec() {
        return payDurationDec;
    }

    public void setPayDurationDec(double payDurationDec) {
        this.payDurationDec = payDurationDec;
    }

    /**
     * Returns the stored cost as parsed; it is not computed here from ratePaid, payDuration or
     * empBaseRate.
     */
    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getEmpBaseRate() {
        return empBaseRate;
    }

    public void setEmpBaseRate(double empBaseRate) {
        this.empBaseRate = empBaseRate;
    }

    public String getPayCategory() {
        return payCategory;
    }

    public void setPayCategory(String payCategory) {
        this.payCategory = payCategory;
    }

    public String getEarningCode() {
        return earningCode;
    }

    public void setEarningCode(String earningCode) {
        this.earningCode = earningCode;
    }

    public double getPayFactorAttr1() {
        return payFactorAttr1;
    }

    public void setPayFactorAttr1(double payFactorAttr1) {
        this.payFactorAttr1 = payFactorAttr1;
    }

    public double getRatePaid() {
        return ratePaid;
    }

    public void setRatePaid(double ratePaid) {
        this.ratePaid = ratePaid;
    }

    public String getUnitUsage() {
        return unitUsage;
    }

    public void setUnitUsage(String unitUsage) {
        this.unitUsage = unitUsage;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getWorkedUnitId() {
        return workedUnitId;
    }

    public void setWorkedUnitId(String workedUnitId) {
        this.workedUnitId = workedUnitId;
    }

    public String getWorkedDeptId() {
        return workedDeptId;
    }

    public void setWorkedDeptId(String workedDeptId) {
        this.workedDeptId = workedDeptId;
    }

    public String getHomeUnitId() {
        return homeUnitId;
    }

    public void setHomeUnitId(String homeUnitId) {
        this.homeUnitId = homeUnitId;
    }
}
