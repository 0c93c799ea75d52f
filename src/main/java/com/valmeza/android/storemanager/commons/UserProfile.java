/*
 * Holds a user's profile fields for Gson, whose SerializedName keys match the Java field names,
 * and for Java serialization through Serializable. Only userId and userName can be read back; the
 * other fields have setters alone.
 */
package com.valmeza.android.storemanager.commons;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * UserProfile
 */
public class UserProfile implements Serializable {

    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("emailId")
    private String emailId;

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("deptId")
    private String deptId;

    @SerializedName("telNo")
    private String telNo;

    /**
     * Stays 0 when the JSON has no profileLevel, since an int field cannot be left null.
     */
    @SerializedName("profileLevel")
    private int profileLevel;

    //getter and setter

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public void setProfileLevel(int profileLevel) {
        this.profileLevel = profileLevel;
    }
}
