/*
 * Holds one target of a message as Gson reads it from JSON: sequence number, display name and
 * value, plus department, user, unit, profile and unit-name fields read from upper-case keys. Only
 * some of these fields have getters.
 */
package com.valmeza.android.storepulse.model.pulse.messaging;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageTarget implements Serializable {

    /**
     * Gson matches on the annotation, so the JSON key stays seqNo whatever the field is called.
     */
    @SerializedName("seqNo")
    private String sequenceNo;

    @SerializedName("displayName")
    private String displayName;
    @SerializedName("value")
    private String value;
    @SerializedName("DEPT")
    private String dept;
    @SerializedName("USER")
    private String user;

    public String getUnit() {
        return unit;
    }

    @SerializedName("UNIT")
    private String unit;
    public String getProfile() {
        return profile;
    }

    @SerializedName("PROFILE")
    private String profile;
    @SerializedName("UNIT_NAME")
    private String unitName;

    public String getDisplayName() {
        return displayName;
    }

    public String getDept() {
        return dept;
    }

    public String getUser() {
        return user;
    }

    public String getValue() {
        return value;
    }
}
