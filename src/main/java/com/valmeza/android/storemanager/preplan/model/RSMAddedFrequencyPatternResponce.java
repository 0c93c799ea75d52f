/*
 * Serializable Gson response wrapper carrying a message, a numeric status code and a map from
 * string keys to RSMFrequencyPatternModel entries; fields missing from the JSON stay null.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class RSMAddedFrequencyPatternResponce implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("metaInfo")
    private Map<String, RSMFrequencyPatternModel> metaInfo = null;
    @SerializedName("statusCode")
    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, RSMFrequencyPatternModel> getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(Map<String, RSMFrequencyPatternModel> metaInfo) {
        this.metaInfo = metaInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
