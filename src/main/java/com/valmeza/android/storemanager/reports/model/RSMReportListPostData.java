package com.valmeza.android.storemanager.reports.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The body of the report list request: the module, the device type and the access flag.
 */
public class RSMReportListPostData implements Serializable {

    @SerializedName("module")
    private String module;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("accessFlag")
    private String accessFlag;

    public void setModule(String module) {
        this.module = module;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAccessFlag(String accessFlag) {
        this.accessFlag = accessFlag;
    }
}
