/*
 * Extends BaseResponse with a HowData payload read from the "response" key, which its getter
 * returns as parsed.
 */
package com.valmeza.android.storepulse.model.how;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPActNowResponse extends BaseResponse {

    @SerializedName("response")
    private HowData rspActNowData;

    public HowData getRspActNowData() {
        return rspActNowData;
    }
}
