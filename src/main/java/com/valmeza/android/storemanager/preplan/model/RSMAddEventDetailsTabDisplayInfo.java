/*
 * Serializable bean that Gson reads from and writes to JSON under the keys in its annotations. It
 * holds event dates, an event code with its value, a description, an impact percentage and a flag.
 * Every field starts with a non-null default. The class keeps the implicit no-argument
 * constructor, so a key missing from the JSON leaves that default in place.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAddEventDetailsTabDisplayInfo implements Serializable{
    @SerializedName("displayEffDate")
    private  String displayEffDate = "";
    @SerializedName("displayEndDate")
    private String displayEndDate = "";
    @SerializedName("eventCd")
    private String eventCd = "";
    @SerializedName("eventCdValue")
    private String eventCdValue = "";
    @SerializedName("eventDesc")
    private String eventDesc = "";
    @SerializedName("impactPercentage")
    private String impactPercentage = "0";
    @SerializedName("isAllDriverImpact")
    private boolean isAllDriverImpact = true;

    public String getDisplayEffDate() {
        return displayEffDate;
    }

    public void setDisplayEffDate(String displayEffDate) {
        this.displayEffDate = displayEffDate;
    }

    public String getDisplayEndDate() {
        return displayEndDate;
    }

    public void setDisplayEndDate(String displayEndDate) {
        this.displayEndDate = displayEndDate;
    }

    public String getEventCd() {
        return eventCd;
    }

    public void setEventCd(String eventCd) {
        this.eventCd = eventCd;
    }

    public String getEventCdValue() {
        return eventCdValue;
    }

    public void setEventCdValue(String eventCdValue) {
        this.eventCdValue = eventCdValue;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getImpactPercentage() {
        return impactPercentage;
    }

    public void setImpactPercentage(String impactPercentage) {
        this.impactPercentage = impactPercentage;
    }

    public boolean isAllDriverImpact() {
        return isAllDriverImpact;
    }

    /**
     * Gson maps the field by its annotated name, so these accessor names do not change the JSON
     * key.
     */
    public void setAllDriverImpact(boolean allDriverImpact) {
        isAllDriverImpact = allDriverImpact;
    }
}
