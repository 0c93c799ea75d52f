/*
 * Describes one release check set that Gson decodes from JSON, matching each field to the key in
 * its @SerializedName. Its getter and setter pairs store and return values as given. The date
 * bounds are nullable Long values and the three list fields start as null, so absent keys leave
 * nulls rather than empty lists.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMReleaseCheckSets implements Serializable {


    @SerializedName("checkSetId")
    private String checkSetId;
    /**
     * Nullable Long, so an absent effective or end date is null rather than 0, and unboxing it
     * into a long throws NullPointerException.
     */
    @SerializedName("effectiveDate")
    private Long effectiveDate;
    @SerializedName("endDate")
    private Long endDate;
    @SerializedName("checkSetName")
    private String checkSetName;
    @SerializedName("description")
    private String description;
    @SerializedName("status")
    private String status;
    @SerializedName("category")
    private String category;
    /**
     * Initialised to null, not an empty list, so loops over checks, units or payPolicies need a
     * null check when the JSON omits the key.
     */
    @SerializedName("checks")
    private List<RSMChecks> checks = null;
    @SerializedName("units")
    private List<String> units = null;
    /**
     * The element type is Object, so Gson decodes elements as generic values: numbers become
     * Double, strings stay String and objects become maps.
     */
    @SerializedName("payPolicies")
    private List<Object> payPolicies = null;

    public String getCheckSetId() {
        return checkSetId;
    }

    public void setCheckSetId(String checkSetId) {
        this.checkSetId = checkSetId;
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

    public String getCheckSetName() {
        return checkSetName;
    }

    public void setCheckSetName(String checkSetName) {
        this.checkSetName = checkSetName;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object.
     */
    public List<RSMChecks> getChecks() {
        return checks;
    }

    public void setChecks(List<RSMChecks> checks) {
        this.checks = checks;
    }

    public List<String> getUnits() {
        return units;
    }

    public void setUnits(List<String> units) {
        this.units = units;
    }

    public List<Object> getPayPolicies() {
        return payPolicies;
    }

    public void setPayPolicies(List<Object> payPolicies) {
        this.payPolicies = payPolicies;
    }
}
