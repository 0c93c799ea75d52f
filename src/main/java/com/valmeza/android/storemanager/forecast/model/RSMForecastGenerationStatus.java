/*
 * Holds a set of nullable Boolean status flags that Gson decodes from upper-case,
 * underscore-separated JSON keys such as GENERATE_SC and FORECAST_GENERATED. Each field pairs with
 * one getter and one setter, named after the key with the underscores removed, and none of them
 * compute anything. A flag is null when its key is absent from the JSON, so a caller can tell a
 * missing flag from false.
 */
package com.valmeza.android.storemanager.forecast.model;

import com.google.gson.annotations.SerializedName;

public class RSMForecastGenerationStatus {

    @SerializedName("GENERATE_SC")
    private Boolean generateSc;
    @SerializedName("GENERATE_BUDGET")
    private Boolean generateBudget;
    @SerializedName("GENERATE_FC")
    private Boolean generateFc;
    @SerializedName("DELETE_SC")
    private Boolean deleteSc;
    @SerializedName("GENERATE_WL")
    private Boolean generateWl;
    @SerializedName("DELETE_WL")
    private Boolean deleteWl;
    @SerializedName("UNPUBLISH_SC")
    private Boolean unpublishSc;
    @SerializedName("REGENERATE_SC")
    private Boolean regenerateSc;
    /**
     * WORKLOAD_GENERATED and FORECAST_GENERATED are stored the same way as the other flags, and
     * nothing in this class ties one flag's value to another.
     */
    @SerializedName("WORKLOAD_GENERATED")
    private Boolean workloadGenerated;
    @SerializedName("FORECAST_GENERATED")
    private Boolean forecastGenerated;
    @SerializedName("EDIT_FC")
    private Boolean editFc;
    @SerializedName("PUBLISH_SC")
    private Boolean publishSc;
    @SerializedName("REGEN_WL")
    private Boolean regenWl;

    /**
     * Returns the wrapper, not a primitive, so if (status.getGENERATESC()) throws
     * NullPointerException when the flag was missing. A test that tolerates null is
     * Boolean.TRUE.equals(status.getGENERATESC()).
     */
    public Boolean getGENERATESC() {
        return generateSc;
    }

    public void setGENERATESC(Boolean generateSc) {
        this.generateSc = generateSc;
    }

    public Boolean getGENERATEBUDGET() {
        return generateBudget;
    }

    public void setGENERATEBUDGET(Boolean generateBudget) {
        this.generateBudget = generateBudget;
    }

    public Boolean getGENERATEFC() {
        return generateFc;
    }

    public void setGENERATEFC(Boolean generateFc) {
        this.generateFc = generateFc;
    }

    public Boolean getDELETESC() {
        return deleteSc;
    }

    public void setDELETESC(Boolean deleteSc) {
        this.deleteSc = deleteSc;
    }

    public Boolean getGENERATEWL() {
        return generateWl;
    }

    public void setGENERATEWL(Boolean generateWl) {
        this.generateWl = generateWl;
    }

    public Boolean getDELETEWL() {
        return deleteWl;
    }

    public void setDELETEWL(Boolean deleteWl) {
        this.deleteWl = deleteWl;
    }

    public Boolean getUNPUBLISHSC() {
        return unpublishSc;
    }

    public void setUNPUBLISHSC(Boolean unpublishSc) {
        this.unpublishSc = unpublishSc;
    }

    public Boolean getREGENERATESC() {
        return regenerateSc;
    }

    public void setREGENERATESC(Boolean regenerateSc) {
        this.regenerateSc = regenerateSc;
    }

    public Boolean getWORKLOADGENERATED() {
        return workloadGenerated;
    }

    public void setWORKLOADGENERATED(Boolean workloadGenerated) {
        this.workloadGenerated = workloadGenerated;
    }

    public Boolean getFORECASTGENERATED() {
        return forecastGenerated;
    }

    public void setFORECASTGENERATED(Boolean forecastGenerated) {
        this.forecastGenerated = forecastGenerated;
    }

    public Boolean getEDITFC() {
        return editFc;
    }

    public void setEDITFC(Boolean editFc) {
        this.editFc = editFc;
    }

    public Boolean getPUBLISHSC() {
        return publishSc;
    }

    public void setPUBLISHSC(Boolean publishSc) {
        this.publishSc = publishSc;
    }

    public Boolean getREGENWL() {
        return regenWl;
    }

    public void setREGENWL(Boolean regenWl) {
        this.regenWl = regenWl;
    }
}
