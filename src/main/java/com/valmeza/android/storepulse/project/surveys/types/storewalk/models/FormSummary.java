/*
 * Holds the summary of one form or walk as Gson reads it. Its ten String fields come from the keys
 * named in their annotations. With getters only, the values can be set only by parsing.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Key details of a form ("formSummary") or store walk ("walkSummary") shown on its details screen.
 */
public class FormSummary implements Serializable {

    @SerializedName("formAccessKey")
    private String formAccessKey;
    @SerializedName("userId")
    private String userId;
    @SerializedName("unitName")
    private String unitName;
    /**
     * The dates are kept exactly as the server sends them. No parsing or format check happens
     * here, so callers must convert them.
     */
    @SerializedName("fromDate")
    private String fromDate;
    @SerializedName("toDate")
    private String toDate;
    @SerializedName("claimDate")
    private String claimDate;
    @SerializedName("assignUnit")
    private String assignUnit;
    @SerializedName("assignTo")
    private String assignTo;
    @SerializedName("participants")
    private String participants;
    /**
     * Held as a String rather than a boolean, so whatever text the server sends is passed through
     * unchanged.
     */
    @SerializedName("announcedVisit")
    private String announcedVisit;

    public String getFormAccessKey() {
        return formAccessKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public String getAssignUnit() {
        return assignUnit;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public String getParticipants() {
        return participants;
    }

    public String getAnnouncedVisit() {
        return announcedVisit;
    }
}
