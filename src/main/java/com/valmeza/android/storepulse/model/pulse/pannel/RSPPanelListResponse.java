/*
 * Response envelope whose JSON response object is parsed into PanelListData; other fields come
 * from BaseResponse, and the setter lets callers replace the payload.
 */
package com.valmeza.android.storepulse.model.pulse.pannel;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPPanelListResponse extends BaseResponse {

    @SerializedName("response")
    private PanelListData rspPanelListData;

    public PanelListData getRspPanelListData() {
        return rspPanelListData;
    }

    public void setRspPanelListData(PanelListData rspPanelListData) {
        this.rspPanelListData = rspPanelListData;
    }
}
