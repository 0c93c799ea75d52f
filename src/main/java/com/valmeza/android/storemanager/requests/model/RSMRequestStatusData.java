/*
 * Gson and Java-serializable holder for two lists of RSMRequestCodeData, read from the JSON keys
 * RWS_REQ_TYPE_CD and RWS_REQ_STATUS.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMRequestStatusData implements Serializable{

    @SerializedName("RWS_REQ_TYPE_CD")
    private List<RSMRequestCodeData> reqTypeCodeList = null;
    @SerializedName("RWS_REQ_STATUS")
    private List<RSMRequestCodeData> reqStatusList = null;

    public List<RSMRequestCodeData> getReqTypeCodeList() {
        return reqTypeCodeList;
    }

    public void setReqTypeCodeList(List<RSMRequestCodeData> reqTypeCodeList) {
        this.reqTypeCodeList = reqTypeCodeList;
    }

    public List<RSMRequestCodeData> getReqStatusList() {
        return reqStatusList;
    }

    public void setReqStatusList(List<RSMRequestCodeData> reqStatusList) {
        this.reqStatusList = reqStatusList;
    }

}
