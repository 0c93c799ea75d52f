/*
 * Gson-mapped, Serializable task record that extends RSMPreassignmentData with task, scheduling
 * and assignment fields, each read from the JSON key named in its SerializedName annotation. Two
 * flags, isHeader and isSelected, describe list display state rather than server data. All members
 * are plain getters and setters that store or return values without checks. Numeric fields are
 * primitives, so a missing or null JSON value leaves them at 0.
 */
package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.RSMPreassignmentData;

import java.io.Serializable;
import java.util.List;

/**
 * Gson refuses a class whose fields, including inherited ones, map to the same JSON name, so a new
 * SerializedName here must not repeat one declared in RSMPreassignmentData.
 */
public class RSMTaskListData extends RSMPreassignmentData implements Serializable {

    @SerializedName("baseTaskInd")
    private String baseTaskInd;

    @SerializedName("taskName")
    private String taskName;

    @SerializedName("status")
    private String status;

    /**
     * A primitive int, so a task without "taskId" deserializes as 0 and cannot be told apart from
     * a real id of 0.
     */
    @SerializedName("taskId")
    private int taskId;

    /**
     * Separate from taskName, which is read from its own key; setting one never changes the other.
     */
    @SerializedName("name")
    private String name;

    /**
     * Kept as a plain int, like endDate, with no date conversion in this class. An absent value
     * reads as 0.
     */
    @SerializedName("effDate")
    private int effDate;

    @SerializedName("endDate")
    private int endDate;

    @SerializedName("flexFixed")
    private String flexFixed;

    /**
     * Read from the "description" key of the task JSON.
     */
    @SerializedName("description")
    private String description;

    @SerializedName("shortName")
    private String shortName;

    @SerializedName("groupCd")
    private String groupCd;

    /**
     * Separate from status, which is read from the "status" key; the two can differ.
     */
    @SerializedName("statusCd")
    private String statusCd;

    @SerializedName("priority")
    private int priority;

    @SerializedName("taskType")
    private String taskType;

    /**
     * An absent or null parent id reads as 0.
     */
    @SerializedName("parentTaskId")
    private int parentTaskId;

    @SerializedName("storeEditInd")
    private String storeEditInd;

    @SerializedName("taskBgColor")
    private String taskBgColor;

    @SerializedName("staffGroupId")
    private String staffGroupId;

    /**
     * Maps "departmentId"; deptId below maps the separate "deptId" key, and neither setter fills
     * the other.
     */
    @SerializedName("departmentId")
    private String departmentId;

    /**
     * Like projectSkey, a primitive int that defaults to 0 when the key is absent.
     */
    @SerializedName("taskSkey")
    private int taskSkey;

    @SerializedName("projectSkey")
    private int projectSkey;

    @SerializedName("taskImage")
    private String taskImage;

    @SerializedName("taskTemplateCd")
    private String taskTemplateCd;

    @SerializedName("taskGroup")
    private String taskGroup;

    @SerializedName("activityType")
    private String activityType;

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("startEventCd")
    private String startEventCd;

    /**
     * An int, like taskDuration, with units fixed only by the server data; nothing here converts
     * it.
     */
    @SerializedName("startTime")
    private int startTime;

    @SerializedName("taskDuration")
    private int taskDuration;

    /**
     * A float, so fractional values such as 1.5 are kept rather than truncated.
     */
    @SerializedName("associatesReqd")
    private float associatesReqd;

    @SerializedName("preassignType")
    private String preassignType;

    @SerializedName("flexInd")
    private String flexInd;

    @SerializedName("freqPatternId")
    private int freqPatternId;

    @SerializedName("notes")
    private String notes;

    @SerializedName("deptId")
    private String deptId;

    /**
     * Null when the JSON has no "personIds" key; getPersonIds returns this same list, so changes
     * made through it show in this object.
     */
    @SerializedName("personIds")
    private List<Integer> personIds;

    /**
     * Not annotated, so Gson maps it by its field name and it is also serialized. It is changed
     * through setHeader.
     */
    private boolean isHeader;

    /**
     * Like isHeader, this has no SerializedName, defaults to false and is changed through
     * setSelected.
     */
    private boolean isSelected;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBaseTaskInd() {
        return baseTaskInd;
    }

    public void setBaseTaskInd(String baseTaskInd) {
        this.baseTaskInd = baseTaskInd;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEffDate() {
        return effDate;
    }

    public void setEffDate(int effDate) {
        this.effDate = effDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public String getFlexFixed() {
        return flexFixed;
    }

    public void setFlexFixed(String flexFixed) {
        this.flexFixed = flexFixed;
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

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(int parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public String getStoreEditInd() {
        return storeEditInd;
    }

    public void setStoreEditInd(String storeEditInd) {
        this.storeEditInd = storeEditInd;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskBgColor() {
        return taskBgColor;
    }

    public void setTaskBgColor(String taskBgColor) {
        this.taskBgColor = taskBgColor;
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

    public int getTaskSkey() {
        return taskSkey;
    }

    public void setTaskSkey(int taskSkey) {
        this.taskSkey = taskSkey;
    }

    public int getProjectSkey() {
        return projectSkey;
    }

    public void setProjectSkey(int projectSkey) {
        this.projectSkey = projectSkey;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public String getTaskTemplateCd() {
        return taskTemplateCd;
    }

    public void setTaskTemplateCd(String taskTemplateCd) {
        this.taskTemplateCd = taskTemplateCd;
    }

    public String getTaskGroup() {
        return taskGroup;
    }

    public void setTaskGroup(String taskGroup) {
        this.taskGroup = taskGroup;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getStartEventCd() {
        return startEventCd;
    }

    public void setStartEventCd(String startEventCd) {
        this.startEventCd = startEventCd;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTaskDuration() {
        return taskDuration;
    }

    public void setTaskDuration(int taskDuration) {
        this.taskDuration = taskDuration;
    }

    public float getAssociatesReqd() {
        return associatesReqd;
    }

    public void setAssociatesReqd(float associatesReqd) {
        this.associatesReqd = associatesReqd;
    }

    public String getPreassignType() {
        return preassignType;
    }

    public void setPreassignType(String preassignType) {
        this.preassignType = preassignType;
    }

    public String getFlexInd() {
        return flexInd;
    }

    public void setFlexInd(String flexInd) {
        this.flexInd = flexInd;
    }

    public int getFreqPatternId() {
        return freqPatternId;
    }

    public void setFreqPatternId(int freqPatternId) {
        this.freqPatternId = freqPatternId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public List<Integer> getPersonIds() {
        return personIds;
    }

    public void setPersonIds(List<Integer> personIds) {
        this.personIds = personIds;
    }
}
