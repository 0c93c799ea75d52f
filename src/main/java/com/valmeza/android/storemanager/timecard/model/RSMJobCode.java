/*
 * Gson fills and writes all three fields by the keys in their annotations. A screen flips the
 * selection flag through setSelected, and serializing the object then sends that flag under
 * "isSelected" with the code and description.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A job code and its description, with the selection flag the manager summary filter keeps.
 */
public class RSMJobCode implements Serializable {

    @SerializedName("jobCode")
    private String jobCode;
    @SerializedName("jobCodeDesc")
    private String jobCodeDesc;
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobCodeDesc() {
        return jobCodeDesc;
    }

    public void setJobCodeDesc(String jobCodeDesc) {
        this.jobCodeDesc = jobCodeDesc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes the isSelected field; when the JSON has no "isSelected" key the flag stays false.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
