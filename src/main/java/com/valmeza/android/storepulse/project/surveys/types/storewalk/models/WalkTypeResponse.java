/*
 * Extends BaseResponse with a WalkTypeList that Gson reads from the "response" key, and
 * getWalkTypeData hands it back unchanged.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class WalkTypeResponse extends BaseResponse {

    @SerializedName("response")
    WalkTypeList walkTypeData;

    public WalkTypeList getWalkTypeData(){
        return walkTypeData;
    }
}
