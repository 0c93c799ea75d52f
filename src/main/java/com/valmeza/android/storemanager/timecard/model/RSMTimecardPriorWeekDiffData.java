/*
 * Holds one prior-week difference row of timecard data as a plain holder that Gson fills from
 * JSON, each field taking the key named in its @SerializedName. Every field is a boxed type or a
 * String, so any key missing from the payload leaves that field null rather than zero. The
 * accessors only read and assign fields, and nothing here computes or cross-checks values. Because
 * the class is Serializable, the whole row can be carried through Java serialization.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMTimecardPriorWeekDiffData implements Serializable {
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("earnCode")
    private String earnCode;
    @SerializedName("deptId")
    private String deptId;
    /**
     * Integer rather than int, unlike laborCode in RSMTimecardRawPunchesData, so it can be null
     * here; code comparing the two must null-check before unboxing.
     */
    @SerializedName("laborCode")
    private Integer laborCode;
    @SerializedName("jobCode")
    private String jobCode;
    /**
     * rate, workDuration and actualCost are independent Double fields; this class never derives
     * actualCost from rate times workDuration.
     */
    @SerializedName("rate")
    private Double rate;
    @SerializedName("workDuration")
    private Double workDuration;
    @SerializedName("actualCost")
    private Double actualCost;
    @SerializedName("payCode")
    private String payCode;
    /**
     * The annotation key must match the payload spelling exactly, so changing only the key or only
     * the payload name leaves this field null.
     */
    @SerializedName("orginalUnits")
    private Double orginalUnits;
    @SerializedName("unitUsage")
    private String unitUsage;
    @SerializedName("activityCode")
    private String activityCode;
    @SerializedName("workedUnitId")
    private String workedUnitId;
    @SerializedName("workedDeptId")
    private String workedDeptId;
    /**
     * yearNo, weekNo and the three date fields are stored as received, as Integer values with no
     * parsing or range check, and each may be null.
     */
    @SerializedName("yearNo")
    private Integer yearNo;
    @SerializedName("weekNo")
    private Integer weekNo;
    @SerializedName("eventDate")
    private Integer eventDate;
    @SerializedName("weekEndDate")
    private Integer weekEndDate;
    @SerializedName("payWeekEndDate")
    private Integer payWeekEndDate;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getEarnCode() {
        return earnCode;
    }

    public void setEarnCode(String earnCode) {
        this.earnCode = earnCode;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public Integer getLaborCode() {
        return laborCode;
    }

    public void setLaborCode(Integer laborCode) {
        this.laborCode = laborCode;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    /**
     * Returns null, not 0.0, when the JSON lacked a rate; arithmetic on the result auto-unboxes
     * and throws NullPointerException in that case.
     */
    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(Double workDuration) {
        this.workDuration = workDuration;
    }

    public Double getActualCost() {
        return actualCost;
    }

    public void setActualCost(Double actualCost) {
        this.actualCost = actualCost;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public Double getOrginalUnits() {
        return orginalUnits;
    }

    public void setOrginalUnits(Double orginalUnits) {
        this.orginalUnits = orginalUnits;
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

    public Integer getYearNo() {
        return yearNo;
    }

    public void setYearNo(Integer yearNo) {
        this.yearNo = yearNo;
    }

    public Integer getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(Integer weekNo) {
        this.weekNo = weekNo;
    }

    public Integer getEventDate() {
        return eventDate;
    }

    public void setEventDate(Integer eventDate) {
        this.eventDate = eventDate;
    }

    public Integer getWeekEndDate() {
        return weekEndDate;
    }

    public void setWeekEndDate(Integer weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    /**
     * Setters accept null, which gives the same state as a missing key.
     */
    public Integer getPayWeekEndDate() {
        return payWeekEndDate;
    }

    public void setPayWeekEndDate(Integer payWeekEndDate) {
        this.payWeekEndDate = payWeekEndDate;
    }
}
