/*
 * Lets the user edit a free-text note for the alternate-work-location form. onCreate loads the
 * NOTES extra into the editor with the cursor at the end and raises the keyboard. Save hides the
 * keyboard and returns the text as NOTES with RESULT_OK; cancel and back close without a result.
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

public class RSMAlternateWorkLocNotesActivity extends RSMSuperActivity {
    final private static String logTag = "$" + RSMAlternateWorkLocNotesActivity.class.getSimpleName() + "$";
    @Bind(R.id.noteET)
    EditText mNotesEt;
    @Bind(R.id.btn_save)
    TextView mSaveBtn;
    @Bind(R.id.btn_cancel)
    TextView mCancelBtn;
    /**
     * Stays empty when the intent has no extras.
     */
    private String notes = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsm_alternate_work_loc_notes);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
            notes = bundle.getString("NOTES");
        mNotesEt.setText(notes);
        // Puts the cursor after the existing text so typing continues the note.
        mNotesEt.setSelection(mNotesEt.getText().length());
        showKeyboard();
    }

    @OnClick(R.id.btn_save)
    public void onSaveBtnClick() {
        try {
            hideKeyboard();
            // Reuses the launching intent, so any incoming extras go back too, with NOTES replaced
            // by the edited text.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("NOTES", mNotesEt.getText().toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    @Override
    public void hideKeyboard() {
        // Without a focused view there is no window token to use, so nothing is hidden.
        if (getCurrentFocus() != null)
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
    }

    @Override
    public void showKeyboard() {
        try {
            // The editor must have focus before showSoftInput, which shows the keyboard for the
            // focused view; SHOW_IMPLICIT marks it as shown without an explicit user request.
            mNotesEt.requestFocus();
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
                    .showSoftInput(mNotesEt,
                            InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * No result is set, so the caller gets RESULT_CANCELED with no data.
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        hideKeyboard();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
        finish();
    }

}
