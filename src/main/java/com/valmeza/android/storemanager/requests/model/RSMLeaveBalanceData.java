/*
 * Gson model of one time-off balance: total, used, balance and advance usage figures, together
 * with the entitlement type, the time-off code and its description, and the effective and next
 * award dates. It extends ApiResponse and implements Serializable. Accessors only store and return
 * values, and total, used and balance are never checked against each other.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;

public class RSMLeaveBalanceData extends ApiResponse implements Serializable{

    @SerializedName("unitUsage")
    private String unitUsage;
    /**
     * The primitive doubles (total, used, balance, advanceUsage) read as 0.0 when their key is
     * missing. The boxed fields (nextAwardDate, effDateSkey, advanceWeeklyUsage) stay null
     * instead, so their getters can return null, and unboxing that null into a primitive throws
     * NullPointerException.
     */
    @SerializedName("total")
    private double total;
    @SerializedName("used")
    private double used;
    @SerializedName("balance")
    private double balance;

    /**
     * These accessors appear above the field they use; Java accepts the later declaration and Gson
     * maps by field, so member order does not matter.
     */
    public Long getNextAwardDate() {
        return nextAwardDate;
    }

    public void setNextAwardDate(Long nextAwardDate) {
        this.nextAwardDate = nextAwardDate;
    }

    @SerializedName("advanceUsage")
    private double advanceUsage;
    @SerializedName("entType")
    private String entType;
    @SerializedName("tmoffCd")
    private String tmoffCd;
    @SerializedName("effDate")
    private long effDate;
    @SerializedName("nextAwardDate")
    private Long nextAwardDate;
    /**
     * effDateSkey is an Integer but nextAwardDateSkey is a String, so the two keys cannot be
     * compared without parsing.
     */
    @SerializedName("effDateSkey")
    private Integer effDateSkey;
    @SerializedName("nextAwardDateSkey")
    private String nextAwardDateSkey;
    @SerializedName("advanceWeeklyUsage")
    private Double advanceWeeklyUsage;
    public Integer getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(Integer effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public String getNextAwardDateSkey() {
        return nextAwardDateSkey;
    }

    public void setNextAwardDateSkey(String nextAwardDateSkey) {
        this.nextAwardDateSkey = nextAwardDateSkey;
    }

    public Double getAdvanceWeeklyUsage() {
        return advanceWeeklyUsage;
    }

    public void setAdvanceWeeklyUsage(Double advanceWeeklyUsage) {
        this.advanceWeeklyUsage = advanceWeeklyUsage;
    }

    /**
     * This field is declared as Object, so Gson's default handling gives a Boolean, String,
     * Double, List or Map depending on the JSON value. Callers must check the type before casting.
     */
    @SerializedName("advUsageFlag")
    private Object advUsageFlag;

    public Object getAdvUsageFlag() {
        return advUsageFlag;
    }

    public void setAdvUsageFlag(Object advUsageFlag) {
        this.advUsageFlag = advUsageFlag;
    }

    public String getUnitUsage() {
        return unitUsage;
    }

    public void setUnitUsage(String unitUsage) {
        this.unitUsage = unitUsage;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getUsed() {
        return used;
    }

    public void setUsed(double used) {
        this.used = used;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAdvanceUsage() {
        return advanceUsage;
    }

    public void setAdvanceUsage(double advanceUsage) {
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

    @SerializedName("tmoffCdDesc")
    private String tmoffCdDesc;
}
