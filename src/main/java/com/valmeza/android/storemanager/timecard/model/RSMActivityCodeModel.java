/*
 * Describes one activity code as it comes from JSON: its code, text, status and the unit and
 * department it maps to, each a String that Gson binds by the key in its annotation. Getters and
 * setters only pass values through, so the class does no parsing or checking of its own.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMActivityCodeModel implements Serializable {


    @SerializedName("activityCode")
    String activityCode;

    @SerializedName("description")
    String description;

    @SerializedName("status")
    String status;

    @SerializedName("unitId")
    String unitId;

    @SerializedName("deptMapType")
    String deptMapType;

    @SerializedName("deptId")
    String deptId;

    /**
     * Holds the raw unitIds string beside the single unitId; nothing here splits it into separate
     * ids, so a caller that needs a list has to parse it.
     */
    @SerializedName("unitIds")
    String unitIds;

    @SerializedName("unitMapType")
    String unitMapType;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The unitMapType accessors sit ahead of unitId's even though the field is declared last;
     * member order has no effect on how Gson binds the keys.
     */
    public String getUnitMapType() {
        return unitMapType;
    }

    public void setUnitMapType(String unitMapType) {
        this.unitMapType = unitMapType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDeptMapType() {
        return deptMapType;
    }

    public void setDeptMapType(String deptMapType) {
        this.deptMapType = deptMapType;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUnitIds() {
        return unitIds;
    }

    public void setUnitIds(String unitIds) {
        this.unitIds = unitIds;
    }

}
