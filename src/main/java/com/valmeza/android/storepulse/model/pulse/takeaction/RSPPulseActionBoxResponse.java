/*
 * Envelope whose response object becomes an ActionBox, returned by getRspActNowData; it is null
 * when the response key is absent.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPPulseActionBoxResponse extends BaseResponse {

    @SerializedName("response")
    private ActionBox rspPulseActionBoxData;

    public ActionBox getRspActNowData() {
        return rspPulseActionBoxData;
    }

}
