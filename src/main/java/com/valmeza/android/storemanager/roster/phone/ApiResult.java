/*
 * Holds a server reply as a success flag and a message, which Gson maps from the JSON keys
 * isSuccess and respMessage.
 */
package com.valmeza.android.storemanager.roster.phone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResult implements Serializable {


    /**
     * The JSON key isSuccess fills the field named success, which is read through getSuccess.
     */
    @SerializedName("isSuccess")
    private boolean success;

    @SerializedName("respMessage")
    private String respMessage;

    public ApiResult(boolean isSuccess, String respMessage) {
        this.success = isSuccess;
        this.respMessage = respMessage;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getRespMessage() {
        return respMessage;
    }

}
