/*
 * A Gson-mapped filter option whose code is the status value and whose name is the text shown.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One employee status filter option: the status code, its display name and whether it is picked.
 */
public class RSMEmployeeStatus implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    /**
     * Kept on the option itself and mapped as "isSelected", so a list of options carries its own
     * selection when it is serialized or passed on; a parse without the key leaves it false.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
