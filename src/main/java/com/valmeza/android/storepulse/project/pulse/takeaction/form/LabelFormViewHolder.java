package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.view.View;

import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;

/**
 * A text shown in the form, without a value.
 */
public class LabelFormViewHolder extends FormViewHolder {

    public LabelFormViewHolder(View itemView, SurveyLauncher.PulseListener responder) {
        super(itemView, responder, null);
    }
}
