/*
 * Carries one per-pay-type total from the weekly summary's payTypes list: hours, cost and a count,
 * tagged by metric, record and pay-type ids, all bound to JSON keys through Gson annotations.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayTypes implements Serializable {

    /**
     * Fields are package-private rather than private, so other classes in this package can read
     * and write them without the accessors. Any key absent from the JSON leaves its field at 0 or
     * 0.0.
     */
    @SerializedName("metricType")
    int metricType;
    @SerializedName("recordType")
    int recordType;
    @SerializedName("payTypeId")
    int payTypeId;
    @SerializedName("totalHours")
    double totalHours;
    @SerializedName("totalCost")
    double totalCost;
    @SerializedName("totalCount")
    int totalCount;

    public int getMetricType() {
        return metricType;
    }

    public void setMetricType(int metricType) {
        this.metricType = metricType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public double getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(double totalHours) {
        this.totalHours = totalHours;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
