/*
 * Holds one attribute definition as parsed by Gson from JSON. Each private field is bound to its
 * JSON key by @SerializedName and exposed through a plain getter and setter pair. The class has no
 * constructor of its own and no logic, so values are kept exactly as received or set. A key
 * missing from the JSON leaves its field at 0 or null.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; all fields are
 * primitives or Strings.
 */
public class RSMAttributeMapData implements Serializable{
    @SerializedName("entityType")
    private String entityType;
    @SerializedName("entityId")
    private String entityId;
    /**
     * attributeId, dispSeqNo, ownerId, mapFieldId and calcMethId are ints. A JSON value above
     * 2147483647 or with a fraction will not parse into them.
     */
    @SerializedName("attributeId")
    private int attributeId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("dataType")
    private String dataType;
    @SerializedName("reqdInd")
    private String reqdInd;
    /**
     * minValue and maxValue are floats, so large or fine-grained JSON numbers are rounded. For
     * example, 16777217 does not fit the 24-bit float mantissa and is stored as 16777216. Nothing
     * checks that minValue is at or below maxValue.
     */
    @SerializedName("minValue")
    private float minValue;
    @SerializedName("maxValue")
    private float maxValue;
    @SerializedName("codesetId")
    private String codesetId;
    @SerializedName("defaultValue")
    private String defaultValue;
    @SerializedName("dispSeqNo")
    private int dispSeqNo;
    @SerializedName("displayType")
    private String displayType;
    /**
     * ownerId is an int here but a long in RSMAssociateStatusData, so the same JSON value can
     * parse into one class and fail in the other.
     */
    @SerializedName("ownerId")
    private int ownerId;
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("weekdayInd")
    private String weekdayInd;
    @SerializedName("shiftInd")
    private String shiftInd;
    @SerializedName("mapFieldId")
    private int mapFieldId;
    @SerializedName("controlType")
    private String controlType;
    /**
     * lastUpdateTime is a long and takes whatever numeric value the JSON carries. The class does
     * not convert or check it.
     */
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("upliftType")
    private String upliftType;
    @SerializedName("sysAttrEdit")
    private String sysAttrEdit;
    @SerializedName("distListId")
    private String distListId;
    /**
     * thrMinValue and thrMaxValue are floats as well, with the same rounding as minValue and
     * maxValue and no ordering check between them.
     */
    @SerializedName("thrMinValue")
    private float thrMinValue;
    @SerializedName("thrMaxValue")
    private float thrMaxValue;
    @SerializedName("calFreqType")
    private String calFreqType;
    @SerializedName("controlSubType")
    private String controlSubType;
    @SerializedName("calcMethId")
    private int calcMethId;
    @SerializedName("derivedFrom")
    private String derivedFrom;

    /**
     * Each accessor below only reads or writes its field.
     */
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getReqdInd() {
        return reqdInd;
    }

    public void setReqdInd(String reqdInd) {
        this.reqdInd = reqdInd;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public String getCodesetId() {
        return codesetId;
    }

    public void setCodesetId(String codesetId) {
        this.codesetId = codesetId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getDispSeqNo() {
        return dispSeqNo;
    }

    public void setDispSeqNo(int dispSeqNo) {
        this.dispSeqNo = dispSeqNo;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getWeekdayInd() {
        return weekdayInd;
    }

    public void setWeekdayInd(String weekdayInd) {
        this.weekdayInd = weekdayInd;
    }

    public String getShiftInd() {
        return shiftInd;
    }

    public void setShiftInd(String shiftInd) {
        this.shiftInd = shiftInd;
    }

    public int getMapFieldId() {
        return mapFieldId;
    }

    public void setMapFieldId(int mapFieldId) {
        this.mapFieldId = mapFieldId;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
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

    public String getUpliftType() {
        return upliftType;
    }

    public void setUpliftType(String upliftType) {
        this.upliftType = upliftType;
    }

    public String getSysAttrEdit() {
        return sysAttrEdit;
    }

    public void setSysAttrEdit(String sysAttrEdit) {
        this.sysAttrEdit = sysAttrEdit;
    }

    public String getDistListId() {
        return distListId;
    }

    public void setDistListId(String distListId) {
        this.distListId = distListId;
    }

    public float getThrMinValue() {
        return thrMinValue;
    }

    public void setThrMinValue(float thrMinValue) {
        this.thrMinValue = thrMinValue;
    }

    public float getThrMaxValue() {
        return thrMaxValue;
    }

    public void setThrMaxValue(float thrMaxValue) {
        this.thrMaxValue = thrMaxValue;
    }

    public String getCalFreqType() {
        return calFreqType;
    }

    public void setCalFreqType(String calFreqType) {
        this.calFreqType = calFreqType;
    }

    public String getControlSubType() {
        return controlSubType;
    }

    public void setControlSubType(String controlSubType) {
        this.controlSubType = controlSubType;
    }

    public int getCalcMethId() {
        return calcMethId;
    }

    public void setCalcMethId(int calcMethId) {
        this.calcMethId = calcMethId;
    }

    public String getDerivedFrom() {
        return derivedFrom;
    }

    public void setDerivedFrom(String derivedFrom) {
        this.derivedFrom = derivedFrom;
    }
}
