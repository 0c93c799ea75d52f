/*
 * Gson target for the META object of a reply, holding its message and status as strings.
 */
package com.valmeza.android.storepulse.project.menu;

import com.google.gson.annotations.SerializedName;

public class ResponseMeta {

    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public String status;
}
