/*
 * Carries two lists from one response, ModelLinkedForm entries from "modelLinkedFormList" and
 * SurveyModel entries from "validAccessKeyList"; either is null when its key is absent.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LinkedFormsData implements Serializable {
    @SerializedName("modelLinkedFormList")
    private List<ModelLinkedForm> modelLinkedForms;
    @SerializedName("validAccessKeyList")
    private List<SurveyModel> validAccessKeys;

    public List<ModelLinkedForm> getModelLinkedForms() {
        return modelLinkedForms;
    }

    public List<SurveyModel> getValidAccessKeys() {
        return validAccessKeys;
    }

}
