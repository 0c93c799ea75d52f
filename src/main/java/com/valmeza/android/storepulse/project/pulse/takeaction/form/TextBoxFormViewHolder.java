/*
 * A text box whose typed text becomes the field's value, with length and focus set for each field
 * on bind. The watcher and click listener are attached once, in the constructor, because the
 * holder is reused. bind raises a flag while loading currentValue(), so the watcher does not hand
 * that text back to storeValue.
 */
package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionFormField;
import com.valmeza.android.storepulse.project.action.adapter.FormAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

/**
 * A text field. Typing stores the text; a field filled from an external device (fldExternal "Y")
 * is not typed into but opens the device's reader through the change listener.
 */
public class TextBoxFormViewHolder extends FormViewHolder implements TextWatcher {

    protected final EditText valueView;
    /**
     * True only inside bind, while the bound value is written into the box.
     */
    private boolean binding;

    public TextBoxFormViewHolder(View itemView, SurveyLauncher.PulseListener responder, FormAdapter.OnFormChangeListener listener) {
        super(itemView, responder, listener);
        valueView = itemView.findViewById(R.id.etValue);
        valueView.addTextChangedListener(this);
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() is NO_POSITION when the holder is not tied to an item, and
                // the tap is then ignored. Only an external field, which cannot take focus,
                // reaches the listener.
                if (isExternal() && TextBoxFormViewHolder.this.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    TextBoxFormViewHolder.this.listener.onTextChanged(valueView, getAdapterPosition(), field.getFldId());
                }
            }
        });
    }

    /**
     * Subclasses override this. It is read in bind, not in the constructor, so it can depend on
     * the bound field.
     */
    protected int inputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    private boolean isExternal() {
        return field != null && Constants.FLAG_ON.equalsIgnoreCase(field.getFldExternal());
    }

    @Override
    public void bind(ActionFormField item) {
        super.bind(item);
        binding = true;
        valueView.setInputType(inputType());
        int size = AppUtils.parseIntSafe(item.getFldSize());
        // An fldSize of "10" caps the text at 10 characters. A size of 0 or less sets an empty
        // filter array, which also removes a cap left by an earlier bind.
        valueView.setFilters(size > 0 ? new InputFilter[]{new InputFilter.LengthFilter(size)} : new InputFilter[0]);
        valueView.setFocusable(!isExternal());
        valueView.setFocusableInTouchMode(!isExternal());
        valueView.setText(currentValue());
        binding = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!binding) {
            storeValue(s.toString());
        }
    }
}
