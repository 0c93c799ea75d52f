package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One assignment slot of a store fixed-shift or criteria template: the associate (person id, 0
 * while open) assigned for a date range (yyyyMMdd), its period type (G/C mandatory, X/Y alternate)
 * and its order when saved.
 */
public class AssignmentDatePeriod implements Serializable {

    @SerializedName("personId")
    private Integer personId;
    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("periodType")
    private String periodType;
    @SerializedName("sequence")
    private int sequence;
    @SerializedName("templateNo")
    private int templateNo;

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public Integer getAssociateId() {
        return personId;
    }

    public void setAssociateId(Integer associateId) {
        this.personId = associateId;
    }

    public Integer getStartDate() {
        return effDate;
    }

    public Integer getEffDate() {
        return effDate;
    }

    public void setEffDate(Integer effDate) {
        this.effDate = effDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTemplateNo(int templateNo) {
        this.templateNo = templateNo;
    }
}
