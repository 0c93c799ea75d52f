/*
 * Pairs the "META" status block with the "DATA" hierarchy body.
 */
package com.valmeza.android.storepulse.model.userhierarchy;

import com.google.gson.annotations.SerializedName;

public class HierarchyPayload {

    @SerializedName("META")
    private ResponseMeta meta;

    @SerializedName("DATA")
    private UserHierarchyData data;

}
