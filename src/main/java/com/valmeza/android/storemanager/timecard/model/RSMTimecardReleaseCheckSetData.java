/*
 * Holds one timecard release check rule as parsed from JSON by Gson, with each annotated field
 * bound to the key in its @SerializedName, plus unannotated fields (week range, job code, staff
 * group, effective date and a selection flag) that callers fill through setters. Every accessor
 * reads or writes its field directly with no validation or conversion, so values pass through
 * exactly as parsed or set. Because it implements Serializable, an instance can go through Java
 * serialization, but any value stored in the Object-typed fields must be serializable too or that
 * write fails.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMTimecardReleaseCheckSetData implements Serializable {


    /**
     * A numeric key missing from the JSON leaves its int field at the default 0, so a getter
     * returning 0 cannot tell a missing value from a real zero.
     */
    @SerializedName("checkRuleId")
    private int checkRuleId;
    @SerializedName("maxValue")
    private int maxValue;
    /**
     * Held as an int, so Gson rejects a JSON value here that has a fraction or lies outside int
     * range instead of truncating it, and the whole parse fails.
     */
    @SerializedName("endDate")
    private int endDate;
    @SerializedName("severityLevel")
    private String severityLevel;
    @SerializedName("minValue")
    private int minValue;
    @SerializedName("checkType")
    private String checkType;
    @SerializedName("dataSource")
    private String dataSource;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value. A string stays a
     * String, a number becomes a Double, an object becomes a map and an array becomes a list. The
     * same holds for operator and expression, so callers must check the type before casting.
     */
    @SerializedName("stringValue")
    private Object stringValue;
    @SerializedName("operator")
    private Object operator;
    @SerializedName("checkRuleName")
    private String checkRuleName;
    @SerializedName("personId")
    private int personId;
    @SerializedName("category")
    private String category;
    @SerializedName("expression")
    private Object expression;
    @SerializedName("stdCheckId")
    private int stdCheckId;
    @SerializedName("checkLevel")
    private String checkLevel;
    @SerializedName("description")
    private String description;

    private String weekStartDate;
    private String weekEndDate;
    private String jobCodeId;
    private String staffGroupId;
    /**
     * A long, unlike the int date fields above, so a value beyond int range fits here.
     */
    private long effectiveDate;

    /**
     * Reads isSelected, which is declared after these two accessors; Java allows that. The flag is
     * false until setSelected or a parsed value changes it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Neither annotated nor transient, so Gson writes it under its field-name key when serializing
     * this object, and Java serialization keeps it as well.
     */
    private boolean isSelected;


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

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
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

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category The category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return The expression
     */
    public Object getExpression() {
        return expression;
    }

    /**
     * @param expression The expression
     */
    public void setExpression(Object expression) {
        this.expression = expression;
    }

    /**
     * @return The stdCheckId
     */
    public int getStdCheckId() {
        return stdCheckId;
    }

    /**
     * @param stdCheckId The stdCheckId
     */
    public void setStdCheckId(int stdCheckId) {
        this.stdCheckId = stdCheckId;
    }

    /**
     * @return The checkLevel
     */
    public String getCheckLevel() {
        return checkLevel;
    }

    /**
     * @param checkLevel The checkLevel
     */
    public void setCheckLevel(String checkLevel) {
        this.checkLevel = checkLevel;
    }

    /**
     * @return The checkRuleId
     */
    public int getCheckRuleId() {
        return checkRuleId;
    }

    /**
     * @param checkRuleId The checkRuleId
     */
    public void setCheckRuleId(int checkRuleId) {
        this.checkRuleId = checkRuleId;
    }

    /**
     * @return The maxValue
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * @param maxValue The maxValue
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @return The endDate
     */
    public int getEndDate() {
        return endDate;
    }

    /**
     * @param endDate The endDate
     */
    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    /**
     * @return The severityLevel
     */
    public String getSeverityLevel() {
        return severityLevel;
    }

    /**
     * @param severityLevel The severityLevel
     */
    public void setSeverityLevel(String severityLevel) {
        this.severityLevel = severityLevel;
    }

    /**
     * @return The minValue
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * @param minValue The minValue
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * @return The checkType
     */
    public String getCheckType() {
        return checkType;
    }

    /**
     * @param checkType The checkType
     */
    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * @return The dataSource
     */
    public String getDataSource() {
        return dataSource;
    }

    /**
     * @param dataSource The dataSource
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * @return The stringValue
     */
    public Object getStringValue() {
        return stringValue;
    }

    /**
     * @param stringValue The stringValue
     */
    public void setStringValue(Object stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * @return The operator
     */
    public Object getOperator() {
        return operator;
    }

    /**
     * @param operator The operator
     */
    public void setOperator(Object operator) {
        this.operator = operator;
    }

    /**
     * @return The checkRuleName
     */
    public String getCheckRuleName() {
        return checkRuleName;
    }

    /**
     * @param checkRuleName The checkRuleName
     */
    public void setCheckRuleName(String checkRuleName) {
        this.checkRuleName = checkRuleName;
    }

    /**
     * @return The effectiveDate
     */
    public long getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * @param effectiveDate The effectiveDate
     */
    public void setEffectiveDate(long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

}
