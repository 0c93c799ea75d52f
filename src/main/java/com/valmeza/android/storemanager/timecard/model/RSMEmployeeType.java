/*
 * Pairs an employee type code with its description, both read from JSON by Gson, and adds a
 * selection flag for callers to toggle.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMEmployeeType implements Serializable {

    @SerializedName("employeeType")
    private String employeeType;
    @SerializedName("employeeTypeDesc")
    private String employeeTypeDesc;

    /**
     * Annotated, so the isSelected key is read from the JSON and written back out; when the key is
     * absent, the flag stays false.
     */
    @SerializedName("isSelected")
    private boolean isSelected;


    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public String getEmployeeTypeDesc() {
        return employeeTypeDesc;
    }

    public void setEmployeeTypeDesc(String employeeTypeDesc) {
        this.employeeTypeDesc = employeeTypeDesc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
