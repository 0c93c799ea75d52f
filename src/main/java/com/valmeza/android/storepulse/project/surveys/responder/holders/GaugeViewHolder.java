/*
 * Binds a slider (gauge) question. The constructor inflates question_guage and passes it to the
 * base class with addAnswerView. bind reads the range and step from the question's string fields,
 * restores a stored answer or else the default, and connects the slider so that each move is
 * saved. Every value is saved through saveStepValue, as a single AnswerOption written with
 * question.save(false, list). Read-only state comes either from the question's own "Y" flag or
 * from the holder's readOnly flag.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valmeza.android.components.views.Slider;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.SliderQuestion;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class GaugeViewHolder extends QuestionViewHolder {
    Slider slider;
    TextView maxLabel;
    TextView minLabel;
    TextView currentLabel;

    public GaugeViewHolder(View itemView, SurveyLauncher.PulseListener listener, boolean isReadOnly) {
        super(itemView, listener, isReadOnly);
        // Inflated with a null parent, and addAnswerView then attaches it to the row.
        View answerView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.question_guage, null);
        slider = (Slider) answerView.findViewById(R.id.seekBar);
        maxLabel = (TextView) answerView.findViewById(R.id.tvMaxStep);
        minLabel = (TextView) answerView.findViewById(R.id.tvMinStep);
        currentLabel = (TextView) answerView.findViewById(R.id.tvCurrentStep);
        addAnswerView(answerView);
    }

    @Override
    public void bind(final Question question) {
        super.bind(question);
        final SliderQuestion sliderQuestion = (SliderQuestion) question;
        // Range and step are kept as strings on the question and parsed here. For example, start
        // "0", end "10" and size "2" give a slider from 0 to 10 in steps of 2.
        int maxValue = AppUtils.parseIntSafe(sliderQuestion.getStepEnd());
        int minValue = AppUtils.parseIntSafe(sliderQuestion.getStepStart());
        int stepValue = AppUtils.parseIntSafe(sliderQuestion.getStepSize());
        slider.setMax(maxValue);
        slider.setMin(minValue);
        slider.setStep(stepValue);
        // The change listener is attached only when neither the question's "Y" flag nor the
        // holder's readOnly flag is set.
        if (!"Y".equals(question.getIsReadOnly()) && !readOnly) {
            slider.setOnThumbValueChangeListener(new Slider.OnThumbValueChangeListener() {
                @Override
                public void onThumbValueChange(Slider multiSlider, Slider.Thumb thumb, int thumbIndex, int value) {
                    // Each thumb move saves the new value at once and mirrors it in the
                    // current-value label.
                    saveStepValue(sliderQuestion, value);
                    currentLabel.setText(String.valueOf(value));
                }
            });
        }
        // The end labels show the raw strings, not the parsed ints.
        maxLabel.setText(sliderQuestion.getStepEnd());
        minLabel.setText(sliderQuestion.getStepStart());
        // A stored answer object takes precedence, and the default applies only when no answer
        // object exists. An answer object with an empty list or an empty first value leaves the
        // thumb where it is.
        QuestionAnswer questionAnswer = sliderQuestion.getAnswerObject();
        if (questionAnswer != null) {
            if (questionAnswer.getResponse() != null) {
                ArrayList<AnswerOption> answerList = questionAnswer.getResponse();
                if (!AppUtils.isEmptyList(answerList) && !AppUtils.isEmptyOrNull(answerList.get(0).getValue())) {
                    // Only the first option is used, restored to thumb 0, and it is saved again so
                    // the question's in-memory answer matches what is shown.
                    slider.getThumb(0).setValue(AppUtils.parseIntSafe(answerList.get(0).getValue()));
                    currentLabel.setText(answerList.get(0).getValue());
                    saveStepValue(question, AppUtils.parseIntSafe(answerList.get(0).getValue()));
                }
            }
        } else if (!TextUtils.isEmpty(question.getDefaultValue())) {
            slider.getThumb(0).setValue(AppUtils.parseIntSafe(question.getDefaultValue()));
            currentLabel.setText(question.getDefaultValue());
            saveStepValue(question, AppUtils.parseIntSafe(question.getDefaultValue()));
        }
        currentLabel.setVisibility(View.VISIBLE);
        maxLabel.setVisibility(View.VISIBLE);
        minLabel.setVisibility(View.VISIBLE);
        // A touch listener that returns true consumes every event, so the thumb cannot be dragged.
        // The else branch clears it, because a recycled holder may still carry the blocker from a
        // read-only question.
        if ("Y".equals(question.getIsReadOnly()) || readOnly) {
            // Swallow touches so a read-only slider cannot be moved
            slider.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            slider.setOnTouchListener(null);
        }
    }

    /**
     * Key and value are both the decimal string of the int, so 6 is stored as key "6" and value
     * "6".
     */
    private void saveStepValue(Question question, int value) {
        ArrayList<AnswerOption> answerOptionList = new ArrayList<>();
        AnswerOption answerOption = new AnswerOption();
        answerOption.setKey(String.valueOf(value));
        answerOption.setValue(String.valueOf(value));
        answerOptionList.add(answerOption);
        question.save(false, answerOptionList);
    }
}
