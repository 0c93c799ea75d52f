/*
 * Server response that adds the form question payload and its raw text to BaseResponse. Both have
 * setters, so callers can replace either one after parsing.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class FormQuestionResponse extends BaseResponse {

    @SerializedName("raw")
    String raw;

    @SerializedName("formQuestionData")
    FormQuestionData formQuestionData;

    public FormQuestionData getFormQuestionData() {
        return formQuestionData;
    }

    public void setFormQuestionData(FormQuestionData formQuestionData) {
        this.formQuestionData = formQuestionData;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }
}
