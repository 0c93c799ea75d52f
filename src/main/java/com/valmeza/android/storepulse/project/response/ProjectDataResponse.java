/*
 * Wraps one ProjectData payload under DATA together with the response META block, and exposes both
 * through getters with no setters.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.userhierarchy.ResponseMeta;

public class ProjectDataResponse {
    @SerializedName("META")
    private ResponseMeta meta;
    @SerializedName("DATA")
    private ProjectData data;

    public ProjectData getData() {
        return data;
    }

    public ResponseMeta getMeta() {
        return meta;
    }
}
