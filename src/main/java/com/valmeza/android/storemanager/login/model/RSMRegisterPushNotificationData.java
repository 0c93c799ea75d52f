package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the device registration calls: the push registration id of this device and the app that
 * registers. The registration id stays null when the device has none yet.
 */
public class RSMRegisterPushNotificationData implements Serializable {

    @SerializedName("REGISTRATION_ID")
    private String REGISTRATION_ID;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("pkgName")
    private String pkgName;

    public void setREGISTRATION_ID(String REGISTRATION_ID) {
        this.REGISTRATION_ID = REGISTRATION_ID;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
