/*
 * Describes a person offered for a shift reassignment: unit name, reassign description, person id
 * and name, and profile details, each mapped to a JSON key by Gson. A second group of fields
 * (decline visibility, request number, response time and home unit) has no annotation and is set
 * through setters. Everything is accessed through plain getters and setters, with no validation or
 * derived values.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

public class RSMReassignCustomData {

    @SerializedName("unitName")
    private String unitName;

    @SerializedName("reassignDesc")
    private String reassignDesc;

    @SerializedName("personId")
    private int personId;

    @SerializedName("personName")
    private String personName;

    private boolean showDecline = false;
    private int requestNo;
    /**
     * A long rather than an int, so values above 2147483647 fit without overflow.
     */
    private long responseDateTime;
    private String homeUnitId;

    /**
     * Kept alongside personName. Nothing here builds one from the other, so the two can disagree.
     */
    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * Stored as a plain String. The class does not parse or check it as a URL.
     */
    @SerializedName("profileImageURL")
    private String profileImageURL;

    @SerializedName("genderCd")
    private String genderCd;

    public long getResponseDateTime() {
        return responseDateTime;
    }

    public void setResponseDateTime(long responseDateTime) {
        this.responseDateTime = responseDateTime;
    }

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public boolean isShowDecline() {
        return showDecline;
    }

    public void setShowDecline(boolean showDecline) {
        this.showDecline = showDecline;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getReassignDesc() {
        return reassignDesc;
    }

    public void setReassignDesc(String reassignDesc) {
        this.reassignDesc = reassignDesc;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getGenderCd() {
        return genderCd;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    public String getHomeUnitId() {
        return homeUnitId;
    }

    public void setHomeUnitId(String homeUnitId) {
        this.homeUnitId = homeUnitId;
    }

}
