/*
 * Maps the workload JSON response through Gson. It holds a shift ID, a statistics block, value
 * lists per parent task, two-level maps of values for child tasks, two task-detail maps and weekly
 * lists of TaskWorkload entries, all keyed by strings. Getters hand back the deserialized objects
 * themselves, so callers share those instances. A key missing from the JSON leaves its field null.
 */
package com.valmeza.android.storemanager.workload.dto;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WorkloadResponse implements Serializable {

    /**
     * Boxed Integer, so an absent or null genShiftId stays null instead of becoming 0 as a
     * primitive int would.
     */
    @SerializedName("genShiftId")
    private Integer genShiftId;

    @SerializedName("keyStats")
    private WorkloadStats keyStats;

    @SerializedName("parentTasks")
    private Map<String, List<Double>> parentTasks;

    /**
     * Outer key, then inner key, leads to a list of doubles; either level may be absent for a
     * given key.
     */
    @SerializedName("childTasks")
    private Map<String, Map<String, List<Double>>> childTasks;

    @SerializedName("tasks")
    private Map<String, RSMTaskListData> tasks;

    @SerializedName("localTasks")
    private Map<String, RSMTaskListData> localTasks;

    @SerializedName("weeklyWorkloadMinsInterval")
    private Map<String, List<TaskWorkload>> weeklyWorkloadMinsInterval;

    public Integer getGenShiftId() {
        return genShiftId;
    }

    public WorkloadStats getKeyStats() {
        return keyStats;
    }

    public Map<String, List<Double>> getParentTasks() {
        return parentTasks;
    }

    public Map<String, Map<String, List<Double>>> getChildTasks() {
        return childTasks;
    }

    public Map<String, RSMTaskListData> getTasks() {
        return tasks;
    }

    public Map<String, RSMTaskListData> getLocalTasks() {
        return localTasks;
    }

    public Map<String, List<TaskWorkload>> getWeeklyWorkloadMinsInterval() {
        return weeklyWorkloadMinsInterval;
    }
}
