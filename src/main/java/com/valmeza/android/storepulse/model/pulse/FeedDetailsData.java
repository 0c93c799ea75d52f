/*
 * Holds the list of PulseFeed entities that Gson reads from a payload's "feedDetails" key.
 */
package com.valmeza.android.storepulse.model.pulse;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.PulseFeed;

import java.util.List;

public class FeedDetailsData {

    @SerializedName("feedDetails")
    private List<PulseFeed> feedDetails;
}
