/*
 * Holds one set of schedule totals, which Gson fills from the JSON keys in the annotations.
 * RSMSummaryForWeekData keeps one of these per key under weekstats and one per pair of keys under
 * daystats. Figures are primitive doubles and counts are primitive ints. The class does no
 * calculation: each getter returns its field and each setter replaces it. A key missing from the
 * JSON leaves its field at 0, so a zero reading may be a real zero or an absent value.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes it, and previously serialized instances then fail
 * to deserialize.
 */
public class RSMWeekStatsData implements Serializable {

    /**
     * The double fields are primitive, so a JSON null or absent key leaves 0.0 rather than null.
     * This differs from the boxed Double arrays in RSMSummaryForWeekData, where a null survives.
     */
    @SerializedName("scheduled")
    private double scheduled;
    @SerializedName("ahr")
    private double ahr;
    @SerializedName("scheduleEfficiency")
    private double scheduleEfficiency;
    @SerializedName("scheduleCost")
    private double scheduleCost;
    /**
     * Count fields are ints, so Gson rejects a JSON value with a fractional part here instead of
     * rounding it, and the whole parse fails.
     */
    @SerializedName("requestCount")
    private int requestCount;
    @SerializedName("pendingRequestCount")
    private int pendingRequestCount;
    @SerializedName("openShiftCount")
    private int openShiftCount;
    /**
     * Holds a single total, while RSMSummaryForWeekData.unallocatedByTask holds per-key Double
     * arrays. Nothing in this class links the two.
     */
    @SerializedName("unallocated")
    private double unallocated;
    @SerializedName("workload")
    private double workload;
    @SerializedName("budget")
    private double budget;
    @SerializedName("budgetCost")
    private double budgetCost;
    @SerializedName("shorts")
    private double shorts;
    @SerializedName("overs")
    private double overs;
    @SerializedName("taskCount")
    private int taskCount;
    @SerializedName("coverageEfficiency")
    private double coverageEfficiency;
    /**
     * Both the JSON key and the field name are all lowercase. That is why the accessor pair is
     * spelled getCoveragedefinitioncounts and setCoveragedefinitioncounts.
     */
    @SerializedName("coveragedefinitioncounts")
    private int coveragedefinitioncounts;
    @SerializedName("scheduleAlertCount")
    private int scheduleAlertCount;
    @SerializedName("payAlertCount")
    private int payAlertCount;
    @SerializedName("severeAlertsCount")
    private int severeAlertsCount;
    @SerializedName("scheduleNotesCount")
    private int scheduleNotesCount;
    @SerializedName("missedCoverageCount")
    private int missedCoverageCount;
    @SerializedName("rqs")
    private double rqs;

    /**
     * Accessors are not in field order, but each pair reads or writes only the field it names.
     * Find a field's accessors by name, not by position.
     */
    public int getCoveragedefinitioncounts() {
        return coveragedefinitioncounts;
    }

    public void setCoveragedefinitioncounts(int coveragedefinitioncounts) {
        this.coveragedefinitioncounts = coveragedefinitioncounts;
    }

    public int getScheduleNotesCount() {
        return scheduleNotesCount;
    }

    public void setScheduleNotesCount(int scheduleNotesCount) {
        this.scheduleNotesCount = scheduleNotesCount;
    }

    public int getPayAlertCount() {
        return payAlertCount;
    }

    public void setPayAlertCount(int payAlertCount) {
        this.payAlertCount = payAlertCount;
    }

    public double getScheduleEfficiency() {
        return scheduleEfficiency;
    }

    public void setScheduleEfficiency(double scheduleEfficiency) {
        this.scheduleEfficiency = scheduleEfficiency;
    }

    public double getAhr() {
        return ahr;
    }

    public void setAhr(double ahr) {
        this.ahr = ahr;
    }

    public int getOpenShiftCount() {
        return openShiftCount;
    }

    public void setOpenShiftCount(int openShiftCount) {
        this.openShiftCount = openShiftCount;
    }

    public double getWorkload() {
        return workload;
    }

    public void setWorkload(double workload) {
        this.workload = workload;
    }

    public int getScheduleAlertCount() {
        return scheduleAlertCount;
    }

    public void setScheduleAlertCount(int scheduleAlertCount) {
        this.scheduleAlertCount = scheduleAlertCount;
    }

    public int getPendingRequestCount() {
        return pendingRequestCount;
    }

    public void setPendingRequestCount(int pendingRequestCount) {
        this.pendingRequestCount = pendingRequestCount;
    }

    public double getOvers() {
        return overs;
    }

    public void setOvers(double overs) {
        this.overs = overs;
    }

    public double getBudgetCost() {
        return budgetCost;
    }

    public void setBudgetCost(double budgetCost) {
        this.budgetCost = budgetCost;
    }

    public double getCoverageEfficiency() {
        return coverageEfficiency;
    }

    public void setCoverageEfficiency(double coverageEfficiency) {
        this.coverageEfficiency = coverageEfficiency;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public double getUnallocated() {
        return unallocated;
    }

    public void setUnallocated(double unallocated) {
        this.unallocated = unallocated;
    }

    /**
     * budget and budgetCost are filled from separate keys, as scheduled and scheduleCost are.
     * Nothing here computes one value from another.
     */
    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public double getRqs() {
        return rqs;
    }

    public void setRqs(double rqs) {
        this.rqs = rqs;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getMissedCoverageCount() {
        return missedCoverageCount;
    }

    public void setMissedCoverageCount(int missedCoverageCount) {
        this.missedCoverageCount = missedCoverageCount;
    }

    /**
     * scheduled, shorts and overs are each read from their own JSON key. None of them is derived
     * from the others in this class.
     */
    public double getScheduled() {
        return scheduled;
    }

    public void setScheduled(double scheduled) {
        this.scheduled = scheduled;
    }

    public double getShorts() {
        return shorts;
    }

    public void setShorts(double shorts) {
        this.shorts = shorts;
    }

    public double getScheduleCost() {
        return scheduleCost;
    }

    public void setScheduleCost(double scheduleCost) {
        this.scheduleCost = scheduleCost;
    }

    /**
     * An int count stored on its own. It is separate from the boolean SEVERE_ALERTS in
     * RSMWeekCoreStatus, and nothing in this class keeps the two consistent.
     */
    public int getSevereAlertsCount() {
        return severeAlertsCount;
    }

    public void setSevereAlertsCount(int severeAlertsCount) {
        this.severeAlertsCount = severeAlertsCount;
    }


}
