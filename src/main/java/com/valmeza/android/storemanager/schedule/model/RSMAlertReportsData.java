/*
 * Holds one entry of the alert report response, with Gson filling each field from the JSON key
 * named in its annotation and the getters and setters reading and writing those fields unchanged.
 * The fields are package-private, so code in the same package can also use them directly. Being
 * Serializable lets an entry be passed through Java serialization as long as the list it holds is
 * itself serializable. None of the setters check their input, and no field depends on another.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Responsible for holding the data specific to alert report API response.
 */
public class RSMAlertReportsData implements Serializable {
    /**
     * Ids such as unitId, genShiftId, staffGroupId and departmentId are kept as text exactly as
     * sent; a key absent from the JSON leaves the field null.
     */
    @SerializedName("unitId")
    String unitId;
    @SerializedName("genShiftId")
    String genShiftId;
    @SerializedName("staffGroupId")
    String staffGroupId;
    @SerializedName("departmentId")
    String departmentId;
    /**
     * The int fields from here to weekInd keep Java's default of 0 when their key is missing or
     * null in the JSON, so a 0 cannot be told apart from an absent value.
     */
    @SerializedName("personId")
    int personId;
    @SerializedName("alertSeqNo")
    int alertSeqNo;
    @SerializedName("shiftSeqNo")
    int shiftSeqNo;
    @SerializedName("unitSkey")
    int unitSkey;
    @SerializedName("iterationType")
    int iterationType;
    @SerializedName("weekInd")
    int weekInd;
    /**
     * alertSeverity, alertGroup and alertLevel are stored as free text; no set of allowed values
     * is checked.
     */
    @SerializedName("alertSeverity")
    String alertSeverity;
    @SerializedName("alertGroup")
    String alertGroup;
    @SerializedName("alertDay")
    String alertDay;
    /**
     * Keeps the JSON array's numbers in order; it is null when the key is absent, and the getter
     * hands out this same list, so changes made through it show up in this object.
     */
    @SerializedName("alertTimingsInMins")
    List<Integer> alertTimingsInMins;
    @SerializedName("alertArgument1")
    String alertArgument1;
    @SerializedName("alertArgument2")
    String alertArgument2;
    @SerializedName("alertLevel")
    String alertLevel;
    @SerializedName("errId")
    String errId;
    @SerializedName("errorDescription")
    String errorDescription;

    public String getAlertArgument2() {
        return alertArgument2;
    }

    public void setAlertArgument2(String alertArgument2) {
        this.alertArgument2 = alertArgument2;
    }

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

    public String getAlertGroup() {
        return alertGroup;
    }

    public void setAlertGroup(String alertGroup) {
        this.alertGroup = alertGroup;
    }

    public int getAlertSeqNo() {
        return alertSeqNo;
    }

    public void setAlertSeqNo(int alertSeqNo) {
        this.alertSeqNo = alertSeqNo;
    }

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    public String getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(String genShiftId) {
        this.genShiftId = genShiftId;
    }

    public int getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    public int getIterationType() {
        return iterationType;
    }

    public void setIterationType(int iterationType) {
        this.iterationType = iterationType;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(String alertLevel) {
        this.alertLevel = alertLevel;
    }

    public List<Integer> getAlertTimingsInMins() {
        return alertTimingsInMins;
    }

    /**
     * Stores the given reference as-is, so later changes to the caller's list also change this
     * entry's timings.
     */
    public void setAlertTimingsInMins(List<Integer> alertTimingsInMins) {
        this.alertTimingsInMins = alertTimingsInMins;
    }

    public String getAlertArgument1() {
        return alertArgument1;
    }

    public void setAlertArgument1(String alertArgument1) {
        this.alertArgument1 = alertArgument1;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
