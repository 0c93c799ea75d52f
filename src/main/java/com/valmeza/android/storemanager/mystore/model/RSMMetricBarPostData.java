/*
 * Collects fourteen boolean switches that Gson writes out as a JSON object with one key per
 * switch. Most key names echo a section name in RSMMetricData, for example fetchScheduleAlerts
 * with "scheduleAlerts", fetchDayStats with "daystats" and fetchIntervalStats with
 * "intervalStats". Every field is a primitive boolean, so a fresh instance has all fourteen set to
 * false, and Gson writes each one out explicitly as false rather than leaving it out.
 */
package com.valmeza.android.storemanager.mystore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMMetricBarPostData implements Serializable {

    /**
     * This and fetchSchStatusForFutureWeeks both echo the future-week data in RSMMetricData, whose
     * map values (RSMScheduleDetailsForFutureWeek) hold a schedule status and a severe alert
     * count.
     */
    @SerializedName("fetchSchAlertForFutureWeeks")
    private boolean fetchSchAlertForFutureWeeks;

    @SerializedName("fetchScheduleAlerts")
    private boolean fetchScheduleAlerts;

    @SerializedName("fetchDayStats")
    private boolean fetchDayStats;

    @SerializedName("fetchLeaveRequests")
    private boolean fetchLeaveRequests;

    /**
     * Echoes "weekstats" in RSMMetricData, which is a single RSMWeekStatsData, while fetchDayStats
     * echoes "daystats", a String-keyed map of the same type.
     */
    @SerializedName("fetchWeekStats")
    private boolean fetchWeekStats;

    /**
     * The three TaUnit switches echo "taUnitPayStatuses" (a list of Integer) and "taUnitActuals"
     * and "taUnitProjected" (each a single Double) in RSMMetricData.
     */
    @SerializedName("fetchTaUnitPayStatuses")
    private boolean fetchTaUnitPayStatuses;

    @SerializedName("fetchPayAlerts")
    private boolean fetchPayAlerts;

    /**
     * Echoes "weekDynamicRibbonStats", a list of RSMDynamicRibbonStatsData, although this key has
     * no "week" prefix.
     */
    @SerializedName("fetchDynamicRibbonStats")
    private boolean fetchDynamicRibbonStats;

    @SerializedName("fetchTaUnitActuals")
    private boolean fetchTaUnitActuals;

    /**
     * Pairs with fetchShiftRequestsWithResp; the two echo separate RSMMetricData maps,
     * "shiftRequestsWOResp" and "shiftRequestsWithResp", each from String to Double.
     */
    @SerializedName("fetchShiftRequestsWOResp")
    private boolean fetchShiftRequestsWOResp;

    @SerializedName("fetchTaUnitProjected")
    private boolean fetchTaUnitProjected;

    @SerializedName("fetchSchStatusForFutureWeeks")
    private boolean fetchSchStatusForFutureWeeks;

    @SerializedName("fetchShiftRequestsWithResp")
    private boolean fetchShiftRequestsWithResp;

    @SerializedName("fetchIntervalStats")
    private boolean fetchIntervalStats;

    public boolean isFetchSchAlertForFutureWeeks() {
        return fetchSchAlertForFutureWeeks;
    }

    public void setFetchSchAlertForFutureWeeks(boolean fetchSchAlertForFutureWeeks) {
        this.fetchSchAlertForFutureWeeks = fetchSchAlertForFutureWeeks;
    }

    public boolean isFetchScheduleAlerts() {
        return fetchScheduleAlerts;
    }

    public void setFetchScheduleAlerts(boolean fetchScheduleAlerts) {
        this.fetchScheduleAlerts = fetchScheduleAlerts;
    }

    public boolean isFetchDayStats() {
        return fetchDayStats;
    }

    public void setFetchDayStats(boolean fetchDayStats) {
        this.fetchDayStats = fetchDayStats;
    }

    public boolean isFetchLeaveRequests() {
        return fetchLeaveRequests;
    }

    /**
     * The parameter is capitalized, but it is assigned to the lower-case field, so this setter
     * behaves like the others.
     */
    public void setFetchLeaveRequests(boolean FetchLeaveRequests) {
        this.fetchLeaveRequests = FetchLeaveRequests;
    }

    public boolean isFetchWeekStats() {
        return fetchWeekStats;
    }

    public void setFetchWeekStats(boolean fetchWeekStats) {
        this.fetchWeekStats = fetchWeekStats;
    }

    public boolean isFetchTaUnitPayStatuses() {
        return fetchTaUnitPayStatuses;
    }

    public void setFetchTaUnitPayStatuses(boolean fetchTaUnitPayStatuses) {
        this.fetchTaUnitPayStatuses = fetchTaUnitPayStatuses;
    }

    public boolean isFetchPayAlerts() {
        return fetchPayAlerts;
    }

    public void setFetchPayAlerts(boolean fetchPayAlerts) {
        this.fetchPayAlerts = fetchPayAlerts;
    }

    public boolean isFetchDynamicRibbonStats() {
        return fetchDynamicRibbonStats;
    }

    public void setFetchDynamicRibbonStats(boolean fetchDynamicRibbonStats) {
        this.fetchDynamicRibbonStats = fetchDynamicRibbonStats;
    }

    public boolean isFetchTaUnitActuals() {
        return fetchTaUnitActuals;
    }

    public void setFetchTaUnitActuals(boolean fetchTaUnitActuals) {
        this.fetchTaUnitActuals = fetchTaUnitActuals;
    }

    public boolean isFetchShiftRequestsWOResp() {
        return fetchShiftRequestsWOResp;
    }

    public void setFetchShiftRequestsWOResp(boolean fetchShiftRequestsWOResp) {
        this.fetchShiftRequestsWOResp = fetchShiftRequestsWOResp;
    }

    public boolean isFetchTaUnitProjected() {
        return fetchTaUnitProjected;
    }

    public void setFetchTaUnitProjected(boolean fetchTaUnitProjected) {
        this.fetchTaUnitProjected = fetchTaUnitProjected;
    }

    public boolean isFetchSchStatusForFutureWeeks() {
        return fetchSchStatusForFutureWeeks;
    }

    public void setFetchSchStatusForFutureWeeks(boolean fetchSchStatusForFutureWeeks) {
        this.fetchSchStatusForFutureWeeks = fetchSchStatusForFutureWeeks;
    }

    public boolean isFetchShiftRequestsWithResp() {
        return fetchShiftRequestsWithResp;
    }

    public void setFetchShiftRequestsWithResp(boolean fetchShiftRequestsWithResp) {
        this.fetchShiftRequestsWithResp = fetchShiftRequestsWithResp;
    }

    public boolean isFetchIntervalStats() {
        return fetchIntervalStats;
    }

    public void setFetchIntervalStats(boolean fetchIntervalStats) {
        this.fetchIntervalStats = fetchIntervalStats;
    }
}
