/*
 * Response envelope that wraps the feed detail payload, read from the "response" key, on top of
 * the BaseResponse fields.
 */
package com.valmeza.android.storepulse.model.pulse;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPPulseFeedDetailsResponse extends BaseResponse {
    @SerializedName("response")
    private RSPPulseFeedDetailsData pulseFeedDetailsData;

    public RSPPulseFeedDetailsData getPulseFeedDetailsData() {
        return pulseFeedDetailsData;
    }
}
