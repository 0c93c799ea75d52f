/*
 * Runs one fingerprint request each time the dialog comes to the foreground: onResume starts a
 * request on the CryptoObject set beforehand, onPause cancels it, and the request's outcome
 * dismisses the dialog and reaches the BioMetricCallBack. The callback and the crypto object must
 * be set before the dialog resumes; without a crypto object no request is made and only Cancel
 * ends the dialog. cancellationSignal is the shared state: it holds the live request and is
 * cleared as soon as that request ends.
 */
package com.valmeza.android.account.managers.logins;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

import com.valmeza.android.account.AccountResources;

/**
 * Asks for a fingerprint while it is shown. The system's result is passed to the activity's
 * BioMetricCallBack: authenticated with the unlocked CryptoObject, or cancelled by the user or by
 * an error.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthenticationDialogFragment extends DialogFragment {

    private BioMetricCallBack callBack;
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Non-null only while a request is pending. Every way a request can end clears it, so
     * stopListening never cancels a request that has already finished.
     */
    private CancellationSignal cancellationSignal;

    public void setCallbackListner(BioMetricCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(AccountResources.StringResources.CONFIRM)
                .setNegativeButton(AccountResources.StringResources.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the request before telling the callback. The cancel makes the
                        // system report an error, and the error handler below ignores it because
                        // its signal is cancelled.
                        stopListening();
                        if (callBack != null) {
                            callBack.onBioMetricCancelled();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause cancels the pending request and each resume starts a new one, so leaving the
        // screen and coming back begins a fresh authentication.
        stopListening();
    }

    private void startListening() {
        FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null || cryptoObject == null) {
            return;
        }
        // The final local copy lets the error handler check its own request. After a pause and
        // resume, the field already points at the new request while the old one still reports its
        // cancellation error, and isCanceled() keeps that error from dismissing the dialog or
        // calling onBioMetricCancelled.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        try {
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // Cleared before dismissing, because dismissal pauses the fragment and
                    // stopListening would otherwise cancel a request that has already succeeded.
                    cancellationSignal = null;
                    dismissAllowingStateLoss();
                    if (callBack != null) {
                        callBack.onBioMetricAuthenticated(result.getCryptoObject());
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (signal.isCanceled()) {
                        return;
                    }
                    cancellationSignal = null;
                    dismissAllowingStateLoss();
                    if (callBack != null) {
                        callBack.onBioMetricCancelled();
                    }
                }
            }, null);
        } catch (SecurityException e) {
            // If authenticate throws, no request is pending, so the field is reset and the dialog
            // stays up until Cancel.
            cancellationSignal = null;
        }
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Set through setCallbackListner. A request ended by success, error or the Cancel button calls
     * exactly one of these methods; a request cancelled by a pause calls neither.
     */
    public interface BioMetricCallBack {
        void onBioMetricAuthenticated(FingerprintManager.CryptoObject cryptoObject);

        void onBioMetricCancelled();
    }
}
