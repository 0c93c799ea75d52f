/*
 * Binds a question answered as a date typed into a text field, and every question it binds must be
 * a DateQuestion, since bind casts to that type. When the field gains focus it opens a
 * DatePickerDialog seeded from the current text. When it loses focus it saves the text through
 * saveDateAnswer. A date picked in the dialog is formatted in the question's pattern and written
 * back to the field, and focus is then cleared so the focus listener saves it. bindAnswers refills
 * the field from a stored answer's key.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.DateQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TextQuestionViewHolder extends QuestionViewHolder {
    /**
     * Taken from the inflated view, and used to build the picker dialog and to show toasts.
     */
    Context context;
    private final EditText answerField;
    private final LinearLayout stepper;

    public TextQuestionViewHolder(View itemView, SurveyLauncher.PulseListener listener, boolean isReadOnly) {
        super(itemView, listener, isReadOnly);
        View answerView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.question_text_type, null);
        context = answerView.getContext();
        answerField = (EditText) answerView.findViewById(R.id.etAnswer);
        stepper = (LinearLayout) answerView.findViewById(R.id.numericStepper);
        addAnswerView(answerView);
    }

    @Override
    public void bind(final Question question) {
        super.bind(question);
        // Cleared first so a recycled row does not show the previous question's text before
        // bindAnswers runs.
        this.answerField.setText("");
        // Throws ClassCastException if a question of any other type reaches this holder.
        final DateQuestion dateQuestion = (DateQuestion) question;
        if (!readOnly) {
            // Gaining focus opens the date picker, losing it saves the entered date
            this.answerField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        saveDateAnswer(question, answerField.getText().toString());
                    } else {
                        showDatePicker(dateQuestion, answerField);
                    }
                }
            });
        }
        // The numeric stepper in the shared layout is hidden, and the hint shows the expected
        // pattern, such as "dd/MM/yyyy".
        stepper.setVisibility(View.GONE);
        answerField.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        answerField.setHint(dateQuestion.getDateFormat());
        // A question flagged "Y" is disabled outright. Otherwise the field is enabled, but it
        // takes focus, and so opens the picker, only when the holder is not read-only.
        if ("Y".equals(question.getIsReadOnly())) {
            answerField.setEnabled(false);
        } else {
            answerField.setEnabled(true);
            answerField.setFocusable(!readOnly);
        }
    }

    @Override
    public <T> void bindAnswers(T answers) {
        // Shows the first option's key, which saveDateAnswer sets to the text as entered. A null
        // or empty list blanks the field.
        if (answers != null) {
            ArrayList<AnswerOption> answerList = (ArrayList<AnswerOption>) answers;
            if (answerList.size() > 0) {
                AnswerOption answerOption = answerList.get(0);
                answerField.setText(answerOption.getKey());
            } else {
                answerField.setText("");
            }
        } else {
            answerField.setText("");
        }
    }

    /**
     * Receives the picked date and writes it into the field in the question's pattern.
     */
    private class DatePickerListener implements DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {
        EditText editText;
        SimpleDateFormat format;

        DatePickerListener(EditText editText, SimpleDateFormat dateFormat) {
            this.editText = editText;
            format = dateFormat;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Does nothing when the picker view is not on screen or when no format was given.
            if (view.isShown()) {
                if (format != null) {
                    Calendar cal = Calendar.getInstance();
                    // The month passed in is zero-based, as Calendar.set expects, so it is used
                    // without adjustment.
                    cal.set(year, monthOfYear, dayOfMonth);
                    Date date = cal.getTime();
                    editText.setText(format.format(date));
                    editText.setSelection(editText.getText().length());
                    // The requestFocus and clearFocus calls end with the field losing focus. That
                    // fires the focus listener's save branch, so the picked date is stored.
                    editText.requestFocus();
                    editText.clearFocus();
                }
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }

    /**
     * Without a date format, only a toast is shown. Otherwise the current text is parsed in that
     * pattern to seed the picker, and empty or unparsable text falls back to today.
     */
    private void showDatePicker(DateQuestion dateQuestion, EditText editText) {
        if (!TextUtils.isEmpty(dateQuestion.getDateFormat())) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateQuestion.getDateFormat(), Locale.getDefault());
            Date todayDate = new Date();
            if (editText.getText().length() > 0) {
                try {
                    todayDate = dateFormat.parse(editText.getText().toString());
                } catch (Exception e) {
                    todayDate = new Date();
                }
            }
            calendar.setTime(todayDate);
            DatePickerDialog datePickerDialog = null;
            DatePickerListener datePicker = new DatePickerListener(editText, dateFormat);
            try {
                // Any failure while building or showing the dialog is logged only, and the field
                // keeps the focus requested here.
                datePickerDialog = new DatePickerDialog(context, datePicker, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                editText.requestFocus();
                datePickerDialog.show();
            } catch (Exception e) {
                AppLogger.logException("DateViewHolder", e);
            }
        } else {
            AppUtils.showToastMessage(context, context.getString(R.string.DT_FORMAT_NOT_DEFINED));
        }
    }

    /**
     * The key keeps the text as entered, and the value is normalized to yyyy-MM-dd by a strict
     * parse in the question's pattern. If the parse fails, for example on empty text or a day of
     * 32, which non-lenient parsing rejects, the value is the raw text.
     */
    private void saveDateAnswer(Question question, String answer) {
        ArrayList<AnswerOption> answerOptionList = new ArrayList<>();
        AnswerOption answerOption = new AnswerOption();
        answerOption.setKey(answer);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(((DateQuestion) question).getDateFormat(), Locale.getDefault());
            simpleDateFormat.setLenient(false);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            answerOption.setValue(df.format(simpleDateFormat.parse(answer)));
        } catch (Exception e) {
            answerOption.setValue(answer);
        }
        answerOptionList.add(answerOption);
        question.save(false, answerOptionList);
    }
}
