/*
 * Holds a delegation record and its list of per-delegatee rows (RSMDelegationDetailsData) as Gson
 * maps them by @SerializedName. The no-arg constructor seeds defaults that Gson keeps for keys
 * absent from the JSON. The copy constructor clones the scalar fields but shares the detail list.
 * The class is Serializable, and so is its detail element type.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class RSMDelegationData implements Serializable {

    /**
     * Both timestamps are long; the no-arg constructor sets -1, so a record built in code, or
     * parsed from JSON lacking these keys, reads -1 rather than 0.
     */
    @SerializedName("createdOn")
    private long createdOn;
    @SerializedName("updatedOn")
    private long updatedOn;
    /**
     * Typed Object, so Gson fills it with whatever JSON type arrives (string, number or nested
     * object), and callers must check the runtime type before casting; the no-arg constructor
     * seeds an empty string.
     */
    @SerializedName("createdBy")
    private Object createdBy;
    @SerializedName("updatedBy")
    private Object updatedBy;
    @SerializedName("employeeId")
    private String employeeId;
    /**
     * The dates are int here while createdOn and updatedOn are long; this class never converts
     * between the two or checks that endDate follows effectiveDate.
     */
    @SerializedName("effectiveDate")
    private int effectiveDate;
    @SerializedName("endDate")
    private int endDate;
    @SerializedName("delegate")
    private boolean delegate;
    @SerializedName("notes")
    private String notes;
    @SerializedName("reason")
    private String reason;
    @SerializedName("delegateeDetails")
    private List<RSMDelegationDetailsData> delegateeDetails;
    /**
     * A boxed Integer so an absent value stays null; no constructor gives it a default, so
     * unboxing it without a null check can throw.
     */
    @SerializedName("delegationInstanceNo")
    private Integer delegationInstanceNo;

    /**
     * Sets the timestamps to -1 and createdBy, updatedBy and notes to empty strings. employeeId,
     * reason, delegateeDetails and delegationInstanceNo stay null, the dates stay 0 and delegate
     * stays false.
     */
    public RSMDelegationData() {
        createdOn = -1;
        updatedOn = -1;
        createdBy = "";
        updatedBy = "";
        notes = "";
    }

    /**
     * Copies each field from the source, but delegateeDetails is assigned by reference, so both
     * objects share one list and adding or removing a detail through either is seen by the other.
     * A null argument throws NullPointerException.
     */
    public RSMDelegationData(RSMDelegationData delegationData) {
        createdOn = delegationData.createdOn;
        updatedOn = delegationData.updatedOn;
        createdBy = delegationData.createdBy;
        updatedBy = delegationData.updatedBy;
        employeeId = delegationData.employeeId;
        effectiveDate = delegationData.effectiveDate;
        endDate = delegationData.endDate;
        delegate = delegationData.delegate;
        notes = delegationData.notes;
        reason = delegationData.reason;
        delegateeDetails = delegationData.delegateeDetails;
        delegationInstanceNo = delegationData.delegationInstanceNo;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public long getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(long updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public int getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(int effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public boolean isDelegate() {
        return delegate;
    }

    public void setDelegate(boolean delegate) {
        this.delegate = delegate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the stored list itself, not a copy; it is null when the JSON had no delegateeDetails
     * key and no setter was called.
     */
    public List<RSMDelegationDetailsData> getDelegateeDetails() {
        return delegateeDetails;
    }

    public void setDelegateeDetails(List<RSMDelegationDetailsData> delegateeDetails) {
        this.delegateeDetails = delegateeDetails;
    }

    public Integer getDelegationInstanceNo() {
        return delegationInstanceNo;
    }

    public void setDelegationInstanceNo(Integer delegationInstanceNo) {
        this.delegationInstanceNo = delegationInstanceNo;
    }
}
