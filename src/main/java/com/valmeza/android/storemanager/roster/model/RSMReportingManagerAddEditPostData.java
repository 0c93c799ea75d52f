/*
 * Builds the body sent to add or edit a reporting-manager link, with fields written by Gson under
 * their @SerializedName keys. Every field is a reference type, so anything never set stays null
 * and, under Gson's defaults, is left out of the JSON rather than sent as 0 or an empty value.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMReportingManagerAddEditPostData implements Serializable {

    /**
     * A boxed Integer, unlike the int dates in RSMFetchReportingManagerPostData, so an unset date
     * is omitted instead of being sent as 0.
     */
    @SerializedName("effectiveDate")
    private Integer effectiveDate;
    /**
     * Also boxed, so null and 0 stay distinct when serialized.
     */
    @SerializedName("seqNo")
    private Integer seqNo;
    @SerializedName("employeeId")
    private String employeeId;
    /**
     * managerEntityId and managerEntityType are set independently; nothing here checks that they
     * are given together.
     */
    @SerializedName("managerEntityId")
    private String managerEntityId;
    @SerializedName("managerEntityType")
    private String managerEntityType;
    @SerializedName("unitId")
    private String unitId;
    /**
     * No check ties endDate to effectiveDate, and either may be null.
     */
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("categoryId")
    private String categoryId;

    public String getManagerEntityId() {
        return managerEntityId;
    }

    public void setManagerEntityId(String managerEntityId) {
        this.managerEntityId = managerEntityId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getManagerEntityType() {
        return managerEntityType;
    }

    public void setManagerEntityType(String managerEntityType) {
        this.managerEntityType = managerEntityType;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Integer effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
