package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

/**
 * The buttons of an action box ("response": the button list and its action token). When the
 * server answers an action with an error text, GenericResponseDeserializer puts that text in
 * responseString.
 */
public class RSPPulseActionBoxButtonResponse extends BaseResponse {

    @SerializedName("response")
    private ActionButtonList rspPulseActionBoxButtonData;

    private String responseString;

    public ActionButtonList getRspPulseActionBoxButtonData() {
        return rspPulseActionBoxButtonData;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }
}
