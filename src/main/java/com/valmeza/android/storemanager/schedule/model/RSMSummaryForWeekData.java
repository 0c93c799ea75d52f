/*
 * Holds one weekly summary response that Gson fills from the JSON keys named in the
 * @SerializedName annotations. The getters and setters only read and replace those fields.
 * Statistics arrive as nested string-keyed maps, and callers walk the key levels themselves. The
 * values at the bottom are Double values, Double arrays, lists of RSMDynamicStatisticValue, or
 * RSMWeekStatsData objects. A key missing from the JSON leaves its field null, so any getter here
 * can return null.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RSMSummaryForWeekData extends ApiResponse implements Serializable {
    /**
     * Three levels of string keys ending in a boxed Double array. The elements are Double objects,
     * so an element read from a JSON null is null rather than 0.
     */
    @SerializedName("intervalStats")
    private Map<String, Map<String, Map<String, Double[]>>> mIntervalStats;
    /**
     * The innermost three key levels and the Double arrays have the same shape as intervalStats,
     * wrapped in one more outer string key level.
     */
    @SerializedName("intervalStatsByCertification")
    private Map<String, Map<String, Map<String, Map<String, Double[]>>>> mIntervalStatsByCertification;
    /**
     * The annotation string, not the field name, picks the JSON key that fills this field.
     * Renaming the field leaves deserialization unchanged, but changing the string does not.
     */
    @SerializedName("weekmetrics")
    private Map<String, Map<String, Double>> mWeekMetrics;
    @SerializedName("daymetrics")
    private Map<String, Map<String, Map<String, Double>>> mDayMetrics;
    @SerializedName("dayDynamicRibbonStats")
    private Map<String, List<RSMDynamicStatisticValue>> dayDynamicRibbonStats;
    @SerializedName("weekDynamicRibbonStats")
    private List<RSMDynamicStatisticValue> weekDynamicRibbonStats;
    @SerializedName("weekstats")
    private Map<String, RSMWeekStatsData> mWeekStatsData;
    /**
     * Adds one string key level above the RSMWeekStatsData values used for weekstats, so the same
     * class carries both the week totals and the per-key day totals.
     */
    @SerializedName("daystats")
    private Map<String, Map<String, RSMWeekStatsData>> mDayStats;
    /**
     * A single level of string keys, unlike the interval and variance maps, each mapping straight
     * to a Double array.
     */
    @SerializedName("unallocatedByTask")
    private Map<String, Double[]> unallocatedByTask;
    /**
     * Same nesting shape as intervalStats: three string key levels ending in Double arrays.
     */
    @SerializedName("minCoverageVarianceByEmpGrp")
    private Map<String, Map<String, Map<String, Double[]>>> minCoverageVarianceByEmpGrp;

    /**
     * Returns the stored map itself, not a copy, so edits made through the returned map change
     * this object.
     */
    public Map<String, List<RSMDynamicStatisticValue>> getDayDynamicRibbonStats() {
        return dayDynamicRibbonStats;
    }

    /**
     * Stores the given reference without copying, so later changes to the passed map show through
     * this object.
     */
    public void setDayDynamicRibbonStats(Map<String, List<RSMDynamicStatisticValue>> dayDynamicRibbonStats) {
        this.dayDynamicRibbonStats = dayDynamicRibbonStats;
    }

    public Map<String, RSMWeekStatsData> getmWeekStatsData() {
        return mWeekStatsData;
    }

    public void setmWeekStatsData(Map<String, RSMWeekStatsData> mWeekStatsData) {
        this.mWeekStatsData = mWeekStatsData;
    }

    public Map<String, Map<String, RSMWeekStatsData>> getmDayStats() {
        return mDayStats;
    }

    public void setmDayStats(Map<String, Map<String, RSMWeekStatsData>> mDayStats) {
        this.mDayStats = mDayStats;
    }

    public Map<String, Map<String, Map<String, Double[]>>> getmIntervalStats() {return mIntervalStats;}

    public void setmIntervalStats(Map<String, Map<String, Map<String, Double[]>>> mIntervalStats) {
        this.mIntervalStats = mIntervalStats;
    }

    public Map<String, Map<String, Map<String, Map<String, Double[]>>>> getmIntervalStatsByCertification() {
        return mIntervalStatsByCertification;
    }

    public void setmIntervalStatsByCertification(Map<String, Map<String, Map<String, Map<String, Double[]>>>> mIntervalStatsByCertification) {
        this.mIntervalStatsByCertification = mIntervalStatsByCertification;
    }

    public Map<String, Map<String, Double>> getmWeekMetrics() {
        return mWeekMetrics;
    }

    public void setmWeekMetrics(Map<String, Map<String, Double>> mWeekMetrics) {
        this.mWeekMetrics = mWeekMetrics;
    }

    public Map<String, Map<String, Map<String, Double>>> getmDayMetrics() {
        return mDayMetrics;
    }

    public void setmDayMetrics(Map<String, Map<String, Map<String, Double>>> mDayMetrics) {
        this.mDayMetrics = mDayMetrics;
    }

    public List<RSMDynamicStatisticValue> getWeekDynamicRibbonStats() {
        return weekDynamicRibbonStats;
    }

    public void setWeekDynamicRibbonStats(List<RSMDynamicStatisticValue> weekDynamicRibbonStats) {
        this.weekDynamicRibbonStats = weekDynamicRibbonStats;
    }

    public Map<String, Double[]> getUnallocatedByTask() {
        return unallocatedByTask;
    }

    public void setUnallocatedByTask(Map<String, Double[]> unallocatedByTask) {
        this.unallocatedByTask = unallocatedByTask;
    }

    public Map<String, Map<String, Map<String, Double[]>>> getMinCoverageVarianceByEmpGrp() {
        return minCoverageVarianceByEmpGrp;
    }

    public void setMinCoverageVarianceByEmpGrp(Map<String, Map<String, Map<String, Double[]>>> minCoverageVarianceByEmpGrp) {
        this.minCoverageVarianceByEmpGrp = minCoverageVarianceByEmpGrp;
    }

}
