/*
 * Serializable entry of a distribution list that Gson fills from "description", "key" and
 * "timeZone". Description and key can also be set in code, while timeZone has no setter and is
 * only read.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DistributionItem implements Serializable {

    @SerializedName("description")
    String description;

    @SerializedName("key")
    String key;

    @SerializedName("timeZone")
    String timeZone;

    public String getDescription(){
        return description;
    }

    public String getKey(){
        return key;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
