/*
 * Shows one text field of the payload and writes each edit straight back to it. A binding flag
 * stops the text set during bind from being written back as if the user had typed it.
 */
package com.valmeza.android.storepulse.project.docrepo.viewholders;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.reflexisinc.reflexissm41.R;

/**
 * A typed row of the upload form: the document's title (111), description (116) or version (117).
 */
public class DocumentTextViewHolder extends BaseDocumentViewHolder implements TextWatcher {

    private final EditText valueView;
    private boolean binding;

    public DocumentTextViewHolder(@NonNull View itemView, int rowId) {
        super(itemView, rowId);
        valueView = itemView.findViewById(R.id.etValue);
        valueView.addTextChangedListener(this);
    }

    @Override
    public void bind() {
        // setText fires afterTextChanged, so this flag must be raised before it and lowered after
        // it.
        binding = true;
        labelView.setText(label());
        // The version row accepts digits only, the description row allows several lines, and the
        // title row gets single-line text.
        valueView.setInputType(rowId == 117 ? InputType.TYPE_CLASS_NUMBER
                : rowId == 116 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
        String value;
        switch (rowId) {
            case 116:
                value = payload.getDescription();
                break;
            case 117:
                value = payload.getVersion();
                break;
            // Any row id other than 116 and 117, including the title row 111, reads and writes the
            // name.
            default:
                value = payload.getName();
                break;
        }
        valueView.setText(value);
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
        // Skips changes made by bind itself and any change that arrives before a payload has been
        // set.
        if (binding || payload == null) {
            return;
        }
        switch (rowId) {
            case 116:
                payload.setDescription(s.toString());
                break;
            case 117:
                payload.setVersion(s.toString());
                break;
            default:
                payload.setName(s.toString());
                break;
        }
    }
}
