/*
 * Shows and edits a project response's notes in an add-task row. bind hides the field when notes
 * are off. Otherwise it loads the stored notes and attaches a watcher that writes every edit back
 * to the response. On tablets the field is capped at five lines. In landscape the field cannot
 * take focus, and a quick tap opens a dialog whose text is mirrored into the field on each change,
 * so it reaches the response through the field's watcher.
 */
package com.valmeza.android.storepulse.project.addtask.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class NotesViewHolder extends BaseViewHolder {
    public EditText notesEditText;
    /**
     * Kept so a recycled holder can detach the previous row's watcher before loading new text.
     */
    private TextWatcher notesWatcher;

    public NotesViewHolder(View itemView,int type) {
        super(itemView);
        viewType=type;
        notesEditText = (EditText) itemView.findViewById(R.id.mEtNotes);
    }

    @Override
    public void bind(int position, RSPProjectDefinition projectDefinition) {
        if (projectDefinition.getShowNotes()) {
            notesEditText.setVisibility(View.VISIBLE);
            // Removal must come before setText; otherwise loading this row's notes would fire the
            // old watcher and write them into the previously bound definition.
            if (notesWatcher != null)
                notesEditText.removeTextChangedListener(notesWatcher);
            // Null or empty notes set an empty string, so a recycled view does not keep another
            // row's text.
            if (!AppUtils.isEmptyOrNull(projectDefinition.getProjectResponse().getNotes()))
                notesEditText.setText(projectDefinition.getProjectResponse().getNotes());
            else
                notesEditText.setText("");
            // The watcher captures the definition from this bind, so edits always go to the row
            // currently shown.
            notesWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    // An empty field stores an empty string, so editing never leaves the notes
                    // null.
                    if (s.length() > 0)
                        projectDefinition.getProjectResponse().setNotes(s.toString());
                    else
                        projectDefinition.getProjectResponse().setNotes("");
                }
            };
            notesEditText.addTextChangedListener(notesWatcher);

            if (AppUtils.isTablet(context)) {
                notesEditText.setMaxLines(5);
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape typing in place is blocked, and input goes through the dialog
                    // opened by the touch listener below.
                    notesEditText.setFocusable(false);
                }
                // Each bind sets a new touch listener, which replaces the previous one and
                // captures this bind's definition.
                notesEditText.setOnTouchListener(new View.OnTouchListener() {
                    // Time of the last ACTION_DOWN, kept per listener instance so each bind starts
                    // fresh at 0.
                    private long lastTouchTime;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (v.getId()) {
                            case R.id.mEtNotes:
                                // Stops the parent list from intercepting touches, so the field
                                // can scroll its own lines.
                                notesEditText.getParent().requestDisallowInterceptTouchEvent(true);
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_UP:
                                        // To distinguish Click from all kind of Touch Events
                                        if (Calendar.getInstance().getTimeInMillis() - lastTouchTime < 200L) {
                                            // A press released within 200 ms counts as a tap: a
                                            // down at 1000 and an up at 1150 gives 150 < 200,
                                            // while a longer hold or drag opens nothing.
                                            if (context.getResources().getConfiguration().orientation ==
                                                    Configuration.ORIENTATION_LANDSCAPE) {
                                                showNotesDialog(projectDefinition);
                                            }
                                        }
                                        break;
                                    case MotionEvent.ACTION_DOWN:
                                        lastTouchTime = Calendar.getInstance().getTimeInMillis();
                                        break;
                                }
                                break;
                        }
                        // Returning false leaves the event to the EditText's own handling, such as
                        // cursor placement and scrolling.
                        return false;
                    }
                });
            }
        }
        else notesEditText.setVisibility(View.GONE);
    }

    /**
     * Builds a non-cancelable dialog seeded with the current notes, so back presses and outside
     * taps do not close it; only its OK button does.
     */
    private void showNotesDialog(RSPProjectDefinition pdr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.MWAppTheme_AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.ENTER_NOTES));
        LinearLayout linearLay = new LinearLayout(context);
        linearLay.setOrientation(LinearLayout.VERTICAL);

        final EditText input = new EditText(context);
        input.setHint(context.getString(R.string.ADD_URL));
        input.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        input.setMinLines(4);
        input.setMaxLines(5);

        if (!AppUtils.isEmptyOrNull(pdr.getProjectResponse().getNotes()))
            input.setText(pdr.getProjectResponse().getNotes());

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke copies the dialog text into notesEditText, whose watcher stores
                // it in the response, so the notes update while typing rather than on OK.
                notesEditText.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        input.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        linearLay.addView(input);
        input.setPadding(AppUtils.dpToPx(24), AppUtils.dpToPx(10), 0, 0);
        try {
            // If the private field is missing or not accessible, the exception is swallowed and
            // the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(input, R.drawable.cursor_pipe); //Sets a custom cursor drawable through reflection
        } catch (Exception ignored) {
        }
        builder.setView(linearLay);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        input.getText().toString();
                        dialog.cancel();
                    }
                });

        // Open Keyboard
        InputMethodManager imeManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Forces the soft keyboard open before the dialog is shown.
        imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        builder.show();

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // Close Keyboard
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
    }
}
