/*
 * One page of pulse feed items as Gson reads it, with the server's last fetch time and skip count
 * sent alongside the list.
 */
package com.valmeza.android.storepulse.model.pulse;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.PulseFeed;

import java.util.ArrayList;

public class PulseFeedData {

    @SerializedName("lastFetchTime")
    private long lastFetchTime;
    /**
     * Gson fills this list from whichever of "feedDetails", "projectData" or "clusterDetails" is
     * present. If several appear, the last one read wins.
     */
    @SerializedName(value = "feedDetails", alternate = {"projectData", "clusterDetails"})
    private ArrayList<PulseFeed> feedDetails;
    @SerializedName("skipRecords")
    private int skipRecords;

    public long getLastFetchTime() {
        return lastFetchTime;
    }

    public ArrayList<PulseFeed> getFeedDetails() {
        return feedDetails;
    }

    public int getSkipRecords() {
        return skipRecords;
    }
}
