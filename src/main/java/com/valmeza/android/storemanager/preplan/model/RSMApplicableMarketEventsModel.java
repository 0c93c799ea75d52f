/*
 * Serializable Gson bean for one market event: its key, type, description, start and end dates,
 * store list, unit level, an eventRunAt string and a nested list of impact rows. Gson builds each
 * element of that list as an RSMApplicableEventsImpactModel, using the field's generic type. One
 * field has no annotation and is filled in by code after parsing. Boxed fields stay null when
 * their key is missing.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMApplicableMarketEventsModel implements Serializable{

    @SerializedName("mktEvntSkey")
    private Integer mktEvntSkey;
    @SerializedName("mktEvntType")
    private String mktEvntType;
    @SerializedName("mktEvntDesc")
    private String mktEvntDesc;
    /**
     * The dates come in two forms kept side by side: Long values here and Integer values in the
     * Skey fields below. Nothing in this class keeps the two in step.
     */
    @SerializedName("effStartDate")
    private Long effStartDate;
    @SerializedName("effEndDate")
    private Long effEndDate;
    @SerializedName("effStartDateSkey")
    private Integer effStartDateSkey;
    @SerializedName("effEndDateSkey")
    private Integer effEndDateSkey;
    /**
     * The store list arrives as one string rather than a JSON array, so any splitting is up to the
     * caller.
     */
    @SerializedName("storeList")
    private String storeList;
    @SerializedName("unitLevel")
    private String unitLevel;
    @SerializedName("eventRunAt")
    private String eventRunAt;
    /**
     * Null when the key is missing, so callers must check before iterating.
     */
    @SerializedName("applicableEventsImpact")
    private List<RSMApplicableEventsImpactModel> applicableEventsImpact = null;
    /**
     * Not annotated, so Gson maps it under its field name; it stays null until a caller sets it.
     */
    private String displayDescriptionText;

    public Integer getMktEvntSkey() {
        return mktEvntSkey;
    }

    public void setMktEvntSkey(Integer mktEvntSkey) {
        this.mktEvntSkey = mktEvntSkey;
    }

    public String getMktEvntType() {
        return mktEvntType;
    }

    public void setMktEvntType(String mktEvntType) {
        this.mktEvntType = mktEvntType;
    }

    public String getMktEvntDesc() {
        return mktEvntDesc;
    }

    public void setMktEvntDesc(String mktEvntDesc) {
        this.mktEvntDesc = mktEvntDesc;
    }

    public Long getEffStartDate() {
        return effStartDate;
    }

    public void setEffStartDate(Long effStartDate) {
        this.effStartDate = effStartDate;
    }

    public Long getEffEndDate() {
        return effEndDate;
    }

    public void setEffEndDate(Long effEndDate) {
        this.effEndDate = effEndDate;
    }

    public Integer getEffStartDateSkey() {
        return effStartDateSkey;
    }

    public void setEffStartDateSkey(Integer effStartDateSkey) {
        this.effStartDateSkey = effStartDateSkey;
    }

    public Integer getEffEndDateSkey() {
        return effEndDateSkey;
    }

    public void setEffEndDateSkey(Integer effEndDateSkey) {
        this.effEndDateSkey = effEndDateSkey;
    }

    public String getStoreList() {
        return storeList;
    }

    public void setStoreList(String storeList) {
        this.storeList = storeList;
    }

    public String getUnitLevel() {
        return unitLevel;
    }

    public void setUnitLevel(String unitLevel) {
        this.unitLevel = unitLevel;
    }

    public String getEventRunAt() {
        return eventRunAt;
    }

    public void setEventRunAt(String eventRunAt) {
        this.eventRunAt = eventRunAt;
    }

    public List<RSMApplicableEventsImpactModel> getApplicableEventsImpact() {
        return applicableEventsImpact;
    }

    /**
     * Stores the given list itself, so later changes to that list show through the getter.
     */
    public void setApplicableEventsImpact(List<RSMApplicableEventsImpactModel> applicableEventsImpact) {
        this.applicableEventsImpact = applicableEventsImpact;
    }

    public String getDisplayDescriptionText() {
        return displayDescriptionText;
    }

    public void setDisplayDescriptionText(String displayDescriptionText) {
        this.displayDescriptionText = displayDescriptionText;
    }
}
