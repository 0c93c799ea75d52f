/*
 * Gathers three ID lists, for staff groups, departments and tasks, to be written as JSON under the
 * annotated keys. With setters only, the values leave the object only through serialization.
 */
package com.valmeza.android.storemanager.workload.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkloadFilter implements Serializable {
    @SerializedName("staffGroupIds")
    private List<String> staffGroupIds;
    @SerializedName("departmentIds")
    private List<String> departmentIds;
    @SerializedName("taskIds")
    private List<Integer> taskIds;

    /**
     * Keeps the caller's list by reference, so later changes to that list appear when the filter
     * is serialized.
     */
    public void setStaffGroupIds(List<String> staffGroupIds) {
        this.staffGroupIds = staffGroupIds;
    }

    public void setDepartmentIds(List<String> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setTaskIds(List<Integer> taskIds) {
        this.taskIds = taskIds;
    }
}
