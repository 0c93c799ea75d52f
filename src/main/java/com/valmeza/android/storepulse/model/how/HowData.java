/*
 * Carries PulseFeed entries from the "howDetails" key and the "lastFetchTime" number, which stays
 * 0 when the key is absent.
 */
package com.valmeza.android.storepulse.model.how;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.PulseFeed;

import java.util.ArrayList;

public class HowData {

    @SerializedName("howDetails")
    private ArrayList<PulseFeed> howDetails;

    @SerializedName("lastFetchTime")
    private long lastFetchTime;
}
