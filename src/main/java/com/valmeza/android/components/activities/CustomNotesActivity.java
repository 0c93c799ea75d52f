/*
 * A notes editor built in code: a vertical LinearLayout holds a multi-line EditText that takes all
 * the spare height, with an OK button beneath it. The text starts as the HTML-decoded initial
 * notes, and OK sends the edited plain text back with RESULT_OK.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

/**
 * Edits the notes of a task: the "INITIAL_NOTES" extra is shown for editing, and OK returns the
 * edited text under the same key. Back leaves the notes unchanged.
 */
public class CustomNotesActivity extends LogoutActivity {

    private EditText notesInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // dpToPx turns 16 dp into pixels for the current screen density, so the margin keeps its
        // physical size across screens.
        int padding = AppUtils.dpToPx(16);
        root.setPadding(padding, padding, padding, padding);

        notesInput = new EditText(this);
        notesInput.setHint(getString(R.string.ENTER_NOTES));
        notesInput.setGravity(Gravity.TOP | Gravity.START);
        notesInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The initial text is set only when savedInstanceState is null, which means it is loaded
        // on a first start and not on recreation.
        if (savedInstanceState == null) {
            notesInput.setText(AppUtils.decodeHtmlText(getIntent().getStringExtra("INITIAL_NOTES")));
        }
        // A height of 0 with weight 1 makes the editor fill whatever height the button leaves.
        root.addView(notesInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button okButton = new Button(this);
        okButton.setText(getString(R.string.OK));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // The text comes back as typed, not HTML-encoded, even though the starting text
                // was decoded from HTML.
                result.putExtra("INITIAL_NOTES", notesInput.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setHeaderTitle(getString(R.string.NOTES));
    }
}
