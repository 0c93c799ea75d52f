/*
 * Holds one nearby-store associate that Gson fills from JSON by the @SerializedName keys, and that
 * code can also build or change through the setters, one for each field. A missing key leaves
 * personId at 0 and every string field null.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An associate of a nearby store, as listed in the schedule context's nearbyAssociates map.
 */
public class RSMNearByStoreData implements Serializable {

    /**
     * An int, so a missing or null JSON value reads as 0 rather than null, and 0 cannot be told
     * apart from a real id of 0.
     */
    @SerializedName("personId")
    private int personId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("genderCd")
    private String genderCd;
    @SerializedName("homeUnitId")
    private String homeUnitId;
    /**
     * Kept as a plain string; nothing in this class checks that it holds a well-formed URL.
     */
    @SerializedName("profileURL")
    private String profileURL;

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public String getProfileURL() {
        return profileURL;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }
}
