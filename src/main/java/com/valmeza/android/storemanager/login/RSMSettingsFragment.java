/*
 * Lets the user edit and save server settings before login: the kernel (server) URL, domain,
 * optional corporate credentials and the UI locale. It can also email the app log. Saving is a
 * chain: onSaveBtnClick validates the fields and starts UrlCheckTask. That task GETs the URL off
 * the main thread and, on a 200 or 302 reply, shows a confirm dialog whose button calls
 * saveAndRestart. saveAndRestart writes everything to preferences and relaunches the login
 * activity. Locale choice returns through onActivityResult with request code 2000. The shared
 * SharedPreferences field prefs is set in onCreateView and read by the save, switch and locale
 * paths.
 */
package com.valmeza.android.storemanager.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppInfoHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PermissionUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StorePreferences;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Extends PrintOptions and uses showProgressDialog, showMessageDialog, hideKeyboard,
 * wrapInZoomLayout and the context and activity fields from it.
 */
public class RSMSettingsFragment extends PrintOptions {

    /**
     * Connect timeout in milliseconds for UrlCheckTask: 3 * 60 * 1000 = 180000 ms, three minutes.
     * It is public and static, so changing it affects every later check.
     */
    public static int connectTimeout = 3  * 60 * 1000;

    @Bind(R.id.edit_serverurl)
    EditText mServerURLView;

    @Bind(R.id.edit_mywork)
    EditText mMyWorkURLView;

    @Bind(R.id.edit_domain)
    EditText mDomainView;

    @Bind(R.id.btn_save_settings)
    Button mSaveSettingBtn;

    @Bind(R.id.btn_cancel_settings)
    Button mCancelBtn;

    @Bind(R.id.serverAuthenticationSwitch)
    Switch serverAuthenticationSwitch;

    @Bind(R.id.ll_server_authentication)
    LinearLayout ll_server_authentication;

    @Bind(R.id.ll_corp_username)
    LinearLayout ll_corp_username;

    @Bind(R.id.ll_corp_password)
    LinearLayout ll_corp_password;

    /**
     * Loaded from the serverAuthenticationRequired preference in onCreateView and used there to
     * pick between showing and clearing the credential rows.
     */
    boolean serverAuthRequired = false;

    @Bind(R.id.edit_corp_username)
    EditText edit_corp_username;

    /**
     * Mirror the saved corporate credentials when they are loaded into the fields. Saving reads
     * the EditTexts, not these strings.
     */
    String corpUserName = "";

    @Bind(R.id.edit_corp_password)
    EditText edit_corp_password;

    String corpPassword = "";

    @Bind(R.id.appVersionTV)
    TextView appVersionTV;

    @Bind(R.id.buildNumber)
    TextView buildNumber;

    @Bind(R.id.edit_locale)
    EditText edtLocale;

    @Bind(R.id.ll_locale)
    LinearLayout mLocaleLayout;

    @Bind(R.id.ll_rwsurl)
    LinearLayout ll_rwsurl;

    @Bind(R.id.btn_email_log)
    Button btn_email_log;

    @Bind(R.id.edit_rwsurl)
    EditText mRWSURLView;

    Button scanCodeButton;

    TextView typeBellowView;

    LinearLayout  rwsUrlSeparator;

    private SharedPreferences prefs;

    /**
     * saveAndRestart writes nothing while this is true. It starts false and nothing shown here
     * changes it.
     */
    boolean skipSave =  false; /* false to save data in SP */

    /**
     * Filled from the locale picker's result extras, then persisted by onActivityResult. Both
     * start empty.
     */
    private String selectedLangCode = "";
    private String selectedLangDesc = "";

    /**
     * Creates a separate fragment with the given label via setLabel. It is an instance method, so
     * it needs an existing fragment to call it.
     */
    public RSMSettingsFragment newInstance(String label) {
        RSMSettingsFragment f = new RSMSettingsFragment();
        f.setLabel(label);
        return f;
    }

    /**
     * Inflates the layout, binds the views and fills them from stored settings. It returns the
     * zoom wrapper, not the raw layout. Any exception is logged and the wrapper is still returned,
     * possibly half set up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container,
                false);
        // ButterKnife binds against rootView, while the unannotated scan views are looked up in
        // contentView. Both work because the wrapper contains rootView.
        View contentView = wrapInZoomLayout(rootView);
        try {

            ButterKnife.bind(this, rootView);

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            hideKeyboard();

            scanCodeButton = contentView.findViewById(R.id.scanCodeBtn);
            typeBellowView = contentView.findViewById(R.id.tvTypeBellow);
            rwsUrlSeparator = contentView.findViewById(R.id.ll_rwsurl_seperator);

            // When the launching intent has openLogin set to true, the stored kernel URL is
            // checked at once. A reachable server then leads straight to the save-confirm dialog.
            Intent intent = getActivity().getIntent();
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("openLogin") && intent.getExtras().getBoolean("openLogin")) {
                showProgressDialog(getActivity());
                UrlCheckTask urlCheckTask = new UrlCheckTask();
                urlCheckTask.execute(UrlSettings.getKernelUrl(getActivity()) + "?rnum=" + AppInfoHelper.randomId());
            }

            scanCodeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openBarcodeScanner();
                }
            });
            updateScanVisibility();

            // A kernel URL equal to "/" is treated as unset. In that case the scanner opens
            // immediately and Cancel is hidden, since there is no saved server to return to.
            // Otherwise the URL is prefilled and Cancel stays visible.
            if (!"/".equals(UrlSettings.getKernelUrl(getActivity()))) {
                mServerURLView.append(UrlSettings.getKernelUrl(getActivity()));
                mCancelBtn.setVisibility(View.VISIBLE);
            } else {

                openBarcodeScanner();
                mCancelBtn.setVisibility(View.GONE);
            }

            // An empty VmPolicy turns off VM-level StrictMode checks. This includes the file-URI
            // exposure check that would otherwise reject the Uri.fromFile attachments built in
            // onEmailLogButtonClick.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            appVersionTV.setText(RSMApplication.versionName);

            // Example: a version code of 42 gives the label "42 (J - 15)".
            String buildNo = String.valueOf(CommonUtils.getAppVersionCode(context)) + " (J - 15)";
            buildNumber.setText(buildNo);

            mServerURLView.setEnabled(true);
            mDomainView.setEnabled(true);
            mSaveSettingBtn.setVisibility(View.VISIBLE);
            // The RWS URL row and its separator are always hidden. saveAndRestart still saves
            // whatever mRWSURLView holds.
            ll_rwsurl.setVisibility(View.GONE);
            rwsUrlSeparator.setVisibility(View.GONE);

            mDomainView.append(UrlSettings.getDomain(getActivity()));
            // prefs must be assigned before setChecked runs below, because a changed switch state
            // triggers onServiceAuthenticationCheck, which writes to prefs.
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            if (prefs.contains("serverAuthenticationRequired")){
                serverAuthRequired = prefs.getBoolean("serverAuthenticationRequired", false);
            }
            // A blank stored description shows "Default" in the locale field.
            if (!CommonUtils.isNullOrBlank(StorePreferences.getSelectedDesc(getActivity(), ""))) {
                selectedLangDesc = StorePreferences.getSelectedDesc(getActivity(), "");
            } else {
                selectedLangDesc = "Default";
            }
            edtLocale.setText(selectedLangDesc);

            serverAuthRequired = false;
            if (serverAuthRequired) {
                if (prefs.contains("corpUserName")) {
                    corpUserName = prefs.getString("corpUserName","");
                    edit_corp_username.setText(corpUserName);
                }
                if (prefs.contains("corpPassword")) {
                    corpPassword = prefs.getString("corpPassword","");
                    edit_corp_password.setText(corpPassword);
                }
                ll_corp_username.setVisibility(View.VISIBLE);
                ll_corp_password.setVisibility(View.VISIBLE);
                serverAuthenticationSwitch.setChecked(true);
            } else {
                // This branch clears both credential fields and overwrites both stored credentials
                // with empty strings.
                edit_corp_username.setText("");
                edit_corp_password.setText("");
                prefs.edit().putString("corpUserName", "").apply();
                prefs.edit().putString("corpPassword", "").apply();
                ll_corp_username.setVisibility(View.GONE);
                ll_corp_password.setVisibility(View.GONE);
                serverAuthenticationSwitch.setChecked(false);
            }

            // Whichever branch ran above, the credential rows and the whole authentication section
            // end up hidden.
            ll_corp_username.setVisibility(View.GONE);
            ll_corp_password.setVisibility(View.GONE);
            ll_server_authentication.setVisibility(View.GONE);

            btn_email_log.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            AppLogger.error("ContentValues", e);
        }

        return contentView;
    }

    /**
     * Without CAMERA permission it only requests it, with request code 1234, and does not open the
     * scanner. With permission it starts RSMBarcodeReaderActivity. getContext() must be an
     * Activity for the cast.
     */
    private void openBarcodeScanner() {
        try {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                int requestCode = 1234;
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{android.Manifest.permission.CAMERA},
                        requestCode);
            } else {
                Intent intent1 = new Intent(getContext(), RSMBarcodeReaderActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing scanner in the task rather than
                // stacking another copy.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent1);
            }

        } catch (Exception e) {
            AppLogger.error("ContentValues", e);
        }
    }

    /**
     * Shows the scan button only when PermissionUtils.hasCamera() is true, and swaps the hint text
     * to match.
     */
    private void updateScanVisibility() {
        boolean canShow = PermissionUtils.hasCamera();
        if (canShow) {
            scanCodeButton.setVisibility(View.VISIBLE);
            typeBellowView.setText(getString(R.string.R_1000000001250));
        } else {
            scanCodeButton.setVisibility(View.GONE);
            typeBellowView.setText(getString(R.string.R_1000000001252));
        }
    }

    /**
     * Validation order: blank server URL, then blank domain, then, with the switch on, blank
     * username before blank password. Only the first failure is shown. Passing input starts
     * UrlCheckTask. The save-confirm dialog, and so the actual save, only follows a reachable URL.
     */
    @OnClick(R.id.btn_save_settings)
    void onSaveBtnClick() {

        // Trimmed text is written back into the fields, so the URL check and the later save both
        // use the trimmed values.
        mServerURLView.setText(mServerURLView.getText().toString().trim());
        mDomainView.setText(mDomainView.getText().toString().trim());

        if (CommonUtils.isNullOrBlank(mServerURLView.getText().toString())) {
            showMessageDialog(getString(R.string.R_1000000000025), getString(R.string.R_1000000000244));
        } else if (CommonUtils.isNullOrBlank(mDomainView.getText().toString())) {
            showMessageDialog(getString(R.string.R_1000000000025), getString(R.string.R_1000000000247));
        } else {

            // With the authentication switch on, the credentials are required and the URL is not
            // run through isValidUrl.
            if (serverAuthenticationSwitch.isChecked()) {
                if (CommonUtils.isNullOrBlank(edit_corp_username.getText().toString())
                        || CommonUtils.isNullOrBlank(edit_corp_password.getText().toString())) {
                    // If both credentials are blank, only the username message appears.
                    if (CommonUtils.isNullOrBlank(edit_corp_username.getText().toString())) {
                        showMessageDialog(getString(R.string.R_1000000000025), getString(R.string.R_1000000000564));
                    } else if (CommonUtils.isNullOrBlank(edit_corp_password.getText().toString())) {
                        showMessageDialog(getString(R.string.R_1000000000025), getString(R.string.R_1000000000565));
                    }
                    return;
                } else {
                    UrlCheckTask urlCheckTask = new UrlCheckTask();
                    // The random rnum query parameter makes each check request a distinct URL.
                    urlCheckTask.execute(mServerURLView.getText().toString() + "?rnum=" + AppInfoHelper.randomId());
                }
            } else {
                if (URLUtil.isValidUrl(mServerURLView.getText().toString())) {
                    showProgressDialog(getActivity());
                    UrlCheckTask urlCheckTask = new UrlCheckTask();
                    urlCheckTask.execute(mServerURLView.getText().toString() + "?rnum=" + AppInfoHelper.randomId());
                } else {
                    showMessageDialog(getResources().getString(R.string.R_1000000000026),
                            getResources().getString(R.string.R_1000000000027));
                }
            }
        }

    }

    /**
     * The request code 2000 must match the check in onActivityResult.
     */
    @OnClick(R.id.edit_locale)
    void onSelectLocaleClick() {
        hideKeyboard();
        startActivityForResult(new Intent(getActivity(), RSMSelectLocaleActivity.class), 2000);
    }

    /**
     * Only a RESULT_OK reply to request code 2000 is handled, and data must be non-null then. A
     * missing extra keeps the previous code or description. The code is then applied and stored in
     * TempDataStore, prefs and StorePreferences so all three agree.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey("SEL_LANG_CODE")) {
                selectedLangCode = extras.getString("SEL_LANG_CODE");
            }
            if (extras != null && extras.containsKey("SEL_LANG_DESC")) {
                selectedLangDesc = extras.getString("SEL_LANG_DESC");
            }
            // Sets the same GlobalData flag "51" that saveAndRestart sets.
            GlobalData.getInstance().setBoolean("51", true);
            AppUtils.setDefaultLang(getActivity(), selectedLangCode);
            TempDataStore.getInstance().putString("SELECTED_LANG_CODE", selectedLangCode);
            prefs.edit().putString("SELECTED_LANG_CODE", selectedLangCode).apply();
            StorePreferences.saveSelection(getActivity(), selectedLangCode, selectedLangDesc);
            edtLocale.setText(selectedLangDesc);
        }
    }

    /**
     * Opens a chooser for an email with a subject and device-info body built by AppInfoHelper.
     * Recipients come from string resources, and the log file is attached when present. Any
     * failure is logged and an error dialog is shown instead.
     */
    @OnClick(R.id.btn_email_log)
    void onEmailLogButtonClick() {
        Intent emailIntent;

        try {
            emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("message/rfc822");

            String storeCode = AppInfoHelper.getAppName(getContext());
            String host = UrlSettings.getDomain(getContext());

            String subject = AppInfoHelper.buildLogTitle(storeCode, host, getString(R.string.APP_BUILD_TYPE));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            // Each recipient resource is a ";"-separated list. For example, "a;b" splits into two
            // recipients and an empty resource gives one empty entry.
            String[] toUsers = getString(R.string.EMAIL_LOGS_TO_EMAIL_IDS).split(";");
            String[] ccUsers = getString(R.string.EMAIL_LOGS_CC_EMAIL_IDS).split(";");
            String[] bccUsers = getString(R.string.EMAIL_LOGS_BCC_EMAIL_IDS).split(";");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, toUsers);
            emailIntent.putExtra(Intent.EXTRA_CC, ccUsers);
            emailIntent.putExtra(Intent.EXTRA_BCC, bccUsers);

            String mesage = AppInfoHelper.buildDeviceInfo(storeCode, appVersionTV.getText().toString(), UrlSettings.getServerUrl(getContext()), host, getString(R.string.build_date), context);
            emailIntent.putExtra(Intent.EXTRA_TEXT, mesage);

            //has to be an ArrayList
            ArrayList<Uri> uris = new ArrayList<Uri>();
            //convert from paths to Android friendly Parcelable Uri's

            ArrayList<String> fullFilePaths = new ArrayList<String>();
            // Only external-cache log/store_manager.txt is attached. If it does not exist,
            // EXTRA_STREAM gets an empty list.
            if (new File(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator
                    + "log/store_manager.txt").exists()) {
                fullFilePaths.add(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator
                        + "log/store_manager.txt");
            }

            for (String file : fullFilePaths) {
                File fileIn = new File(file);
                Uri u = Uri.fromFile(fileIn);
                uris.add(u);
            }
            // EXTRA_STREAM with ACTION_SEND_MULTIPLE takes an ArrayList of Uri, which is why the
            // paths are converted first.
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (Exception e) {
            AppLogger.error("ContentValues", e);
            showMessageDialog(getString(R.string.R_1000000000607), getString(R.string.R_1000000000608));
        }
    }

    /**
     * Asks the user to confirm the save, and the positive button runs saveAndRestart. The isTab
     * boolean resource picks a platform AlertDialog on tablets and AlertDialogHelper on other
     * devices.
     */
    private void showSaveConfirmDialog() {
        if (getActivity().getResources().getBoolean(R.bool.isTab)) {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .create();
            dialog.setTitle(getResources().getString(R.string.R_1000000000025));
            dialog.setMessage(getString(R.string.R_1000000000262));

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString
                    (R.string.R_1000000000527), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    saveAndRestart();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            final AlertDialogHelper helper = new AlertDialogHelper(getActivity());
            helper.setTitle(getResources().getString(R.string.R_1000000000025));
            helper.setMessage(getString(R.string.R_1000000000262));
            helper.setButton(DialogInterface.BUTTON_POSITIVE, getString
                    (R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
                @Override
                public void onButtonClick(int type) {
                    saveAndRestart();
                    helper.dismiss();
                }
            });
        }
    }

    /**
     * Persists every setting and restarts login. It sets the kernel and server URLs, and removes
     * the stored MYWORK and RSM_* URLs. It resets the string-resource update time to "0" in both
     * prefs and TempDataStore. It stores the domain through UrlSettings and AppUtils, stores the
     * credentials, and marks the settings as saved again.
     */
    private void saveAndRestart() {
        if (!skipSave) {
            GlobalData.getInstance().setBoolean("51", true);
            UrlSettings.setKernelUrl(getActivity(), mServerURLView.getText().toString());
            UrlSettings.setServerUrl(getActivity(), mRWSURLView.getText().toString());

            prefs.edit().remove("MYWORK_URL").apply();
            prefs.edit().remove("RSM_RTA_URL").apply();
            prefs.edit().remove("RSM_ESS_URL").apply();
            prefs.edit().remove("RSM_RTM_URL").apply();
            prefs.edit().remove("RSM_KPI_URL").apply();

            // The "0" is written to both prefs and TempDataStore so the persisted and in-memory
            // copies match.
            prefs.edit().putString("STRING_RESOURCE_LAST_UPDATE_TIME", "0").apply();
            prefs.edit().putBoolean("INTEGRATE_MYWORK", false).apply();
            TempDataStore.getInstance().putString("STRING_RESOURCE_LAST_UPDATE_TIME", "0");

            UrlSettings.setDomain(getActivity(), mDomainView.getText().toString());
            AppUtils.saveDomainId(getActivity(), mDomainView.getText().toString());

            // The credential fields are saved even when their rows are hidden. In that case they
            // hold the empty strings set in onCreateView.
            prefs.edit().putString("corpUserName", edit_corp_username.getText().toString()).apply();
            prefs.edit().putString("corpPassword", edit_corp_password.getText().toString()).apply();

            UrlSettings.setSettingsSavedAgain(getActivity(), true);
            // The intent is built before finish() so getActivity() is still valid for it.
            Intent intent = new Intent(getActivity(), RSMLoginActivity.class);
            getActivity().finish();
            getActivity().startActivity(intent);
        }
    }

    /**
     * Leaves settings without saving anything and reopens the login activity.
     */
    @OnClick(R.id.btn_cancel_settings)
    void onCancelClick() {
        Intent intent = new Intent(getActivity(), RSMLoginActivity.class);
        getActivity().finish();
        startActivity(intent);
    }

    /**
     * Stores the switch state under serverAuthenticationRequired, the key onCreateView reads, and
     * shows or hides both credential rows to match.
     */
    @OnCheckedChanged(R.id.serverAuthenticationSwitch)
    void onServiceAuthenticationCheck() {
        if (serverAuthenticationSwitch.isChecked()) {
            prefs.edit().putBoolean("serverAuthenticationRequired", true).apply();
            ll_corp_username.setVisibility(View.VISIBLE);
            ll_corp_password.setVisibility(View.VISIBLE);
        } else {
            prefs.edit().putBoolean("serverAuthenticationRequired", false).apply();
            ll_corp_username.setVisibility(View.GONE);
            ll_corp_password.setVisibility(View.GONE);
        }
    }

    /**
     * Url check async task which will be used to check
     * the url is accessible or not.
     */
    private class UrlCheckTask extends TaskExecutors<String, Void, Integer> {

        /**
         * Returns the HTTP status for 200 or 302, 0 for any other status, and -1 when the request
         * throws. Examples: a timeout gives -1, and a 404 gives 0.
         */
        @Override
        protected Integer doInBackground(String... params) {
            int resultCode = -1;
            try {
                String downloadUrl = params[0];
                HttpURLConnection con = (HttpURLConnection) new URL(downloadUrl).openConnection();
                con.setRequestMethod("GET");
                con.setConnectTimeout(connectTimeout);
                con.connect();
                // getResponseCode waits for the reply. This runs on the executor's worker thread,
                // as it must off the main thread.
                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    resultCode = responseCode;
                } else {
                    resultCode = 0;
                }
            } catch (Exception e) {
                // The progress dialog is dismissed here only on failure.
                AppLogger.error("ContentValues", e);
                dismissProgressDialog();
                resultCode = -1;
            }
            return resultCode;
        }

        /**
         * Runs after doInBackground and maps its result: -1 shows the error dialog, 200 or 302
         * shows the save confirmation, and any other value (0) shows a message dialog.
         */
        @Override
        protected void onPostExecute(Integer resultCode) {
            super.onPostExecute(resultCode);
            activity = getActivity();
            // Skips all dialogs when the fragment has been detached while the request was running.
            if (activity != null && isAdded()) {
                if (resultCode == -1) {
                    showErrorDialog();
                } else if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection
                        .HTTP_MOVED_TEMP) {
                    showSaveConfirmDialog();
                } else {
                    showMessageDialog(getResources().getString(R.string.R_1000000000114),
                            getString(R.string.R_1000000001242));
                }
            }
        }
    }

    /**
     * Shows an error dialog when the url check gives no result.
     */
    private void showErrorDialog() {
        // Shows the unreachable-server message with a single dismiss button. It uses the same
        // isTab split as showSaveConfirmDialog.
        if (getActivity().getResources().getBoolean(R.bool.isTab)) {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .create();
            dialog.setTitle(getResources()
                    .getString(R.string.R_1000000003437));
            dialog.setMessage(getString(R.string.R_1000000003438));

            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.R_1000000000527),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        } else {
            final AlertDialogHelper helper = new AlertDialogHelper(getActivity());
            helper.setTitle(getResources()
                    .getString(R.string.R_1000000003437));
            helper.setMessage(getString(R.string.R_1000000003438));

            helper.setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.R_1000000000527),
                    new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int type) {
                            helper.dismiss();
                        }
                    });
        }
    }

}
