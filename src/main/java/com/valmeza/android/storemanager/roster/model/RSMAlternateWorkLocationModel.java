/*
 * Groups one alternate work location request for a person: the home unit, request number, share
 * group text, last update stamp and a list of per-store share detail entries, all mapped from JSON
 * by Gson. One request object owns a list of detail entries, and each entry also carries its own
 * request number. The getters and setters store and return values directly, including the list
 * reference.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMAlternateWorkLocationModel implements Serializable {
    @SerializedName("homeUnitId")
    private String homeUnitId;
    /**
     * This is null rather than empty when the JSON has no shareRequestDetails key.
     */
    @SerializedName("shareRequestDetails")
    private List<RSMAltWorkLocShareRequestDetails> shareRequestDetails = null;
    @SerializedName("lastUpdateTime")
    private Long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("personId")
    private Integer personId;
    @SerializedName("shareGroupDesc")
    private String shareGroupDesc;
    @SerializedName("requestNo")
    private Integer requestNo;
    /**
     * This field is transient and is only set through its setter, never from JSON. Nothing in this
     * class fills it, so it stays null until a caller assigns it, and it is dropped by Java
     * serialization and by Gson under default settings.
     */
    private transient String overAllSourceStatus;

    public String getOverAllSourceStatus() {
        return overAllSourceStatus;
    }

    public void setOverAllSourceStatus(String overAllSourceStatus) {
        this.overAllSourceStatus = overAllSourceStatus;
    }



    public Integer getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Integer requestNo) {
        this.requestNo = requestNo;
    }

    public String getShareGroupDesc() {
        return shareGroupDesc;
    }

    public void setShareGroupDesc(String shareGroupDesc) {
        this.shareGroupDesc = shareGroupDesc;
    }



    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getHomeUnitId() {
        return homeUnitId;
    }

    public void setHomeUnitId(String homeUnitId) {
        this.homeUnitId = homeUnitId;
    }

    public List<RSMAltWorkLocShareRequestDetails> getShareRequestDetails() {
        return shareRequestDetails;
    }

    public void setShareRequestDetails(List<RSMAltWorkLocShareRequestDetails> shareRequestDetails) {
        this.shareRequestDetails = shareRequestDetails;
    }
}
