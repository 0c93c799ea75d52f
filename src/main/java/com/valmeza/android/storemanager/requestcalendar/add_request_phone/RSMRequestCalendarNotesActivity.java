/*
 * Shows the incoming note in a single field with the cursor at its end and the keyboard raised.
 * Save sends the edited text and the note type back through setResult and finishes; cancel
 * finishes without a result.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.reflexisinc.reflexissm41.R;

/**
 * Edits a request's approver (noteType 22) or requester (noteType 11) note, given as "AddedNote".
 * Save returns the text as "addedNote" with the same "noteType"; cancel and back return nothing,
 * so the request keeps its note.
 */
public class RSMRequestCalendarNotesActivity extends RSMSuperActivity {

    private static final String logTag = "$" + RSMRequestCalendarNotesActivity.class.getSimpleName() + "$";

    private EditText mNotesEt;
    /**
     * Only echoed back in the result so the caller can tell which note came back; 0 when the extra
     * is missing, since getInt defaults to 0.
     */
    private int noteType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.rsm_release_notes_activity);
            mNotesEt = (EditText) findViewById(R.id.noteET);
            // Stays "" only when the intent has no extras at all; with extras but no "AddedNote"
            // key, getString gives null.
            String note = "";
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                note = extras.getString("AddedNote");
                noteType = extras.getInt("noteType");
            }
            mNotesEt.setText(note);
            // Puts the cursor after the existing text, so typing adds to the note instead of
            // starting at its front.
            mNotesEt.setSelection(mNotesEt.getText().length());
            findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before finish so it does not stay up over the screen
                    // underneath.
                    hideKeyboard();
                    Intent output = new Intent();
                    output.putExtra("addedNote", mNotesEt.getText().toString());
                    output.putExtra("noteType", noteType);
                    // Only save sets RESULT_OK; cancel and back leave the platform default
                    // RESULT_CANCELED, which the caller reads as no change.
                    setResult(RESULT_OK, output);
                    finish();
                }
            });
            findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    finish();
                }
            });
            // Focus is requested before showKeyboard so the keyboard opens for the note field.
            mNotesEt.requestFocus();
            showKeyboard();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
