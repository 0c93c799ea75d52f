/*
 * Holds the FEED_STATUS array of a status response as a list of key/value status entries.
 */
package com.valmeza.android.storepulse.model.pulse.systemcodes.status;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedStatusData {

    @SerializedName("FEED_STATUS")
    private List<StatusEntry> feedStatus;

    public List<StatusEntry> getFeedStatus() {
        return feedStatus;
    }
}
