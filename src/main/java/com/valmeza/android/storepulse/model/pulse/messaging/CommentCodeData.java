/*
 * Response envelope for comment codes. The "response" key becomes a CommentCodeWrapper, and a
 * setter also allows it to be assigned directly.
 */
package com.valmeza.android.storepulse.model.pulse.messaging;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class CommentCodeData extends BaseResponse {

    public CommentCodeWrapper getResponse() {
        return response;
    }

    public void setResponse(CommentCodeWrapper response) {
        this.response = response;
    }

    @SerializedName("response")
    private CommentCodeWrapper response;
}
