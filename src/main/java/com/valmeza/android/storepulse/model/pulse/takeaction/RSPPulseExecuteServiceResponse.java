/*
 * Envelope whose response object is parsed into RSPPulseExecuteServiceData, so the service result
 * sits two levels down: response, then serviceResponse.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPPulseExecuteServiceResponse extends BaseResponse {

    @SerializedName("response")
    RSPPulseExecuteServiceData rspPulseExecuteServiceData;

    public RSPPulseExecuteServiceData getRspPulseExecuteServiceData() {
        return rspPulseExecuteServiceData;
    }
}
