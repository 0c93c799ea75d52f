/*
 * Gson wrapper that unpacks a storeDetails JSON array into a list of StoreDetails; the list is
 * null when the field is absent.
 */
package com.valmeza.android.storepulse.project.search.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.StoreDetails;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreDetailsList implements Serializable {
    @SerializedName("storeDetails")
    private ArrayList<StoreDetails> storeDetails;

    public ArrayList<StoreDetails> getStoreDetails() {
        return storeDetails;
    }
}
