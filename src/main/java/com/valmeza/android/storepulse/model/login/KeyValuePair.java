/*
 * One string key and one string value read from the JSON "key" and "value" fields; either stays
 * null when missing.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;

public class KeyValuePair {
    @SerializedName("value")
    private String value;
    @SerializedName("key")
    private String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
