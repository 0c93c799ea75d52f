/*
 * Serializable model record that Gson fills from JSON, or that code builds from an id, a name and
 * a category. Name and description come back URL-decoded as UTF-8 text, and fall back to the raw
 * stored text if decoding throws. The future flag comes back as an empty string rather than null.
 * Two records count as equal when their model ids match, and no other field takes part.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URLDecoder;

public class ModelInfo implements Serializable {
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("modelId")
    private String modelId;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("modelDesc")
    private String modelDesc;
    @SerializedName("imageKey")
    private String imageKey;
    @SerializedName("referenceKey")
    private String referenceKey;
    @SerializedName("offlineFlag")
    private String offlineFlag;
    @SerializedName("futureFlag")
    private String futureFlag;

    public ModelInfo() {
    }

    public ModelInfo(String modelId, String modelName, String categoryId) {
        this.modelId = modelId;
        this.modelName = modelName;
        this.categoryId = categoryId;
    }

    public String getModelId() {
        return this.modelId;
    }

    public String getImageKey() {
        return imageKey;
    }

    /**
     * URLDecoder turns '+' into a space and %XX sequences into characters, so "Shelf+A%2F1" reads
     * as "Shelf A/1". A malformed sequence makes it throw, and then the stored name is returned as
     * is.
     */
    public String getModelName() {
        try {
            return URLDecoder.decode(this.modelName, "UTF-8");
        } catch (Exception e) {
            return this.modelName;
        }
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getModelDesc() {
        try {
            return URLDecoder.decode(this.modelDesc, "UTF-8");
        } catch (Exception e) {
            return this.modelDesc;
        }
    }

    public String getReferenceKey() {
        return this.referenceKey;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getOfflineFlag() {
        return offlineFlag;
    }

    /**
     * TextUtils.isEmpty is true for null and "", so callers can compare the result with string
     * methods without a null check.
     */
    public String getFutureFlag() {
        return TextUtils.isEmpty(futureFlag) ? "" : futureFlag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ModelInfo)) return false;

        ModelInfo that = (ModelInfo) other;
        return (this.modelId).equals(that.modelId);
    }
}
