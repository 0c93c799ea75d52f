/*
 * Binds the form's title field to AdHocTaskStore: bind fills the EditText from the stored title
 * and adds the holder as a TextWatcher, and every edit writes the full text back to the store.
 */
package com.valmeza.android.storepulse.project.schedule.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.ListItem;
import com.reflexisinc.reflexissm41.R;

public class TitleViewHolder extends BaseViewHolder implements TextWatcher {

    private EditText editText;

    public TitleViewHolder(View itemView) {
        super(itemView);
        editText = itemView.findViewById(R.id.editText);
        editText.setHint(R.string.TITLE);
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        // On the first bind the text is set before the watcher is added, so filling the field does
        // not write the title back through afterTextChanged.
        editText.setText(AdHocTaskStore.getInstance().getTitle());
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        AdHocTaskStore.getInstance().setTitle(s.toString());
    }
}
