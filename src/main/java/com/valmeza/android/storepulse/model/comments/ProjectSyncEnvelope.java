/*
 * Gson wrapper mapping the "response" object of a sync reply to SyncData.
 */
package com.valmeza.android.storepulse.model.comments;

import com.google.gson.annotations.SerializedName;

public class ProjectSyncEnvelope {

    @SerializedName("response")
    SyncData response;

    public SyncData getResponse() {
        return response;
    }
}
