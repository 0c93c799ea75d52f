/*
 * Holds one set of scheduling statistics that Gson reads from JSON, with one field for each key
 * named in an @SerializedName annotation. Plain getters and setters sit between the fields and
 * callers, with no logic or checks. Being Serializable, an instance can also go through Java
 * serialization as a whole.
 */
package com.valmeza.android.storemanager.schedule.abovestore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMDayWiseTotalScheduledStatistics implements Serializable {
    @SerializedName("rqs")
    private long rqs;
    /**
     * This is the only fractional field. A JSON value such as 7.5 parses here, but the long fields
     * need whole numbers: Gson reads a long with nextLong and rejects 7.5 with a syntax error.
     */
    @SerializedName("scheduled")
    private double scheduled;
    @SerializedName("dynamicStats")
    private long dynamicStats;
    @SerializedName("workload")
    private long workload;
    @SerializedName("budget")
    private long budget;
    /**
     * Each figure is stored on its own, and nothing in this class computes one from another. A
     * caller that changes one value must update any related field itself.
     */
    @SerializedName("unallocated")
    private long unallocated;
    @SerializedName("overs")
    private long overs;
    @SerializedName("shorts")
    private long shorts;
    @SerializedName("minCoverage")
    private long minCoverage;
    @SerializedName("coverageVariance")
    private long coverageVariance;
    /**
     * A key missing from the JSON leaves this and every other numeric field at 0. The getters
     * cannot tell that apart from a real zero.
     */
    @SerializedName("ahr")
    private long ahr;

    public long getRqs() {
        return rqs;
    }

    public void setRqs(long rqs) {
        this.rqs = rqs;
    }

    public double getScheduled() {
        return scheduled;
    }

    public void setScheduled(double scheduled) {
        this.scheduled = scheduled;
    }

    public long getDynamicStats() {
        return dynamicStats;
    }

    public void setDynamicStats(long dynamicStats) {
        this.dynamicStats = dynamicStats;
    }

    public long getWorkload() {
        return workload;
    }

    public void setWorkload(long workload) {
        this.workload = workload;
    }

    public long getBudget() {
        return budget;
    }

    public void setBudget(long budget) {
        this.budget = budget;
    }

    public long getUnallocated() {
        return unallocated;
    }

    public void setUnallocated(long unallocated) {
        this.unallocated = unallocated;
    }

    public long getOvers() {
        return overs;
    }

    public void setOvers(long overs) {
        this.overs = overs;
    }

    public long getShorts() {
        return shorts;
    }

    public void setShorts(long shorts) {
        this.shorts = shorts;
    }

    public long getMinCoverage() {
        return minCoverage;
    }

    public void setMinCoverage(long minCoverage) {
        this.minCoverage = minCoverage;
    }

    public long getCoverageVariance() {
        return coverageVariance;
    }

    public void setCoverageVariance(long coverageVariance) {
        this.coverageVariance = coverageVariance;
    }

    public long getAhr() {
        return ahr;
    }

    public void setAhr(long ahr) {
        this.ahr = ahr;
    }
}
