package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of validateUser / loginSuccess. For status "OK" the response holds the login; for any other
 * status GenericResponseDeserializer puts the server's message text into responseString.
 */
public class ValidateResp {

    @SerializedName("status")
    private String status;

    @SerializedName("response")
    private LoginResponse response;

    private String responseString;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LoginResponse getResponse() {
        return response;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }
}
