/*
 * Holds one reason entry read by Gson: its code, description, a balance with a validateBalance
 * flag, a unitUsage string and an isSelected flag. The methods only store and return values; none
 * of them compares balance with anything.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMReasonData implements Serializable {
    @SerializedName("reasonCode")
    String reasonCode;
    @SerializedName("validateBalance")
    boolean validateBalance;
    /**
     * The JSON key is capitalised "Desc", and Gson matches keys case-sensitively, so a key sent as
     * "desc" would leave this null.
     */
    @SerializedName("Desc")
    String Desc;
    @SerializedName("balance")
    double balance;
    @SerializedName("unitUsage")
    String unitUsage;
    @SerializedName("isSelected")
    boolean isSelected;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public boolean isValidateBalance() {
        return validateBalance;
    }

    public void setValidateBalance(boolean validateBalance) {
        this.validateBalance = validateBalance;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        // Desc differs from the parameter desc only by case, which is why the assignment needs no
        // this. qualifier.
        Desc = desc;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getUnitUsage() {
        return unitUsage;
    }

    public void setUnitUsage(String unitUsage) {
        this.unitUsage = unitUsage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
