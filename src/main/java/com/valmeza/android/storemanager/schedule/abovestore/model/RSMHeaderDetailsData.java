/*
 * Holds three string-keyed maps of Integer counts that Gson reads from the JSON keys scheduled,
 * workload and unallocated, which differ from the Java field names.
 */
package com.valmeza.android.storemanager.schedule.abovestore.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RSMHeaderDetailsData {
    /**
     * The fields are package-private, so classes in this package can read them without the
     * getters. Each inner value must fit in an int, or Gson rejects the parse.
     */
    @SerializedName("scheduled")
    Map<String, Integer> scheduleMap;
    @SerializedName("workload")
    Map<String, Integer> workloadMap;
    @SerializedName("unallocated")
    Map<String, Integer> unallocatedMap;

    public Map<String, Integer> getScheduleMap() {
        return scheduleMap;
    }

    public void setScheduleMap(Map<String, Integer> scheduleMap) {
        this.scheduleMap = scheduleMap;
    }

    public Map<String, Integer> getWorkloadMap() {
        return workloadMap;
    }

    public void setWorkloadMap(Map<String, Integer> workloadMap) {
        this.workloadMap = workloadMap;
    }

    public Map<String, Integer> getUnallocatedMap() {
        return unallocatedMap;
    }

    public void setUnallocatedMap(Map<String, Integer> unallocatedMap) {
        this.unallocatedMap = unallocatedMap;
    }
}
