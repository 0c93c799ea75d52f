/*
 * Holds one history entry as Gson maps it from JSON through the SerializedName keys, such as the
 * action text, type and time, the old and new status, and the sender and recipient user,
 * department, unit and profile. Only some fields have getters in this class.
 */
package com.valmeza.android.storepulse.project.surveys.types.forms.models;

import com.google.gson.annotations.SerializedName;

public class HistoryItem {

    @SerializedName("txnCategory")
    private String txnCategory;

    @SerializedName("actionTime")
    private String actionTime;

    @SerializedName("actionText")
    private String actionText;

    @SerializedName("actionType")
    private String actionType;

    /**
     * Mapped as a primitive long, so an absent key leaves 0.
     */
    @SerializedName("formTraceId")
    private long formTraceId;

    @SerializedName("modelId")
    private String modelId;

    @SerializedName("modelName")
    private String modelName;

    /**
     * Boxed Integer, so a missing key stays null instead of 0.
     */
    @SerializedName("domainId")
    private Integer domainId;

    @SerializedName("fromUser")
    private String fromUser;

    @SerializedName("fromDept")
    private String fromDept;

    @SerializedName("fromUnit")
    private String fromUnit;

    @SerializedName("fromProfile")
    private String fromProfile;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("categoryId")
    private String categoryId;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("sendToUser")
    private String sendToUser;

    @SerializedName("sendToDept")
    private String sendToDept;

    @SerializedName("sendToUnit")
    private String sendToUnit;

    @SerializedName("sendToProfile")
    private String sendToProfile;

    @SerializedName("comments")
    private String comments;

    @SerializedName("oldStatus")
    private String oldStatus;

    @SerializedName("newStatus")
    private String newStatus;

    @SerializedName("creatorName")
    private String creatorName;

    @SerializedName("permitType")
    private String permitType;

    @SerializedName("stateKey")
    private Integer stateKey;

    /**
     * Has no SerializedName, so Gson uses the field name as its key. setPending lets callers set
     * the flag after parsing.
     */
    private boolean pending;

    public String getCreatorName() {
        return creatorName;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionTime() {
        return actionTime;
    }

    public String getTxnCategory() {
        return txnCategory;
    }

    public String getComments() {
        return comments;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }
}
