/*
 * Envelope for a status response; its response object is parsed into FeedStatusData, and the
 * setter allows replacing that payload.
 */
package com.valmeza.android.storepulse.model.pulse.systemcodes.status;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPStatusResponse extends BaseResponse {

    @SerializedName("response")
    private FeedStatusData responseData;

    public FeedStatusData getResponseData() {
        return responseData;
    }

    public void setResponseData(FeedStatusData responseData) {
        this.responseData = responseData;
    }
}
