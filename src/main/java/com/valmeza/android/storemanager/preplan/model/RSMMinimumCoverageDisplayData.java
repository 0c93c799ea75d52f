/*
 * Carries one minimum-coverage record as a mutable bean. Gson maps each annotated field to the
 * JSON key named in its annotation, and Java serialization lets the whole object be stored or
 * passed as one value. Every field is reached only through its plain getter and setter, and no
 * method validates, derives or links values, so any consistency between fields is up to the
 * callers. Field initializers set a new instance's starting state: coverage at the "SG" value,
 * start and end both in the specific mode, end flag on, and durations and times at zero.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson builds instances through the implicit no-argument constructor, so a key missing from the
 * JSON keeps the initializer value below rather than Java's default zero, false or null.
 */
public class RSMMinimumCoverageDisplayData implements Serializable {


    /**
     * Starts at -1 rather than 0, so a reader can tell a value that was never set from a real 0.
     */
    @SerializedName("selectedDay")
    private int selectedDay = -1;
    @SerializedName("coverageAt")
    private String coverageAt = "SG";
    @SerializedName("staffGroupName")
    private String staffGroupName;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("certificationName")
    private String certificationName;
    @SerializedName("certificationId")
    private int certificationId;
    /**
     * Its accessors are isCoverageByTask and setCoverageByTask, but Gson reads the field directly,
     * so renaming the accessors does not change the JSON key.
     */
    @SerializedName("isCoverageByTask")
    private boolean isCoverageByTask = false;
    @SerializedName("taskName")
    private String taskName;
    /**
     * The field is a boxed Integer but its setter takes an int, so the value can start or be
     * parsed as null but can never be set back to null through setTaskId.
     */
    @SerializedName("taskId")
    private Integer taskId;
    @SerializedName("weekStartDate")
    private String weekStartDate;
    @SerializedName("weekEndDate")
    private String weekEndDate;
    /**
     * The three start flags begin with specific on and event and anchor off. Their setters do not
     * clear each other, so code that switches the start mode must reset the other two itself, or
     * more than one can be true.
     */
    @SerializedName("isStartAtSpecific")
    private boolean isStartAtSpecific = true;
    @SerializedName("isStartAtEvent")
    private boolean isStartAtEvent = false;
    @SerializedName("isStartAtAnchor")
    private boolean isStartAtAnchor = false;
    /**
     * Has no initializer, so it stays null unless set or read from JSON, unlike the event codes
     * below that start with a value.
     */
    @SerializedName("startEventModifier")
    private String startEventModifier;
    /**
     * The end flags follow the same pattern as the start flags: specific starts true, and keeping
     * only one of the three true is left to the caller.
     */
    @SerializedName("isEndAtSpecific")
    private boolean isEndAtSpecific = true;
    @SerializedName("isEndAtEvent")
    private boolean isEndAtEvent = false;
    @SerializedName("isEndAtAnchor")
    private boolean isEndAtAnchor = false;
    @SerializedName("endEventModifier")
    private String endEventModifier;
    /**
     * Defaults to true, unlike the other flags after the specific ones, so a missing key reads
     * back as true.
     */
    @SerializedName("isEnd")
    private boolean isEnd = true;
    @SerializedName("startDuration")
    private int startDuration = 0;
    @SerializedName("endDuration")
    private int endDuration = 0;
    @SerializedName("durationSpecificDuration")
    private int durationSpecificDuration = 0;
    @SerializedName("isSameAsEvent")
    private boolean isSameAsEvent = false;
    /**
     * Has no initializer, so it is 0 when neither the JSON nor a setter supplies it.
     */
    @SerializedName("noOfAssociateRequired")
    private int noOfAssociateRequired;

    /**
     * These five fields have no SerializedName, but Gson by default still maps them under their
     * own field names, such as strtEventCd, so renaming one changes its JSON key. The three event
     * codes start with the same "$ABS" value and both times start at zero.
     */
    private String strtEventCd = "$ABS";
    private String endEventCd = "$ABS";
    private String durEventCd = "$ABS";
    private int strtTime = 0;
    private int endTime = 0;

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }

    public String getCoverageAt() {
        return coverageAt;
    }

    public void setCoverageAt(String coverageAt) {
        this.coverageAt = coverageAt;
    }

    public String getStaffGroupName() {
        return staffGroupName;
    }

    public void setStaffGroupName(String staffGroupName) {
        this.staffGroupName = staffGroupName;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getCertificationName() {
        return certificationName;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    public int getCertificationId() {
        return certificationId;
    }

    public void setCertificationId(int certificationId) {
        this.certificationId = certificationId;
    }

    public boolean isCoverageByTask() {
        return isCoverageByTask;
    }

    public void setCoverageByTask(boolean coverageByTask) {
        isCoverageByTask = coverageByTask;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Callers that unbox this result into an int throw NullPointerException while it is still
     * null.
     */
    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getWeekStartDate() {
        return weekStartDate;
    }

    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public String getWeekEndDate() {
        return weekEndDate;
    }

    public void setWeekEndDate(String weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    public boolean isStartAtSpecific() {
        return isStartAtSpecific;
    }

    public void setStartAtSpecific(boolean startAtSpecific) {
        isStartAtSpecific = startAtSpecific;
    }

    public boolean isEndAtSpecific() {
        return isEndAtSpecific;
    }

    public void setEndAtSpecific(boolean endAtSpecific) {
        isEndAtSpecific = endAtSpecific;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public int getStartDuration() {
        return startDuration;
    }

    public void setStartDuration(int startDuration) {
        this.startDuration = startDuration;
    }

    public int getEndDuration() {
        return endDuration;
    }

    public void setEndDuration(int endDuration) {
        this.endDuration = endDuration;
    }

    public int getDurationSpecificDuration() {
        return durationSpecificDuration;
    }

    public void setDurationSpecificDuration(int durationSpecificDuration) {
        this.durationSpecificDuration = durationSpecificDuration;
    }

    public boolean isSameAsEvent() {
        return isSameAsEvent;
    }

    public void setSameAsEvent(boolean sameAsEvent) {
        isSameAsEvent = sameAsEvent;
    }

    public int getNoOfAssociateRequired() {
        return noOfAssociateRequired;
    }

    public void setNoOfAssociateRequired(int noOfAssociateRequired) {
        this.noOfAssociateRequired = noOfAssociateRequired;
    }

    public boolean isStartAtEvent() {
        return isStartAtEvent;
    }

    public void setStartAtEvent(boolean startAtEvent) {
        isStartAtEvent = startAtEvent;
    }

    public boolean isStartAtAnchor() {
        return isStartAtAnchor;
    }

    public void setStartAtAnchor(boolean startAtAnchor) {
        isStartAtAnchor = startAtAnchor;
    }

    public String getStrtEventCd() {
        return strtEventCd;
    }

    public void setStrtEventCd(String strtEventCd) {
        this.strtEventCd = strtEventCd;
    }

    public String getEndEventCd() {
        return endEventCd;
    }

    public void setEndEventCd(String endEventCd) {
        this.endEventCd = endEventCd;
    }

    public String getDurEventCd() {
        return durEventCd;
    }

    public void setDurEventCd(String durEventCd) {
        this.durEventCd = durEventCd;
    }

    public int getStrtTime() {
        return strtTime;
    }

    public void setStrtTime(int strtTime) {
        this.strtTime = strtTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getStartEventModifier() {
        return startEventModifier;
    }

    public void setStartEventModifier(String startEventModifier) {
        this.startEventModifier = startEventModifier;
    }

    public String getEndEventModifier() {
        return endEventModifier;
    }

    public void setEndEventModifier(String endEventModifier) {
        this.endEventModifier = endEventModifier;
    }

    /**
     * Reports only its own flag and does not show whether isEndAtSpecific or isEndAtAnchor is also
     * true.
     */
    public boolean isEndAtEvent() {
        return isEndAtEvent;
    }

    public void setEndAtEvent(boolean endAtEvent) {
        isEndAtEvent = endAtEvent;
    }

    public boolean isEndAtAnchor() {
        return isEndAtAnchor;
    }

    public void setEndAtAnchor(boolean endAtAnchor) {
        isEndAtAnchor = endAtAnchor;
    }
}
