/*
 * Checks a survey answer against a formatted-text rule: a 5-digit ZIP, a ZIP+4, a date pattern or
 * a list of emails. validate runs the inherited checks first and then adds its own messages to the
 * shared errorList. addError turns a format type into a localized message. On success errorList is
 * reset to null, so callers read a null list as no errors and a non-empty list as the reasons for
 * a false result.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FormattedQuestion extends Question {

    @SerializedName("size")
    private String size;

    @SerializedName("formatType")
    private String formatType;

    @SerializedName(value = "columns")
    private String columns;

    @SerializedName(value = "rows")
    private String rows;

    @SerializedName("format")
    private String format;

    @SerializedName("range")
    private String range;

    @SerializedName("needSpellCheck")
    private String needSpellCheck;

    public FormattedQuestion() {
    }

    public String getSize() {
        return size;
    }

    public String getFormatType() {
        return formatType;
    }

    public String getColumns() {
        return columns;
    }

    public String getRows() {
        return rows;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public boolean validate(Context context) {
        // The inherited result is ignored and only errorList decides the return value, so errors
        // added by the base still fail this question.
        super.validate(context);
        // The base call may leave errorList null, so it is created here before messages are
        // appended.
        if (errorList == null) errorList = new ArrayList<>();
        // Read-only questions skip every check below and pass unless the base added errors.
        if (!"Y".equals(isReadOnly)) {
            // A required question fails when there is no answer or the first answer's value is
            // empty, and the format hint is added as well so the user sees the expected shape.
            if (isAnswerRequired() && (getAnswerObject() == null || getAnswerObject().getAnswers() == null || getAnswerObject().getAnswers().size() <= 0 || TextUtils.isEmpty(((AnswerOption) getAnswerObject().getAnswers().get(0)).getValue()))) { //For Required Questions
                errorList.add(context.getString(R.string.FIELD_MANDATORY));
                if (!TextUtils.isEmpty(formatType)) {
                    addError(context, formatType);
                }
            }
            // Format checks run only for subtypes ending in "S", and only on a non-empty first
            // value, so an empty optional answer passes.
            if (questionSubType.endsWith("S")) {
                if (getAnswerObject() != null && getAnswerObject().getAnswers() != null && getAnswerObject().getAnswers().size() > 0) {
                    String value = ((AnswerOption) getAnswerObject().getAnswers().get(0)).getValue();
                    if (!TextUtils.isEmpty(formatType) && !TextUtils.isEmpty(value)) {
                        switch (formatType) {
                            case "ZIP5":
                                try {
                                    // A result of -1 from parseIntSafe counts as invalid: "12345"
                                    // passes, while "1234" fails on length.
                                    if (value.length() != 5 || AppUtils.parseIntSafe(value) == -1) {
                                        addError(context, "ZIP5");
                                    }
                                } catch (Exception e) {
                                    addError(context, "ZIP5");
                                }
                                break;
                            case "ZIP54":
                                try {
                                    // "12345-6789" passes, but "12345" has no second part, so
                                    // index 1 throws and the catch reports the error.
                                    if (value.split("-")[0].length() != 5 || value.split("-")[1].length() != 4 || AppUtils.parseIntSafe(value.split("-")[0]) == -1 || AppUtils.parseIntSafe(value.split("-")[1]) == -1) {
                                        addError(context, "ZIP54");
                                    }
                                } catch (Exception e) {
                                    addError(context, "ZIP54");
                                }
                                break;
                            case "DATE":
                                try {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
                                    // Strict parsing rejects impossible dates such as month 13.
                                    dateFormat.setLenient(false);
                                    // The length check rejects input that parse would still
                                    // accept, such as trailing text or unpadded fields: pattern
                                    // "MM/dd/yyyy" (10 chars) rejects "1/5/2020". A null or bad
                                    // pattern throws, and the catch reports it as a date error.
                                    if (dateFormat.parse(value) == null || value.length() != format.length()) {
                                        addError(context, "DATE");
                                    }
                                } catch (Exception e) {
                                    addError(context, "DATE");
                                }
                                break;
                            case "EMAIL":
                                if (!isValidEmail(value)) {
                                    addError(context, formatType);
                                }
                                break;
                        }
                    }
                }
            }
        }
        if (errorList.size() > 0) {
            return false;
        } else {
            errorList = null;
        }
        return true;
    }

    private boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        String[] listArray = email.split(";");
        boolean result = true;
        if (listArray.length >= 1) {
            for (String anArrListArray : listArray) {
                if (!Patterns.EMAIL_ADDRESS.matcher(anArrListArray).matches()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Appends the localized message for type, and the date message is filled with the pattern so
     * the user sees the expected layout.
     */
    private void addError(Context context, String type) {
        switch (type) {
            case "DATE":
                errorList.add(String.format(context.getString(R.string.DATE_TYPE_ERROR), format));
                break;
            case "ZIP5":
                errorList.add(context.getString(R.string.ZIP5ERROR));
                break;
            case "ZIP54":
                errorList.add(context.getString(R.string.ZIP54ERROR));
                break;
            case "EMAIL":
                errorList.add(context.getString(R.string.EMAIL_VALIDATION_ERROR));
                break;
        }
    }
}
