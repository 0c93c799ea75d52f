package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

/**
 * Holds the SurveyData parsed from "response". It is null when the key is absent.
 */
public class SurveyResponse extends BaseResponse {

    @SerializedName("response")
    private SurveyData response;

    public void setResponse(SurveyData response) {
        this.response = response;
    }

    public SurveyData getResponse() {
        return response;
    }
}
