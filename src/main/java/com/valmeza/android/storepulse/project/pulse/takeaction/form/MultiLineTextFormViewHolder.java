/*
 * A text box that takes several lines; it differs from the single-line box only in the input type
 * it asks for.
 */
package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.text.InputType;
import android.view.View;

import com.valmeza.android.storepulse.project.action.adapter.FormAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;

/**
 * A text area over several lines.
 */
public class MultiLineTextFormViewHolder extends TextBoxFormViewHolder {

    public MultiLineTextFormViewHolder(View itemView, SurveyLauncher.PulseListener responder, FormAdapter.OnFormChangeListener listener) {
        super(itemView, responder, listener);
    }

    @Override
    protected int inputType() {
        // Adds the multi-line flag to plain text, so the text can span lines.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    }
}
