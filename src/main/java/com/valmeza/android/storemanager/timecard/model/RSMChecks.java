/*
 * Describes one check rule read from JSON by Gson: its id, name, level, severity, category, type,
 * date range, and the value limits or expression it tests. Four fields with no annotation add a
 * selection flag, a person id and a week range. The annotated fields use non-primitive types, so
 * an absent key stays null instead of turning into 0. Every method is a getter or setter, so
 * choosing which rule is selected and which person or week it carries is left to callers.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMChecks implements Serializable {

    @SerializedName("checkRuleId")
    private Integer checkRuleId;

    @SerializedName("checkRuleName")
    private String checkRuleName;

    @SerializedName("description")
    private String description;

    @SerializedName("checkLevel")
    private String checkLevel;

    @SerializedName("severityLevel")
    private String severityLevel;

    @SerializedName("category")
    private String category;

    @SerializedName("checkType")
    private String checkType;

    @SerializedName("stdCheckId")
    private Integer stdCheckId;

    /**
     * effectiveDate and endDate are held as Long values, unlike weekStartDate and weekEndDate
     * further down, which are Strings.
     */
    @SerializedName("effectiveDate")
    private Long effectiveDate;

    @SerializedName("endDate")
    private Long endDate;

    @SerializedName("dataSource")
    private String dataSource;

    /**
     * operator, stringValue and expression are typed Object, so Gson fills them with whatever
     * shape the JSON holds: a String, a Double for a number, a List for an array or a Map for an
     * object. Callers must check the runtime type before casting.
     */
    @SerializedName("operator")
    private Object operator;

    @SerializedName("stringValue")
    private Object stringValue;

    /**
     * minValue and maxValue are boxed Doubles, so null means the bound was not in the JSON, which
     * is distinct from a bound of 0.0.
     */
    @SerializedName("minValue")
    private Double minValue;

    @SerializedName("maxValue")
    private Double maxValue;

    @SerializedName("expression")
    private Object expression;


    /**
     * Has no annotation, so Gson falls back to the field name isSelected as its JSON key; as a
     * primitive, it stays false when that key is absent.
     */
    private boolean isSelected;


    /**
     * personId, weekStartDate and weekEndDate are also unannotated and bound by their own names,
     * so one object carries the rule together with a person id and a week range.
     */
    private Integer personId;


    private String weekStartDate;
    private String weekEndDate;

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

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


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Integer getCheckRuleId() {
        return checkRuleId;
    }

    public void setCheckRuleId(Integer checkRuleId) {
        this.checkRuleId = checkRuleId;
    }

    public Long getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getCheckRuleName() {
        return checkRuleName;
    }

    public void setCheckRuleName(String checkRuleName) {
        this.checkRuleName = checkRuleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCheckLevel() {
        return checkLevel;
    }

    public void setCheckLevel(String checkLevel) {
        this.checkLevel = checkLevel;
    }

    public String getSeverityLevel() {
        return severityLevel;
    }

    public void setSeverityLevel(String severityLevel) {
        this.severityLevel = severityLevel;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public Integer getStdCheckId() {
        return stdCheckId;
    }

    public void setStdCheckId(Integer stdCheckId) {
        this.stdCheckId = stdCheckId;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public Object getOperator() {
        return operator;
    }

    public void setOperator(Object operator) {
        this.operator = operator;
    }

    public Object getStringValue() {
        return stringValue;
    }

    public void setStringValue(Object stringValue) {
        this.stringValue = stringValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public Object getExpression() {
        return expression;
    }

    public void setExpression(Object expression) {
        this.expression = expression;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
