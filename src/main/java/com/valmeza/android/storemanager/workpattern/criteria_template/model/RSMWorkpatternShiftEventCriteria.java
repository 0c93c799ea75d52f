/*
 * RSMWorkpatternShiftEventCriteria holds one criterion's values under Gson-mapped keys, and
 * RSMWorkpatternShiftPostData nests it under its eventCriteria key.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMWorkpatternShiftEventCriteria implements Serializable {

    @SerializedName("attributeType")
    private String attributeType;
    /**
     * criteriaNo is a primitive int, unlike the boxed criteria numbers elsewhere. A missing key
     * deserializes to 0 and serialization always writes a number, so an unset value cannot be told
     * apart from a real 0.
     */
    @SerializedName("criteriaNo")
    private int criteriaNo;
    @SerializedName("criteriaType")
    private String criteriaType;
    @SerializedName("criteriaValue")
    private String criteriaValue;
    /**
     * keywordsInCriteria is held as one plain string; nothing here splits it into separate
     * keywords.
     */
    @SerializedName("keywordsInCriteria")
    private String keywordsInCriteria;

    public int getCriteriaNo() {
        return criteriaNo;
    }

    public void setCriteriaNo(int criteriaNo) {
        this.criteriaNo = criteriaNo;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public String getCriteriaType() {
        return criteriaType;
    }

    public void setCriteriaType(String criteriaType) {
        this.criteriaType = criteriaType;
    }

    public String getCriteriaValue() {
        return criteriaValue;
    }

    public void setCriteriaValue(String criteriaValue) {
        this.criteriaValue = criteriaValue;
    }

    public String getKeywordsInCriteria() {
        return keywordsInCriteria;
    }

    public void setKeywordsInCriteria(String keywordsInCriteria) {
        this.keywordsInCriteria = keywordsInCriteria;
    }

}
