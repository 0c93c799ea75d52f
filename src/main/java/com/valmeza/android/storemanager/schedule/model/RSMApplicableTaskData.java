/*
 * Holds one task offered in the filter, as parsed by Gson from the JSON keys named in the
 * annotations, plus two flags set by the app. Three selection flags live side by side: isSelected
 * comes from the response, while isChildTaskSelected and isLocaltaskSelected carry no annotation.
 * Each setter changes only its own field, so keeping the three consistent is up to the callers.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Task data added for filter which comes from RESTFUL API
 */
public class RSMApplicableTaskData implements Serializable {

    @SerializedName("name")
    String name;
    @SerializedName("description")
    String description;
    @SerializedName("shortName")
    String shortName;
    @SerializedName("groupCd")
    String groupCd;
    @SerializedName("statusCd")
    String statusCd;
    @SerializedName("departmentId")
    String departmentId;
    @SerializedName("staffGroupId")
    String staffGroupId;
    /**
     * Stays 0 when taskId is absent, so a missing id reads as 0.
     */
    @SerializedName("taskId")
    int taskId;
    /**
     * Read from the isSelected key; a missing key leaves it false.
     */
    @SerializedName("isSelected")
    boolean isSelected;
    /**
     * Without a SerializedName, Gson still reads and writes these two under their own field names,
     * so a response holding those keys would set them, and Java serialization keeps them too.
     */
    boolean isChildTaskSelected;
    boolean isLocaltaskSelected;

    public boolean isLocaltaskSelected() {
        return isLocaltaskSelected;
    }

    public void setLocaltaskSelected(boolean localtaskSelected) {
        isLocaltaskSelected = localtaskSelected;
    }

    public boolean isChildTaskSelected() {
        return isChildTaskSelected;
    }

    public void setChildTaskSelected(boolean childTaskSelected) {
        isChildTaskSelected = childTaskSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getGroupCd() {
        return groupCd;
    }

    public void setGroupCd(String groupCd) {
        this.groupCd = groupCd;
    }

    public String getStatusCd() {
        return statusCd;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
