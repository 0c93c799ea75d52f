/*
 * Gson wrapper whose single field maps the "response" object of a comments reply to CommentsData.
 */
package com.valmeza.android.storepulse.model.comments;

import com.google.gson.annotations.SerializedName;

public class CommentsEnvelope {
    @SerializedName("response")
    private CommentsData response;

    public CommentsEnvelope() {
    }

    public CommentsData getResponse() {
        return response;
    }
}
