/*
 * Holds one task definition read from JSON, with its date window, start time and length, staffing
 * need, status codes and the people attached to it. Unlike the Serializable models beside it, it
 * implements no interface, so Java serialization cannot write it as it stands. Its fields carry no
 * access modifier, so code in the same package can reach them directly and bypass the accessors,
 * which only get and set.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RSMLocalTaskData {
    /**
     * The task id is numeric, while unitId, staffGroupId and deptId below are strings.
     */
    @SerializedName("taskId") int taskId;
    @SerializedName("name") String name;
    @SerializedName("description") String description;
    /**
     * Both dates are ints in the payload's encoding. Absent keys leave 0, and no order between
     * them is enforced.
     */
    @SerializedName("effDate") int effDate;
    @SerializedName("endDate") int endDate;
    @SerializedName("unitId") String unitId;
    /**
     * Status, start-event, preassign-type and flex codes are kept as raw strings, and no set of
     * allowed values is checked here.
     */
    @SerializedName("statusCd") String statusCd;
    @SerializedName("startEventCd") String startEventCd;
    /**
     * The start time and the duration are ints in units set by the payload; nothing here derives
     * an end time from them.
     */
    @SerializedName("startTime") int startTime;
    @SerializedName("taskDuration") int taskDuration;
    /**
     * A float, so a fractional staffing figure such as 1.5 is kept as given instead of failing to
     * parse into an int.
     */
    @SerializedName("associatesReqd") float associatesReqd;
    @SerializedName("preassignType") String preassignType;
    @SerializedName("flexInd") String flexInd;
    /**
     * Only the id of the frequency pattern is stored; the pattern itself is not part of this
     * object.
     */
    @SerializedName("freqPatternId") int freqPatternId;
    @SerializedName("notes") String notes;
    @SerializedName("staffGroupId") String staffGroupId;
    @SerializedName("deptId") String deptId;
    @SerializedName("shortName") String shortName;
    /**
     * Null when the key is absent. The getter and setter share one list reference, so edits
     * through either change this task.
     */
    @SerializedName("personIds") List<Integer> personIds;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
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

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getStatusCd() {
        return statusCd;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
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

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<Integer> getPersonIds() {
        return personIds;
    }

    public void setPersonIds(List<Integer> personIds) {
        this.personIds = personIds;
    }
}
