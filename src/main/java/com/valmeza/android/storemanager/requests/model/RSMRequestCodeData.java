/*
 * Gson model for one coded entry, mapped field by field from JSON keys of the same names through
 * @SerializedName, with plain getters and setters and no logic of its own. RSMRequestStatusData
 * holds lists of these entries.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;

public class RSMRequestCodeData {

    @SerializedName("codesetId")
    private String codesetId;
    @SerializedName("codeValue")
    private String codeValue;
    @SerializedName("codeDescription")
    private String codeDescription;
    @SerializedName("sequenceNo")
    private int sequenceNo;
    @SerializedName("globalizationKey")
    private String globalizationKey;
    @SerializedName("ownerId")
    private int ownerId;
    @SerializedName("clientId")
    private Object clientId;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("parentId1")
    private Object parentId1;
    @SerializedName("parentId2")
    private Object parentId2;
    @SerializedName("parentId3")
    private Object parentId3;
    @SerializedName("colorCode")
    private Object colorCode;

    public String getCodesetId() {
        return codesetId;
    }

    public void setCodesetId(String codesetId) {
        this.codesetId = codesetId;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeDescription() {
        return codeDescription;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }

    /**
     * Boxes the int field, so this never returns null; an absent key reads as 0.
     */
    public Integer getSequenceNo() {
        return sequenceNo;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException.
     */
    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getGlobalizationKey() {
        return globalizationKey;
    }

    public void setGlobalizationKey(String globalizationKey) {
        this.globalizationKey = globalizationKey;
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

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public Object getParentId1() {
        return parentId1;
    }

    public void setParentId1(Object parentId1) {
        this.parentId1 = parentId1;
    }

    public Object getParentId2() {
        return parentId2;
    }

    public void setParentId2(Object parentId2) {
        this.parentId2 = parentId2;
    }

    public Object getParentId3() {
        return parentId3;
    }

    public void setParentId3(Object parentId3) {
        this.parentId3 = parentId3;
    }

    public Object getColorCode() {
        return colorCode;
    }

    public void setColorCode(Object colorCode) {
        this.colorCode = colorCode;
    }

}
