/*
 * Handles a numeric question with bounds read from the JSON "minNum" and "maxNum" fields. validate
 * adds a required-answer check and an inclusive range check to the base attachment check. All
 * bounds are kept as strings and parsed only during validation.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class NumericQuestion extends Question {

    @SerializedName("minNum")
    private String minValue;

    @SerializedName("maxNum")
    private String maxValue;

    @SerializedName("allowDecimal")
    private String allowDecimal;

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getAllowDecimal() {
        return allowDecimal;
    }

    @Override
    public boolean validate(Context context) {

        super.validate(context);
        if (errorList == null) {
            errorList = new ArrayList<>();
        }

        if (!"Y".equals(isReadOnly)) {
            // The required check and the range check are separate, so a question that is not
            // mandatory still gets its range checked.
            if (isAnswerRequired() && (getAnswerObject() == null ||
                    getAnswerObject().getResponse() == null || getAnswerObject().getResponse().size() <= 0)) {
                errorList.add(context.getString(R.string.FIELD_MANDATORY));
            }

            if (getAnswerObject() != null && getAnswerObject().getResponse() != null && getAnswerObject().getResponse().size() > 0) {
                AnswerOption answerOption = (AnswerOption) getAnswerObject().getResponse().get(0);
                String value = answerOption.getValue();
                // Only the first response entry is checked, and only when both bounds and the
                // value are non-empty; a missing bound disables the range check.
                if (!TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue) && !TextUtils.isEmpty(value)) {
                    try {
                        double ans = Double.parseDouble(value);
                        double minVal = Double.parseDouble(minValue);
                        double maxVal = Double.parseDouble(maxValue);
                        // Both bounds are inclusive. With min "1" and max "10", a value of 10
                        // passes and 12 adds NUM_RANGE_ERROR, formatted with "1" and "10".
                        if (ans < minVal || ans > maxVal) {
                            errorList.add(String.format(context.getString(R.string.NUM_RANGE_ERROR), minValue, maxValue));
                        }
                    } catch (Exception e) {
                        // If the value or either bound is not a number (for example, the value
                        // "abc"), the result is reported as FIELD_MANDATORY rather than as a range
                        // error.
                        errorList.add(context.getString(R.string.FIELD_MANDATORY));
                    }
                }
            }
        }

        if (errorList.size() > 0) {
            return false;
        } else {
            errorList = null;
            return true;
        }
    }
}
