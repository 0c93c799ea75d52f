/*
 * Top-level hierarchy reply: adds the "response" object to what BaseResponse carries, and the
 * setter lets callers swap the parsed inner response.
 */
package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class UserHierarchy extends BaseResponse {

    @SerializedName("response")
    private HierarchyResponse response;

    public HierarchyResponse getResponse() {
        return response;
    }

    public void setResponse(HierarchyResponse response) {
        this.response = response;
    }
}
