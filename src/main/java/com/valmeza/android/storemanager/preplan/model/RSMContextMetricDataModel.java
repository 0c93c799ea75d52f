/*
 * Holds one metric record read from JSON by Gson, where each @SerializedName string is the key
 * matched in the payload, so a Java field can be renamed freely but its annotation text must keep
 * matching the incoming key. Every field is a boxed or reference type, so any key absent from the
 * payload stays null and callers must check before unboxing or dereferencing. The class is
 * Serializable with no declared serialVersionUID, so Java derives one from its structure, and
 * adding, removing or retyping a field stops previously serialized copies from reading back.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMContextMetricDataModel implements Serializable {

    @SerializedName("metricSkey")
    private Integer metricSkey;
    @SerializedName("metricId")
    private String metricId;
    @SerializedName("parentMetricId")
    private Object parentMetricId;
    @SerializedName("aggregateRule")
    private String aggregateRule;
    @SerializedName("displayFormat")
    private Object displayFormat;
    @SerializedName("status")
    private Object status;
    @SerializedName("metricGenType")
    private String metricGenType;
    @SerializedName("metricGroup")
    private String metricGroup;
    @SerializedName("adjustmentMode")
    private String adjustmentMode;
    @SerializedName("maxAdjustment")
    private Integer maxAdjustment;
    @SerializedName("derivedParentId")
    private Integer derivedParentId;
    @SerializedName("metricDescription")
    private String metricDescription;
    @SerializedName("metricCategory")
    private String metricCategory;
    @SerializedName("metricSubcategory")
    private Object metricSubcategory;
    @SerializedName("metricGranularity")
    private String metricGranularity;

    public Integer getMetricSkey() {
        return metricSkey;
    }

    public void setMetricSkey(Integer metricSkey) {
        this.metricSkey = metricSkey;
    }

    public String getMetricId() {
        return metricId;
    }

    public void setMetricId(String metricId) {
        this.metricId = metricId;
    }

    /**
     * Returns the stored Object exactly as Gson produced it, so a JSON number here comes back as a
     * Double even without a fractional part, for example 7 reads as 7.0.
     */
    public Object getParentMetricId() {
        return parentMetricId;
    }

    public void setParentMetricId(Object parentMetricId) {
        this.parentMetricId = parentMetricId;
    }

    public String getAggregateRule() {
        return aggregateRule;
    }

    public void setAggregateRule(String aggregateRule) {
        this.aggregateRule = aggregateRule;
    }

    public Object getDisplayFormat() {
        return displayFormat;
    }

    public void setDisplayFormat(Object displayFormat) {
        this.displayFormat = displayFormat;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getMetricGenType() {
        return metricGenType;
    }

    public void setMetricGenType(String metricGenType) {
        this.metricGenType = metricGenType;
    }

    public String getMetricGroup() {
        return metricGroup;
    }

    public void setMetricGroup(String metricGroup) {
        this.metricGroup = metricGroup;
    }

    public String getAdjustmentMode() {
        return adjustmentMode;
    }

    public void setAdjustmentMode(String adjustmentMode) {
        this.adjustmentMode = adjustmentMode;
    }

    public Integer getMaxAdjustment() {
        return maxAdjustment;
    }

    public void setMaxAdjustment(Integer maxAdjustment) {
        this.maxAdjustment = maxAdjustment;
    }

    public Integer getDerivedParentId() {
        return derivedParentId;
    }

    public void setDerivedParentId(Integer derivedParentId) {
        this.derivedParentId = derivedParentId;
    }

    public String getMetricDescription() {
        return metricDescription;
    }

    public void setMetricDescription(String metricDescription) {
        this.metricDescription = metricDescription;
    }

    public String getMetricCategory() {
        return metricCategory;
    }

    public void setMetricCategory(String metricCategory) {
        this.metricCategory = metricCategory;
    }

    public Object getMetricSubcategory() {
        return metricSubcategory;
    }

    public void setMetricSubcategory(Object metricSubcategory) {
        this.metricSubcategory = metricSubcategory;
    }

    public String getMetricGranularity() {
        return metricGranularity;
    }

    public void setMetricGranularity(String metricGranularity) {
        this.metricGranularity = metricGranularity;
    }

}
