/*
 * Holds one code entry as Gson maps it: a code value within a code set, its description, sequence
 * number, globalization key and audit fields. All members are plain accessors, so values come back
 * exactly as stored.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMCodeValueData implements Serializable {

    @SerializedName("codesetId")
    private String codesetId;
    @SerializedName("codeValue")
    private String codeValue;
    @SerializedName("codeDescription")
    private String codeDescription;
    /**
     * Boxed Integer, so entries missing sequenceNo read as null, and sorting by it needs a null
     * check before unboxing.
     */
    @SerializedName("sequenceNo")
    private Integer sequenceNo;
    @SerializedName("globalizationKey")
    private String globalizationKey;
    @SerializedName("ownerId")
    private Integer ownerId;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON itself: a string becomes String,
     * a number becomes Double, an object becomes a map, an array becomes a List, and null stays
     * null. Callers must check the type before casting.
     */
    @SerializedName("clientId")
    private Object clientId;
    /**
     * A primitive long, so a missing key reads as 0. This differs from ownerId above, which stays
     * null.
     */
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    /**
     * The three parent ids and colorCode use the same Object typing as clientId, so they get the
     * same Java types per value.
     */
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

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getGlobalizationKey() {
        return globalizationKey;
    }

    public void setGlobalizationKey(String globalizationKey) {
        this.globalizationKey = globalizationKey;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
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
