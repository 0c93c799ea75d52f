package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the store search by location: the store the device is in, empty when it is in none.
 */
public class RSMStoreSearchData implements Serializable {

    @SerializedName("storeId")
    private String storeId;

    public String getStoreId() {
        return storeId;
    }
}
