/*
 * Gson-mapped, Serializable settings read from the JSON keys named in its annotations. It holds
 * one count kept as a string, two string lists, a reportee type and eight show/apply booleans.
 * Every boolean is false when its key is absent, so each option stays off unless the server sends
 * true. The accessors only read and write the fields.
 */
package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMUiCustomizationData implements Serializable {

    /**
     * Kept as a String, so code needing a number must parse it, and must handle null when the key
     * is absent.
     */
    @SerializedName("NO_OF_PASTFUTURE_WEEKS")
    private String NO_OF_PASTFUTURE_WEEKS;

    /**
     * Null when the key is absent; the getter returns this same list rather than a copy.
     */
    @SerializedName("groupingKey")
    private List<String> groupingKey;

    /**
     * Like groupingKey, null when absent and returned by its getter without copying.
     */
    @SerializedName("employeeContextMenuString")
    private List<String> employeeContextMenuString;

    @SerializedName("reporteeType")
    private String reporteeType;

    /**
     * Defaults to false when absent, like each boolean below.
     */
    @SerializedName("applyScheduleRoundToWorkload")
    private boolean applyScheduleRoundToWorkload;

    @SerializedName("showRQS")
    private boolean showRQS;

    @SerializedName("showScheduled")
    private boolean showScheduled;

    @SerializedName("showDemand")
    private boolean showDemand;

    @SerializedName("showScheduleCost")
    private boolean showScheduleCost;

    @SerializedName("showUnallocated")
    private boolean showUnallocated;

    @SerializedName("showBudget")
    private boolean showBudget;

    @SerializedName("showScheduleEfficiency")
    private boolean showScheduleEfficiency;

    @SerializedName("showBudgetCost")
    private boolean showBudgetCost;

    public boolean isShowBudgetCost() {
        return showBudgetCost;
    }

    public void setShowBudgetCost(boolean showBudgetCost) {
        this.showBudgetCost = showBudgetCost;
    }

    /**
     * Accessor names keep the field's upper-case form.
     */
    public String getNO_OF_PASTFUTURE_WEEKS() {
        return NO_OF_PASTFUTURE_WEEKS;
    }

    public void setNO_OF_PASTFUTURE_WEEKS(String NO_OF_PASTFUTURE_WEEKS) {
        this.NO_OF_PASTFUTURE_WEEKS = NO_OF_PASTFUTURE_WEEKS;
    }

    public List<String> getGroupingKey() {
        return groupingKey;
    }

    public void setGroupingKey(List<String> groupingKey) {
        this.groupingKey = groupingKey;
    }

    public List<String> getEmployeeContextMenuString() {
        return employeeContextMenuString;
    }

    public void setEmployeeContextMenuString(List<String> employeeContextMenuString) {
        this.employeeContextMenuString = employeeContextMenuString;
    }

    public String getReporteeType() {
        return reporteeType;
    }

    public void setReporteeType(String reporteeType) {
        this.reporteeType = reporteeType;
    }

    public boolean isApplyScheduleRoundToWorkload() {
        return applyScheduleRoundToWorkload;
    }

    public void setApplyScheduleRoundToWorkload(boolean applyScheduleRoundToWorkload) {
        this.applyScheduleRoundToWorkload = applyScheduleRoundToWorkload;
    }

    public boolean isShowScheduleEfficiency() {
        return showScheduleEfficiency;
    }

    public void setShowScheduleEfficiency(boolean showScheduleEfficiency) {
        this.showScheduleEfficiency = showScheduleEfficiency;
    }

    public boolean isShowBudget() {
        return showBudget;
    }

    public void setShowBudget(boolean showBudget) {
        this.showBudget = showBudget;
    }

    public boolean isShowUnallocated() {
        return showUnallocated;
    }

    public void setShowUnallocated(boolean showUnallocated) {
        this.showUnallocated = showUnallocated;
    }

    public boolean isShowScheduleCost() {
        return showScheduleCost;
    }

    public void setShowScheduleCost(boolean showScheduleCost) {
        this.showScheduleCost = showScheduleCost;
    }

    public boolean isShowDemand() {
        return showDemand;
    }

    public void setShowDemand(boolean showDemand) {
        this.showDemand = showDemand;
    }

    public boolean isShowScheduled() {
        return showScheduled;
    }

    public void setShowScheduled(boolean showScheduled) {
        this.showScheduled = showScheduled;
    }

    public boolean isShowRQS() {
        return showRQS;
    }

    public void setShowRQS(boolean showRQS) {
        this.showRQS = showRQS;
    }

}
