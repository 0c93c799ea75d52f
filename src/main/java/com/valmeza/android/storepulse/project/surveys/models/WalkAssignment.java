/*
 * Gson-mapped record of one walk assignment, holding dates, unit and cluster ids, claim and lock
 * state, and boolean flags for the view, edit, reject and unlock actions. Only some fields have
 * getters; the rest are filled by deserialization and not read here. Whether a field is declared
 * before or after the getters does not affect the JSON mapping, which follows the @SerializedName
 * keys.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;

public class WalkAssignment {

    @SerializedName("walkEndDate")
    private String walkEndDate;

    @SerializedName("assignUnitTimeZone")
    private String assignUnitTimeZone;

    @SerializedName("creatorUnit")
    private String creatorUnit;

    @SerializedName("clusterId")
    private int clusterId;

    @SerializedName("walkStartDate")
    private String walkStartDate;

    /**
     * Starts as an empty string, so when the JSON omits "user" the getter returns "" rather than
     * null; role and claimDate below use the same default.
     */
    @SerializedName("user")
    private String user = "";

    @SerializedName("assignUnit")
    private String assignUnit;

    @SerializedName("creationTime")
    private String creationTime;

    @SerializedName("role")
    private String role = "";

    @SerializedName("clusterChildId")
    private int clusterChildId;

    @SerializedName("lastUpdatedTime")
    private String lastUpdatedTime;

    @SerializedName("claimDate")
    private String claimDate = "";

    @SerializedName("formTraceId")
    private long formTraceId;

    /**
     * Kept as the raw int sent by the server and returned unchanged by getLockFlag(); no meaning
     * is given to its values here.
     */
    @SerializedName("lockFlag")
    private int lockFlag;

    @SerializedName("editFlag")
    private boolean editFlag;

    @SerializedName("userId")
    private String userId;

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("departmentId")
    private String departmentId;

    @SerializedName("referenceKey")
    private long referenceKey;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("status")
    private String status;

    @SerializedName("rowId")
    private String rowId;

    @SerializedName("domainId")
    private int domainId;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("walkTypeStatus")
    private String walkTypeStatus;

    @SerializedName("claimFlag")
    private String claimFlag;

    @SerializedName("displayDate")
    private String displayDate;

    /**
     * The JSON key "isSelfOnly" is bound to this field through the annotation, not through the
     * field's name.
     */
    @SerializedName("isSelfOnly")
    private boolean selfOnly;

    public int getClusterChildId() {
        return clusterChildId;
    }

    public boolean isEditFlag() {
        return editFlag;
    }

    public String getRole() {
        return role;
    }

    public String getClaimDate() {
        return claimDate;
    }

    @SerializedName("announcedVisit")
    private String announcedVisit;

    @SerializedName("viewFlagEnable")
    private boolean viewFlagEnable;

    @SerializedName("editFlagEnable")
    private boolean editFlagEnable;

    @SerializedName("rejectFlagEnable")
    private boolean rejectFlagEnable;

    @SerializedName("viewFlag")
    private boolean viewFlag;

    @SerializedName("rejectFlag")
    private boolean rejectFlag;

    @SerializedName("isUnlockEnable")
    private boolean isUnlockEnable;

    public String getStatus() {
        return status;
    }

    public boolean isViewFlagEnable() {
        return viewFlagEnable;
    }

    public boolean isEditFlagEnable() {
        return editFlagEnable;
    }

    public boolean isRejectFlagEnable() {
        return rejectFlagEnable;
    }

    public boolean isViewFlag() {
        return viewFlag;
    }

    public boolean isUnlockEnable() {
        return isUnlockEnable;
    }

    /**
     * A record flagged as claimed ("Y").
     */
    public boolean isFlagged() {
        // The match ignores case, so "y" also counts; a null claimFlag, or any other value such as
        // "N", gives false without throwing.
        return "Y".equalsIgnoreCase(claimFlag);
    }

    public int getLockFlag() {
        return lockFlag;
    }

    public String getUser() {
        return user;
    }

    public boolean isRejectFlag() {
        return rejectFlag;
    }
}
