/*
 * Slider question carrying step start, end and size plus display flags from the JSON. Validation
 * checks only that an editable, required slider has a non-empty response. Errors are added to any
 * list super.validate left, and errorList is set to null on success.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class SliderQuestion extends Question {

    @SerializedName("showPosition")
    private String showPosition;

    @SerializedName("stepStart")
    private String stepStart;

    @SerializedName("stepSize")
    private String stepSize;

    @SerializedName("needSmooth")
    private String needSmooth;

    @SerializedName("stepEnd")
    private String stepEnd;

    @SerializedName("updatePosition")
    private String updatePosition;

    public String getStepStart() {
        return stepStart;
    }

    public String getStepEnd() {
        return stepEnd;
    }

    public String getStepSize() {
        return stepSize;
    }

    @Override
    public boolean validate(Context context) {
        super.validate(context);
        if (errorList == null) {
            errorList = new ArrayList<>();
        }

        if (!"Y".equals(isReadOnly) && isAnswerRequired()) {
            // Any non-empty response passes; its value is not checked against the step bounds.
            if (getAnswerObject() == null || getAnswerObject().getResponse() == null || getAnswerObject().getResponse().size() <= 0) {
                errorList.add(context.getString(R.string.FIELD_MANDATORY));
            }
        }

        if (errorList.size() > 0) {
            return false;
        }
        errorList = null;
        return true;
    }
}
