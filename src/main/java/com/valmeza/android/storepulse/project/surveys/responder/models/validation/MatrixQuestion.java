/*
 * Handles a grid question whose rows come from the sub-question JSON and whose columns come from
 * the choice options. createAnswerOptions parses the rows into MatrixCell entries, keeps them in
 * rows, and returns one list of AnswerOption per row with one entry per choice; getPoints and the
 * row checks read the response back in that shape. A required, editable matrix is valid only when
 * every row is answered. For type V each row's own sub type decides how, otherwise the question's
 * sub type does.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class MatrixQuestion extends Question {

    @SerializedName("stepStart")
    private String stepStart;

    @SerializedName("maxNum")
    private String maxNum;

    @SerializedName("minNum")
    private String minNum;

    @SerializedName("stepEnd")
    private String stepEnd;

    @SerializedName("size")
    private String size;

    @SerializedName("stepSize")
    private String stepSize;

    @SerializedName("defaultParams")
    private String defaultParams;

    /**
     * Parsed rows, set by createAnswerOptions, re-parsed by allRowsValid for type V, and indexed
     * by response row position in isRowValid.
     */
    private ArrayList<MatrixCell> rows;

    public String getSize() {
        return size;
    }

    public String getStepStart() {
        return stepStart;
    }

    public String getStepEnd() {
        return stepEnd;
    }

    public String getStepSize() {
        return stepSize;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getMinNum() {
        return minNum;
    }

    @Override
    public QuestionAnswer getAnswerObject() {
        return super.getAnswerObject();
    }

    @Override
    public boolean validate(Context context) {
        super.validate(context);
        if (errorList == null) {
            errorList = new ArrayList<>();
        }
        // Read-only or optional matrices skip the row check, so an empty grid passes.
        if (!"Y".equals(isReadOnly) && isAnswerRequired()) {
            if (!allRowsValid())
                errorList.add(context.getString(R.string.QN_ALL_MANDATORY));
        }

        if (errorList.size() > 0) {
            return false;
        }
        errorList = null;
        return true;
    }

    @Override
    public ArrayList<?> createAnswerOptions(Context context) {
        ArrayList<ChoiceOption> optionList = getOptionList(context);
        ArrayList<ArrayList<AnswerOption>> answerOptions = new ArrayList<>();
        // Each call replaces rows with a fresh parse of the sub-question JSON.
        rows = new Gson().fromJson(getSubQuestion(), new TypeToken<ArrayList<MatrixCell>>() {
        }.getType());
        // When rows or options are null, the result is an empty list, not null.
        if (rows != null && optionList != null) {
            for (MatrixCell cell : rows) {
                ArrayList<AnswerOption> options = new ArrayList<>(0);
                for (ChoiceOption choiceOption : optionList) {
                    AnswerOption option = new AnswerOption();
                    option.setOptionId(choiceOption.getId());
                    option.setSubQnId(cell.getSubQnId());
                    option.setSubQnText(cell.getSubQnText());
                    option.setSubType(cell.getSubType());
                    option.setOptionPoint(AppUtils.parseFloatSafe(choiceOption.getPoints()));
                    // The key holds the choice label; the choice key becomes the value only for a
                    // preselected choice.
                    option.setKey(choiceOption.getLabel());

                    // Vertical matrices take the sub type of each row, others the question's
                    if (!getEffectiveType().equals("V")) {
                        switch (getQuestionSubType()) {
                            case "O":
                            case "M":
                                // A choice cell starts selected, with the choice key as its value,
                                // only when the default is the string "true"; otherwise it is ""
                                // and counts as unanswered.
                                option.setValue("true".equals(choiceOption.getDefaultValue()) ? choiceOption.getKey() : "");
                                break;
                            case "T":
                            case "G":
                                // Sub types T and G copy the default text as the starting value,
                                // which may be null.
                                option.setValue(choiceOption.getDefaultValue());
                                break;
                            default:
                                option.setValue("");
                        }
                    } else {
                        switch (cell.getSubType()) {
                            case "O":
                            case "M":
                                option.setValue("true".equals(choiceOption.getDefaultValue()) ? choiceOption.getKey() : "");
                                break;
                            case "T":
                            case "G":
                                option.setValue(choiceOption.getDefaultValue());
                                break;
                            default:
                                option.setValue("");
                        }
                    }
                    options.add(option);
                }
                answerOptions.add(options);
            }
        }
        return answerOptions;
    }

    /**
     * Sums optionPoint over every option with a non-empty value in every row: two rows that each
     * have one filled option worth 2 give 4.
     */
    @Override
    public float getPoints(Context context) {
        float points = 0;

        QuestionAnswer answer = getAnswerObject();
        if (answer != null) {
            ArrayList<?> response = answer.getResponse();
            if (response != null && response.size() > 0) {
                for (int i = 0; i < response.size(); i++) {
                    // Expects each response element to be a row list of AnswerOption, the shape
                    // createAnswerOptions builds; any other shape throws ClassCastException, which
                    // is not caught here.
                    ArrayList<AnswerOption> options = (ArrayList<AnswerOption>) response.get(i);
                    for (int j = 0; j < options.size(); j++) {
                        AnswerOption option = options.get(j);
                        if (!TextUtils.isEmpty(option.getValue())) {
                            points += option.getOptionPoint();
                        }
                    }
                }
            }
        }

        return points;
    }

    /**
     * True only when the response has at least one row and every row is non-empty and passes
     * isRowValid; a null answer, an empty response or any exception, which is logged, gives false.
     */
    private boolean allRowsValid() {
        try {
            QuestionAnswer answer = getAnswerObject();

            // Type V re-parses the rows because isRowValid reads each row's own sub type from them
            // by index.
            if (getEffectiveType().equals("V")) {
                rows = new Gson().fromJson(subQuestion, new TypeToken<ArrayList<MatrixCell>>() {
                }.getType());
            }


            if (answer != null) {
                ArrayList<?> response = answer.getResponse();
                if (response != null && response.size() > 0) {
                    boolean[] rowValid = new boolean[response.size()];
                    for (int i = 0; i < response.size(); i++) {
                        ArrayList<AnswerOption> options = (ArrayList<AnswerOption>) response.get(i);
                        rowValid[i] = options != null && options.size() > 0 && isRowValid(options, i);
                    }
                    int invalidRows = 0;
                    for (boolean valid : rowValid) {
                        if (!valid) {
                            invalidRows += 1;
                        }
                    }
                    return invalidRows == 0;
                }
            }
        } catch (Exception ex) {
            AppLogger.logException("MatrixQuestion", ex);
        }
        return false;
    }

    // Choice rows need one answered option, other rows need every option answered
    private boolean isRowValid(ArrayList<AnswerOption> answerOptions, int index) {
        // Starts from the question's sub type; for type V each row's sub type replaces it, and a
        // response with more rows than were parsed makes rows.get throw, which allRowsValid turns
        // into false.
        boolean isChoiceSubType = questionSubType.equals("O") || questionSubType.equals("M");
        if (questionType.equals("V") && rows != null) {
            MatrixCell cell = rows.get(index);
            isChoiceSubType = cell.getSubType().equals("O") || cell.getSubType().equals("M");
        }
        // A choice row with values "", "k2", "" returns true at the second option; a text row with
        // "a", "", "c" returns false at the second.
        for (int i = 0; i < answerOptions.size(); i++) {
            AnswerOption option = answerOptions.get(i);
            if (!isChoiceSubType) {
                if (option == null || TextUtils.isEmpty(option.getValue())) {
                    return false;
                }
            } else if (option != null && !TextUtils.isEmpty(option.getValue())) {
                return true;
            }
        }
        // Reached only when the loop ended without an early return: a choice row with no filled
        // option is invalid, and a non-choice row with every option filled is valid.
        return !isChoiceSubType;
    }
}
