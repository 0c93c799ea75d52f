/*
 * Holds values that Gson reads from the keys orgLevel, maxAdjWoa, maxAdjWapproval, approvalReqd,
 * typeOfPlanning, editLevel and frequency, with plain accessors and no logic. It implements
 * Serializable and holds only boxed numbers and strings.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMForecastLimitModel implements Serializable{

    @SerializedName("orgLevel")
    private Integer orgLevel;
    /**
     * maxAdjWoa and maxAdjWapproval are boxed Doubles and orgLevel is a boxed Integer, so each is
     * null when its key is absent. Check each for null before unboxing it or comparing it with a
     * number.
     */
    @SerializedName("maxAdjWoa")
    private Double maxAdjWoa;
    @SerializedName("maxAdjWapproval")
    private Double maxAdjWapproval;
    /**
     * approvalReqd is a String, not a boolean, so callers compare its text; nothing here parses it
     * or the other string fields.
     */
    @SerializedName("approvalReqd")
    private String approvalReqd;
    @SerializedName("typeOfPlanning")
    private String typeOfPlanning;
    @SerializedName("editLevel")
    private String editLevel;
    @SerializedName("frequency")
    private String frequency;

    public Integer getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(Integer orgLevel) {
        this.orgLevel = orgLevel;
    }

    public Double getMaxAdjWoa() {
        return maxAdjWoa;
    }

    public void setMaxAdjWoa(Double maxAdjWoa) {
        this.maxAdjWoa = maxAdjWoa;
    }

    public Double getMaxAdjWapproval() {
        return maxAdjWapproval;
    }

    public void setMaxAdjWapproval(Double maxAdjWapproval) {
        this.maxAdjWapproval = maxAdjWapproval;
    }

    public String getApprovalReqd() {
        return approvalReqd;
    }

    public void setApprovalReqd(String approvalReqd) {
        this.approvalReqd = approvalReqd;
    }

    public String getTypeOfPlanning() {
        return typeOfPlanning;
    }

    public void setTypeOfPlanning(String typeOfPlanning) {
        this.typeOfPlanning = typeOfPlanning;
    }

    public String getEditLevel() {
        return editLevel;
    }

    public void setEditLevel(String editLevel) {
        this.editLevel = editLevel;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
