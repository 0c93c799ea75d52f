/*
 * Gson model of one key/value pair from the list that DataServiceData parses out of a service
 * response.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.annotations.SerializedName;

public class ServiceParam {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
