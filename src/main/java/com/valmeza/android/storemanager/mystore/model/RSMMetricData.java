/*
 * Mirrors one JSON payload of store metrics. Gson fills each annotated field from its key and
 * leaves any field whose key is absent as null, since every field is an object type (boxed Double
 * and Integer, maps and lists). Most values are maps from String to Double, alongside nested
 * schedule types for week and day stats, future-week details, nearby associates and the associate
 * list. Every getter returns the stored reference itself and every setter stores its argument as
 * given, so a caller that changes a returned map or list changes this object's state.
 */
package com.valmeza.android.storemanager.mystore.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RSMMetricData implements Serializable {

    /**
     * Values are Double even when the JSON holds whole numbers, because Gson binds every number in
     * a Map<String, Double> to Double, so a count of 3 reads back as 3.0.
     */
    @SerializedName("scheduleAlerts")
    private Map<String, Double> mScheduleAlerts;

    /**
     * Each value holds a schedule status string and a severe alert count, keyed by a String whose
     * format comes from the payload.
     */
    @SerializedName("schDetailsForFutureWeeks")
    private Map<String, RSMScheduleDetailsForFutureWeek> mSchDetailsForFutureWeeks;

    /**
     * Day statistics reuse RSMWeekStatsData, the same type as the single "weekstats" object, with
     * one entry per String key.
     */
    @SerializedName("daystats")
    private Map<String, RSMWeekStatsData> mDayStats;

    @SerializedName("leaveRequests")
    private Map<String, Double> mLeaveRequests;

    @SerializedName("weekstats")
    private RSMWeekStatsData mWeekStatsData;

    /**
     * The elements are boxed, so a JSON null inside the array becomes a null element, and unboxing
     * that element throws a NullPointerException.
     */
    @SerializedName("taUnitPayStatuses")
    private List<Integer> mTaUnitPayStatuses;

    @SerializedName("payAlerts")
    private Map<String, Double> mPayAlerts;

    @SerializedName("weekDynamicRibbonStats")
    private List<RSMDynamicRibbonStatsData> mWeekDynamicRibbonStats;

    /**
     * A boxed Double, so null means the key was absent, which is distinct from 0.0; unboxing it
     * without a null check throws.
     */
    @SerializedName("taUnitActuals")
    private Double mTaUnitActuals;
        
    /**
     * The doubled "S" in the field name carries into the getter and setter names, and callers must
     * use those names exactly as spelled.
     */
    @SerializedName("shiftRequestsWOResp")
    private Map<String, Double> mSshiftRequestsWOResp;

    @SerializedName("taUnitProjected")
    private Double mTaUnitProjected;

    /**
     * genShiftId, scheduleIterations, nearbyAssociates, associateBasicDetails, timeCardWarningCnt
     * and aboveStoreStfGrpIds have no matching switch in RSMMetricBarPostData.
     */
    @SerializedName("genShiftId")
    private Integer mGenShiftId;

    @SerializedName("scheduleIterations")
    private List<Integer> mScheduleIterations;

    @SerializedName("shiftRequestsWithResp")
    private Map<String, Double> mShiftRequestsWithResp;

    @SerializedName("nearbyAssociates")
    private Map<String, RSMNearByStoreData> nearbyAssociates;

    /**
     * Two levels of String keys lead to an array of Double; Gson sizes each array from the JSON
     * array, and an element is null wherever the JSON holds null.
     */
    @SerializedName("intervalStats")
    private Map<String, Map<String, Double[]> > mIntervalStats;

    /**
     * The JSON key "associateBasicDetails" differs from the field and accessor name associateList,
     * so renaming either one means keeping the annotation in step.
     */
    @SerializedName("associateBasicDetails")
    private List<RSMSchActiveUsersData> associateList;

    @SerializedName("timeCardWarningCnt")
    private Map<String, Double> mTimeCardWarningCnt;

    /**
     * The elements are Strings; Gson's String adapter also accepts JSON numbers in this array and
     * keeps them as their text.
     */
    @SerializedName("aboveStoreStfGrpIds")
    private List<String> aboveStoreStfGrpIds;

    public Map<String, Double> getmTimeCardWarningCnt() {
        return mTimeCardWarningCnt;
    }

    public void setmTimeCardWarningCnt(Map<String, Double> mTimeCardWarningCnt) {
        this.mTimeCardWarningCnt = mTimeCardWarningCnt;
    }

    public List<String> getAboveStoreStfGrpIds() {
        return aboveStoreStfGrpIds;
    }

    public void setAboveStoreStfGrpIds(List<String> aboveStoreStfGrpIds) {
        this.aboveStoreStfGrpIds = aboveStoreStfGrpIds;
    }

    public Map<String, RSMNearByStoreData> getNearbyAssociates() {
        return nearbyAssociates;
    }

    public void setNearbyAssociates(Map<String, RSMNearByStoreData> nearbyAssociates) {
        this.nearbyAssociates = nearbyAssociates;
    }

    public List<RSMSchActiveUsersData> getAssociateList() {
        return associateList;
    }

    public void setAssociateList(List<RSMSchActiveUsersData> associateList) {
        this.associateList = associateList;
    }

    public RSMWeekStatsData getmWeekStatsData() {
        return mWeekStatsData;
    }

    public void setmWeekStatsData(RSMWeekStatsData mWeekStatsData) {
        this.mWeekStatsData = mWeekStatsData;
    }

    public Map<String, RSMWeekStatsData> getmDayStats() {
        return mDayStats;
    }

    public void setmDayStats(Map<String, RSMWeekStatsData> mDayStats) {
        this.mDayStats = mDayStats;
    }

    public Map<String, Map<String, Double[]> > getmIntervalStats() {
        return mIntervalStats;
    }

    public void setmIntervalStats(Map<String, Map<String, Double[]> > mIntervalStats) {
        this.mIntervalStats = mIntervalStats;
    }

    public Map<String, Double> getmLeaveRequests() {
        return mLeaveRequests;
    }

    public void setmLeaveRequests(Map<String, Double> mLeaveRequests) {
        this.mLeaveRequests = mLeaveRequests;
    }

    public Map<String, Double> getmShiftRequestsWithResp() {
        return mShiftRequestsWithResp;
    }

    public void setmShiftRequestsWithResp(Map<String, Double> mShiftRequestsWithResp) {
        this.mShiftRequestsWithResp = mShiftRequestsWithResp;
    }

    public Map<String, Double> getmSshiftRequestsWOResp() {
        return mSshiftRequestsWOResp;
    }

    public void setmSshiftRequestsWOResp(Map<String, Double> mSshiftRequestsWOResp) {
        this.mSshiftRequestsWOResp = mSshiftRequestsWOResp;
    }

    public Map<String, Double> getmScheduleAlerts() {
        return mScheduleAlerts;
    }

    public void setmScheduleAlerts(Map<String, Double> scheduleAlerts) {
        this.mScheduleAlerts = scheduleAlerts;
    }

    public Map<String, RSMScheduleDetailsForFutureWeek> getmSchDetailsForFutureWeeks() {
        return mSchDetailsForFutureWeeks;
    }

    public void setmSchDetailsForFutureWeeks(Map<String, RSMScheduleDetailsForFutureWeek> schDetailsForFutureWeeks) {
        this.mSchDetailsForFutureWeeks = schDetailsForFutureWeeks;
    }

    public List<Integer> getmTaUnitPayStatuses() {
        return mTaUnitPayStatuses;
    }

    public void setmTaUnitPayStatuses(List<Integer> taUnitPayStatuses) {
        this.mTaUnitPayStatuses = taUnitPayStatuses;
    }

    public Map<String, Double> getmPayAlerts() {
        return mPayAlerts;
    }

    public void setmPayAlerts(Map<String, Double> payAlerts) {
        this.mPayAlerts = payAlerts;
    }

    public Double getmTaUnitActuals() {
        return mTaUnitActuals;
    }

    public void setmTaUnitActuals(Double mTaUnitActuals) {
        this.mTaUnitActuals = mTaUnitActuals;
    }

    public Double getmTaUnitProjected() {
        return mTaUnitProjected;
    }

    public void setmTaUnitProjected(Double mTaUnitProjected) {
        this.mTaUnitProjected = mTaUnitProjected;
    }

    public Integer getmGenShiftId() {
        return mGenShiftId;
    }

    public void setmGenShiftId(Integer mGenShiftId) {
        this.mGenShiftId = mGenShiftId;
    }

    public List<Integer> getmScheduleIterations() {
        return mScheduleIterations;
    }

    public void setmScheduleIterations(List<Integer> mScheduleIterations) {
        this.mScheduleIterations = mScheduleIterations;
    }

    public List<RSMDynamicRibbonStatsData> getmWeekDynamicRibbonStats() {
        return mWeekDynamicRibbonStats;
    }

    public void setmWeekDynamicRibbonStats(List<RSMDynamicRibbonStatsData> mWeekDynamicRibbonStats) {
        this.mWeekDynamicRibbonStats = mWeekDynamicRibbonStats;
    }
}
