/*
 * Holds a slimmer reassignment entry than RSMReassignCustomData: a display name, person id and
 * reassign description from JSON, plus decline visibility, request number and home unit set
 * through setters. Fields are plain values with getters and setters and no checks.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

public class RSMReassignData {

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("personId")
    private int personId;

    @SerializedName("reassignDesc")
    private String reassignDesc;

    private boolean showDecline = false;
    private int requestNo;
    private String homeUnitId;

    public String getHomeUnitId() {
        return homeUnitId;
    }

    public void setHomeUnitId(String homeUnitId) {
        this.homeUnitId = homeUnitId;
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

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getReassignDesc() {
        return reassignDesc;
    }

    public void setReassignDesc(String reassignDesc) {
        this.reassignDesc = reassignDesc;
    }

}
