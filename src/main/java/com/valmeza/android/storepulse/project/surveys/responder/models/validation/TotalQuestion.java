/*
 * Checks a question whose numeric fields end with a total that must meet a rule: exactly 100, a
 * user-defined value, or a min–max range. getOptionList appends a TOTAL option after the regular
 * ones, and createAnswerOptions builds one empty answer per option in that order. validate
 * therefore reads the total from the last answer. As in the other Question types, errorList
 * collects messages and is reset to null when validation passes.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class TotalQuestion extends Question {

    @SerializedName("formatType")
    private String formatType;

    @SerializedName("maxNum")
    private String maxNum;

    @SerializedName("userInput")
    private String userInput;

    @SerializedName("allowDecimal")
    private String allowDecimal;

    @SerializedName("minNum")
    private String minNum;

    public TotalQuestion() {
    }

    public String getAllowDecimal() {
        return allowDecimal;
    }

    @Override
    public ArrayList<ChoiceOption> getOptionList(Context context) {
        // Built once, so later calls return the cached list with TOTAL already appended. With no
        // options text the list is left as it was, which may be null.
        if (optionList == null && !TextUtils.isEmpty(options)) {
            optionList = super.getOptionList(context);
            ChoiceOption totalOption = new ChoiceOption();
            totalOption.setLabel(context.getString(R.string.TOTAL));
            totalOption.setKey("TOTAL");
            // The id is the count of regular options, so with three options the TOTAL entry gets
            // id "3".
            totalOption.setId(String.valueOf(optionList.size()));
            optionList.add(totalOption);
        }
        return optionList;
    }

    @Override
    public ArrayList<?> createAnswerOptions(Context context) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        ArrayList<ChoiceOption> options = getOptionList(context);
        for (int i = 0; i < options.size(); i++) {
            ChoiceOption choiceOption = options.get(i);
            AnswerOption answerOption = new AnswerOption();
            // The key holds the option's display label and optionId links back to the option, so
            // the last answer corresponds to TOTAL.
            answerOption.setKey(choiceOption.getLabel());
            answerOption.setValue("");
            answerOption.setOptionId(choiceOption.getId());
            answerOptions.add(answerOption);
        }
        return answerOptions;
    }

    @Override
    public boolean validate(Context context) {
        super.validate(context);
        if (errorList == null) errorList = new ArrayList<>();
        if (!"Y".equals(isReadOnly)) {
            // Only a missing or empty answer list counts as unanswered here, and answers built by
            // createAnswerOptions exist even while their values are empty.
            if (isAnswerRequired() && (getAnswerObject() == null || getAnswerObject().getAnswers() == null || getAnswerObject().getAnswers().size() <= 0)) { //For Required Questions
                errorList.add(context.getString(R.string.FIELD_MANDATORY));
            } else {
                if (getAnswerObject() != null && getAnswerObject().getAnswers() != null && getAnswerObject().getAnswers().size() > 0) {
                    ArrayList<?> answers = getAnswerObject().getAnswers();
                    int size = answers.size();
                    int emptyCount = 0;
                    for (int i = 0; i < size; i++) {
                        String value = ((AnswerOption) answers.get(i)).getValue();
                        if (TextUtils.isEmpty(value))
                            emptyCount++;
                    }
                    // Only partly filled fields raise ALL_FIELDS_MANDATORY: 2 of 4 empty gives the
                    // error, while 4 of 4 empty gives none here.
                    if (size != emptyCount && emptyCount != 0)//If some fields are left empty
                        errorList.add(context.getString(R.string.ALL_FIELDS_MANDATORY));

                    if (emptyCount == 0) {//if all fields are filled.
                        // The rule is applied to the value typed into the last field, the TOTAL
                        // row, not to a sum computed from the other fields.
                        float total = AppUtils.parseFloatSafe(((AnswerOption) answers.get(answers.size() - 1)).getValue()); //Number representing entered total
                        switch (formatType == null ? "" : formatType) { //Total Criteria
                            case "100-percent":
                                // Exact float comparison: 100.0 passes and 99.99 fails.
                                if (total != 100) {
                                    errorList.add(context.getString(R.string.PERCENT_ERROR));
                                }
                                break;
                            case "userdefined":
                                float userInputted = AppUtils.parseFloatSafe(userInput);
                                if (total != userInputted) {
                                    errorList.add(context.getString(R.string.USER_DEFINED_TOTAL_ERROR, userInput));
                                }
                                break;
                            case "range":
                                float min = AppUtils.parseFloatSafe(minNum);
                                float max = AppUtils.parseFloatSafe(maxNum);
                                // Bounds are inclusive: with min 10 and max 50, totals of 10 and
                                // 50 pass and 50.5 fails. The message shows the raw minNum and
                                // maxNum text.
                                if (min > total || total > max) {
                                    errorList.add(String.format("%s %s - %s", context.getString(R.string.TOTAL_RANGE_ERR), minNum, maxNum));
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


}
