/*
 * Payload of an execute-service call that keeps the serviceResponse value as a string; it also
 * extends BaseResponse itself.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPPulseExecuteServiceData extends BaseResponse {

    @SerializedName("serviceResponse")
    private String serviceResponse;

    public String getServiceResponse() {
        return serviceResponse;
    }

}
