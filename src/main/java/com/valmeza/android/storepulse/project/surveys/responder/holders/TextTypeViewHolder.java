/*
 * Shows the answer field for a text question and writes what is typed back to the question. bind
 * wires the field for the question's subtype (single line, date, or multi-line) and bindAnswers
 * then fills it with any saved answer. An answer is saved when the field loses focus; date
 * questions also open a picker when the field gains focus, and the picked date, once written, is
 * saved through the same focus-loss path. A length and line filter limits what can be typed.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.FormattedQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TextTypeViewHolder extends QuestionViewHolder {

    private final EditText input;
    private final LinearLayout stepper;
    private SurveyLauncher.EditTextListener listener;
    private Context context;

    public TextTypeViewHolder(View view, SurveyLauncher.EditTextListener editTextListener,
                              SurveyLauncher.PulseListener pulseListener,
                              boolean readOnly) {
        super(view, pulseListener, readOnly);
        // The answer layout is inflated without a parent and handed to the base holder through
        // addAnswerView.
        View answerView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.question_text_type, null);
        context = answerView.getContext();
        listener = editTextListener;
        this.input = (EditText) answerView.findViewById(R.id.etAnswer);
        stepper = (LinearLayout) answerView.findViewById(R.id.numericStepper);
        addAnswerView(answerView);
    }

    @Override
    public void bind(final Question question) {
        super.bind(question);
        // An external question hands the field to the edit listener when it gains focus instead of
        // taking typed input alone.
        final boolean external = "Y".equals(question.getExternalFlag());
        final FormattedQuestion formattedQuestion = (FormattedQuestion) question;
        // Cleared before bindAnswers runs so a recycled holder never shows the last question's
        // text.
        input.setText("");
        if (!readOnly) {
            input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // In both branches losing focus saves the current text, so the saved answer is
                    // always what the field held when focus left.
                    if (external) {
                        if (hasFocus) {
                            if (listener != null) {
                                listener.onEdit(question, input);
                            }
                        } else {
                            saveAnswer(question, input.getText().toString());
                        }
                    } else {
                        if (!hasFocus) {
                            saveAnswer(question, input.getText().toString());
                        }
                    }

                    // Only single-line questions with a DATE format open the picker, and only on
                    // gaining focus.
                    if ("S".equalsIgnoreCase(formattedQuestion.getQuestionSubType())) {
                        if ("DATE".equals(formattedQuestion.getFormatType())) {
                            //someone is taping date. if datepicker is cancelled, nothing should happen
                            if (hasFocus) {
                                showDatePicker(formattedQuestion, input);
                            }
                        }
                    }
                }
            });
        }

        stepper.setVisibility(View.GONE);
        if (!readOnly) {
            InputFilter[] FilterArray = new InputFilter[1];
            // Rows, columns and size from the question become max lines, max line length and max
            // characters; line rules are enforced only for multi-line questions.
            FilterArray[0] = new LineLimitFilter(AppUtils.parseIntSafe(formattedQuestion.getRows()), AppUtils.parseIntSafe(formattedQuestion.getColumns()),
                    AppUtils.parseIntSafe(formattedQuestion.getSize())).withLineLimit(formattedQuestion.getQuestionSubType().equals("M"));
            input.setFilters(FilterArray);
        }

        switch (formattedQuestion.getQuestionSubType()) {
            case "S":
                // Single-line FREE or ZIP-prefixed formats get a text input type; DATE gets the
                // date format as hint, and any other format clears the hint.
                if (!formattedQuestion.getFormatType().equals("FREE") && !formattedQuestion.getFormatType().startsWith("ZIP")) {
                    if (formattedQuestion.getFormatType().equals("DATE")) {
                        input.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                        input.setHint(formattedQuestion.getFormat());
                    } else {
                        input.setHint("");
                    }
                } else {
                    input.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                }
                break;
            case "M":
                input.setRawInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
                if (!readOnly) {
                    input.setLines(3);
                    // While a finger is down or moving, the parent is told not to intercept
                    // touches so the three-line field can scroll its own text; on lift it may
                    // intercept again, and returning false leaves normal editing intact.
                    input.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View pView, MotionEvent pEvent) {
                            if (MotionEvent.ACTION_UP == pEvent.getAction()) {
                                input.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                input.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            return false;
                        }
                    });
                }
                break;
            default:
                input.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
        }
        // A question marked read-only is disabled; otherwise the field is focusable only when the
        // holder is not read-only.
        if ("Y".equals(question.getIsReadOnly())) {
            input.setEnabled(false);
        } else {
            input.setEnabled(true);
            input.setFocusable(!readOnly);
        }
    }

    @Override
    public <T> void bindAnswers(T o) {
        // Only the first answer option is shown; a null or empty list clears the field.
        if (o != null && ((ArrayList) o).size() > 0) {
            AnswerOption answer = (AnswerOption) ((ArrayList) o).get(0);
            input.setText(answer.getValue());
        } else {
            input.setText("");
        }
    }

    private void showDatePicker(FormattedQuestion question, EditText input) {
        // The question's format drives both parsing and writing the date; with none set, a toast
        // is shown and no picker opens.
        if (!TextUtils.isEmpty(question.getFormat())) {
            final Calendar cal = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(question.getFormat(), Locale.getDefault());
            Date date = new Date();
            // The picker starts on the date already in the field, or on today when the field is
            // empty or its text doesn't parse with the format.
            if (input.getText().length() > 0) {
                try {
                    date = simpleDateFormat.parse(input.getText().toString());
                } catch (Exception ex) {
                    date = new Date();
                }
            }
            cal.setTime(date);
            DatePickerListener listener = new DatePickerListener(input, simpleDateFormat);
            // Dialog creation or display errors are logged rather than thrown.
            try {
                DatePickerDialog dialog = new DatePickerDialog(context, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            } catch (Exception ex) {
                AppLogger.logException("TextTypeViewHolder", ex);
            }
        } else {
            AppUtils.showToastMessage(context, context.getString(R.string.DT_FORMAT_NOT_DEFINED));
        }
    }

    private void saveAnswer(Question question, String value) {

        // Key and value both hold the typed text, saved as a one-item list.
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        AnswerOption answerOption = new AnswerOption();
        answerOption.setKey(value);
        answerOption.setValue(value);
        answerOptions.add(answerOption);
        question.save(false, answerOptions);
    }

    // Stops input at the character limit and, when enforced, blocks new lines beyond the row and line-length limits.
    private class LineLimitFilter implements InputFilter {
        private int maxLines, maxLineLength, maxChars;
        private boolean enforceLines;

        LineLimitFilter(int lines, int lineLength, int numChars) {
            maxLines = lines;
            maxLineLength = lineLength;
            maxChars = numChars;
        }

        public LineLimitFilter withLineLimit(boolean set) {
            enforceLines = set;
            return this;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String destString = dest.toString();
            String[] destLines = (destString + source).split("\\n");
            // Newlines do not count toward the character limit. With maxChars 4 and destination
            // "ab\ncd" (5 chars, 2 lines), a further character is refused because the result
            // would exceed 4 + 2 - 1. Any input that would pass the limit is refused whole. With no
            // size (maxChars -1) there is no limit.
            if (maxChars >= 0 && destString.length() - (dend - dstart) + (end - start) > (maxChars + destLines.length - 1)) {
                return "";
            }
            if (enforceLines) {
                // With maxLines 3 and text "a\nb\nc", a typed newline gives three lines, matching
                // the limit, so it is refused.
                if (destLines.length == maxLines && source.equals("\n")) {
                    return "";
                }
                // Split drops trailing empty pieces, so text made only of newlines gives no lines
                // and this guard skips the line-length check.
                if (destLines.length > 0) {
                    int lastLineIndex = destLines.length - 1;
                    String lastLine = destLines[lastLineIndex];
                    // With maxLineLength 3 and text "abc", a typed newline is refused because the
                    // last line has reached exactly that length.
                    if (lastLine.length() == maxLineLength && source.equals("\n")) {
                        return "";
                    }
                }
            }
            return null;
        }
    }

    private class DatePickerListener implements DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {
        EditText editText;
        SimpleDateFormat format;

        DatePickerListener(EditText pDateField, SimpleDateFormat pDateFormat) {
            super();
            editText = pDateField;
            format = pDateFormat;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // The date is written only while the picker is on screen and a format exists.
            if (datePicker.isShown() && format != null) {
                Calendar cal = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass through
                // unchanged; the current time of day is kept.
                cal.set(year, month, dayOfMonth);
                Date selectedDate = cal.getTime();
                editText.setText(format.format(selectedDate));
                editText.setSelection(editText.getText().length());
                // Requesting and then clearing focus makes the field lose focus, which runs the
                // focus listener's save path with the new date.
                editText.requestFocus();
                editText.clearFocus();
            }
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
        }
    }
}
