/*
 * Extends BaseResponse with the payload Gson reads from the "response" key, parsed as a
 * DistributionData that holds the distribution list.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class DistributionResponse extends BaseResponse {

    @SerializedName("response")
    DistributionData data;

    public DistributionData getData(){
        return data;
    }
}
