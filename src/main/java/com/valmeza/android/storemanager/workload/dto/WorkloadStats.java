/*
 * Deserializes the statistics block of a workload response, adding to the ApiResponse base fields
 * week and day stats, interval arrays, metrics, ribbon statistics and unallocated arrays, each
 * under its annotated JSON key. Only week stats, day stats and week ribbon stats have getters; the
 * other six maps are filled by Gson but not read through this class.
 */
package com.valmeza.android.storemanager.workload.dto;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.schedule.model.RSMDynamicStatisticValue;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WorkloadStats extends ApiResponse implements Serializable {

    /**
     * The JSON key is lower case while the field is camel case; the annotation links them, so
     * renaming the field keeps parsing intact but changing the string does not.
     */
    @SerializedName("weekstats")
    private Map<String, RSMWeekStatsData> weekStats;

    @SerializedName("daystats")
    private Map<String, Map<String, RSMWeekStatsData>>  dayStats;

    /**
     * Three map levels end in a Double array; Gson builds each array from a JSON array, and a JSON
     * null element becomes a null entry.
     */
    @SerializedName("intervalStats")
    private Map<String, Map<String, Map<String, Double[]>>> intervalStats;

    /**
     * Like intervalStats with one more map level in front, keyed by certification per the JSON
     * name.
     */
    @SerializedName("intervalStatsByCertification")
    private Map<String, Map<String, Map<String, Map<String, Double[]>>>> intervalStatsByCertification;

    @SerializedName("weekmetrics")
    private Map<String, Map<String, Double>> weekMetrics;

    @SerializedName("daymetrics")
    private Map<String, Map<String, Map<String, Double>>> dayMetrics;

    @SerializedName("weekDynamicRibbonStats")
    private List<RSMDynamicStatisticValue> weekDynamicRibbonStats;

    @SerializedName("dayDynamicRibbonStats")
    private Map<String, List<RSMDynamicStatisticValue>> dayDynamicRibbonStats;

    @SerializedName("unallocatedByTask")
    private Map<String, Double[]> unallocatedByTask;

    public Map<String, RSMWeekStatsData> getWeekStats() {
        return weekStats;
    }

    public Map<String, Map<String, RSMWeekStatsData>> getDayStats() {
        return dayStats;
    }

    public List<RSMDynamicStatisticValue> getWeekDynamicRibbonStats() {
        return weekDynamicRibbonStats;
    }
}
