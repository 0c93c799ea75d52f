/*
 * Holds one alert record as Gson builds it from a JSON object, each field bound to the key named
 * in its @SerializedName annotation, so a Java field can be renamed but its key string must still
 * match the JSON. Nothing is checked or derived here: each getter returns what the parser or the
 * matching setter last stored. A key absent from the JSON leaves its field at the Java default, 0
 * for the numbers and null for the strings. The class implements Serializable, so filled instances
 * can be written with Java object serialization.
 */
package com.valmeza.android.storemanager.associatedetails.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;

/**
 * Declares no constructor of its own, so Gson and callers start from the implicit no-arg
 * constructor with every field at its default.
 */
public class RSMAssociateAlertsData extends ApiResponse implements Serializable {

    @SerializedName("errId")
    private String errId;

    /**
     * shiftSeqNo, unitSkey, genShiftId, weekInd and iterationType also appear under the same JSON
     * names in RSMAssociateDetailsScheduleData and RSMScheduleTaskData, so an alert can carry the
     * same values as a schedule entry.
     */
    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;

    /**
     * The Person ID for the employee.
     */
    @SerializedName("personId")
    private int personId;

    /**
     * The alert date.
     */
    @SerializedName("alertDay")
    private String alertDay;

    /**
     * The alert severity level.
     */
    @SerializedName("alertSeverity")
    private String alertSeverity;

    /**
     * The alert error description.
     */
    @SerializedName("errorDescription")
    private String errorDescription;

    /**
     * The alert group.
     */
    @SerializedName("alertGroup")
    private String alertGroup;

    /**
     * The alert sequence number.
     */
    @SerializedName("alertSeqNo")
    private int alertSeqNo;

    @SerializedName("unitSkey")
    private int unitSkey;

    @SerializedName("genShiftId")
    private int genShiftId;

    @SerializedName("weekInd")
    private int weekInd;

    @SerializedName("iterationType")
    private int iterationType;

    @SerializedName("departmentId")
    private String departmentId;

    @SerializedName("staffGroupId")
    private String staffGroupId;

    @SerializedName("alertLevel")
    private String alertLevel;

    /**
     * Declared long, unlike the other numeric fields here, so a count past Integer.MAX_VALUE,
     * 2147483647, still parses; it is stored as given, with no unit conversion.
     */
    @SerializedName("alertTimingsInMins")
    private long alertTimingsInMins;

    @SerializedName("alertArgument1")
    private String alertArgument1;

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

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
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

    public long getAlertTimingsInMins() {
        return alertTimingsInMins;
    }

    /**
     * Like every setter here, it stores the value as given with no range check, so a negative
     * count is kept unchanged.
     */
    public void setAlertTimingsInMins(long alertTimingsInMins) {
        this.alertTimingsInMins = alertTimingsInMins;
    }

    public String getAlertArgument1() {
        return alertArgument1;
    }

    public void setAlertArgument1(String alertArgument1) {
        this.alertArgument1 = alertArgument1;
    }
}
