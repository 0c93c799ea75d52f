/*
 * Carries one audit record of a forecast value change, filled by Gson with each field bound to the
 * JSON key of the same name. It holds keys for the metric, department, unit and note, the audit
 * level and plan type, the adjustment date, the values before and after, and when and by whom the
 * change was made. It has no logic of its own. Every field is a boxed type, String or Object, so a
 * key missing from the JSON leaves that field null rather than zero or false.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

public class RSMUnitForecastAuditData {

    @SerializedName("auditSkey")
    private Integer auditSkey;
    @SerializedName("auditLevel")
    private String auditLevel;
    @SerializedName("planType")
    private String planType;
    @SerializedName("metricSkey")
    private Integer metricSkey;
    @SerializedName("deptSkey")
    private Integer deptSkey;
    @SerializedName("unitSkey")
    private Integer unitSkey;
    @SerializedName("dayLevelAdjustment")
    private String dayLevelAdjustment;
    /**
     * An Integer, not a date type; whatever number the JSON carries is stored and returned
     * unchanged, with no parsing here.
     */
    @SerializedName("adjustmentDate")
    private Integer adjustmentDate;
    /**
     * origValue and originalValue come from two distinct JSON keys and are independent: whichever
     * key the payload carries is set and the other stays null, so readers may need to check both.
     */
    @SerializedName("origValue")
    private Double origValue;
    @SerializedName("originalValue")
    private Double originalValue;
    /**
     * Double, so a missing value is null; callers comparing it with origValue or originalValue
     * must handle null before unboxing.
     */
    @SerializedName("changedValue")
    private Double changedValue;
    /**
     * Long, so values past the int range (above 2,147,483,647) fit without overflow; this class
     * does not interpret the number.
     */
    @SerializedName("auditTime")
    private Long auditTime;
    @SerializedName("auditorId")
    private String auditorId;
    @SerializedName("noteSkey")
    private Integer noteSkey;
    @SerializedName("note")
    private String note;
    @SerializedName("metricDesc")
    private String metricDesc;
    /**
     * Declared Object, so Gson picks the Java type from the JSON value: a string stays a String, a
     * number becomes a Double, and a JSON object becomes a map. Callers must check the type before
     * casting.
     */
    @SerializedName("unitId")
    private Object unitId;
    /**
     * Same Object handling as unitId, so the runtime type follows the JSON value.
     */
    @SerializedName("unitCategory")
    private Object unitCategory;

    public Integer getAuditSkey() {
        return auditSkey;
    }

    public void setAuditSkey(Integer auditSkey) {
        this.auditSkey = auditSkey;
    }

    public String getAuditLevel() {
        return auditLevel;
    }

    public void setAuditLevel(String auditLevel) {
        this.auditLevel = auditLevel;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public Integer getMetricSkey() {
        return metricSkey;
    }

    public void setMetricSkey(Integer metricSkey) {
        this.metricSkey = metricSkey;
    }

    public Integer getDeptSkey() {
        return deptSkey;
    }

    public void setDeptSkey(Integer deptSkey) {
        this.deptSkey = deptSkey;
    }

    public Integer getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(Integer unitSkey) {
        this.unitSkey = unitSkey;
    }

    public String getDayLevelAdjustment() {
        return dayLevelAdjustment;
    }

    public void setDayLevelAdjustment(String dayLevelAdjustment) {
        this.dayLevelAdjustment = dayLevelAdjustment;
    }

    public Integer getAdjustmentDate() {
        return adjustmentDate;
    }

    public void setAdjustmentDate(Integer adjustmentDate) {
        this.adjustmentDate = adjustmentDate;
    }

    public Double getOrigValue() {
        return origValue;
    }

    public void setOrigValue(Double origValue) {
        this.origValue = origValue;
    }

    public Double getChangedValue() {
        return changedValue;
    }

    public void setChangedValue(Double changedValue) {
        this.changedValue = changedValue;
    }

    public Long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Long auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditorId() {
        return auditorId;
    }

    public void setAuditorId(String auditorId) {
        this.auditorId = auditorId;
    }

    public Integer getNoteSkey() {
        return noteSkey;
    }

    public void setNoteSkey(Integer noteSkey) {
        this.noteSkey = noteSkey;
    }

    public Double getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(Double originalValue) {
        this.originalValue = originalValue;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMetricDesc() {
        return metricDesc;
    }

    public void setMetricDesc(String metricDesc) {
        this.metricDesc = metricDesc;
    }

    public Object getUnitId() {
        return unitId;
    }

    public void setUnitId(Object unitId) {
        this.unitId = unitId;
    }

    public Object getUnitCategory() {
        return unitCategory;
    }

    public void setUnitCategory(Object unitCategory) {
        this.unitCategory = unitCategory;
    }

}
