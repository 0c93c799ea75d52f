/*
 * Holds one delegatee row of a delegation, mapped by Gson through @SerializedName and nested in
 * RSMDelegationData's detail list. The no-arg constructor seeds the same -1 timestamps and empty
 * author strings as the parent, and the eleven-argument constructor sets each field at once.
 * Getters and setters pass values through unchecked.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMDelegationDetailsData implements Serializable {

    /**
     * Longs that the no-arg constructor sets to -1, so an unset or absent timestamp reads -1, not
     * 0.
     */
    @SerializedName("createdOn")
    private long createdOn;
    @SerializedName("updatedOn")
    private long updatedOn;
    /**
     * Typed Object, so the runtime type depends on the JSON (string, number or object) and must be
     * checked before casting; the constructors seed or pass through whatever is given.
     */
    @SerializedName("createdBy")
    private Object createdBy;
    @SerializedName("updatedBy")
    private Object updatedBy;
    @SerializedName("delegateeId")
    private String delegateeId;
    @SerializedName("delegateeType")
    private String delegateeType;
    @SerializedName("functionId")
    private String functionId;
    /**
     * The parent RSMDelegationData also carries delegate and delegationInstanceNo, and nothing in
     * either class keeps the two copies in step, so changing one leaves the other as it was.
     */
    @SerializedName("delegate")
    private boolean delegate;
    @SerializedName("employeeId")
    private String employeeId;
    @SerializedName("unitId")
    private String unitId;
    /**
     * A boxed Integer, null unless the JSON or a caller sets it; the no-arg constructor leaves it
     * null.
     */
    @SerializedName("delegationInstanceNo")
    private Integer delegationInstanceNo;

    /**
     * Leaves all String fields and delegationInstanceNo null and delegate false; only the
     * timestamps and author fields get defaults.
     */
    public RSMDelegationDetailsData() {
        createdOn = -1;
        updatedOn = -1;
        createdBy = "";
        updatedBy = "";
    }

    /**
     * Parameters follow the field declaration order. Seven of them are String or Object, so
     * swapping two, such as delegateeId and employeeId, still compiles and silently stores the
     * wrong values; check the order when adding a field.
     */
    public RSMDelegationDetailsData(long createdOn, long updatedOn, Object createdBy, Object updatedBy, String delegateeId, String delegateeType, String functionId, boolean delegate, String employeeId, String unitId, Integer delegationInstanceNo) {
        this.createdOn = createdOn;
        this.updatedOn = updatedOn;
        this.createdBy = createdBy;
        this.updatedBy = updatedBy;
        this.delegateeId = delegateeId;
        this.delegateeType = delegateeType;
        this.functionId = functionId;
        this.delegate = delegate;
        this.employeeId = employeeId;
        this.unitId = unitId;
        this.delegationInstanceNo = delegationInstanceNo;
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

    public String getDelegateeId() {
        return delegateeId;
    }

    public void setDelegateeId(String delegateeId) {
        this.delegateeId = delegateeId;
    }

    public String getDelegateeType() {
        return delegateeType;
    }

    public void setDelegateeType(String delegateeType) {
        this.delegateeType = delegateeType;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public boolean isDelegate() {
        return delegate;
    }

    public void setDelegate(boolean delegate) {
        this.delegate = delegate;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getDelegationInstanceNo() {
        return delegationInstanceNo;
    }

    public void setDelegationInstanceNo(Integer delegationInstanceNo) {
        this.delegationInstanceNo = delegationInstanceNo;
    }
}
