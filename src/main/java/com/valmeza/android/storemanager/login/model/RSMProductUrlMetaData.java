package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "meta" part of the product URL list: the reply's status.
 */
public class RSMProductUrlMetaData implements Serializable {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
