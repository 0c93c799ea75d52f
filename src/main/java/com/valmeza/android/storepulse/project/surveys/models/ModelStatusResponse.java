/*
 * Puts a ModelStatusData from the JSON key "response" on top of BaseResponse; the getter returns
 * null when that key is absent.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class ModelStatusResponse extends BaseResponse {
    @SerializedName("response")
    ModelStatusData modelStatusData;

    public ModelStatusData getModelStatusData() {
        return modelStatusData;
    }
}
