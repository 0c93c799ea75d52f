/*
 * Extends BaseResponse with a PerspectiveData payload under "response". It also has a setter, so a
 * caller can swap in its own payload after parsing.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class PerspectiveDataResponse extends BaseResponse {

    @SerializedName("response")
    private PerspectiveData perspectiveDataResp;

    public PerspectiveData getPerspectiveDataResp() {
        return perspectiveDataResp;
    }

    public void setPerspectiveDataResp(PerspectiveData perspectiveDataResp) {
        this.perspectiveDataResp = perspectiveDataResp;
    }
}
