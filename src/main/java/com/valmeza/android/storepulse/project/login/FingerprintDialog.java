/*
 * Shows the fingerprint prompt as a retained dialog and turns a recognised fingerprint into a
 * login. onCreateView wires the layout's icon, status text and cancel button into a
 * FingerprintAuthHelper with this dialog as its callback. onResume starts the scan and onPause
 * stops it, so the sensor is listened to only while the dialog is in the foreground. On success,
 * onFingerprintSuccess reads saved values from SecuredSharedPreferences, hands them to
 * FingerprintAuth.login and dismisses the dialog.
 */
package com.valmeza.android.storepulse.project.login;

import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.FingerprintAuth;
import com.reflexisinc.reflexissm41.R;

public class FingerprintDialog extends DialogFragment
        implements TextView.OnEditorActionListener, FingerprintAuthHelper.FingerprintCallback {

    private static final String TAG = "a";

    /**
     * Both values are read from GlobalData once, when the class loads, not at each login.
     */
    private static final String prefKeyUser = GlobalData.getInstance()
            .getString("18");
    private static final String prefKeyPass = GlobalData.getInstance()
            .getString("19");
    private Button cancelButton;
    private FingerprintAuthHelper authHelper;
    private FingerprintManager.CryptoObject cryptoObject;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, while onCreateView still builds a
        // new helper for each new view.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.AUTHORIZE));
        View view = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing removes the fragment, which passes through onPause and so stops the
                // scan.
                dismiss();
            }
        });

        authHelper = new FingerprintAuthHelper(
                getContext().getSystemService(FingerprintManager.class),
                (ImageView)view.findViewById(R.id.fingerprint_icon),
                (TextView)view.findViewById(R.id.fingerprint_status),
                (Button) view.findViewById(R.id.cancel_button),
                this);

        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        authHelper.startListening(cryptoObject);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onPause() {
        super.onPause();
        authHelper.stopListening();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for onFingerprintSuccess, which reads preferences and strings through it.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Do nothing.
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onFingerprintSuccess() {
        SecuredSharedPreferences prefs = SecuredSharedPreferences.getPrefs(this.context, getString(R.string.mwconfig_fpPreferences));

        boolean fp_enabled_in_config = prefs.getBoolean(getString(R.string.mwconfig_fp_enabled), false);

        // The flag is false when it was never stored, which sends control to the else branch.
        if( fp_enabled_in_config == true)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintAuth auth = new FingerprintAuth(getActivity());

                String decryptedPassword = new String("");

                String tempUser = prefs.getString(context.getString(R.string.mwconfig_fp_user_id), null);
                // The IV and ciphertext are stored as Base64 text and are decoded before being
                // passed to decrypt along with the saved user id.
                byte[] iv = Base64.decode(prefs.getString(context.getString(R.string.mwconfig_iv), null), Base64.DEFAULT);
                byte[] encryption = Base64.decode(prefs.getString(context.getString(R.string.mwconfig_encryption), null), Base64.DEFAULT);

                // A decryption failure is only logged; decryptedPassword then keeps its initial
                // value.
                try {
                    decryptedPassword = auth.decrypt(tempUser, iv, encryption);

                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }

                String tempServerURL = prefs.getString(context.getString(R.string.mwconfig_fp_server_url), null);
                String tempDomAccKey = prefs.getString(context.getString(R.string.mwconfig_fp_domain_key), null);

                // Login runs only when the saved server URL and domain key equal the current ones;
                // otherwise the dialog just closes.
                if ((AppUtils.getServerUrl(context).equals(tempServerURL)) && (AppUtils.getDomainKey(context).equals(tempDomAccKey))) {
                    auth.login(fp_enabled_in_config, tempUser, decryptedPassword);
                }

                // Lets the dialog close even if the activity state has already been saved.
                dismissAllowingStateLoss();
            }
        }
        else
        {
            // Without the stored config flag, login gets prefKeyUser and prefKeyPass, with true as
            // its first argument.
            FingerprintAuth auth = new FingerprintAuth(getActivity());
            auth.login(true, prefKeyUser, prefKeyPass);

            dismissAllowingStateLoss();
        }
    }

    /**
     * After an authentication error the dialog stays open until it is dismissed, for example
     * through the cancel button.
     */
    @Override
    public void onFingerprintCancel() {
        //Do nothing
    }
}
