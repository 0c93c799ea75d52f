/*
 * Adds optional "not applicable" and "other" choices to the parsed choice list, checks that a
 * required answer exists, and scores the chosen options. getOptionList builds the list once and
 * caches it in the inherited optionList field, so the extra choices are appended only on the first
 * call; getPoints reads that same cached list. validate runs the base attachment check first and
 * keeps any errors it left, then adds its own. On success errorList is set back to null.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class ChoiceQuestion extends Question {

    /**
     * Compared only against "Y"; any other value, including null, leaves the extra "NA" choice
     * out, and needOtherOption works the same way for "OTHER".
     */
    @SerializedName("needNAOption")
    private String needNaOption;

    @SerializedName("needOtherOption")
    private String needOtherOption;

    @SerializedName("needTextInput")
    private String needTextInput;

    @SerializedName("optionSequence")
    private String optionSequence;

    public String getNeedOtherOption() {
        return needOtherOption;
    }

    public String getNeedTextInput() {
        return needTextInput;
    }

    @Override
    public ArrayList<ChoiceOption> getOptionList(Context context) {
        // Extras are appended only while building the list for the first time. Ids continue the
        // parsed numbering: with three parsed options, NA gets id "4" and OTHER gets "5"; if NA is
        // off, OTHER gets "4". The optionList null checks cover a parse that yields no list.
        if (optionList == null && !TextUtils.isEmpty(options)) {
            optionList = super.getOptionList(context);
            if (!TextUtils.isEmpty(needNaOption) && "Y".equals(needNaOption) && optionList != null) {
                int currentIndex = optionList.size() + 1;
                ChoiceOption option = new ChoiceOption();
                option.setLabel(context.getString(R.string.NOT_APPLICABLE));
                option.setKey("NA");
                option.setId(String.valueOf(currentIndex));
                optionList.add(option);
            }

            if (!TextUtils.isEmpty(needOtherOption) && "Y".equals(needOtherOption) && optionList != null) {
                int currentIndex = optionList.size() + 1;
                ChoiceOption option = new ChoiceOption();
                option.setLabel(context.getString(R.string.OTHER));
                option.setKey("OTHER");
                option.setId(String.valueOf(currentIndex));
                optionList.add(option);
            }
        }

        return optionList;
    }

    @Override
    public boolean validate(Context context) {

        // The return value is ignored, but a failing base check leaves errorList filled, so it is
        // reused below and still makes this method return false.
        super.validate(context);
        if (errorList == null) {
            errorList = new ArrayList<>();
        }

        // Read-only questions and questions that are not required skip the empty-answer check.
        if (!"Y".equals(isReadOnly) && isAnswerRequired()) {
            if ((getAnswerObject() == null) || (getAnswerObject().getResponse() == null)
					|| getAnswerObject().getResponse().size() <= 0) {
                errorList.add(context.getString(R.string.FIELD_MANDATORY));
            }
        }

        if (errorList.size() > 0) {
            return false;
        } else {
            errorList = null;
            return true;
        }
    }

    @Override
    public ArrayList<?> createAnswerOptions(Context context) {
        return new ArrayList<AnswerOption>();
    }

    @Override
    public float getPoints(Context context) {
        float points = 0;
        // Goes through getOptionList, so the NA and OTHER extras can also earn points if their
        // option entries carry any.
        ArrayList<ChoiceOption> optionList = getOptionList(context);
		QuestionAnswer questionAnswer = getAnswerObject();
        if (questionAnswer != null && questionAnswer.getResponse() != null && optionList != null) {
            // Each selected option adds its points once per matching answer. With keys "A" worth
            // "2" and "B" worth "3", and answers valued "A" and "B", the total is 5.0. Answers
            // with a null value are skipped entirely.
            for (int i = 0; i < optionList.size(); i++) {
                ChoiceOption choiceOption = optionList.get(i);
                ArrayList<?> answers = questionAnswer.getResponse();
                for (int j = 0; j < answers.size(); j ++) {
                    AnswerOption answerOption = (AnswerOption) answers.get(j);
                    if (answerOption.getValue() != null) {
                        // An "other" answer with free text is matched by its key, not its value
                        if (!("OTHER".equals(answerOption.getKey()) && "Y".equals(getNeedTextInput())) && answerOption.getValue().equals(choiceOption.getKey())) {
                            points = points + AppUtils.parseFloatSafe(choiceOption.getPoints());
                            // For type "O", only the inner loop stops, so an option counts at most
                            // once, while other options are still checked.
                            if ("O".equals(questionType)) {
                                break;
                            }
                        } else if(answerOption.getKey().equals(choiceOption.getKey())) {
                            points = points + AppUtils.parseFloatSafe(choiceOption.getPoints());
                            if ("O".equals(questionType)) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        return points;
    }
}
