/*
 * Serializable holder for one punch device record. Gson's SerializedName binds each field to a
 * JSON key of the same name. Gson can fill an instance through the no-argument constructor and
 * direct field access, while the all-argument constructor lets code build one directly, with
 * parameters in field order. The class only stores values and does no validation or conversion, so
 * both dates stay as the raw long values they were given.
 */
package com.valmeza.android.storemanager.timecard.phone.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMTimeCardPunchDevice implements Serializable {
    /**
     * Each annotation value matches its field name. A renamed Java field keeps its JSON key only
     * as long as the annotation is left unchanged.
     */
    @SerializedName("deviceId")
    private String deviceId;
    /**
     * effectiveDate and endDate are kept as long numbers exactly as parsed; this class applies no
     * unit or time zone.
     */
    @SerializedName("effectiveDate")
    private long effectiveDate;
    @SerializedName("endDate")
    private long endDate;
    /**
     * deviceTypeId and primDvcGroupId are primitives, so a key that is missing from the JSON
     * leaves them at 0 rather than null.
     */
    @SerializedName("deviceTypeId")
    private int deviceTypeId;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("location")
    private String location;
    @SerializedName("ipType")
    private String ipType;
    @SerializedName("ipAddress")
    private String ipAddress;
    @SerializedName("status")
    private String status;
    @SerializedName("commStatus")
    private String commStatus;
    @SerializedName("primDvcGroupId")
    private int primDvcGroupId;

    /**
     * Leaves every field at its Java default: null for the strings and 0 for the numbers.
     */
    public RSMTimeCardPunchDevice() {
    }

    /**
     * Assigns each argument to the field of the same name, with no checks. The eleven parameters
     * follow the order in which the fields are declared, so arguments of the same type are easy to
     * swap by mistake.
     */
    public RSMTimeCardPunchDevice(String deviceId, long effectiveDate, long endDate, int deviceTypeId, String unitId, String location, String ipType, String ipAddress, String status, String commStatus, int primDvcGroupId) {
        this.deviceId = deviceId;
        this.effectiveDate = effectiveDate;
        this.endDate = endDate;
        this.deviceTypeId = deviceTypeId;
        this.unitId = unitId;
        this.location = location;
        this.ipType = ipType;
        this.ipAddress = ipAddress;
        this.status = status;
        this.commStatus = commStatus;
        this.primDvcGroupId = primDvcGroupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIpType() {
        return ipType;
    }

    public void setIpType(String ipType) {
        this.ipType = ipType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommStatus() {
        return commStatus;
    }

    public void setCommStatus(String commStatus) {
        this.commStatus = commStatus;
    }

    public int getPrimDvcGroupId() {
        return primDvcGroupId;
    }

    public void setPrimDvcGroupId(int primDvcGroupId) {
        this.primDvcGroupId = primDvcGroupId;
    }
}
