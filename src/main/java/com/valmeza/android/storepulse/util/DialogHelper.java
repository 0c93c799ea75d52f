/*
 * Builds and shows alert dialogs for login and for SSL certificate errors, and hands the user's
 * choice back through LoginCallback or SslCallback. One shared instance is created lazily, and
 * each getInstance call replaces its stored context, so dialogs are built on whatever context was
 * passed last. Both show methods use that context directly, so getInstance must first be called
 * with a context that can host a dialog.
 */
package com.valmeza.android.storepulse.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.reflexisinc.reflexissm41.R;

/**
 * Helper class to draw different types of dialog popup
 */
public class DialogHelper {
    /**
     * The lint warning for a static field that reaches a Context is suppressed; the instance keeps
     * a reference to the last context it was given.
     */
    @SuppressLint("StaticFieldLeak")
    private static DialogHelper INSTANCE;
    /**
     * Null until the first getInstance call, then overwritten by every later call.
     */
    private Context context;

    private DialogHelper() {
    }

    /**
     * Call this to initialize DialogHelper instance from a Context or Activity Instance
     */
    public static DialogHelper getInstance(Context context) {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both passed the outer check from each creating
        // one.
        if (INSTANCE == null) {
            synchronized (DialogHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DialogHelper();
                }
            }
        }
        // The context is assigned outside the lock, so with concurrent callers the last assignment
        // wins.
        DialogHelper h = INSTANCE;
        h.context = context;
        return h;
    }

    /**
     * Displays the Login dialog
     */
    public void showLoginDialog(final LoginCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MWAppTheme_AppCompatAlertDialogStyle);
        // Not cancelable, so back presses and outside taps don't close the dialog; it closes only
        // through OK or Cancel, and each of these runs its callback.
        builder.setCancelable(false);

        LinearLayout loginView = new LinearLayout(context);
        // 24 dp of padding on every side, converted to pixels.
        loginView.setPadding(AppUtils.dpToPx(24), AppUtils.dpToPx(24), AppUtils.dpToPx(24), AppUtils.dpToPx(24));
        loginView.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setTextSize(12);
        ViewUtils.setStringResource(title, R.string.CORP_LOGIN);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        loginView.addView(title);

        final EditText usernameField = new EditText(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.dpToPx(24), 0, AppUtils.dpToPx(24));
        usernameField.setLayoutParams(params);
        usernameField.setHint(R.string.TITLE_USERID);
        usernameField.setHintTextColor(ContextCompat.getColor(context, R.color.gray));
        // Only the no-suggestions flag is set on the user id field.
        usernameField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        usernameField.setBackgroundResource(R.drawable.edit_box);
        loginView.addView(usernameField);

        final EditText passwordField = new EditText(context);
        passwordField.setHint(R.string.TITLE_PASSWORD);
        passwordField.setHintTextColor(ContextCompat.getColor(context, R.color.gray));
        passwordField.setBackgroundResource(R.drawable.edit_box);
        // Combining the text class with the password variation masks the typed characters.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginView.addView(passwordField);

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both fields are read before the dialog is cancelled and are passed as typed,
                // with no trimming or empty check, so blank fields arrive as empty strings.
                String userId = usernameField.getText().toString(), password = passwordField.getText().toString();

                dialog.cancel();
                callback.onLogin(userId, password);
            }
        });
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callback.onCancel();
            }
        });
        builder.setView(loginView);
        builder.show();
    }

    /**
     * Shows the SSL error as a dialog
     */
    public void showSslErrorDialog(SslError error, final SslCallback callback) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.MWAppTheme_AppCompatAlertDialogStyle);
        alert.setTitle(R.string.ERROR);
        alert.setMessage(R.string.SSL_CERTIFICATE_ERROR);

        // Logs the error's string form; the dialog itself shows only the fixed certificate
        // message.
        AppLogger.error("WebviewErrorHandler", "Ssl Error for Certificate :"+error.toString());
        // This dialog keeps the builder's default cancelable setting, so closing it with back or
        // an outside tap runs neither callback.
        alert.setPositiveButton(R.string.PROCEED, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onProceed();
            }
        });
        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onDeny();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * for use with showLoginDialog
     */
    public interface LoginCallback {
        /**
         * called when user chooses ok
         */
        void onLogin(String username, String password);

        /**
         * called when user cancels login
         */
        void onCancel();
    }

    /**
     * for use with showSslErrorDialog
     */
    public interface SslCallback {
        /**
         * called if user chooses proceed
         */
        void onProceed();

        /**
         * called if user chooses to deny
         */
        void onDeny();
    }
}
