/*
 * Holds one logical staff group as Gson maps it from JSON by @SerializedName, with plain
 * pass-through getters and setters. Several fields are boxed or typed Object, so they can be null
 * or of a type fixed only by the incoming JSON.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMLogicalStaffGroupDataModel implements Serializable {

    /**
     * Boxed Integer, so a missing or JSON-null ownerId stays null and unboxing it unchecked throws
     * NullPointerException.
     */
    @SerializedName("ownerId")
    private Integer ownerId;
    /**
     * Typed Object: Gson stores whatever JSON value appears, so callers must test the runtime type
     * before casting.
     */
    @SerializedName("clientId")
    private Object clientId;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("logStaffGroupId")
    private String logStaffGroupId;
    /**
     * Boxed Integer; null means the JSON had no rating, unlike 0.
     */
    @SerializedName("perfRating")
    private Integer perfRating;
    /**
     * Typed Object, so under Gson's default settings a numeric timestamp arrives as a Double, and
     * casting it straight to Long fails.
     */
    @SerializedName("lastUpdateTime")
    private Object lastUpdateTime;
    /**
     * Typed Object like clientId, with the same need to check the type before use.
     */
    @SerializedName("lastUser")
    private Object lastUser;
    @SerializedName("logStaffGroupName")
    private String logStaffGroupName;
    @SerializedName("globalizationKey")
    private String globalizationKey;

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

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getLogStaffGroupId() {
        return logStaffGroupId;
    }

    public void setLogStaffGroupId(String logStaffGroupId) {
        this.logStaffGroupId = logStaffGroupId;
    }

    public Integer getPerfRating() {
        return perfRating;
    }

    public void setPerfRating(Integer perfRating) {
        this.perfRating = perfRating;
    }

    public Object getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Object lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Object getLastUser() {
        return lastUser;
    }

    public void setLastUser(Object lastUser) {
        this.lastUser = lastUser;
    }

    public String getLogStaffGroupName() {
        return logStaffGroupName;
    }

    public void setLogStaffGroupName(String logStaffGroupName) {
        this.logStaffGroupName = logStaffGroupName;
    }

    public String getGlobalizationKey() {
        return globalizationKey;
    }

    public void setGlobalizationKey(String globalizationKey) {
        this.globalizationKey = globalizationKey;
    }
}
