/*
 * Describes one form link as read by Gson, adding link fields to the inherited Question fields:
 * trace and cluster-child ids, the linked model's name, description and access key, flags for
 * responding and unlinking, a display date, a creation time and a type. Only some of these fields
 * have getters, so the rest are filled by Gson but not read through this class.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;

public class ModelLinkedForm extends Question {

    @SerializedName("linkedFormTraceId")
    private String linkedFormTraceId;
    @SerializedName("linkedClusterChildId")
    private String linkedClusterChildId;
    @SerializedName("linkedResponseFlag")
    private boolean linkedResponseFlag;
    @SerializedName("linkedModelName")
    private String linkedModelName;
    @SerializedName("linkedModelDesc")
    private String linkedModelDesc;
    @SerializedName("linkedAccessKey")
    private String linkedAccessKey;
    @SerializedName("orginatorFlag")
    private String orginatorFlag;
    @SerializedName("linkedResponseEnable")
    private boolean linkedResponseEnable;
    @SerializedName("unlinkEnable")
    private boolean unlinkEnable;
    /**
     * unlinkFlag and unlinkEnable are separate JSON values, returned by isUnlinkFlag and
     * isUnlinkEnable respectively.
     */
    @SerializedName("unlinkFlag")
    private boolean unlinkFlag;
    @SerializedName("displayDate")
    private String displayDate;

    /**
     * Gson fills this field from the JSON key "creationTime" even though the field name differs;
     * no getter returns it.
     */
    @SerializedName("creationTime")
    private String creationTime2;

    @SerializedName("formAccessKey")
    private String formAccessKey;

    @SerializedName("type")
    private String type;

    public boolean isUnlinkFlag() {
        return unlinkFlag;
    }

    public String getLinkedAccessKey() {
        return linkedAccessKey;
    }

    public String getLinkedModelName() {
        return linkedModelName;
    }

    public boolean isUnlinkEnable() {
        return unlinkEnable;
    }


    public String getFormAccessKey() {
        return formAccessKey;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getLinkedFormTraceId() {
        return linkedFormTraceId;
    }

    public String getLinkedClusterChildId() {
        return linkedClusterChildId;
    }
}
