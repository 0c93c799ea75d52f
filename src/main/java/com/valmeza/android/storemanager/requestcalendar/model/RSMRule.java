/*
 * Holds one configuration rule entry as Gson maps it from JSON: ids for the value, config, entity
 * type and employee group, the value itself, and audit fields, each read or replaced by a plain
 * accessor.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMRule implements Serializable {

    /**
     * Object-typed, so Gson decides the runtime class from the JSON: a string becomes String, a
     * number Double and true or false Boolean; callers must inspect it before casting, since a
     * JSON 3 arrives as 3.0.
     */
    @SerializedName("value")
    private Object value;
    /**
     * The int ids read as 0 when their keys are absent, as does lastUpdateTime.
     */
    @SerializedName("configValueId")
    private int configValueId;
    @SerializedName("configId")
    private int configId;
    @SerializedName("entityTypeId")
    private int entityTypeId;
    @SerializedName("entityType")
    private Object entityType;
    @SerializedName("employeeGroupId")
    private int employeeGroupId;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;

    public int getConfigValueId() {
        return configValueId;
    }

    public void setConfigValueId(int configValueId) {
        this.configValueId = configValueId;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public int getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(int entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public Object getEntityType() {
        return entityType;
    }

    public void setEntityType(Object entityType) {
        this.entityType = entityType;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getEmployeeGroupId() {
        return employeeGroupId;
    }

    public void setEmployeeGroupId(int employeeGroupId) {
        this.employeeGroupId = employeeGroupId;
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
