/*
 * Holds one time-off accrual record as read from JSON by Gson: each annotated field takes the
 * value of the JSON key of the same name, and the getters and setters only read and write those
 * fields, with no checks or derived values. The float amounts are kept exactly as given, so
 * balance is never recomputed from total and used here. Being Serializable, an instance can be
 * passed whole through Java serialization.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAccrualData implements Serializable {
    /**
     * The four amounts are primitive floats, so a JSON object missing one of these keys leaves
     * that field at 0 rather than null.
     */
    @SerializedName("total")
    private float total;
    @SerializedName("used")
    private float used;
    @SerializedName("balance")
    private float balance;
    @SerializedName("advanceUsage")
    private float advanceUsage;
    @SerializedName("entType")
    private String entType;
    @SerializedName("tmoffCd")
    private String tmoffCd;
    @SerializedName("effDate")
    private long effDate;
    @SerializedName("tmoffCdDesc")
    private String tmoffCdDesc;
    @SerializedName("unitUsage")
    private String unitUsage;
    /**
     * There is no SerializedName here, so under Gson's default naming the JSON key is the field
     * name itself, and a missing key leaves 0.
     */
    private long nextAwardDate;


    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getUsed() {
        return used;
    }

    public void setUsed(float used) {
        this.used = used;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getAdvanceUsage() {
        return advanceUsage;
    }

    public void setAdvanceUsage(float advanceUsage) {
        this.advanceUsage = advanceUsage;
    }

    public String getEntType() {
        return entType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public String getTmoffCd() {
        return tmoffCd;
    }

    public void setTmoffCd(String tmoffCd) {
        this.tmoffCd = tmoffCd;
    }

    public long getEffDate() {
        return effDate;
    }

    public void setEffDate(long effDate) {
        this.effDate = effDate;
    }

    public String getTmoffCdDesc() {
        return tmoffCdDesc;
    }

    public void setTmoffCdDesc(String tmoffCdDesc) {
        this.tmoffCdDesc = tmoffCdDesc;
    }

    public String getUnitUsage() {
        return unitUsage;
    }

    public void setUnitUsage(String unitUsage) {
        this.unitUsage = unitUsage;
    }

    public long getNextAwardDate() {
        return nextAwardDate;
    }

    public void setNextAwardDate(long nextAwardDate) {
        this.nextAwardDate = nextAwardDate;
    }
}
