/*
 * Serializable Gson bean for one impact row: date and key integers, two lift values, a day weight
 * and a driver name. DriverImpactAdapter shows driverName and dayWeight in each row and rewrites
 * dayWeight when the row's plus or minus button is pressed. All number fields are boxed, so a key
 * missing from the JSON leaves them null.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMApplicableEventsImpactModel implements Serializable {
    @SerializedName("effStartDate")
    private Integer effStartDate;
    @SerializedName("effEndDate")
    private Integer effEndDate;
    @SerializedName("unitSkey")
    private Integer unitSkey;
    @SerializedName("deptSkey")
    private Integer deptSkey;
    @SerializedName("metricSkey")
    private Integer metricSkey;
    @SerializedName("val1Lift")
    private Double val1Lift;
    @SerializedName("val1LiftOverride")
    private Double val1LiftOverride;
    /**
     * Must be non-null before a row is bound, since the adapter formats it and unboxes it as the
     * fallback when parsing.
     */
    @SerializedName("dayWeight")
    private Double dayWeight;
    /**
     * Has no annotation, yet Gson still reads and writes it under the key "driverName" because it
     * is neither transient nor static.
     */
    private String driverName;

    public Integer getEffStartDate() {
        return effStartDate;
    }

    public void setEffStartDate(Integer effStartDate) {
        this.effStartDate = effStartDate;
    }

    public Integer getEffEndDate() {
        return effEndDate;
    }

    public void setEffEndDate(Integer effEndDate) {
        this.effEndDate = effEndDate;
    }

    public Integer getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(Integer unitSkey) {
        this.unitSkey = unitSkey;
    }

    public Integer getDeptSkey() {
        return deptSkey;
    }

    public void setDeptSkey(Integer deptSkey) {
        this.deptSkey = deptSkey;
    }

    public Integer getMetricSkey() {
        return metricSkey;
    }

    public void setMetricSkey(Integer metricSkey) {
        this.metricSkey = metricSkey;
    }

    public Double getVal1Lift() {
        return val1Lift;
    }

    public void setVal1Lift(Double val1Lift) {
        this.val1Lift = val1Lift;
    }

    public Double getVal1LiftOverride() {
        return val1LiftOverride;
    }

    public void setVal1LiftOverride(Double val1LiftOverride) {
        this.val1LiftOverride = val1LiftOverride;
    }

    public Double getDayWeight() {
        return dayWeight;
    }

    public void setDayWeight(Double dayWeight) {
        this.dayWeight = dayWeight;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
