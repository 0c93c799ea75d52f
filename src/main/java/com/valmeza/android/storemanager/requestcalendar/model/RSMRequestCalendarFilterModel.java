/*
 * Carries the request-calendar filter state: date range, location and unit, org level, status and
 * type selections, and associate choices, each stored in a field that Gson maps to a JSON key and
 * that plain getters and setters read or replace. Nothing is derived or validated, so startDate
 * and endDate stay the strings given and no ordering between them is enforced. Primitive fields
 * read as false or 0 when their key is absent, while strings, lists and the unit map stay null.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

public class RSMRequestCalendarFilterModel implements Serializable {

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("location")
    private String location;

    /**
     * Field and key are both isAssociateRoster, but the accessors drop the prefix:
     * isAssociateRoster() reads it and setAssociateRoster(...) writes it.
     */
    @SerializedName("isAssociateRoster")
    private boolean isAssociateRoster;

    @SerializedName("defaultLocation")
    private String defaultLocation;

    @SerializedName("unitId")
    private String unitId;

    /**
     * Package-private rather than private, so classes in this package can read or replace the map
     * directly without going through the setter.
     */
    @SerializedName("unitDataMap")
    TreeMap<String, List<RSMCurrentUnitData>> unitDataMap;

    @SerializedName("orgLevel")
    private int orgLevel;

    @SerializedName("reportToAssociate")
    private boolean reportToAssociate;

    @SerializedName("statusList")
    private List<RSMRequestCalendarFilterData> statusList;

    /**
     * Explicitly false, the same as the default; Gson also leaves it false when the key is
     * missing.
     */
    @SerializedName("isFilterOptionSelected")
    private boolean isFilterOptionSelected = false;

    @SerializedName("myReport")
    private String myReport;

    @SerializedName("typeList")
    private List<RSMRequestCalendarFilterData> typeList;

    @SerializedName("associateId")
    private String associateId;

    @SerializedName("defaultAssociateID")
    private String defaultAssociateID;

    @SerializedName("activeAssociate")
    private boolean activeAssociate;

    @SerializedName("loaAssociate")
    private boolean loaAssociate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isAssociateRoster() {
        return isAssociateRoster;
    }

    public void setAssociateRoster(boolean associateRoster) {
        isAssociateRoster = associateRoster;
    }

    public String getDefaultLocation() {
        return defaultLocation;
    }

    /**
     * The parameter is named selectedLocation, but the value goes into defaultLocation; the
     * separate location field is written only by setLocation.
     */
    public void setDefaultLocation(String selectedLocation) {
        this.defaultLocation = selectedLocation;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public TreeMap<String, List<RSMCurrentUnitData>> getUnitDataMap() {
        return unitDataMap;
    }

    public void setUnitDataMap(TreeMap<String, List<RSMCurrentUnitData>> unitDataMap) {
        this.unitDataMap = unitDataMap;
    }

    public boolean isFilterOptionSelected() {
        return isFilterOptionSelected;
    }

    public void setFilterOptionSelected(boolean filterOptionSelected) {
        isFilterOptionSelected = filterOptionSelected;
    }

    public List<RSMRequestCalendarFilterData> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<RSMRequestCalendarFilterData> statusList) {
        this.statusList = statusList;
    }

    public String getMyReport() {
        return myReport;
    }

    public void setMyReport(String myReport) {
        this.myReport = myReport;
    }

    /**
     * Reads the same field as isReportToAssociate() below, so both accessors always return the
     * same value.
     */
    public boolean getReportToAssociate() {
        return reportToAssociate;
    }

    public void setReportToAssociate(boolean reportToAssociate) {
        this.reportToAssociate = reportToAssociate;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isReportToAssociate() {
        return reportToAssociate;
    }

    public String getAssociateId() {
        return associateId;
    }

    public void setAssociateId(String associateId) {
        this.associateId = associateId;
    }

    public String getDefaultAssociateID() {
        return defaultAssociateID;
    }

    public void setDefaultAssociateID(String defaultAssociateID) {
        this.defaultAssociateID = defaultAssociateID;
    }

    public List<RSMRequestCalendarFilterData> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<RSMRequestCalendarFilterData> typeList) {
        this.typeList = typeList;
    }

    /**
     * The active and LOA flags are independent fields; nothing here prevents both from being true
     * or both false.
     */
    public boolean getActiveAssociate() {
        return activeAssociate;
    }

    public void setActiveAssociate(boolean activeAssociate) {
        this.activeAssociate = activeAssociate;
    }

    public boolean getLoaAssociate() {
        return loaAssociate;
    }

    public void setLoaAssociate(boolean loaAssociate) {
        this.loaAssociate = loaAssociate;
    }

}
