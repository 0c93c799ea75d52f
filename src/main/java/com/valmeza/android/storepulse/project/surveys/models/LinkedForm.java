/*
 * Puts the linked-forms payload from the JSON key "response" on top of the BaseResponse fields;
 * the payload itself is a LinkedFormsData.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class LinkedForm extends BaseResponse {
    @SerializedName("response")
    private LinkedFormsData linkedFormResponse;


    public void setLinkedFormResponse(LinkedFormsData linkedFormResponse) {
        this.linkedFormResponse = linkedFormResponse;
    }

    public LinkedFormsData getLinkedFormResponse() {
        return linkedFormResponse;
    }
}
