/*
 * Serializable permit record that Gson fills from JSON, tying a user, profile, department, unit
 * and entity to a permit type and description. All thirteen fields are public, and getters exist
 * only for the unit level, profile id, department id and description.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalkPermit implements Serializable {

    /**
     * unitLevel, domainId and permitSequence are boxed Integers, so each one is null rather than
     * zero when its key is missing.
     */
    @SerializedName("unitLevel")
    public Integer unitLevel;

    @SerializedName("profileId")
    public String profileId;

    @SerializedName("departmentId")
    public String departmentId;

    @SerializedName("permitDesc")
    public String permitDesc;

    @SerializedName("createdBy")
    public String createdBy;

    @SerializedName("permitType")
    public String permitType;

    @SerializedName("userId")
    public String userId;

    @SerializedName("domainId")
    public Integer domainId;

    @SerializedName("entityId")
    public String entityId;

    @SerializedName("creationTime")
    public String creationTime;

    @SerializedName("permitSequence")
    public Integer permitSequence;

    @SerializedName("unitId")
    public String unitId;

    @SerializedName("entityName")
    public String entityName;

    public Integer getUnitLevel() {
        return unitLevel;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getPermitDesc() {
        return permitDesc;
    }
}
