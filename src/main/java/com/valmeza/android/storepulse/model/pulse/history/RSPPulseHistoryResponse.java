/*
 * Response envelope that reads the "response" key into HistoryData on top of the BaseResponse
 * fields.
 */
package com.valmeza.android.storepulse.model.pulse.history;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPPulseHistoryResponse extends BaseResponse {

    @SerializedName("response")
    private HistoryData historyData;

    public HistoryData getHistoryData() {
        return historyData;
    }

}
