/*
 * Response model that extends BaseResponse. Gson reads the JSON "response" object into a map from
 * string keys to their text values, and the map has a getter and a setter.
 */
package com.valmeza.android.storepulse.stringcache.data;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.HashMap;

public class ResourceBundleResponse extends BaseResponse {

    @SerializedName("response")
    private HashMap<String, String> resourceBundleMap;

    public HashMap<String, String> getResourceBundleMap() {
        return resourceBundleMap;
    }

    public void setResourceBundleMap(HashMap<String, String> resourceBundleMap) {
        this.resourceBundleMap = resourceBundleMap;
    }
}
