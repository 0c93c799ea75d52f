/*
 * Holds the reason codes for the source and target employee as a Gson-serialized body, under the
 * keys "sourceEmpReasonCd" and "targetEmpReasonCd". Fields start null and are set only through the
 * setters.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

public class RSMPredictabilityPayReasonCodesPostData {

    /**
     * Left null if never set. With Gson's default settings a null field is left out of the JSON
     * rather than sent as null.
     */
    @SerializedName("sourceEmpReasonCd")
    private String sourceEmpReasonCd;

    @SerializedName("targetEmpReasonCd")
    private String targetEmpReasonCd;

    /**
     * @return the sourceEmpReasonCd
     */
    public String getSourceEmpReasonCd() {
        return sourceEmpReasonCd;
    }

    /**
     * @param sourceEmpReasonCd
     *            the sourceEmpReasonCd to set
     */
    public void setSourceEmpReasonCd(String sourceEmpReasonCd) {
        this.sourceEmpReasonCd = sourceEmpReasonCd;
    }

    /**
     * @return the targetEmpReasonCd
     */
    public String getTargetEmpReasonCd() {
        return targetEmpReasonCd;
    }

    /**
     * @param targetEmpReasonCd
     *            the targetEmpReasonCd to set
     */
    public void setTargetEmpReasonCd(String targetEmpReasonCd) {
        this.targetEmpReasonCd = targetEmpReasonCd;
    }
}
