/*
 * Wraps the payload found under the JSON key "userHierarchy".
 */
package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;

public class HierarchyResponse {

    @SerializedName("userHierarchy")
    private HierarchyPayload userHierarchy;

}
