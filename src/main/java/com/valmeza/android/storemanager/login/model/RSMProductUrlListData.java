/*
 * Gson-mapped response wrapper pairing a list of product URL entries with its metadata object;
 * LoginService passes it to onProductUrlsLoaded.
 */
package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMProductUrlListData implements Serializable {

    @SerializedName("data")
    private List<RSMProductUrlData> data;

    @SerializedName("meta")
    private RSMProductUrlMetaData description;

    /**
     * Returns the stored list itself, not a copy; it is null when the response has no "data" key.
     */
    public List<RSMProductUrlData> getData() {
        return data;
    }

    public void setData(List<RSMProductUrlData> data) {
        this.data = data;
    }

    public RSMProductUrlMetaData getDescription() {
        return description;
    }

    public void setDescription(RSMProductUrlMetaData description) {
        this.description = description;
    }
}
