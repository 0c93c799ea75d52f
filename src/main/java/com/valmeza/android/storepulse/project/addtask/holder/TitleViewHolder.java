/*
 * Serves two add-task row types with one edit field: type 101 edits the response's title, and type
 * 109 holds a URL stored as the response's description. In title mode the user types directly and
 * each change is written back. In URL mode the field is not focusable, so a click opens a dialog.
 * The dialog checks the entry by parsing it as a URL and a URI, then puts it in the field, whose
 * watcher stores it.
 */
package com.valmeza.android.storepulse.project.addtask.holder;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.KeyboardUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Field;
import java.net.URL;

public class TitleViewHolder extends BaseViewHolder implements View.OnClickListener{

    private static final String TAG = "c";
    private EditText titleEditText;
    private View mandatoryView;

    public TitleViewHolder(View itemView,int type) {
        super(itemView);
        viewType=type;
        titleEditText = (EditText)itemView.findViewById(R.id.mEtTitle);
        mandatoryView = itemView.findViewById(R.id.mandatoryView);
        // The marker starts hidden until bind runs; bindTitle shows it and bindUrl hides it.
        if (mandatoryView != null) {
            mandatoryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(int position, RSPProjectDefinition projectDefinition) {
        // Types other than 101 and 109 match no case, and the row is left unbound.
        switch (viewType){
            case 101:
                bindTitle(projectDefinition);
                break;
            case 109:
                bindUrl(projectDefinition);
                break;
        }
    }

    private void bindTitle(RSPProjectDefinition projectDefinition) {
        titleEditText.setHint(context.getString(R.string.TITLE));
        mandatoryView.setVisibility(View.VISIBLE);
        // A null or empty stored title leaves the field with whatever text it already holds.
        if (!AppUtils.isEmptyOrNull(projectDefinition.getProjectResponse().getTitle()))
            titleEditText.setText(projectDefinition.getProjectResponse().getTitle());
        titleEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                // An empty field stores an empty string, so an edit never leaves the title null.
                if (s.length() > 0)
                    projectDefinition.getProjectResponse().setTitle(s.toString());
                else
                    projectDefinition.getProjectResponse().setTitle("");
            }
        });
    }

    private void bindUrl(RSPProjectDefinition projectDefinition) {
        titleEditText.setHint(context.getString(R.string.ADD_URL));
        // Not focusable, so a tap reaches the click listener instead of the keyboard, and all URL
        // entry goes through the dialog.
        titleEditText.setFocusable(false);
        titleEditText.setOnClickListener(this);
        mandatoryView.setVisibility(View.GONE);
        // The URL is read from and written to the response's description, not a separate URL
        // field.
        if (!AppUtils.isEmptyOrNull(projectDefinition.getProjectResponse().getDescription()))
            titleEditText.setText(projectDefinition.getProjectResponse().getDescription());
        titleEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    projectDefinition.getProjectResponse().setDescription(s.toString());
                else
                    projectDefinition.getProjectResponse().setDescription("");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the edit field's id is handled, and it opens the dialog in URL mode.
        switch (view.getId()) {
            case R.id.mEtTitle:
                showUrlDialog(false);
                break;
        }
    }

    /**
     * isNotes chooses the dialog title; when false it also adds the URL hint and a Cancel button.
     * The only call, from onClick, passes false.
     */
    private void showUrlDialog(boolean isNotes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.MWAppTheme_AppCompatAlertDialogStyle);
        builder.setTitle(
                (isNotes) ? context.getString(R.string.ENTER_NOTES) : context
                        .getString(R.string.ADD_URL));
        LinearLayout linearLay = new LinearLayout(context);
        linearLay.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(context);
        if (!isNotes) {
            input.setHint(context.getString(R.string.ADD_URL));
        }
        input.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        // Single line, so Enter cannot put a line break into the URL.
        input.setSingleLine(true);
        input.setTextColor(ContextCompat.getColor(
                context, R.color.gray_text));
        linearLay.addView(input);
        input.setPadding(AppUtils.dpToPx(24), AppUtils.dpToPx(10), 0, 0);
        try {
            // If this private field is missing or not accessible, the exception is swallowed and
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
                        String strName = input.getText().toString();
                        // Empty input just closes the dialog and leaves the field as it was.
                        if (!AppUtils.isEmptyOrNull(strName)) {
                            try {
                                URL url = new URL(strName);
                                url.toURI();
                                // Setting the text fires the field's watcher, which stores the URL
                                // as the description.
                                titleEditText.setText(strName);
                            } catch (Exception e) {
                                // On failure the field keeps its old value and a toast asks for a
                                // valid URL.
                                AppLogger.logException(TAG, e);
                                AppUtils.showToastMessage(
                                        context, context.getString(R.string.VALID_URL));
                            }
                        }
                        dialog.cancel();
                    }
                });

        if (!isNotes) {
            builder.setNegativeButton(context.getString(R.string.CANCEL),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }

        //Open Keyboard
        KeyboardUtils.showKeyboard(context);

        builder.show();

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                //Close Keyboard
                KeyboardUtils.hideKeyboard(context);
            }
        });
    }
}
