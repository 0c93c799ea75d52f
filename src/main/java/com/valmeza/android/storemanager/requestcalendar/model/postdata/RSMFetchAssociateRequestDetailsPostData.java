/*
 * Builds the JSON body for fetching the details of an associate's request. Gson writes each field
 * under its @SerializedName key, including a nested RSMFetchRequestCalendarFilterPostData object,
 * and Serializable allows Java serialization. Most fields act as switches or identifiers that the
 * caller sets before sending. Three switches are primitive booleans, so they are always written
 * and default to false. The other switches and the numeric ids are boxed and start as null, which
 * under Gson's default settings lets a request leave them out entirely.
 */
package com.valmeza.android.storemanager.requestcalendar.model.postdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMFetchAssociateRequestDetailsPostData implements Serializable {

    /**
     * Integer rather than int, so a missing request number is null instead of 0.
     */
    @SerializedName("requestNo")
    private Integer requestNo;

    @SerializedName("reasonCd")
    private String reasonCd;

    /**
     * This is a nested filter object. Because this class is Serializable, Java serialization also
     * writes this field, so when it is non-null its type must be Serializable too.
     */
    @SerializedName("requestsLookupFilter")
    private RSMFetchRequestCalendarFilterPostData requestsLookupFilter;

    @SerializedName("requestTypeCategories")
    private List<String> requestTypeCategories = null;

    /**
     * Primitive boolean: false until set and always present in the JSON, unlike the boxed Boolean
     * switches below.
     */
    @SerializedName("fetchEligibleReasonCodes")
    private boolean fetchEligibleReasonCodes;

    @SerializedName("fetchWeekCalendar")
    private boolean fetchWeekCalendar;

    @SerializedName("fetchChildUnitByOrgLevelMap")
    private boolean fetchChildUnitByOrgLevelMap;

    @SerializedName("codeValues")
    private List<String> codeValues;

    /**
     * Boxed Boolean, so null, false and true are three distinct states; the remaining fetch
     * switches below use the same type.
     */
    @SerializedName("fetchRequestsTrends")
    private Boolean fetchRequestsTrends;

    @SerializedName("unitId")
    private String unitId;

    /**
     * effDate, endDate, personId, startTime and endTime are boxed Integers, so each can be absent.
     * Their getters then return null, and unboxing that into an int throws NullPointerException.
     */
    @SerializedName("effDate")
    private Integer effDate;

    @SerializedName("endDate")
    private Integer endDate;

    @SerializedName("fetchOtherRequests")
    private Boolean fetchOtherRequests;

    @SerializedName("fetchConflicts")
    private Boolean fetchConflicts;

    @SerializedName("fetchDuration")
    private Boolean fetchDuration;

    @SerializedName("fetchSpecialDays")
    private Boolean fetchSpecialDays;

    @SerializedName("fetchAllBalances")
    private Boolean fetchAllBalances;

    @SerializedName("fetchAllReasonCodes")
    private Boolean fetchAllReasonCodes;

    @SerializedName("personId")
    private Integer personId;

    @SerializedName("startTime")
    private Integer startTime;

    @SerializedName("endTime")
    private Integer endTime;

    @SerializedName("requestorEmpId")
    private String requestorEmpId;

    @SerializedName("managerUserId")
    private String managerUserId;

    public Integer getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Integer requestNo) {
        this.requestNo = requestNo;
    }

    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

    /**
     * Returns the filter reference stored by setRequestsLookupFilter, or null if none was set.
     */
    public RSMFetchRequestCalendarFilterPostData getRequestsLookupFilter() {
        return requestsLookupFilter;
    }

    public boolean isFetchEligibleReasonCodes() {
        return fetchEligibleReasonCodes;
    }

    public void setFetchEligibleReasonCodes(boolean fetchEligibleReasonCodes) {
        this.fetchEligibleReasonCodes = fetchEligibleReasonCodes;
    }

    public boolean isFetchWeekCalendar() {
        return fetchWeekCalendar;
    }

    public void setFetchWeekCalendar(boolean fetchWeekCalendar) {
        this.fetchWeekCalendar = fetchWeekCalendar;
    }

    public boolean isFetchChildUnitByOrgLevelMap() {
        return fetchChildUnitByOrgLevelMap;
    }

    public void setFetchChildUnitByOrgLevelMap(boolean fetchChildUnitByOrgLevelMap) {
        this.fetchChildUnitByOrgLevelMap = fetchChildUnitByOrgLevelMap;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change what is sent.
     */
    public List<String> getCodeValues() {
        return codeValues;
    }

    public void setCodeValues(List<String> codeValues) {
        this.codeValues = codeValues;
    }

    /**
     * Returns the same filter as getRequestsLookupFilter despite the "is" prefix; both read the
     * same field.
     */
    public RSMFetchRequestCalendarFilterPostData isRequestsLookupFilter() {
        return requestsLookupFilter;
    }

    public void setRequestsLookupFilter(RSMFetchRequestCalendarFilterPostData requestsLookupFilter) {
        this.requestsLookupFilter = requestsLookupFilter;
    }

    public Boolean getFetchRequestsTrends() {
        return fetchRequestsTrends;
    }

    public void setFetchRequestsTrends(Boolean fetchRequestsTrends) {
        this.fetchRequestsTrends = fetchRequestsTrends;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getEffDate() {
        return effDate;
    }

    public void setEffDate(Integer effDate) {
        this.effDate = effDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public Boolean getFetchOtherRequests() {
        return fetchOtherRequests;
    }

    public void setFetchOtherRequests(Boolean fetchOtherRequests) {
        this.fetchOtherRequests = fetchOtherRequests;
    }

    public Boolean getFetchConflicts() {
        return fetchConflicts;
    }

    public void setFetchConflicts(Boolean fetchConflicts) {
        this.fetchConflicts = fetchConflicts;
    }

    public Boolean getFetchDuration() {
        return fetchDuration;
    }

    public void setFetchDuration(Boolean fetchDuration) {
        this.fetchDuration = fetchDuration;
    }

    public Boolean getFetchSpecialDays() {
        return fetchSpecialDays;
    }

    public void setFetchSpecialDays(Boolean fetchSpecialDays) {
        this.fetchSpecialDays = fetchSpecialDays;
    }

    public Boolean getFetchAllBalances() {
        return fetchAllBalances;
    }

    public void setFetchAllBalances(Boolean fetchAllBalances) {
        this.fetchAllBalances = fetchAllBalances;
    }

    public Boolean getFetchAllReasonCodes() {
        return fetchAllReasonCodes;
    }

    public void setFetchAllReasonCodes(Boolean fetchAllReasonCodes) {
        this.fetchAllReasonCodes = fetchAllReasonCodes;
    }

    /**
     * Returns null when no person was set, so callers that unbox the result need to check for null
     * first.
     */
    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public String getRequestorEmpId() {
        return requestorEmpId;
    }

    public void setRequestorEmpId(String requestorEmpId) {
        this.requestorEmpId = requestorEmpId;
    }

    public String getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(String managerUserId) {
        this.managerUserId = managerUserId;
    }

    /**
     * Returns null until set, because requestTypeCategories is initialised to null. The setter
     * keeps the caller's list reference rather than a copy.
     */
    public List<String> getRequestTypeCategories() {
        return requestTypeCategories;
    }

    public void setRequestTypeCategories(List<String> requestTypeCategories) {
        this.requestTypeCategories = requestTypeCategories;
    }

}
