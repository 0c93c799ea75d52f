/*
 * Base activity that applies the status bar colour and the screenshot flag on creation and routes
 * resources and view inflation through Restring. It offers shared UI helpers: two kinds of
 * progress dialog, a zoom wrapper, message dialogs, keyboard control and a custom top snackbar.
 * From onCreate until onDestroy it listens for application restriction broadcasts. A change stores
 * the SSO provider setting, and the next onResume then shows a dialog whose button invalidates the
 * account, clears TempDataStore and broadcasts a logout.
 */
package com.valmeza.android.storemanager.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.ViewPumpAppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.androidadvance.topsnackbar.TSnackbar;
import com.valmeza.android.account.managers.recivers.UtilsLogoutReceiver;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

import java.util.Set;

import dev.b3nedikt.restring.Restring;

/**
 * Super Activity performs the role of followings:
 * <p>1. It provides access to any common functions / data required by the app in all activities.</p>
 * <p>2. Now Super Activity reflects UI changes depending on the tablet and mobile params</p>
 */

public class RSMSuperActivity extends LogoutActivity {

    private static final String TAG = "$" + RSMSuperActivity.class.getSimpleName() + "$";
    /**
     * Shared by showProgress and showProgressWithMessage, and released by dismissProgressDialog
     * once it has been dismissed.
     */
    private ProgressDialog messageProgressDialog;

    /**
     * Set to true by applyManagedConfig and read in onResume; this class never resets it, so after
     * one broadcast the dialog appears on every later resume of this activity.
     */
    private boolean managedConfigChanged = false;

    private BroadcastReceiver restrictionsReceiver;

    /**
     * Static because every instance listens for the same action.
     */
    private static final IntentFilter restrictionsFilter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);

    /**
     * Built on the first getDelegate call and cached.
     */
    private AppCompatDelegate delegate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only logs the device type; the isTab boolean resource decides between tablet and phone
        // throughout this class.
        if(getResources().getBoolean(R.bool.isTab)){
            Log.e("DeviceType","TAB");
        }else {
            Log.e("DeviceType","PHONE");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // StyleManager runs after this line and can replace the colour set here.
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.rsm_colorPrimary));
        }

        StyleManager.getInstance().applyStatusBarColor(this);

        // When "DISABLE_SCREENSHOT" is stored as true, FLAG_SECURE stops screenshots and
        // non-secure displays from showing this window; a missing key reads as false.
        if (TempDataStore.getInstance() != null && TempDataStore.getInstance().getBoolean("DISABLE_SCREENSHOT")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        restrictionsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                applyManagedConfig();
            }
        };

        // Registered on every onCreate and unregistered in onDestroy, so the receiver is active
        // only while the activity exists.
        registerReceiver(restrictionsReceiver, restrictionsFilter);
    }


    /**
     * <p>Shows a progress dialog.</p>
     */
    public void showProgress(Context context) {
        // Any exception from creating or showing the dialog is logged and not rethrown.
        try {
            if (messageProgressDialog == null) {
                messageProgressDialog = new ProgressDialog(context);
                messageProgressDialog.setCancelable(false);
                messageProgressDialog.setMessage(getString(R.string.R_1000000000003));
            }
            if (!messageProgressDialog.isShowing()) {
                messageProgressDialog.show();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Shares messageProgressDialog with showProgress, so a dialog already created by either call is
     * reused, with its message set to the one passed in.
     */
    public void showProgressWithMessage(Context context, String message) {
        try {
            if (messageProgressDialog == null) {
                messageProgressDialog = new ProgressDialog(context);
                messageProgressDialog.setCancelable(false);
            }
            messageProgressDialog.setMessage(message);
            if (!messageProgressDialog.isShowing()) {
                messageProgressDialog.show();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    public void showLoader() {
        try {
            // progressDialog is the inherited field; the loader is a transparent, undimmed,
            // non-cancellable dialog with the rsm_progress_dialog layout, created once and reused
            // while it exists.
            if (progressDialog == null) {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setContentView(R.layout.rsm_progress_dialog);
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }catch (Exception e){
            AppLogger.error(TAG,e);
        }
    }
    public void hideLoader(String message) {
        try {
            // The message parameter is ignored, and the loader is dismissed and dropped only while
            // it is showing, so a hidden loader is kept for reuse.
            if (progressDialog != null) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }catch (Exception e){
            AppLogger.error(TAG,e);
        }
    }


    /**
     * The inherited dialog is dismissed first, then messageProgressDialog. Clearing the reference makes
     * the next showProgress build a new dialog with the context passed at that time.
     */
    @Override
    public void dismissProgressDialog() {
        try {
            super.dismissProgressDialog();
            if (messageProgressDialog != null && messageProgressDialog.isShowing()) {
                messageProgressDialog.dismiss();
                messageProgressDialog = null;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    public View wrapWithZoom(View view) {
        ContentView ctView = null;
        try {
            // If building the wrapper throws, the error is logged and null is returned rather than
            // the original view. On phones the maximum zoom is set to 1.0, so the content cannot
            // be enlarged, while tablets keep ContentView's own limit.
            ctView = new ContentView(this);
            ctView.addView(view);

            // disable zoom
            if (!getResources().getBoolean(R.bool.isTab))
            ctView.setMaxZoom(1.0f);
        }catch (Exception e){
            AppLogger.error(TAG,e);
        }
        return ctView;
    }

    /**
     * <p>Shows a message dialog with a single positive button</p>
     */


    public void showMessage(String title, String message) {
        // Creating alert Dialog with one Button
        if(getResources().getBoolean(R.bool.isTab)) {
            // Tablets get a platform AlertDialog, whose positive button closes the dialog on its
            // own, so its handler is empty. Phones use AlertDialogHelper, whose button handler
            // dismisses the helper explicitly.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();

            // Setting Dialog Title
            alertDialog.setTitle(title);

            // Setting Dialog Message
            alertDialog.setMessage(message);

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        } else {
            final AlertDialogHelper helper = new AlertDialogHelper(this);
            helper.setTitle(title);
            helper.setMessage(message);
            helper.setButton(-1, getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
                @Override
                public void onButtonClick(int which) {
                    helper.dismiss();
                }
            });
        }

    }

    /**
     * Hides the soft keyboard
     */
    @Override
    @Nullable
    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard
     */
    @Override
    @Nullable
    public void showKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, even if the user
            // navigates away.
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    public void showSnackbar(String message, CoordinatorLayout layout,int r, boolean success) {
        try {
            // The snackbar's own text view is shrunk to zero height, and a snackbar_view with a
            // banner icon, title and close button is inserted at index 0 to show the message
            // instead. r is a colour resource id used for both backgrounds. Any failure is logged,
            // and then no snackbar appears.
            TSnackbar snackbar = TSnackbar.make(layout, message, TSnackbar.LENGTH_LONG);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View snackView = inflater.inflate(R.layout.snackbar_view,null);

            TSnackbar.SnackbarLayout snackLayout =
                    (TSnackbar.SnackbarLayout) snackbar.getView();
            snackLayout.setPadding(0, 0, 0,0);

            TextView textView = (TextView) snackbar.getView()
                    .findViewById(R.id.snackbar_text);
            textView.setText(message);

            textView.setHeight(0);

            snackView.setBackgroundColor(ContextCompat.getColor(this,r));


            TextView snackTitle = (TextView) snackView.findViewById(R.id.snackBarTitle);

            snackLayout.setBackgroundColor(ContextCompat.getColor(this,r));

            ImageView imgBanner = (ImageView) snackView.findViewById(R.id.imgBanner);

            // success chooses the success banner; false chooses the failure banner.
            if (success){
                imgBanner.setImageResource(R.drawable.rsm_banner_success);
            }else {
                imgBanner.setImageResource(R.drawable.rsm_banner_failure);
            }

            snackTitle.setTextColor(ContextCompat.getColor(this,R.color.rsm_black_color));

            snackTitle.setText(message);

            ImageButton closeSnackbar = (ImageButton) snackView.findViewById(R.id.btnCloseSnackBar);
            closeSnackbar.setOnClickListener(new SnackbarDismissListener(snackbar));

            snackLayout.addView(snackView,0);

            snackbar.setMaxWidth(0);

            snackbar.setDuration(TSnackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }



    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Wraps the default delegate with ViewPump so that views are inflated through
            // Restring::wrapContext and can take Restring's runtime strings.
            delegate = new ViewPumpAppCompatDelegate(super.getDelegate(), this, Restring::wrapContext);
        }
        return delegate;
    }

    @Override
    public Resources getResources() {
        // Each lookup wraps the base context with Restring, so every getResources call in this
        // class, including the isTab checks, goes through Restring.
        return Restring.wrapContext(getBaseContext()).getResources();
    }

    public class SnackbarDismissListener implements View.OnClickListener{

        TSnackbar snackbar;
        /**
         * Private, so only RSMSuperActivity creates it, one for each snackbar shown.
         */
        private SnackbarDismissListener(TSnackbar snackbar){
            this.snackbar = snackbar;
        }
        @Override
        public void onClick(View v) {
            snackbar.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog waits for onResume because the receiver is also active while the activity is
        // in the background, when a dialog should not be shown.
        if (managedConfigChanged) {
            showManagedConfigChangedDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that failed before the receiver was created.
        if(restrictionsReceiver != null) unregisterReceiver(restrictionsReceiver);

        super.onDestroy();
    }

    private void applyManagedConfig() {
        // RestrictionsManager exists only from API 21, so older devices log and leave
        // managedConfigChanged unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RestrictionsManager manager = (RestrictionsManager) getSystemService(Context.RESTRICTIONS_SERVICE);
            Bundle restrictions = manager.getApplicationRestrictions();
            Set<String> keys = restrictions.keySet();
            // Every key is logged with its value. Only "setSSOProvider" is stored, under
            // preference key "P100024", and Bundle.getString yields null for an entry that is not
            // a string.
            for (String key : keys) {
                AppLogger.info(TAG, key + " = " + restrictions.getString(key));
                if (key.equals("setSSOProvider")){
                    AppLevelPreferencesManager.Companion.getInstance().setValue("P100024", restrictions.getString(key));
                }
            }
            // Set even when the bundle is empty or has no setSSOProvider key, so any restrictions
            // broadcast leads to the dialog.
            managedConfigChanged = true;
        } else {
            AppLogger.info(TAG, "Managed config is available from Android API 21 and above");
        }
    }

    public void showManagedConfigChangedDialog() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            // Touching outside does not close the dialog, so the user has to press its button.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setTitle(getResources().getString(R.string.R_1000000000032));
            alertDialog.setMessage(getResources().getString(R.string.managed_config_changed));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000087),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The logout steps run in this order: invalidate the account, clear
                            // TempDataStore, re-initialise the job manager, clear the filter
                            // preferences, then broadcast "IS_LOGOUT" to UtilsLogoutReceiver.
                            AccountValidator accountValidator = new AccountValidator(RSMSuperActivity.this);
                            accountValidator.invalidateAccount(false);
                            TempDataStore.getInstance().clear();
                            ((RSMApplication) getApplicationContext()).initJobManager();
                            CommonUtils.clearFilterPrefs(RSMSuperActivity.this);
                            Intent logoutintent = new Intent(RSMSuperActivity.this, UtilsLogoutReceiver.class);
                            logoutintent.setAction("IS_LOGOUT");
                            sendBroadcast(logoutintent);
                        }
                    });
            alertDialog.show();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }
}
