/*
 * Validates a date answer against the question's format pattern, using the value of the first
 * response option as the date text. A required question with no response gets both the mandatory
 * and the format message. A present value must parse strictly and have the same length as the
 * pattern. On success errorList is set to null.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DateQuestion extends Question {

    @SerializedName("format")
    private String dateFormat;

    public String getDateFormat() {
        return dateFormat;
    }

    @Override
    public boolean validate(Context context) {
        super.validate(context);
        // Keeps whatever list super.validate left and creates one only when it is null.
        if (errorList == null) {
            errorList = new ArrayList<>();
        }

        if (!"Y".equals(isReadOnly)) {
            if (isAnswerRequired() && (getAnswerObject() == null || getAnswerObject().getResponse() == null || getAnswerObject().getResponse().size() <= 0)) {
                // Both messages go in together, so an empty required date also shows the expected
                // format.
                errorList.add(context.getString(R.string.FIELD_MANDATORY));
                errorList.add(String.format(context.getString(R.string.DATE_TYPE_ERROR), dateFormat));
            }
            if (getAnswerObject() != null && getAnswerObject().getResponse() != null && getAnswerObject().getResponse().size() > 0) {
                // The first element must be an AnswerOption; this cast sits outside the try below,
                // so a ClassCastException here is not turned into a format error.
                String value = ((AnswerOption) getAnswerObject().getResponse().get(0)).getValue();
                if (!TextUtils.isEmpty(value)) {
                    try {
                        SimpleDateFormat parser = new SimpleDateFormat(dateFormat, Locale.getDefault());
                        // Non-lenient parsing rejects out-of-range fields such as month 13, where
                        // lenient parsing would roll them into the next year.
                        parser.setLenient(false);
                        Date date = parser.parse(value);
                        // SimpleDateFormat accepts a prefix. The length test
                        // rejects "1/2/2024" against "MM/dd/yyyy", which are 8 and 10 characters.
                        if (date == null || value.length() != dateFormat.length()) {
                            errorList.add(String.format(context.getString(R.string.DATE_TYPE_ERROR), dateFormat));
                        }
                    } catch (Exception ex) {
                        // A null or invalid pattern and a failed parse all end here with the same
                        // format message.
                        errorList.add(String.format(context.getString(R.string.DATE_TYPE_ERROR), dateFormat));
                    }
                }
            }
        }
        if (errorList.size() > 0) {
            return false;
        }
        errorList = null;
        return true;
    }
}
