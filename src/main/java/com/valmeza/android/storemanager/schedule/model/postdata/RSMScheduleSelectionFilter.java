/*
 * Builds a schedule query filter whose fields Gson writes under the JSON keys in the annotations.
 * Every value comes in through one fifteen-argument constructor, since there is no no-argument
 * constructor, and setters can change values afterwards. Each fill and include option is an int
 * rather than a boolean, so it appears in the JSON as a number, and the is-prefixed getters return
 * that int. Unlike RSMGenerateSchedulePostData and RSMOpenShiftTaskListData, it does not implement
 * Serializable.
 */
package com.valmeza.android.storemanager.schedule.model.postdata;

import com.google.gson.annotations.SerializedName;

public class RSMScheduleSelectionFilter {
    /**
     * dayIntervalStart and dayIntervalDuration are plain ints. Nothing checks that the duration is
     * positive or that the start is in range, so the values reach the JSON exactly as given.
     */
    @SerializedName("dayIntervalDuration")
    private int dayIntervalDuration;

    @SerializedName("dayIntervalStart")
    private int dayIntervalStart;

    @SerializedName("fillDeclineShiftInfo")
    private int fillDeclineShiftInfo;

    @SerializedName("fillDeclineShiftTaskInfo")
    private int fillDeclineShiftTaskInfo;

    @SerializedName("fillOpenShiftTaskInfo")
    private int fillOpenShiftTaskInfo;

    @SerializedName("fillOpenShiftInfo")
    private int fillOpenShiftInfo;

    @SerializedName("fillScheduleStatusInfoMap")
    private int fillScheduleStatusInfoMap;

    @SerializedName("fillShiftAlertNoteCountInfo")
    private int fillShiftAlertNoteCountInfo;

    @SerializedName("fillShiftInfo")
    private int fillShiftInfo;

    @SerializedName("fillTaskInfo")
    private int fillTaskInfo;
    @SerializedName("genShiftId")
    private int genShiftId;

    @SerializedName("includeCrossDayShifts")
    private int includeCrossDayShifts;
    @SerializedName("includeNextDayShifts")
    private int includeNextDayShifts;
    @SerializedName("includeNonStoreShifts")
    private int includeNonStoreShifts;

    /**
     * unitId is the only reference field. If it is null, Gson by default leaves the unitId key out
     * of the JSON, while every int key is always written.
     */
    @SerializedName("unitId")
    private String unitId;

    /**
     * The argument order differs from the field declaration order: fillOpenShiftInfo is fifth and
     * fillOpenShiftTaskInfo sixth, while the fields declare them the other way round. So new
     * RSMScheduleSelectionFilter(7, 0, 0, 0, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, "U1") sets
     * fillOpenShiftInfo to 1 and fillOpenShiftTaskInfo to 0. Because every flag is an int, the
     * compiler cannot catch two of them passed in the wrong positions.
     */
    public RSMScheduleSelectionFilter(int dayIntervalDuration, int dayIntervalStart, int fillDeclineShiftInfo,
                                      int fillDeclineShiftTaskInfo, int fillOpenShiftInfo, int fillOpenShiftTaskInfo,
                                      int fillScheduleStatusInfoMap, int fillShiftAlertNoteCountInfo,
                                      int fillShiftInfo, int fillTaskInfo, int genShiftId,
                                      int includeCrossDayShifts, int includeNextDayShifts, int includeNonStoreShifts,
                                      String unitId) {
        this.dayIntervalDuration = dayIntervalDuration;
        this.dayIntervalStart = dayIntervalStart;
        this.fillDeclineShiftInfo = fillDeclineShiftInfo;
        this.fillDeclineShiftTaskInfo = fillDeclineShiftTaskInfo;
        this.fillOpenShiftInfo = fillOpenShiftInfo;
        this.fillOpenShiftTaskInfo = fillOpenShiftTaskInfo;
        this.fillScheduleStatusInfoMap = fillScheduleStatusInfoMap;
        this.fillShiftAlertNoteCountInfo = fillShiftAlertNoteCountInfo;
        this.fillShiftInfo = fillShiftInfo;
        this.fillTaskInfo = fillTaskInfo;
        this.genShiftId = genShiftId;
        this.includeCrossDayShifts = includeCrossDayShifts;
        this.includeNextDayShifts = includeNextDayShifts;
        this.includeNonStoreShifts = includeNonStoreShifts;
        this.unitId = unitId;
    }


    public int getDayIntervalDuration() {
        return dayIntervalDuration;
    }

    public void setDayIntervalDuration(int dayIntervalDuration) {
        this.dayIntervalDuration = dayIntervalDuration;
    }

    public int getDayIntervalStart() {
        return dayIntervalStart;
    }

    public void setDayIntervalStart(int dayIntervalStart) {
        this.dayIntervalStart = dayIntervalStart;
    }

    /**
     * Despite the is prefix this returns an int, so callers compare it with a value such as 1
     * rather than using it as a condition. The same holds for each is-prefixed getter below.
     */
    public int isFillDeclineShiftInfo() {
        return fillDeclineShiftInfo;
    }

    public void setFillDeclineShiftInfo(int fillDeclineShiftInfo) {
        this.fillDeclineShiftInfo = fillDeclineShiftInfo;
    }

    public int isFillDeclineShiftTaskInfo() {
        return fillDeclineShiftTaskInfo;
    }

    public void setFillDeclineShiftTaskInfo(int fillDeclineShiftTaskInfo) {
        this.fillDeclineShiftTaskInfo = fillDeclineShiftTaskInfo;
    }

    public int isFillOpenShiftTaskInfo() {
        return fillOpenShiftTaskInfo;
    }

    public void setFillOpenShiftTaskInfo(int fillOpenShiftTaskInfo) {
        this.fillOpenShiftTaskInfo = fillOpenShiftTaskInfo;
    }

    public int isFillOpenShiftInfo() {
        return fillOpenShiftInfo;
    }

    public void setFillOpenShiftInfo(int fillOpenShiftInfo) {
        this.fillOpenShiftInfo = fillOpenShiftInfo;
    }

    public int isFillScheduleStatusInfoMap() {
        return fillScheduleStatusInfoMap;
    }

    public void setFillScheduleStatusInfoMap(int fillScheduleStatusInfoMap) {
        this.fillScheduleStatusInfoMap = fillScheduleStatusInfoMap;
    }

    public int isFillShiftAlertNoteCountInfo() {
        return fillShiftAlertNoteCountInfo;
    }

    public void setFillShiftAlertNoteCountInfo(int fillShiftAlertNoteCountInfo) {
        this.fillShiftAlertNoteCountInfo = fillShiftAlertNoteCountInfo;
    }

    public int isFillShiftInfo() {
        return fillShiftInfo;
    }

    public void setFillShiftInfo(int fillShiftInfo) {
        this.fillShiftInfo = fillShiftInfo;
    }

    public int isFillTaskInfo() {
        return fillTaskInfo;
    }

    public void setFillTaskInfo(int fillTaskInfo) {
        this.fillTaskInfo = fillTaskInfo;
    }

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }

    public int isIncludeCrossDayShifts() {
        return includeCrossDayShifts;
    }

    public void setIncludeCrossDayShifts(int includeCrossDayShifts) {
        this.includeCrossDayShifts = includeCrossDayShifts;
    }

    public int isIncludeNextDayShifts() {
        return includeNextDayShifts;
    }

    public void setIncludeNextDayShifts(int includeNextDayShifts) {
        this.includeNextDayShifts = includeNextDayShifts;
    }

    public int isIncludeNonStoreShifts() {
        return includeNonStoreShifts;
    }

    public void setIncludeNonStoreShifts(int includeNonStoreShifts) {
        this.includeNonStoreShifts = includeNonStoreShifts;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
