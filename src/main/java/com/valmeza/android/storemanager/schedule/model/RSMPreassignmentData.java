/*
 * Carries a short form of a pre-assignment. It uses the same JSON keys as the matching fields of
 * RSMEmpMettingTasksData, so one payload shape can fill either class. It is Serializable, and its
 * accessors only get and set, with no validation.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMPreassignmentData implements Serializable {

    @SerializedName("preAsgnId")
    private int preAsgnId;
    @SerializedName("preAsgnName")
    private String preAsgnName;
    /**
     * Frequency and duration are ints in the payload's units. They are not range-checked, and a
     * missing key leaves 0.
     */
    @SerializedName("frequency")
    private int frequency;
    @SerializedName("duration")
    private int duration;
    /**
     * The billable indicator is a string, not a boolean, so callers compare its text.
     */
    @SerializedName("billableInd")
    private String billableInd;
    @SerializedName("entityType")
    private String entityType;


    public int getPreAsgnId() {
        return preAsgnId;
    }

    public void setPreAsgnId(int preAsgnId) {
        this.preAsgnId = preAsgnId;
    }

    public String getPreAsgnName() {
        return preAsgnName;
    }

    public void setPreAsgnName(String preAsgnName) {
        this.preAsgnName = preAsgnName;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBillableInd() {
        return billableInd;
    }

    public void setBillableInd(String billableInd) {
        this.billableInd = billableInd;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

}
