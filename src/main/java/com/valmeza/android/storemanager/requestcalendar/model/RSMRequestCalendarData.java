/*
 * Holds the request-calendar payload that Gson builds from JSON: each field is bound by
 * @SerializedName to a response key, and each getter and setter only reads or replaces its field,
 * so no member computes, copies or validates anything. Calendar weeks, special days, request
 * details, conflicts, reason codes, balances and lookup maps sit side by side with no required
 * call order. A key missing from the JSON leaves its field null, including the lists given an
 * explicit null initializer, so readers must null-check first. Getters return the stored
 * collection itself, so a caller that mutates it changes this object.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.requests.model.RSMRequestTrendData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implementing Serializable lets the object go through Java serialization, which also requires
 * every non-null value reachable from its fields to be serializable when that happens.
 */
public class RSMRequestCalendarData implements Serializable {


    @SerializedName("excludePersonIds")
    private List<Integer> excludePersonIds;

    /**
     * The Java field name differs from the JSON key; Gson matches on the annotation string, so
     * renaming the field keeps the wire format while editing the string breaks the mapping.
     */
    @SerializedName("allLeaveReasonCodes")
    private List<RSMRequestType> allReasonCodes;


    /**
     * Bound to the key empRequestTrends, not requestTrendData; only the annotation decides which
     * JSON value lands here.
     */
    @SerializedName("empRequestTrends")
    private RSMRequestTrendData requestTrendData;

    @SerializedName("rwsLeaveReasonCodes")
    private List<RSMRequestType> rwsLeaveReasonCodes = null;

    @SerializedName("rtaLeaveReasonCodes")
    private List<String> rtaLeaveReasonCodes = null;


    @SerializedName("shiftConflicts")
    private List<RSMConflictsRequestData> shiftConflicts = null;


    /**
     * Declared as LinkedHashMap, so Gson fills it in the order the keys appear in the JSON and
     * iteration returns them in that order; a plain HashMap would lose that order.
     */
    @SerializedName("weeksCalendar")
    private LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>> weeksCalendar;

    /**
     * Two-level lookup: the outer key selects an inner map, then the inner key selects a string;
     * either step returns null for an unknown key, so both results need a check.
     */
    @SerializedName("codesetIdVsValueVsDescriptionMap")
    private Map<String, Map<String, String>> codesetIdVsValueVsDescriptionMap;

    @SerializedName("specialDays")
    private List<RSMReqCalStoreData> specialDays = null;


    /**
     * TreeMap sorts its String keys lexicographically, so numeric-looking keys order by character,
     * not by value: for keys 1, 2 and 10 iteration gives 1, 10, 2.
     */
    @SerializedName("childUnitByOrgLevelMap")
    private TreeMap<String, List<RSMCurrentUnitData>> childUnitByOrgLevelMap;

    /**
     * Also a TreeMap, so lookups compare with String compareTo, and passing a null key to get
     * throws NullPointerException instead of returning null.
     */
    @SerializedName("associateLookupMap")
    private TreeMap<String, RSMSchActiveUsersData> associateLookupMap;

    @SerializedName("requestDetails")
    private ArrayList<RSMWeeklyRequestData> requestDetails;

    @SerializedName("otherRequests")
    private List<RSMOthersReqData> otherRequests = null;

    /**
     * HashMap iteration order is unspecified, unlike the ordered maps above, so any display order
     * for these entries has to come from the caller.
     */
    @SerializedName("eligibleRequestTypes")
    private HashMap<String, List<RSMRequestType>> eligibleRequestTypes;


    @SerializedName("avpConflicts")
    private List<RSMAvpConflictsData> avpConflicts;

    @SerializedName("employeeAccrualBalanceBO")
    private List<RSMLeaveBalanceData> employeeAccrualBalanceBO;

    /**
     * Boxed so an absent key stays null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    @SerializedName("totalLeaveDays")
    private Integer totalLeaveDays;

    public List<Integer> getExcludePersonIds() {
        return excludePersonIds;
    }

    public void setExcludePersonIds(List<Integer> excludePersonIds) {
        this.excludePersonIds = excludePersonIds;
    }

    public List<RSMRequestType> getAllReasonCodes() {
        return allReasonCodes;
    }

    public void setAllReasonCodes(List<RSMRequestType> allReasonCodes) {
        this.allReasonCodes = allReasonCodes;
    }

    public RSMRequestTrendData getRequestTrendData() {
        return requestTrendData;
    }

    public void setRequestTrendData(RSMRequestTrendData requestTrendData) {
        this.requestTrendData = requestTrendData;
    }

    public List<RSMRequestType> getRwsLeaveReasonCodes() {
        return rwsLeaveReasonCodes;
    }

    public void setRwsLeaveReasonCodes(List<RSMRequestType> rwsLeaveReasonCodes) {
        this.rwsLeaveReasonCodes = rwsLeaveReasonCodes;
    }

    public List<String> getRtaLeaveReasonCodes() {
        return rtaLeaveReasonCodes;
    }

    public void setRtaLeaveReasonCodes(List<String> rtaLeaveReasonCodes) {
        this.rtaLeaveReasonCodes = rtaLeaveReasonCodes;
    }

    public List<RSMLeaveBalanceData> getEmployeeAccrualBalanceBO() {
        return employeeAccrualBalanceBO;
    }

    public void setEmployeeAccrualBalanceBO(List<RSMLeaveBalanceData> employeeAccrualBalanceBO) {
        this.employeeAccrualBalanceBO = employeeAccrualBalanceBO;
    }

    public Integer getTotalLeaveDays() {
        return totalLeaveDays;
    }

    public void setTotalLeaveDays(Integer totalLeaveDays) {
        this.totalLeaveDays = totalLeaveDays;
    }

    public List<RSMConflictsRequestData> getShiftConflicts() {
        return shiftConflicts;
    }

    public void setShiftConflicts(List<RSMConflictsRequestData> shiftConflicts) {
        this.shiftConflicts = shiftConflicts;
    }

    public LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>> getWeeksCalendar() {
        return weeksCalendar;
    }

    public void setWeeksCalendar(LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>> weeksCalendar) {
        this.weeksCalendar = weeksCalendar;
    }

    public Map<String, Map<String, String>> getCodesetIdVsValueVsDescriptionMap() {
        return codesetIdVsValueVsDescriptionMap;
    }

    public void setCodesetIdVsValueVsDescriptionMap(Map<String, Map<String, String>> codesetIdVsValueVsDescriptionMap) {
        this.codesetIdVsValueVsDescriptionMap = codesetIdVsValueVsDescriptionMap;
    }

    public List<RSMReqCalStoreData> getSpecialDays() {
        return specialDays;
    }

    public void setSpecialDays(List<RSMReqCalStoreData> specialDays) {
        this.specialDays = specialDays;
    }

    public TreeMap<String, List<RSMCurrentUnitData>> getChildUnitByOrgLevelMap() {
        return childUnitByOrgLevelMap;
    }

    public void setChildUnitByOrgLevelMap(TreeMap<String, List<RSMCurrentUnitData>> childUnitByOrgLevelMap) {
        this.childUnitByOrgLevelMap = childUnitByOrgLevelMap;
    }

    public TreeMap<String, RSMSchActiveUsersData> getAssociateLookupMap() {
        return associateLookupMap;
    }

    public void setAssociateLookupMap(TreeMap<String, RSMSchActiveUsersData> associateLookupMap) {
        this.associateLookupMap = associateLookupMap;
    }

    /**
     * The concrete ArrayList type in the field and its accessors means another List implementation
     * has to be copied into an ArrayList before it can be set.
     */
    public ArrayList<RSMWeeklyRequestData> getRequestDetails() {
        return requestDetails;
    }

    public void setRequestDetails(ArrayList<RSMWeeklyRequestData> requestDetails) {
        this.requestDetails = requestDetails;
    }


    public List<RSMOthersReqData> getOtherRequests() {
        return otherRequests;
    }

    public void setOtherRequests(List<RSMOthersReqData> otherRequests) {
        this.otherRequests = otherRequests;
    }

    public HashMap<String, List<RSMRequestType>> getEligibleRequestTypes() {
        return eligibleRequestTypes;
    }

    public void setEligibleRequestTypes(HashMap<String, List<RSMRequestType>> eligibleRequestTypes) {
        this.eligibleRequestTypes = eligibleRequestTypes;
    }


    public List<RSMAvpConflictsData> getAvpConflicts() {
        return avpConflicts;
    }

    public void setAvpConflicts(List<RSMAvpConflictsData> avpConflicts) {
        this.avpConflicts = avpConflicts;
    }
}
