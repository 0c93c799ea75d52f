/*
 * Handles a matrix question whose answer holds one entry per option row. createAnswerOptions
 * builds those entries blank and in option order, and getPoints depends on that order because it
 * pairs answer j with option j. validate first runs the base attachment check. It then requires
 * that a required answer is either fully filled or left fully blank. Scores come from cells parsed
 * out of the subQuestion JSON; each cell adds its points when a row's value equals the cell's
 * value.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class MatrixQuestion2 extends Question {

    @Override
    public boolean validate(Context context) {

        super.validate(context);
        if (errorList == null) {
            errorList = new ArrayList<>();
        }

        if (!"Y".equals(isReadOnly) && isAnswerRequired()) {
            // A missing answer or a null response list is reported as FIELD_MANDATORY. An empty
            // list passes, because neither the inner block nor the else runs.
            if (getAnswerObject() != null && getAnswerObject().getResponse() != null) {
                if (getAnswerObject() != null && getAnswerObject().getResponse() != null && getAnswerObject().getResponse().size() > 0) {
                    ArrayList<?> answerOptions = getAnswerObject().getResponse();
                    int total = answerOptions.size();
                    int empty = 0;
                    for (int i = 0; i < total; i++) {
                        if (TextUtils.isEmpty(((AnswerOption) answerOptions.get(i)).getValue())) {
                            empty++;
                        }
                    }

                    // With four rows and two blank values the error is added. With four blank
                    // rows, or none blank, the check passes.
                    if (total == empty || empty == 0) {
                        //No Answers or all answered. Its ok
                    } else {
                        errorList.add(context.getString(R.string.ALL_FIELDS_MANDATORY));
                    }
                }
            } else {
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
        // Each entry's key is the option label, optionId is the option id, and value starts as "".
        // This gives the index-aligned list that getPoints expects.
        ArrayList <ChoiceOption> choiceOptions = getOptionList(context);
        ArrayList <AnswerOption> answerOptions = new ArrayList<>();
        for (int i = 0; i < choiceOptions.size(); i++) {
            AnswerOption answerOption = new AnswerOption();
            ChoiceOption choiceOption = choiceOptions.get(i);
            answerOption.setKey(choiceOption.getLabel());
            answerOption.setOptionId(choiceOption.getId());
            answerOption.setValue("");
            answerOptions.add(answerOption);
        }
        return answerOptions;
    }

    @Override
    public float getPoints(Context context) {
        float points = 0L;

        QuestionAnswer answerObject = getAnswerObject();
        if (answerObject != null && answerObject.getResponse() != null) {
            ArrayList <ChoiceOption> choiceOptions = getOptionList(context);
            // Reparsed with the app's Gson helper on every call; nothing is cached.
            ArrayList <MatrixCell> matrixCells = AppUtils.createGson().fromJson(getSubQuestion(), new TypeToken<ArrayList<MatrixCell>>(){}.getType());
            ArrayList<?> answerOptions = answerObject.getResponse();
            for (int i = 0; i < matrixCells.size(); i ++) {
                MatrixCell matrixCell = matrixCells.get(i);
                for (int j = 0; j < answerOptions.size(); j ++) {
                    // Pairs answer j with option j, so this works only while the response list
                    // keeps the order built by createAnswerOptions.
                    ChoiceOption choiceOption = choiceOptions.get(j);
                    AnswerOption answerOption = (AnswerOption) answerOptions.get(j);
                    if (answerOption.getOptionId().equals(choiceOption.getId()) && answerOption.getValue().equals(matrixCell.getValue())) {
                        points = points + AppUtils.parseFloatSafe(matrixCell.getPoints());
                        // A cell counts at most once: the first row whose value equals the cell's
                        // value adds the cell's points. Cells valued "Yes" (1) and "No" (0), with
                        // rows answered "Yes" and "No", total 1.0.
                        break;
                    }
                }
            }
        }

        return points;
    }
}
