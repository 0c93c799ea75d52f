/*
 * Plain data holder for one staff-group assignment record as Gson reads it from JSON. Each private
 * field is tied to a JSON key by @SerializedName, and plain getter and setter pairs give direct
 * access with no checks or conversion. The effective and end dates are held twice, as long values
 * and as separate string keys. No setter ever updates a related field, so callers must keep paired
 * values consistent themselves.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so the whole object can go through Java serialization as
 * is; a new field of another type must also be Serializable for that to keep working.
 */
public class RSMStaffGroupDetails implements Serializable {

    /**
     * These accessors cover the string date key, which is stored apart from the long effDate;
     * setting one never changes the other.
     */
    public String getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(String effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    /**
     * Same as the effective-date key: endDateSkey and the long endDate are read from different
     * JSON keys and are never synced.
     */
    public String getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(String endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    /**
     * Each annotation string is the JSON key Gson reads, so a Java field can be renamed safely,
     * but editing the quoted name changes which key is mapped.
     */
    @SerializedName("personId")
    private int personId;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    /**
     * Gson leaves a primitive field at its default when the key is missing or null, so an absent
     * date reads as 0 and can't be told apart from an explicit 0.
     */
    @SerializedName("effDate")
    private long effDate;
    @SerializedName("endDate")
    private long endDate;
    @SerializedName("home")
    private String home;
    @SerializedName("userFld1")
    private String userFld1;
    @SerializedName("scheduleInd")
    private String scheduleInd;
    @SerializedName("logicalStaffGroupId")
    private String logicalStaffGroupId;
    @SerializedName("override")
    private String override;
    @SerializedName("empRoleCd")
    private String empRoleCd;
    /**
     * As int fields, skill level and years of experience default to 0 when absent, so 0 also means
     * "not sent".
     */
    @SerializedName("skillLevel")
    private int skillLevel;
    @SerializedName("yrsOfExperience")
    private int yrsOfExperience;
    /**
     * avgRate is kept as a String, unlike the numeric cost fields below, so it has to be parsed
     * before any arithmetic.
     */
    @SerializedName("avgRate")
    private String avgRate;
    @SerializedName("jobTitleCd")
    private String jobTitleCd;
    /**
     * The cost fields are doubles: a JSON value such as 12.5 maps straight in, and a missing key
     * leaves 0.0.
     */
    @SerializedName("normalCost")
    private double normalCost;
    @SerializedName("overtimeCost")
    private double overtimeCost;
    @SerializedName("userFld2")
    private String userFld2;
    @SerializedName("additionalPay")
    private double additionalPay;

    /**
     * Stored as free text beside additionalPay; nothing here ties the amount to its period.
     */
    @SerializedName("additionalPayPeriod")
    private String additionalPayPeriod;

    /**
     * Gson fills the string keys independently of the long effDate and endDate fields declared
     * above.
     */
    @SerializedName("effDateSkey")
    private String effDateSkey;

    @SerializedName("endDateSkey")
    private String endDateSkey;

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public long getEffDate() {
        return effDate;
    }

    public void setEffDate(long effDate) {
        this.effDate = effDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getUserFld1() {
        return userFld1;
    }

    public void setUserFld1(String userFld1) {
        this.userFld1 = userFld1;
    }

    public String getScheduleInd() {
        return scheduleInd;
    }

    public void setScheduleInd(String scheduleInd) {
        this.scheduleInd = scheduleInd;
    }

    public String getLogicalStaffGroupId() {
        return logicalStaffGroupId;
    }

    public void setLogicalStaffGroupId(String logicalStaffGroupId) {
        this.logicalStaffGroupId = logicalStaffGroupId;
    }

    public String getOverride() {
        return override;
    }

    public void setOverride(String override) {
        this.override = override;
    }

    public String getEmpRoleCd() {
        return empRoleCd;
    }

    public void setEmpRoleCd(String empRoleCd) {
        this.empRoleCd = empRoleCd;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(int skillLevel) {
        this.skillLevel = skillLevel;
    }

    public int getYrsOfExperience() {
        return yrsOfExperience;
    }

    public void setYrsOfExperience(int yrsOfExperience) {
        this.yrsOfExperience = yrsOfExperience;
    }

    public String getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(String avgRate) {
        this.avgRate = avgRate;
    }

    public String getJobTitleCd() {
        return jobTitleCd;
    }

    public void setJobTitleCd(String jobTitleCd) {
        this.jobTitleCd = jobTitleCd;
    }

    public double getNormalCost() {
        return normalCost;
    }

    public void setNormalCost(double normalCost) {
        this.normalCost = normalCost;
    }

    public double getOvertimeCost() {
        return overtimeCost;
    }

    public void setOvertimeCost(double overtimeCost) {
        this.overtimeCost = overtimeCost;
    }

    public String getUserFld2() {
        return userFld2;
    }

    public void setUserFld2(String userFld2) {
        this.userFld2 = userFld2;
    }

    public double getAdditionalPay() {
        return additionalPay;
    }

    public void setAdditionalPay(double additionalPay) {
        this.additionalPay = additionalPay;
    }

    public String getAdditionalPayPeriod() {
        return additionalPayPeriod;
    }

    public void setAdditionalPayPeriod(String additionalPayPeriod) {
        this.additionalPayPeriod = additionalPayPeriod;
    }

}
