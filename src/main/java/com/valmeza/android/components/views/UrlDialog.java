/*
 * Builds an alert dialog with one single-line text field and OK and Cancel buttons. The OK handler
 * calls the stored listener with the trimmed text. getInstance and newInstance each return a new
 * dialog. create, withCallback and setUrlListener all store the same field and return this for
 * chaining.
 */
package com.valmeza.android.components.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

/**
 * Asks for a web address to attach. OK hands the entered text, trimmed, to the listener; the
 * caller checks that it is a valid address.
 */
public class UrlDialog extends DialogFragment {

    public interface UrlListener {
        void onUrlEntered(String url);
    }

    public interface UrlCallback extends UrlListener {
    }

    /**
     * Kept only in this field, not in the fragment's arguments.
     */
    private UrlListener listener;

    public static UrlDialog getInstance() {
        return new UrlDialog();
    }

    public static UrlDialog newInstance() {
        return getInstance();
    }

    public UrlDialog create(UrlListener listener) {
        this.listener = listener;
        return this;
    }

    public UrlDialog withCallback(UrlCallback callback) {
        return create(callback);
    }

    public UrlDialog setUrlListener(UrlListener listener) {
        return create(listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.MWAppTheme_AppCompatAlertDialogStyle);
        AppUtils.setDialogTitle(builder, getString(R.string.ADD_URL));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(requireContext());
        input.setHint(getString(R.string.ADD_URL));
        input.setSingleLine(true);
        layout.addView(input);
        // Pads 24dp on the sides and 10dp on top, converted through AppUtils.dpToPx.
        layout.setPadding(AppUtils.dpToPx(24), AppUtils.dpToPx(10), AppUtils.dpToPx(24), 0);
        builder.setView(layout);
        builder.setPositiveButton(getString(R.string.OK).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // An empty or blank entry reaches the listener as an empty string; nothing is
                    // checked here.
                    listener.onUrlEntered(input.getText().toString().trim());
                }
            }
        });
        // With a null listener the button only closes the dialog.
        builder.setNegativeButton(getString(R.string.CANCEL).toUpperCase(), null);
        return builder.create();
    }
}
