/*
 * Lets the user edit a note passed in under the "NOTES" extra and returns it to the caller.
 * onCreate fills the field and opens the keyboard. Save puts the edited text back under "NOTES"
 * with RESULT_OK, while cancel and back close without setting a result.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.reflexisinc.reflexissm41.R;

public class RSMReleaseNotesActivity extends RSMSuperActivity {
    private static final String logTag = "$" + RSMReleaseNotesActivity.class.getSimpleName() + "$";
    /**
     * Starts empty so that the field shows nothing when the activity starts with no extras at all.
     */
    private String  notes = "";
    @Bind(R.id.noteET)
    EditText  mNotesEt;
    @Bind(R.id.btn_save)
    TextView  mSaveBtn;
    @Bind(R.id.btn_cancel)
    TextView  mCancelBtn;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsm_release_notes_activity);
        ButterKnife.bind(RSMReleaseNotesActivity.this);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            notes = extras.getString("NOTES");
        }
        mNotesEt.setText(notes);
        // Places the cursor after the last character, for example at position 3 for "abc", so that
        // typing appends.
        mNotesEt.setSelection(mNotesEt.getText().length());
        showKeyboard();
    }
    @OnClick(R.id.btn_save)
    public void onSaveBtnClick() {
        try {
            hideKeyboard();
            // Reuses the launching intent, so the caller gets back its own extras with "NOTES"
            // replaced by the edited text.
            Intent output = getIntent();
            Bundle b = new Bundle();
            b.putString("NOTES", mNotesEt.getText().toString());
            output.putExtras(b);
            setResult(RESULT_OK, output);
            finish();
        } catch(Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override public void hideKeyboard() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if(this.getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    @Override public void showKeyboard() {
        try {
            // Focus is requested first so that the soft keyboard attaches to the note field.
            mNotesEt.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mNotesEt, InputMethodManager.SHOW_IMPLICIT);
        } catch(Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        hideKeyboard();
        finish();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
        finish();
    }
}
