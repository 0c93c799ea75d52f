/*
 * Carries one attribute value recorded for a person, with owner, client, attribute id, effective
 * and end dates and a last-update stamp, each read by Gson from the JSON key shown. The accessors
 * only store and return fields.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAssociateAttributeData implements Serializable {
    /**
     * The ids and dates here are primitives, so a key missing from the JSON becomes 0 rather than
     * null, and that cannot be told apart from a real 0 sent by the server.
     */
    @SerializedName("ownerId")
    private int ownerId;
    @SerializedName("attributeValue")
    private String attributeValue;
    @SerializedName("personId")
    private int personId;
    @SerializedName("attributeId")
    private int attributeId;
    @SerializedName("clientId")
    private String clientId;
    /**
     * effDate and endDate are int while lastUpdateTime is long, so a date value too large for an
     * int does not fit these two fields and fails to parse.
     */
    @SerializedName("effDate")
    private int effDate;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("endDate")
    private int endDate;
    @SerializedName("lastUser")
    private String lastUser;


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

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public int getEffDate() {
        return effDate;
    }

    public void setEffDate(int effDate) {
        this.effDate = effDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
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
}
