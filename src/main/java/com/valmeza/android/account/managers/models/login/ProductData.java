/*
 * Gson fills each string field from the JSON key named in its annotation. The class has getters
 * only, so nothing else here sets the fields. A key missing from the reply leaves its field null.
 * Being Serializable, an entry can travel inside a Serializable Product.
 */
package com.valmeza.android.account.managers.models.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One licensed product: its id, name, base URL and the app that opens it.
 */
public class ProductData implements Serializable {

    @SerializedName("productId")
    private String productId;

    @SerializedName("name")
    private String name;

    @SerializedName("baseUrl")
    private String baseUrl;

    @SerializedName("appId")
    private String appId;

    @SerializedName("buildVersion")
    private String buildVersion;

    @SerializedName("resourceKey")
    private String resourceKey;

    /**
     * The app-launch scheme and the store URL are kept as plain strings. Nothing here checks them
     * or builds anything from them, so callers must handle null and malformed values.
     */
    @SerializedName("mobileAppUrlScheme")
    private String mobileAppUrlScheme;

    @SerializedName("mobileAppPlayStoreUrl")
    private String mobileAppPlayStoreUrl;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public String getMobileAppUrlScheme() {
        return mobileAppUrlScheme;
    }

    public String getMobileAppPlayStoreUrl() {
        return mobileAppPlayStoreUrl;
    }
}
