/*
 * RSMWorkpatternShiftPostData describes one shift as Gson-mapped fields. Times are boxed integers,
 * codes and lock values are strings, wtasks is a list of ShiftRequestItem, and eventCriteria is a
 * nested RSMWorkpatternShiftEventCriteria. RSMCriteriaTemplatePostData uses this type for its
 * shift key. Accessors store and return values as given, with no validation.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftRequestItem;

import java.io.Serializable;
import java.util.List;

public class RSMWorkpatternShiftPostData implements Serializable {

    @SerializedName("staffGroupId")
    private String staffGroupId;
    /**
     * startTime, duration and endTime are independent fields; nothing here computes one from the
     * others or checks that they agree.
     */
    @SerializedName("startTime")
    private Integer startTime;
    @SerializedName("duration")
    private Integer duration;
    /**
     * criteriaNo is boxed, so when unset it stays null and Gson's default settings leave it out of
     * the JSON. This differs from the primitive criteriaNo inside eventCriteria, which is always
     * written, as 0 when unset.
     */
    @SerializedName("criteriaNo")
    private Integer criteriaNo;
    @SerializedName("assignedTo")
    private Integer assignedTo;
    @SerializedName("shiftLock")
    private String shiftLock;
    @SerializedName("refererType")
    private String refererType;
    /**
     * While null, the wtasks key is not written under default Gson serialization, whereas an empty
     * list would be written as [].
     */
    @SerializedName("wtasks")
    private List<ShiftRequestItem> wtasks = null;
    @SerializedName("eventCd")
    private String eventCd;
    @SerializedName("endTime")
    private Integer endTime;
    @SerializedName("endEventCd")
    private String endEventCd;
    @SerializedName("eventCriteria")
    private RSMWorkpatternShiftEventCriteria eventCriteria;

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(Integer assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getShiftLock() {
        return shiftLock;
    }

    public void setShiftLock(String shiftLock) {
        this.shiftLock = shiftLock;
    }

    public String getRefererType() {
        return refererType;
    }

    public void setRefererType(String refererType) {
        this.refererType = refererType;
    }

    /**
     * Returns the stored list itself, so callers that add items change this object's state.
     */
    public List<ShiftRequestItem> getWtasks() {
        return wtasks;
    }

    public void setWtasks(List<ShiftRequestItem> wtasks) {
        this.wtasks = wtasks;
    }

    public String getEventCd() {
        return eventCd;
    }

    public void setEventCd(String eventCd) {
        this.eventCd = eventCd;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public String getEndEventCd() {
        return endEventCd;
    }

    public void setEndEventCd(String endEventCd) {
        this.endEventCd = endEventCd;
    }

    public RSMWorkpatternShiftEventCriteria getEventCriteria() {
        return eventCriteria;
    }

    public void setEventCriteria(RSMWorkpatternShiftEventCriteria eventCriteria) {
        this.eventCriteria = eventCriteria;
    }

    public Integer getCriteriaNo() {
        return criteriaNo;
    }

    public void setCriteriaNo(Integer criteriaNo) {
        this.criteriaNo = criteriaNo;
    }

}
