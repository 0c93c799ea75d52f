/*
 * Holds one task's workload entry as read from JSON by Gson, each field filled from the key in its
 * @SerializedName annotation. There are no setters, so values arrive only through deserialization.
 * Getters exist only for task ID, department, staff group, workload and interval time.
 */
package com.valmeza.android.storemanager.workload.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskWorkload implements Serializable {

    @SerializedName("taskId")
    private int taskId;

    @SerializedName("deptId")
    private String deptId;

    @SerializedName("staffGroupId")
    private String staffGroupId;

    @SerializedName("workload")
    private double workload;

    @SerializedName("unallocatedHrs")
    private int unallocatedHrs;

    @SerializedName("minCoverage")
    private double minCoverage;

    @SerializedName("intervalTime")
    private int intervalTime;

    @SerializedName("entityType")
    private String entityType;

    @SerializedName("taskDateSkey")
    private int taskDateSkey;

    @SerializedName("newStartDateSkey")
    private int newStartDateSkey;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map, list,
     * string or number.
     */
    @SerializedName("childTasksWorkload")
    private Object childTasksWorkload;

    public int getTaskId() {
        return taskId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public double getWorkload() {
        return workload;
    }

    public int getIntervalTime() {
        return intervalTime;
    }
}
