/*
 * Carries three public string fields that Gson writes under the same JSON keys; callers set them
 * directly, and any left null is omitted under Gson's default settings.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model POJO for Release roster Post call object.
 */

public class RSMReleasePostObj implements Serializable {
    @SerializedName(value = "frequency")
    public String frequency;

    @SerializedName(value = "notes")
    public String notes;

    @SerializedName(value = "reason")
    public String reason;
}
