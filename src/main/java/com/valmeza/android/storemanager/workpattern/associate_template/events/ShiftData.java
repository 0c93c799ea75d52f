/*
 * Gson maps a template shift JSON object onto these fields by the key in each annotation. The
 * screens then read and edit the same object through several accessor names before it is sent
 * back. The Integer and Long fields stay null when their key is absent, while the int and boolean
 * fields fall back to 0 or false. Apart from getRotationWeeks, which turns a null week count into
 * 0, every method plainly gets or sets one field.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMWorkpatternShiftEventCriteria;

import java.io.Serializable;
import java.util.List;

/**
 * One shift of a work-pattern template (associate, store fixed-shift, shift or criteria template).
 * Times are minutes from midnight; a duration of -1 means the end time is given instead. A
 * non-blank start/end code means the time is taken from a store event rather than the clock.
 * The one-letter accessors at the bottom are the names the template shift grid and the shift
 * template screen call; each reads or writes the same field as its named accessor.
 */
public class ShiftData implements Serializable {

    /**
     * Boxed, so a missing "shiftId" leaves null rather than 0. getShiftId, getShiftNumber and v()
     * read it, and setShiftId and e(Integer) write it.
     */
    @SerializedName("shiftId")
    private Integer shiftId;
    @SerializedName("templateNo")
    private Integer templateNo;
    @SerializedName("templateName")
    private String templateName;
    @SerializedName("personId")
    private int personId;
    @SerializedName("numberOfWeeks")
    private Integer numberOfWeeks;
    @SerializedName("dayNumber")
    private int dayNumber;
    /**
     * Has no annotation, so under Gson's default naming it is read and written as "dayOfWeek". It
     * is a separate field from dayNumber: getDayOfWeek, getDay and q() return this field, while
     * getDayNumber and g() return dayNumber.
     */
    private int dayOfWeek;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("shiftName")
    private String shiftName;
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    /**
     * On reading, Gson accepts either "startTimeCode" or "eventCd" for this field, and if both
     * appear the last one processed wins. On writing it uses "startTimeCode". endTimeCode with
     * "endEventCd" and lockStatus with "shiftLock" work the same way.
     */
    @SerializedName(value = "startTimeCode", alternate = {"eventCd"})
    private String startTimeCode;
    @SerializedName(value = "endTimeCode", alternate = {"endEventCd"})
    private String endTimeCode;
    /**
     * Typed as List<Object>, so with Gson's defaults each element takes its JSON shape: objects
     * become maps, numbers Double and strings String. Callers must cast the elements to match.
     */
    @SerializedName("startTimeRules")
    private List<Object> startTimeRules;
    @SerializedName("endTimeRules")
    private List<Object> endTimeRules;
    @SerializedName(value = "lockStatus", alternate = {"shiftLock"})
    private String lockStatus;
    @SerializedName("effectiveTaskId")
    private String effectiveTaskId;
    @SerializedName("description")
    private String description;
    @SerializedName("comments")
    private String comments;
    @SerializedName("breakDuration")
    private Integer breakDuration;
    @SerializedName("shiftCode")
    private Integer shiftCode;
    @SerializedName("criteriaNo")
    private Integer criteriaNo;
    @SerializedName("eventCriteria")
    private RSMWorkpatternShiftEventCriteria eventCriteria;
    /**
     * Three entry lists come from different keys. "tasks" holds RSMAddShiftData, while "wtasks"
     * and "rotationEntries" both hold RotationEntry. Each is kept apart, and no accessor merges
     * them.
     */
    @SerializedName("tasks")
    private List<RSMAddShiftData> tasks;
    @SerializedName("wtasks")
    private List<RotationEntry> wtasks;
    @SerializedName("rotationEntries")
    private List<RotationEntry> rotationEntries;
    @SerializedName("lastUpdated")
    private Long lastUpdated;
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("updatedBy")
    private String updatedBy;
    @SerializedName("deleted")
    private boolean deleted;

    public Integer getShiftId() {
        return shiftId;
    }

    public void setShiftId(Integer shiftId) {
        this.shiftId = shiftId;
    }

    public Integer getShiftNumber() {
        return shiftId;
    }

    public Integer getTemplateId() {
        return templateNo;
    }

    public void setTemplateId(Integer templateId) {
        this.templateNo = templateId;
    }

    public void setTemplateNo(Integer templateNo) {
        this.templateNo = templateNo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public Integer getNumberOfWeeks() {
        return numberOfWeeks;
    }

    public void setNumberOfWeeks(Integer numberOfWeeks) {
        this.numberOfWeeks = numberOfWeeks;
    }

    /**
     * Lets callers do arithmetic without unboxing a null: a null count gives 0 and 3 gives 3.
     * getNumberOfWeeks and r() return the raw Integer, which can be null.
     */
    public int getRotationWeeks() {
        return numberOfWeeks == null ? 0 : numberOfWeeks;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getDay() {
        return dayOfWeek;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getScheduledStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getScheduledEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getStartTimeCode() {
        return startTimeCode;
    }

    public String getStartTimeText() {
        return startTimeCode;
    }

    public String getStartEventCode() {
        return startTimeCode;
    }

    public String getEventCd() {
        return startTimeCode;
    }

    public String getEndTimeCode() {
        return endTimeCode;
    }

    public String getEndTimeText() {
        return endTimeCode;
    }

    public String getEndEventCode() {
        return endTimeCode;
    }

    public String getEndEventCd() {
        return endTimeCode;
    }

    public List<Object> getStartTimeRules() {
        return startTimeRules;
    }

    public List<Object> getEndTimeRules() {
        return endTimeRules;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public String getLockCode() {
        return lockStatus;
    }

    public String getShiftLock() {
        return lockStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getComments() {
        return comments;
    }

    public Integer getBreakDuration() {
        return breakDuration;
    }

    public Integer getShiftCode() {
        return shiftCode;
    }

    public Integer getCriteriaNo() {
        return criteriaNo;
    }

    public RSMWorkpatternShiftEventCriteria getEventCriteria() {
        return eventCriteria;
    }

    public List<RSMAddShiftData> getTasks() {
        return tasks;
    }

    public List<RotationEntry> getWtasks() {
        return wtasks;
    }

    public List<RotationEntry> getRotationEntries() {
        return rotationEntries;
    }

    public void setRotationEntries(List<RotationEntry> rotationEntries) {
        this.rotationEntries = rotationEntries;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    // Short accessors (see the class comment).

    public List<RSMAddShiftData> a() {
        // Getter and setter letters do not pair up. a() reads tasks, but the a(...) overloads
        // write tasks, description, lastUpdated, criteriaNo, dayOfWeek or deleted, chosen by the
        // argument's static type.
        return tasks;
    }

    /**
     * a(List), a(String), a(Long) and a(Integer) all take references, so a bare a(null) is
     * ambiguous and does not compile; cast the null to pick the field.
     */
    public void a(List<RSMAddShiftData> tasks) {
        this.tasks = tasks;
    }

    public String b() {
        return description;
    }

    public void a(String description) {
        this.description = description;
    }

    public int c() {
        return startTime;
    }

    public void b(int startTime) {
        this.startTime = startTime;
    }

    public int d() {
        return duration;
    }

    /**
     * c(int) sets duration, but c(Integer) sets breakDuration. An int argument picks this overload
     * and an Integer argument the other, so check the static type when editing a call.
     */
    public void c(int duration) {
        this.duration = duration;
    }

    public String e() {
        return startTimeCode;
    }

    public void b(String startTimeCode) {
        this.startTimeCode = startTimeCode;
    }

    public Integer f() {
        return breakDuration;
    }

    public void c(Integer breakDuration) {
        this.breakDuration = breakDuration;
    }

    public int g() {
        return dayNumber;
    }

    /**
     * The d overloads write three fields: d(int) writes dayNumber, d(Integer) writes templateNo
     * and d(String) writes lockStatus. So d(5) sets the day number, while d(Integer.valueOf(5))
     * sets the template number.
     */
    public void d(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    /**
     * h() reads lockStatus, but h(String) writes createdBy, not the lock.
     */
    public String h() {
        return lockStatus;
    }

    public void d(Integer templateNo) {
        this.templateNo = templateNo;
    }

    public void d(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public Long j() {
        return lastUpdated;
    }

    public void a(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * e(int) writes endTime, e(String) writes endTimeCode and e(Integer) writes shiftId; k() and
     * l() read the first two.
     */
    public int k() {
        return endTime;
    }

    public void e(int endTime) {
        this.endTime = endTime;
    }

    public String l() {
        return endTimeCode;
    }

    public void e(String endTimeCode) {
        this.endTimeCode = endTimeCode;
    }

    public Integer m() {
        return shiftCode;
    }

    /**
     * f(Integer) writes shiftCode, which m() reads, while f(String) writes effectiveTaskId, which
     * s() reads.
     */
    public void f(Integer shiftCode) {
        this.shiftCode = shiftCode;
    }

    public String n() {
        return comments;
    }

    /**
     * g(String) writes comments, which n() reads; the getter g() reads dayNumber instead.
     */
    public void g(String comments) {
        this.comments = comments;
    }

    public String o() {
        return createdBy;
    }

    public void h(String createdBy) {
        this.createdBy = createdBy;
    }

    public Integer p() {
        return criteriaNo;
    }

    public void a(Integer criteriaNo) {
        this.criteriaNo = criteriaNo;
    }

    public int q() {
        return dayOfWeek;
    }

    /**
     * a(int) sets dayOfWeek, which q() and getDay() read. An Integer argument goes to a(Integer)
     * and sets criteriaNo instead.
     */
    public void a(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Integer r() {
        return numberOfWeeks;
    }

    /**
     * b(Integer) writes numberOfWeeks, while b(int) writes startTime and b(String) writes
     * startTimeCode.
     */
    public void b(Integer numberOfWeeks) {
        this.numberOfWeeks = numberOfWeeks;
    }

    public String s() {
        return effectiveTaskId;
    }

    public void f(String effectiveTaskId) {
        this.effectiveTaskId = effectiveTaskId;
    }

    public RSMWorkpatternShiftEventCriteria t() {
        return eventCriteria;
    }

    public void c(RSMWorkpatternShiftEventCriteria eventCriteria) {
        this.eventCriteria = eventCriteria;
    }

    public Integer v() {
        return shiftId;
    }

    public void e(Integer shiftId) {
        this.shiftId = shiftId;
    }

    /**
     * The one method here that writes deleted; Gson still includes the flag under "deleted" when
     * the object is serialized.
     */
    public void a(boolean deleted) {
        this.deleted = deleted;
    }
}
