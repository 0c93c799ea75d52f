/*
 * Gson-mapped, serializable description of a survey model, read from JSON keys such as "modelId"
 * and "formAccessKey"; only some fields have getters, and equality depends on name and access key
 * alone.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyModel implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("name")
    private String name;

    @SerializedName("modelId")
    private String modelId;

    @SerializedName("txnCategory")
    private String txnCategory;

    @SerializedName("formAccessKey")
    private String formAccessKey;

    @SerializedName("linkedFormTraceId")
    private String linkedFormTraceId;

    @SerializedName("linkedClusterChildId")
    private String linkedClusterChildId;

    @SerializedName("domainId")
    private int domainId;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getFormAccessKey() {
        return formAccessKey;
    }

    public String getLinkedFormTraceId() {
        return linkedFormTraceId;
    }

    public String getLinkedClusterChildId() {
        return linkedClusterChildId;
    }

    /**
     * Two models are equal when both name and formAccessKey match by String.equals; description,
     * modelId, txnCategory, the linked ids and domainId are ignored, so records that differ only
     * in those compare equal.
     */
    @Override
    public boolean equals(Object object) {
        boolean equal = false;
        if (this == object) {
            return true;
        }
        if (object instanceof SurveyModel) {
            SurveyModel user = (SurveyModel) object;
            if (user.name.equals(name) && user.formAccessKey.equals(formAccessKey)) {
                equal = true;
            }
        }
        return equal;
    }

}
