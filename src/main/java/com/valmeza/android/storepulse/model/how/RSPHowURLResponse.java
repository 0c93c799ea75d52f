/*
 * Extends BaseResponse where the "response" key holds a single string, which the getter returns
 * unchanged as the URL.
 */
package com.valmeza.android.storepulse.model.how;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPHowURLResponse extends BaseResponse {

    @SerializedName("response")
    private String howURL;

    public String getHowURL() {
        return howURL;
    }
}
