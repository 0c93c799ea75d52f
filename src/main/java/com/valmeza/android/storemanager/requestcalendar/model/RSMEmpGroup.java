/*
 * Holds one entry identified by mappingNo, requestTypeId and employeeGroupId, with its sequenceNo,
 * last-update details and a list of RSMRule objects, as Gson reads it from JSON. The getters and
 * setters make no cross-checks, so every value is exactly what the JSON supplied.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMEmpGroup implements Serializable {
    @SerializedName("mappingNo")
    private int mappingNo;
    @SerializedName("requestTypeId")
    private int requestTypeId;
    @SerializedName("employeeGroupId")
    private int employeeGroupId;
    @SerializedName("sequenceNo")
    private int sequenceNo;
    /**
     * lastUpdateTime is a long, so a value such as 2147483648, which would overflow an int, still
     * fits.
     */
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    /**
     * Set to null explicitly, so when the JSON has no "rules" key the getter returns null rather
     * than an empty list; callers must check before iterating.
     */
    @SerializedName("rules")
    private List<RSMRule> rules = null;

    public int getMappingNo() {
        return mappingNo;
    }

    public void setMappingNo(int mappingNo) {
        this.mappingNo = mappingNo;
    }

    public int getRequestTypeId() {
        return requestTypeId;
    }

    public void setRequestTypeId(int requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    public int getEmployeeGroupId() {
        return employeeGroupId;
    }

    public void setEmployeeGroupId(int employeeGroupId) {
        this.employeeGroupId = employeeGroupId;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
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

    /**
     * Hands out the stored list itself, so edits made through it change this object's rules.
     */
    public List<RSMRule> getRules() {
        return rules;
    }

    public void setRules(List<RSMRule> rules) {
        this.rules = rules;
    }
}
