/*
 * Holds one timecard punch row as a Gson-filled data holder, with fields bound to JSON keys by
 * @SerializedName, plus several boolean flags that carry no key annotation. Besides ordinary punch
 * values, the same type has fields for header totals and for footer markers, and nothing here
 * enforces which of these a given instance uses. Accessors only read and assign fields; nothing
 * computes totals or keeps the flags consistent with each other.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMTimecardPunchData implements Serializable {
    /**
     * firstShiftDate and weeklyFooter have no key annotation and start false; their setters are
     * the way this class offers to change them.
     */
    private boolean firstShiftDate = false;
    private boolean weeklyFooter = false;
    /**
     * Unlike the two flags above, footer is bound to the JSON key footer, so a payload can set it;
     * the false initializer holds when the key is absent.
     */
    @SerializedName("footer")
    boolean footer = false;
    @SerializedName("transactionType")
    int transactionType;
    @SerializedName("punchDate")
    int punchDate;
    @SerializedName("actualTime")
    long actualTime;
    @SerializedName("unitId")
    String unitId;
    @SerializedName("deptId")
    String deptId;
    @SerializedName("reasonCode")
    String reasonCode;
    @SerializedName("activityCode")
    String activityCode;
    @SerializedName("adjPunchId")
    int adjPunchId;
    @SerializedName("scheduleTime")
    long scheduleTime;
    @SerializedName("warningReviewStatus")
    String warningReviewStatus;
    @SerializedName("duration")
    long duration;
    @SerializedName("prevNextDay")
    String prevNextDay;
    @SerializedName("utcTime")
    long utcTime;
    @SerializedName("audits")
    List<RSMTimecardPunchAudit> audits;
    @SerializedName("warnings")
    List<Integer> warnings;
    /**
     * Declared as Object, so Gson fills it with its generic tree values (maps, lists, strings,
     * numbers) rather than a typed class, and callers must check the runtime type before using it.
     */
    @SerializedName("weekBoundarySplitPunches")
    Object weekBoundarySplitPunches;
    @SerializedName("systemGenerated")
    boolean systemGenerated;
    @SerializedName("missedPunch")
    boolean missedPunch;
    /**
     * isFirstItem and isLastItem carry no key annotation; their setters are named setFirstItem and
     * setLastItem, dropping the is prefix.
     */
    private boolean isFirstItem;
    private boolean isLastItem;
    @SerializedName("shiftDate")
    int shiftDate;
    // HEADER DATE CELL DATA
    @SerializedName("totalScheduleHours")
    long totalScheduleHours;
    /**
     * The three totals are separate longs with no relation enforced here; totalHours is not
     * computed from totalScheduleHours and totalActualHours.
     */
    @SerializedName("totalActualHours")
    long totalActualHours;
    @SerializedName("totalHours")
    long totalHours;
    /**
     * Public and also exposed through isNextday and setNextday, so code can change it either way;
     * it has no key annotation and starts false.
     */
    public boolean isNextday = false;

    public boolean isFirstShiftDate() {
        return firstShiftDate;
    }

    public void setFirstShiftDate(boolean firstShiftDate) {
        this.firstShiftDate = firstShiftDate;
    }

    public boolean isWeeklyFooter() {
        return weeklyFooter;
    }

    public void setWeeklyFooter(boolean weeklyFooter) {
        this.weeklyFooter = weeklyFooter;
    }

    public boolean isFooter() {
        return footer;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    /**
     * transactionType is a raw int; no constants or checks here limit its values, and a missing
     * key gives 0.
     */
    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public int getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(int punchDate) {
        this.punchDate = punchDate;
    }

    public long getActualTime() {
        return actualTime;
    }

    public void setActualTime(long actualTime) {
        this.actualTime = actualTime;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public int getAdjPunchId() {
        return adjPunchId;
    }

    public void setAdjPunchId(int adjPunchId) {
        this.adjPunchId = adjPunchId;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getWarningReviewStatus() {
        return warningReviewStatus;
    }

    public void setWarningReviewStatus(String warningReviewStatus) {
        this.warningReviewStatus = warningReviewStatus;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPrevNextDay() {
        return prevNextDay;
    }

    public void setPrevNextDay(String prevNextDay) {
        this.prevNextDay = prevNextDay;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public List<RSMTimecardPunchAudit> getAudits() {
        return audits;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getAudits; null is stored as is.
     */
    public void setAudits(List<RSMTimecardPunchAudit> audits) {
        this.audits = audits;
    }

    public List<Integer> getWarnings() {
        return warnings;
    }

    /**
     * Same reference handling as setAudits: the list is kept as given, and a missing warnings key
     * leaves it null, so iterate only after a null check.
     */
    public void setWarnings(List<Integer> warnings) {
        this.warnings = warnings;
    }

    public Object getWeekBoundarySplitPunches() {
        return weekBoundarySplitPunches;
    }

    public void setWeekBoundarySplitPunches(Object weekBoundarySplitPunches) {
        this.weekBoundarySplitPunches = weekBoundarySplitPunches;
    }

    public boolean isSystemGenerated() {
        return systemGenerated;
    }

    public void setSystemGenerated(boolean systemGenerated) {
        this.systemGenerated = systemGenerated;
    }

    public boolean isMissedPunch() {
        return missedPunch;
    }

    public void setMissedPunch(boolean missedPunch) {
        this.missedPunch = missedPunch;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setFirstItem(boolean isFirstItem) {
        this.isFirstItem = isFirstItem;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    public int getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(int shiftDate) {
        this.shiftDate = shiftDate;
    }

    public long getTotalScheduleHours() {
        return totalScheduleHours;
    }

    public void setTotalScheduleHours(long totalScheduleHours) {
        this.totalScheduleHours = totalScheduleHours;
    }

    public long getTotalActualHours() {
        return totalActualHours;
    }

    public void setTotalActualHours(long totalActualHours) {
        this.totalActualHours = totalActualHours;
    }

    public long getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(long totalHours) {
        this.totalHours = totalHours;
    }

    public boolean isNextday() {
        return isNextday;
    }

    public void setNextday(boolean isNextday) {
        this.isNextday = isNextday;
    }
}
