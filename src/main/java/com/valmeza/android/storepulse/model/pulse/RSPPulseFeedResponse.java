/*
 * Response envelope whose "response" key Gson reads into a PulseFeedData page.
 */
package com.valmeza.android.storepulse.model.pulse;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPPulseFeedResponse extends BaseResponse {

    public PulseFeedData getPulseFeedData() {
        return pulseFeedData;
    }

    @SerializedName("response")
    private PulseFeedData pulseFeedData;
}
