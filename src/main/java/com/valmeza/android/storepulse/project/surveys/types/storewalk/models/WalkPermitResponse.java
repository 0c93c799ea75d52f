/*
 * Extends BaseResponse with a WalkPermitList read from the "response" key, so the permits sit one
 * level deeper, at response.walkPermitList.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class WalkPermitResponse extends BaseResponse {

    @SerializedName("response")
    WalkPermitList walkPermitData;

    public WalkPermitList getWalkPermitData(){
        return walkPermitData;
    }
}
