/*
 * Holds one task record parsed from JSON by Gson plus two display strings outside the annotated
 * mapping. Annotated fields take their values from the payload keys named in their annotations and
 * stay null when a key is absent, since every field is a boxed or reference type. The
 * displayStartTime and displayEndTime fields carry no @SerializedName, so under Gson's default
 * naming they are matched only by their Java names and otherwise change only through their
 * setters; nothing in this class computes them from startTime or taskDuration.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMLocalTaskModel implements Serializable {

    @SerializedName("taskId")
    private Integer taskId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * Integer values taken straight from the payload; the class does no date conversion, and Gson
     * fails the parse if the JSON value is fractional.
     */
    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("statusCd")
    private String statusCd;
    @SerializedName("startEventCd")
    private String startEventCd;
    /**
     * Stored as the raw Integer from the payload; the class derives no end time from it and
     * taskDuration.
     */
    @SerializedName("startTime")
    private Integer startTime;
    @SerializedName("taskDuration")
    private Integer taskDuration;
    @SerializedName("associatesReqd")
    private Integer associatesReqd;
    @SerializedName("preassignType")
    private String preassignType;
    @SerializedName("flexInd")
    private String flexInd;
    @SerializedName("freqPatternId")
    private Integer freqPatternId;
    @SerializedName("notes")
    private String notes;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("shortName")
    private String shortName;
    /**
     * The null initializer matches Java's default; a payload lacking personIds leaves the list
     * null, not empty, so callers must check before iterating, while an empty JSON array yields an
     * empty list.
     */
    @SerializedName("personIds")
    private List<Integer> personIds = null;
    /**
     * Not annotated, so it sits outside the keys the other fields name; the class treats it as a
     * plain String holder and never formats it.
     */
    private String displayStartTime;
    private String displayEndTime;

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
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

    public Integer getEffDate() {
        return effDate;
    }

    public void setEffDate(Integer effDate) {
        this.effDate = effDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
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

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getTaskDuration() {
        return taskDuration;
    }

    public void setTaskDuration(Integer taskDuration) {
        this.taskDuration = taskDuration;
    }

    public Integer getAssociatesReqd() {
        return associatesReqd;
    }

    public void setAssociatesReqd(Integer associatesReqd) {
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

    public Integer getFreqPatternId() {
        return freqPatternId;
    }

    public void setFreqPatternId(Integer freqPatternId) {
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

    /**
     * Returns the stored list reference itself, and the setter keeps the list it is given without
     * copying, so the caller and this object share one list and a change on either side shows on
     * both.
     */
    public List<Integer> getPersonIds() {
        return personIds;
    }

    public void setPersonIds(List<Integer> personIds) {
        this.personIds = personIds;
    }

    public String getDisplayStartTime() {
        return displayStartTime;
    }

    public void setDisplayStartTime(String displayStartTime) {
        this.displayStartTime = displayStartTime;
    }

    public String getDisplayEndTime() {
        return displayEndTime;
    }

    public void setDisplayEndTime(String displayEndTime) {
        this.displayEndTime = displayEndTime;
    }

}
