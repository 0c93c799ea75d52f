package com.valmeza.android.storemanager.calendar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status part of the store manager service replies: "statusCode" ("1" for success, "-1" for a
 * failure) and the server's "message". The data classes of the replies extend it, so Gson fills
 * both from the same JSON object.
 */
public class ApiResponse implements Serializable {

    @SerializedName("statusCode")
    private String statusCode;

    @SerializedName("message")
    private String message;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
