/*
 * Describes one request type as Gson reads it from JSON, with fields for its identity,
 * descriptions, category, pay type, owner, audit data and employee groups, each read or replaced
 * by a plain getter and setter. It is the element type of the reason-code and eligible-type
 * collections in RSMRequestCalendarData. No member relates one field to another, so the
 * requestType-prefixed description and category and the unprefixed description and category come
 * from separate JSON keys and can differ.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RSMRequestType {

    @SerializedName("requestTypeCategory")
    private String requestTypeCategory;
    @SerializedName("requestTypeDescription")
    private String requestTypeDescription;
    /**
     * Primitive int, so a missing or JSON-null requestTypeId reads as 0, the same value as a real
     * id of 0.
     */
    @SerializedName("requestTypeId")
    private int requestTypeId;
    @SerializedName("requestTypeCode")
    private String requestTypeCode;
    @SerializedName("requestTypeName")
    private String requestTypeName;
    @SerializedName("description")
    private String description;
    @SerializedName("category")
    private String category;
    /**
     * Typed as Object, so Gson picks the runtime class from the JSON: a string gives String, a
     * number gives Double, an object gives a map and an array gives a List; readers must check the
     * type before casting.
     */
    @SerializedName("priAccBank")
    private Object priAccBank;
    @SerializedName("ownerId")
    private int ownerId;
    /**
     * Object for the same reason as priAccBank; a number such as 5 arrives as the Double 5.0, so a
     * cast to Integer throws ClassCastException.
     */
    @SerializedName("clientId")
    private Object clientId;
    @SerializedName("lastUser")
    private String lastUser;
    /**
     * Kept as a raw long; no unit or time zone is applied here, so interpretation is left to the
     * reader.
     */
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("hierCatId")
    private String hierCatId;
    @SerializedName("payType")
    private String payType;
    @SerializedName("empGroup")
    private List<RSMEmpGroup> empGroup = null;

    public String getRequestTypeCategory() {
        return requestTypeCategory;
    }

    public void setRequestTypeCategory(String requestTypeCategory) {
        this.requestTypeCategory = requestTypeCategory;
    }

    public String getRequestTypeDescription() {
        return requestTypeDescription;
    }

    public void setRequestTypeDescription(String requestTypeDescription) {
        this.requestTypeDescription = requestTypeDescription;
    }

    public int getRequestTypeId() {
        return requestTypeId;
    }

    public void setRequestTypeId(int requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    public String getRequestTypeCode() {
        return requestTypeCode;
    }

    public void setRequestTypeCode(String requestTypeCode) {
        this.requestTypeCode = requestTypeCode;
    }

    public String getRequestTypeName() {
        return requestTypeName;
    }

    public void setRequestTypeName(String requestTypeName) {
        this.requestTypeName = requestTypeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Object getPriAccBank() {
        return priAccBank;
    }

    public void setPriAccBank(Object priAccBank) {
        this.priAccBank = priAccBank;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public Object getClientId() {
        return clientId;
    }

    public void setClientId(Object clientId) {
        this.clientId = clientId;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getHierCatId() {
        return hierCatId;
    }

    public void setHierCatId(String hierCatId) {
        this.hierCatId = hierCatId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public List<RSMEmpGroup> getEmpGroup() {
        return empGroup;
    }

    public void setEmpGroup(List<RSMEmpGroup> empGroup) {
        this.empGroup = empGroup;
    }

}
