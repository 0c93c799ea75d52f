/*
 * Text field row used for two view types, search text and event tag. bind fills the field and hint
 * from the criteria for that type, then attaches a watcher that writes each edit back into the
 * matching criteria field.
 */
package com.valmeza.android.storepulse.project.search.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valmeza.android.storepulse.project.search.adapter.SearchItemAdapter;
import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.reflexisinc.reflexissm41.R;

public class TextInputViewHolder extends SmartSearchViewHolder {

    private EditText editText;
    private final View mandatoryView;

    public TextInputViewHolder(View itemView, int viewType) {
        super(itemView);

        this.viewType = viewType;
        editText = itemView.findViewById(R.id.mEtTitle);
        mandatoryView = itemView.findViewById(R.id.mandatoryView);
    }

    @Override
    public void bind(SearchCriteria criteria, SearchActionListener listener, SearchKey key) {
        this.criteria = criteria;
        this.listener = listener;
        // Only the two known types get a hint and text. For any other viewType the field keeps its
        // previous contents, and the watcher below then writes edits into the tag.
        switch (viewType) {
            case SearchItemAdapter.TYPE_EVENT_TAG:
                showEventTag();
                break;
            case SearchItemAdapter.TYPE_SEARCH_TEXT:
                showSearchText();
                break;
        }
        // A new watcher is added on each bind and earlier ones stay attached. Each reads criteria
        // through the holder field, so all of them write to the most recently bound criteria.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // TYPE_SEARCH_TEXT writes the search text, and any other type writes the tag. Clearing the
            // field stores an empty string rather than null.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (viewType == SearchItemAdapter.TYPE_SEARCH_TEXT) {
                        TextInputViewHolder.this.criteria.setTextForSearch(s.toString());
                    } else {
                        TextInputViewHolder.this.criteria.setTagForSearch(s.toString());
                    }
                } else {
                    if (viewType == SearchItemAdapter.TYPE_SEARCH_TEXT) {
                        TextInputViewHolder.this.criteria.setTextForSearch("");
                    } else {
                        TextInputViewHolder.this.criteria.setTagForSearch("");
                    }
                }
            }
        });
    }

    private void showSearchText() {
        // The mandatory marker is made visible only here; showEventTag leaves its visibility
        // untouched.
        mandatoryView.setVisibility(View.VISIBLE);
        editText.setHint(context.getString(R.string.SEARCH_TEXT));
        // This setText runs before this bind's watcher is added, so filling the field does not go
        // through that watcher.
        editText.setText(criteria.getTextForSearch());
    }

    private void showEventTag() {
        editText.setHint(context.getString(R.string.EVENT_TAG));
        editText.setText(criteria.getTagForSearch());
    }
}
