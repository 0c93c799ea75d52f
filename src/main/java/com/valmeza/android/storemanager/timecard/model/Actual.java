/*
 * Holds one punch record that Gson reads from and writes to JSON, with each field bound to the key
 * named in its annotation. It implements Serializable, so a whole record can go through Java
 * serialization. Values are set either one at a time through setters or all at once through the
 * full constructor, and no method checks or converts them.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Actual implements Serializable {

    @SerializedName("actualTime")
    private long actualTime;                         //time when the punch was made

    @SerializedName("punchDate")
    private int punchDate;                         //date when the punch was made

    @SerializedName("transactionType")
    private int transactionType;                  // Specifies if punching in or out

    @SerializedName("unitId")
    private String unitId;                  // unit ID

    @SerializedName("deptId")
    private String deptId;                  // Department ID

    @SerializedName("activityCode")
    private String activityCode;                  // activity code (task ID)


    /**
     * A plain int, so a record whose JSON has no adjPunchId cannot be told apart from one whose
     * adjusted punch id is 0.
     */
    @SerializedName("adjPunchId")
    private int adjPunchId;                    // id of the adjusted punch

    @SerializedName("reasonCode")
    private String reasonCode;

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Gson can build instances through this no-argument constructor; keys missing from the JSON
     * leave the int and long fields at 0 and the String fields null.
     */
    public Actual() {
    }

    /**
     * The parameters come in a different order from the field declarations: transactionType is
     * first, and reasonCode comes before activityCode. Both of those are Strings, so passing them
     * swapped still compiles and stores each value in the other field.
     */
    public Actual(int transactionType, int punchDate, long actualTime, String unitId, String deptId, String reasonCode, String activityCode, int adjPunchId) {
        this.transactionType = transactionType;
        this.punchDate = punchDate;
        this.actualTime = actualTime;
        this.unitId = unitId;
        this.deptId = deptId;
        this.reasonCode = reasonCode;
        this.activityCode = activityCode;
        this.adjPunchId = adjPunchId;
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
}
