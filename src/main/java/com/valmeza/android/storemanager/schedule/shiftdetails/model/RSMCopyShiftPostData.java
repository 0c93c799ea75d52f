/*
 * Builds the request body for copying a shift: a list of target dates plus two reason codes. Gson
 * serializes these under the keys "targetDates", "reasonCd" and "targetEmpReasonCd".
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * POJO for sending copy shift data in request body.
 */
public class RSMCopyShiftPostData {

    /**
     * The Java name copyShiftDate differs from the JSON key "targetDates". Renaming the field is
     * safe, but changing the annotation changes the wire format.
     */
    @SerializedName("targetDates")
    private ArrayList<String> copyShiftDate;

    @SerializedName("reasonCd")
    private String reasonCd;

    @SerializedName("targetEmpReasonCd")
    private String targetEmpReasonCd;

    public String getTargetEmpReasonCd() {
        return targetEmpReasonCd;
    }

    public void setTargetEmpReasonCd(String targetEmpReasonCd) {
        this.targetEmpReasonCd = targetEmpReasonCd;
    }

    public ArrayList<String> getCopyShiftDate() {
        return copyShiftDate;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up in the serialized body.
     */
    public void setCopyShiftDate(ArrayList<String> copyShiftDate) {
        this.copyShiftDate = copyShiftDate;
    }

    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

}
