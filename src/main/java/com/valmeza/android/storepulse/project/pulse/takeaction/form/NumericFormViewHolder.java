/*
 * A text box for numbers, whose keyboard type is chosen for each field when the holder is bound.
 */
package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.text.InputType;
import android.view.View;

import com.valmeza.android.storepulse.project.action.adapter.FormAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;

/**
 * A number field; decimals are allowed when the field has decimal places.
 */
public class NumericFormViewHolder extends TextBoxFormViewHolder {

    public NumericFormViewHolder(View itemView, SurveyLauncher.PulseListener responder, FormAdapter.OnFormChangeListener listener) {
        super(itemView, responder, listener);
    }

    @Override
    protected int inputType() {
        int type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
        // A minus sign is always allowed. A fldDecimal of "2" also allows a decimal point, while
        // "0" keeps whole numbers. With no field, only the signed integer type is used.
        if (field != null && AppUtils.parseIntSafe(field.getFldDecimal()) > 0) {
            type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return type;
    }
}
