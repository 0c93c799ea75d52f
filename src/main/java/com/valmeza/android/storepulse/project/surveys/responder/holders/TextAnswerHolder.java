/*
 * Builds a numeric answer row: an EditText with up and down stepper buttons, inflated into the
 * base holder's answer area. bind casts the question to NumericQuestion, wires the steppers, and
 * picks integer or decimal input. It also sets a focus listener that saves the typed value when
 * the field loses focus. For questions flagged external, gaining focus hands the field to the
 * answer listener. bindAnswers writes the first saved answer into the field, and saveAnswer stores
 * the text as one key/value option, or null when it is empty.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.NumericQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class TextAnswerHolder extends QuestionViewHolder {

    private final EditText answerInput;
    private final ImageButton stepperDown, stepperUp;
    /**
     * Made visible on every bind, so numeric rows always show the steppers.
     */
    LinearLayout stepperLayout;
    Context context;
    /**
     * Called only for external questions, when the field gains focus.
     */
    private SurveyLauncher.EditTextListener answerListener;

    public TextAnswerHolder(final View itemView, SurveyLauncher.EditTextListener answerListener,
                            SurveyLauncher.PulseListener attachmentListener, boolean readOnly) {
        super(itemView, attachmentListener, readOnly);
        View container = LayoutInflater.from(itemView.getContext()).inflate(R.layout.question_text_type, null);
        context = container.getContext();
        answerInput = container.findViewById(R.id.etAnswer);
        stepperLayout = container.findViewById(R.id.numericStepper);
        stepperDown = container.findViewById(R.id.numericStepperDown);
        stepperUp = container.findViewById(R.id.numericStepperUp);

        this.answerListener = answerListener;
        addAnswerView(container);
    }

    @Override
    public void bind(Question question) {
        super.bind(question);
        // Any non-numeric question throws ClassCastException here, so this holder must only be
        // bound to NumericQuestion instances.
        NumericQuestion numericQuestion = (NumericQuestion) question;
        // Cleared so a recycled row does not show the previous question's text before bindAnswers
        // fills it.
        answerInput.setText("");

        stepperLayout.setVisibility(View.VISIBLE);
        // Both buttons are re-wired on every bind so they capture the current question; stepValue
        // tells them apart by view id.
        stepperDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stepValue(view, question);
            }
        });

        stepperUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stepValue(view, question);
            }
        });

        final boolean external = "Y".equals(question.getExternalFlag());
        // readOnly is fixed when the holder is built, so a read-only holder never gets a focus
        // listener and never saves from this field.
        if (!readOnly) {
            answerInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // External questions call onEdit on gaining focus and save on losing it; other
                    // questions only save on losing focus.
                    if (external) {
                        if (b) {
                            if (answerListener != null) {
                                answerListener.onEdit(question, answerInput);
                            }
                        } else {
                            saveAnswer(question, answerInput.getText().toString());
                        }
                    } else if (!b) {
                        saveAnswer(question, answerInput.getText().toString());
                    }
                }
            });
        }

        // Signed integer input is used unless decimals are allowed or the question is external.
        // The decimal path also installs DecimalInputFilter.
        if (!"Y".equals(numericQuestion.getAllowDecimal()) && !external) {
            answerInput.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        } else {
            answerInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            answerInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        }

        // The question's own read-only flag disables the field outright; otherwise the field is
        // enabled.
        if ("Y".equals(numericQuestion.getIsReadOnly())) {
            answerInput.setEnabled(false);
        } else {
            answerInput.setEnabled(true);
            answerInput.setFocusable(!readOnly);
        }

        // Focusability follows the holder's readOnly in both branches, including for a disabled
        // field.
        answerInput.setFocusable(!readOnly);
    }

    // Moves the value one step up or down, kept within the question's min and max.
    private void stepValue(View view, Question question) {
        // Steppers do nothing when the holder or the question is read-only; the focus request
        // below lets the focus listener save when focus later leaves.
        if (readOnly || "Y".equals(question.getIsReadOnly())) {
            return;
        }

        answerInput.requestFocus();
        String stringVal = answerInput.getText().toString();
        // Defaults before parsing: min 0 and max Integer.MAX_VALUE.
        double value = 0.0d, maxValue = (double) Integer.MAX_VALUE, minValue = 0.0d;

        // Any failure, whether from null or from text that is not a number, leaves the range as 0
        // to Integer.MAX_VALUE. If max parses but min fails, max is reset in the catch and min
        // stays 0.
        try {
            maxValue = Double.parseDouble(((NumericQuestion) question).getMaxValue());
            minValue = Double.parseDouble(((NumericQuestion) question).getMinValue());
        } catch (Exception e) {
            maxValue = (double) Integer.MAX_VALUE;
        }

        // Empty or unparsable text (such as a lone "-"), or a value below min, jumps to min
        // whichever button was pressed; a value above max is pulled back to max. With min 1 and
        // max 5: "7" gives 5, "3" up gives 4, "1" down stays 1, and "" gives 1.
        if (!AppUtils.isEmptyOrNull(stringVal) && AppUtils.isParsableDouble(stringVal) && !(Double.parseDouble(stringVal) < minValue)) {
            if (Double.parseDouble(stringVal) > maxValue) {
                value = maxValue;
            } else if (view.getId() == stepperUp.getId()) {
                value = Double.parseDouble(stringVal);
                value++;
                if (value > maxValue) {
                    value = maxValue;
                }
            } else if (view.getId() == stepperDown.getId()) {
                value = Double.parseDouble(stringVal);
                value--;
                if (value < minValue) {
                    value = minValue;
                }
            }
        } else {
            value = minValue;
        }

        // Integer mode casts with (int), which truncates toward zero, so 4.7 becomes "4". Decimal
        // or external mode prints the double, so 5 becomes "5.0".
        if (!"Y".equals(((NumericQuestion) question).getAllowDecimal()) && !"Y".equals(question.getExternalFlag())) {
            answerInput.setText(String.valueOf((int) value));
        } else {
            answerInput.setText(String.valueOf(value));
        }
    }

    @Override
    public <T> void bindAnswers(T answerOptions) {
        // Null or an empty list clears the field; only the first option's value is shown.
        if (answerOptions != null) {
            // Unchecked cast: callers must pass an ArrayList of AnswerOption.
            ArrayList<AnswerOption> selectedOptions = (ArrayList<AnswerOption>) answerOptions;
            if (selectedOptions.size() > 0) {
                AnswerOption selected = selectedOptions.get(0);
                answerInput.setText(selected.getValue());
            } else {
                answerInput.setText("");
            }
        } else {
            answerInput.setText("");
        }
    }

    private void saveAnswer(Question question, String answer) {
        // The typed text becomes both key and value of a single option. Empty text saves null
        // instead, clearing the stored answer.
        if (!TextUtils.isEmpty(answer)) {
            ArrayList<AnswerOption> options = new ArrayList<>();
            AnswerOption option = new AnswerOption();
            option.setKey(answer);
            option.setValue(answer);
            options.add(option);
            question.save(false, options);
        } else {
            question.save(false, null);
        }
    }

    // Turns a leading "." in an empty field into "0.".
    private class DecimalInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Applies only when exactly "." is typed into an empty field: "." gives "0.", while
            // "." after "3" is kept as typed, because returning null accepts the input unchanged.
            if (source.toString().equalsIgnoreCase(".") && dest.length() == 0) {
                return "0.";
            }
            return null;
        }
    }
}
