package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One licensed product of the product URL list: its id (RWS, RSP, RTA, ESS, RTM, KPI) and base URL.
 */
public class RSMProductUrlData implements Serializable {

    @SerializedName("productId")
    private String productId;

    @SerializedName("baseUrl")
    private String baseUrl;

    public String getProductId() {
        return productId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
