/*
 * Submission result that adds one string, read from the "response" key, to BaseResponse.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class SubmitResponse extends BaseResponse {

    @SerializedName("response")
    private String response;

    public String getResponse() {
        return response;
    }
}
