/*
 * Holds one minimum-coverage entry parsed from JSON by Gson: timing fields, coverage counts,
 * identifiers for level, task and unit, and several loosely typed values. Each annotation string
 * is the payload key for its field, and since every field is boxed or a reference type, any key
 * missing from the payload stays null. Four fields are typed Object, so their runtime class
 * depends on the JSON value Gson sees. The two display strings have no annotation and within this
 * class are only read and written through their accessors.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMMinimumCoverageDetailsModel implements Serializable {

    @SerializedName("strtEventCd")
    private String strtEventCd;

    /**
     * strtTime, endTime and durTime are independent Integers; the class does not check that
     * endTime follows strtTime or that durTime equals their difference.
     */
    @SerializedName("strtTime")
    private Integer strtTime;

    @SerializedName("durEventCd")
    private String durEventCd;

    @SerializedName("endEventCd")
    private String endEventCd;

    @SerializedName("endTime")
    private Integer endTime;

    @SerializedName("coverage")
    private Integer coverage;

    /**
     * Object-typed, so Gson stores a JSON array as a List, an object as a Map, a number as a
     * Double and quoted text as a String; callers must test the runtime type before casting.
     */
    @SerializedName("distList")
    private Object distList;
    /**
     * A plain Integer with no range check here, as is dayInd; the class accepts any value the
     * payload or a setter supplies.
     */
    @SerializedName("weekInd")
    private Integer weekInd;
    @SerializedName("covLevelId")
    private String covLevelId;
    @SerializedName("dayInd")
    private Integer dayInd;
    @SerializedName("covCategory")
    private String covCategory;
    @SerializedName("permTemp")
    private String permTemp;
    @SerializedName("covLevelCd")
    private String covLevelCd;
    @SerializedName("skillCov")
    private Integer skillCov;
    @SerializedName("dayEntrySeq")
    private Integer dayEntrySeq;
    @SerializedName("durTime")
    private Integer durTime;
    @SerializedName("userFld1")
    private Object userFld1;
    /**
     * Typed Integer, unlike userFld1, so a non-numeric JSON value here fails the parse instead of
     * being stored loosely.
     */
    @SerializedName("userFld2")
    private Integer userFld2;
    /**
     * Object-typed, so the value is whatever Gson produced for the JSON token: a Boolean for true
     * or false, a String for quoted text, a Double for a number.
     */
    @SerializedName("isRule")
    private Object isRule;
    @SerializedName("certificationId")
    private Integer certificationId;
    @SerializedName("criteriaNo")
    private Integer criteriaNo;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("minCovId")
    private Integer minCovId;
    /**
     * A Boolean, so JSON true or false maps directly, while a quoted string is read with
     * Boolean.parseBoolean, making any text other than a case-insensitive true yield false.
     */
    @SerializedName("coveredByTask")
    private Boolean coveredByTask;
    @SerializedName("taskId")
    private Integer taskId;
    @SerializedName("taskName")
    private String taskName;
    /**
     * Loosely typed like isRule; test with instanceof before use.
     */
    @SerializedName("isDynamicDayEnabled")
    private Object isDynamicDayEnabled;
    /**
     * Not annotated, so outside the named keys; like displayEndTime it holds whatever String a
     * caller sets and is not derived from strtTime.
     */
    private String displayStartTime;
    private String displayEndTime;

    public String getStrtEventCd() {
        return strtEventCd;
    }

    public void setStrtEventCd(String strtEventCd) {
        this.strtEventCd = strtEventCd;
    }

    public Integer getStrtTime() {
        return strtTime;
    }

    public void setStrtTime(Integer strtTime) {
        this.strtTime = strtTime;
    }

    public String getDurEventCd() {
        return durEventCd;
    }

    public void setDurEventCd(String durEventCd) {
        this.durEventCd = durEventCd;
    }

    public String getEndEventCd() {
        return endEventCd;
    }

    public void setEndEventCd(String endEventCd) {
        this.endEventCd = endEventCd;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public Integer getCoverage() {
        return coverage;
    }

    public void setCoverage(Integer coverage) {
        this.coverage = coverage;
    }

    /**
     * Returns the Object as Gson built it, so a caller casting to List when the payload held a
     * single JSON object gets a ClassCastException.
     */
    public Object getDistList() {
        return distList;
    }

    public void setDistList(Object distList) {
        this.distList = distList;
    }

    public Integer getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(Integer weekInd) {
        this.weekInd = weekInd;
    }

    public String getCovLevelId() {
        return covLevelId;
    }

    public void setCovLevelId(String covLevelId) {
        this.covLevelId = covLevelId;
    }

    public Integer getDayInd() {
        return dayInd;
    }

    public void setDayInd(Integer dayInd) {
        this.dayInd = dayInd;
    }

    public String getCovCategory() {
        return covCategory;
    }

    public void setCovCategory(String covCategory) {
        this.covCategory = covCategory;
    }

    public String getPermTemp() {
        return permTemp;
    }

    public void setPermTemp(String permTemp) {
        this.permTemp = permTemp;
    }

    public String getCovLevelCd() {
        return covLevelCd;
    }

    public void setCovLevelCd(String covLevelCd) {
        this.covLevelCd = covLevelCd;
    }

    public Integer getSkillCov() {
        return skillCov;
    }

    public void setSkillCov(Integer skillCov) {
        this.skillCov = skillCov;
    }

    public Integer getDayEntrySeq() {
        return dayEntrySeq;
    }

    public void setDayEntrySeq(Integer dayEntrySeq) {
        this.dayEntrySeq = dayEntrySeq;
    }

    public Integer getDurTime() {
        return durTime;
    }

    public void setDurTime(Integer durTime) {
        this.durTime = durTime;
    }

    public Object getUserFld1() {
        return userFld1;
    }

    public void setUserFld1(Object userFld1) {
        this.userFld1 = userFld1;
    }

    public Integer getUserFld2() {
        return userFld2;
    }

    public void setUserFld2(Integer userFld2) {
        this.userFld2 = userFld2;
    }

    public Object getIsRule() {
        return isRule;
    }

    public void setIsRule(Object isRule) {
        this.isRule = isRule;
    }

    public Integer getCertificationId() {
        return certificationId;
    }

    public void setCertificationId(Integer certificationId) {
        this.certificationId = certificationId;
    }

    public Integer getCriteriaNo() {
        return criteriaNo;
    }

    public void setCriteriaNo(Integer criteriaNo) {
        this.criteriaNo = criteriaNo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getMinCovId() {
        return minCovId;
    }

    public void setMinCovId(Integer minCovId) {
        this.minCovId = minCovId;
    }

    /**
     * Returns the boxed Boolean, so a condition such as if (getCoveredByTask()) throws
     * NullPointerException when the key was absent; Boolean.TRUE.equals on the result avoids that.
     */
    public Boolean getCoveredByTask() {
        return coveredByTask;
    }

    public void setCoveredByTask(Boolean coveredByTask) {
        this.coveredByTask = coveredByTask;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Object getIsDynamicDayEnabled() {
        return isDynamicDayEnabled;
    }

    public void setIsDynamicDayEnabled(Object isDynamicDayEnabled) {
        this.isDynamicDayEnabled = isDynamicDayEnabled;
    }

    public String getDisplayStartTime() {
        return displayStartTime;
    }

    public void setDisplayStartTime(String displayStartTime) {
        this.displayStartTime = displayStartTime;
    }

    public String getDisplayEndTime() {
        return displayEndTime;
    }

    public void setDisplayEndTime(String displayEndTime) {
        this.displayEndTime = displayEndTime;
    }

}
