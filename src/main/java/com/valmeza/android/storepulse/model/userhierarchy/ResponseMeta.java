/*
 * Status, message and log text of a reply's "META" block; only the status has a getter.
 */
package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;

public class ResponseMeta {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    @SerializedName("logMsg")
    private String logMsg;

    public String getStatus() {
        return status;
    }
}
