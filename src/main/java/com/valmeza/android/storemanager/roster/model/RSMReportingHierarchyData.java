/*
 * Gson fills the eight annotated fields, which have only getters and stay as received. unitName,
 * categoryName and employeeName have no annotation, so Gson maps them by field name if the JSON
 * ever holds them; otherwise they are null until the tab sets them.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reporting manager entry of an associate. Dates are yyyyMMdd numbers. The unit, category and
 * employee names are not sent by the server; the reporting manager tab fills them from the maps of
 * the same response.
 */
public class RSMReportingHierarchyData implements Serializable {

    @SerializedName("employeeId")
    private String employeeId;
    @SerializedName("managerEntityId")
    private String managerEntityId;
    @SerializedName("managerEntityType")
    private String managerEntityType;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("categoryId")
    private String categoryId;
    /**
     * yyyyMMdd numbers sort in date order, so comparing two of these as integers compares the
     * dates; a boxed value is null when the key is missing, and unboxing it then throws.
     */
    @SerializedName("effectiveDate")
    private Integer effectiveDate;
    @SerializedName("endDate")
    private Integer endDate;
    /**
     * Boxed like the dates, so a missing seqNo is null rather than zero.
     */
    @SerializedName("seqNo")
    private Integer seqNo;

    /**
     * Filled in after parsing from the id-to-name maps of the same response; until then they are
     * null.
     */
    private String unitName;
    private String categoryName;
    private String employeeName;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getManagerEntityId() {
        return managerEntityId;
    }

    public String getManagerEntityType() {
        return managerEntityType;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getEffectiveDate() {
        return effectiveDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
}
