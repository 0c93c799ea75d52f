package com.valmeza.android.storepulse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope part of the MyWork service replies: the "status" ("OK" on success) and an "errorMsg".
 * The response classes extend it and map their own "response" part. statusMessage holds the text
 * that GenericResponseDeserializer takes from a reply whose "response" is a plain message.
 */
public class BaseResponse implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("statusMessage")
    private String statusMessage;

    @SerializedName("errorMsg")
    private String errorMsg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
