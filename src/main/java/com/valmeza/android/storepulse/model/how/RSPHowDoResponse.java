/*
 * Extends BaseResponse with an EmpHelpConfigs payload read from the "response" key, so callers
 * reach the config list through one getter.
 */
package com.valmeza.android.storepulse.model.how;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPHowDoResponse extends BaseResponse {

    @SerializedName("response")
    private EmpHelpConfigs rspHowDoData;

    public EmpHelpConfigs getRspHowDoData() {
        return rspHowDoData;
    }
}
