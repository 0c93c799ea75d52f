/*
 * Holds one alert entry that Gson parses from JSON, with getter and setter pairs over seven fields
 * and no logic of its own. It is Serializable, so it can go through Java serialization.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMSevereAlertData implements Serializable {


    public String getErrId() {
        return errId;
    }

    public void setErrId(String errId) {
        this.errId = errId;
    }

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getAlertDay() {
        return alertDay;
    }

    public void setAlertDay(String alertDay) {
        this.alertDay = alertDay;
    }

    public String getAlertSeverity() {
        return alertSeverity;
    }

    public void setAlertSeverity(String alertSeverity) {
        this.alertSeverity = alertSeverity;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getAlertGroup() {
        return alertGroup;
    }

    public void setAlertGroup(String alertGroup) {
        this.alertGroup = alertGroup;
    }

    /**
     * These fields have package-private access rather than private, so other classes in this
     * package can read and write them directly without the accessors. Gson maps them either way.
     */
    @SerializedName("errId")
    String errId;

    /**
     * shiftSeqNo and personId are primitives, so an alert whose JSON omits them reads as 0.
     */
    @SerializedName("shiftSeqNo")
    int shiftSeqNo;

    @SerializedName("personId")
    int personId;

    @SerializedName("alertDay")
    String alertDay;

    @SerializedName("alertSeverity")
    String alertSeverity;

    @SerializedName("errorDescription")
    String errorDescription;

    @SerializedName("alertGroup")
    String alertGroup;
}
