/*
 * Holds summary values for an availability detail as Gson maps them: a reason code, a name, a
 * type, a status code, a person id and a unit id. It also holds week start and end dates, kept as
 * strings with no parsing. It implements Serializable, so a whole instance can pass through Java
 * serialization.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAvailDetailsDisplayData implements Serializable {
    @SerializedName("reasonCode")
    String reasonCode;
    @SerializedName("assocName")
    String assocName;

    @SerializedName("type")
    String type;
    @SerializedName("weekStartDate")
    String weekStartDate;
    @SerializedName("weekEndDate")
    String weekEndDate;
    /**
     * The JSON key is exactly stausCode, matching the field and its accessors. Changing the
     * annotation, or a different incoming key, leaves the field null.
     */
    @SerializedName("stausCode")
    String stausCode;
    /**
     * Only personId and unitId are private. The other fields have package access and can be set
     * directly from within this package.
     */
    @SerializedName("personId")
    private int personId;
    @SerializedName("unitId")
    private String unitId;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getAssocName() {
        return assocName;
    }

    public void setAssocName(String assocName) {
        this.assocName = assocName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeekStartDate() {
        return weekStartDate;
    }

    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public String getWeekEndDate() {
        return weekEndDate;
    }

    public void setWeekEndDate(String weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getStausCode() {
        return stausCode;
    }

    public void setStausCode(String stausCode) {
        this.stausCode = stausCode;
    }
}
