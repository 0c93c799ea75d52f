/*
 * Response envelope for messaging. The "response" key becomes a CommentPage, and a setter allows
 * it to be assigned directly.
 */
package com.valmeza.android.storepulse.model.pulse.messaging;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class MessagingResp extends BaseResponse {

    @SerializedName("response")
    private CommentPage msgResponse;

    public CommentPage getMsgResponse() {
        return msgResponse;
    }

    public void setMsgResponse(CommentPage msgResponse) {
        this.msgResponse = msgResponse;
    }
}
