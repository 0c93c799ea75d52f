/*
 * Envelope whose response object is parsed into an ActionForm, which gives access to the form's
 * field list; it is null when no response key is present.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPPulseActionFormResponse extends BaseResponse {

    @SerializedName("response")
    private ActionForm rspPulseActionFormData;

    public ActionForm getRspPulseActionFormData() {
        return rspPulseActionFormData;
    }
}
