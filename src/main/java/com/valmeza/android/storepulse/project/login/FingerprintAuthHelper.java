/*
 * Drives one fingerprint scan, shows its progress in an icon and status text, and reports the
 * outcome to a FingerprintCallback. startListening asks FingerprintManager to authenticate with a
 * fresh CancellationSignal, stopListening cancels it, and the system answers through the
 * overridden AuthenticationCallback methods. Help and failure messages show in red and go back to
 * the hint after 1600 ms through clearErrorRunnable. Success or a hard error tells the callback
 * after a short delay.
 */
package com.valmeza.android.storepulse.project.login;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.reflexisinc.reflexissm41.R;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthHelper extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager fingerprintManager;
    private final ImageView icon;
    private final TextView statusText;
    private final FingerprintCallback dialog;
    private Button cancelButton;

    /**
     * Created anew by each startListening and cleared by stopListening, so a non-null value marks
     * a scan in progress.
     */
    private CancellationSignal cancellationSignal;

    /**
     * Set by stopListening before cancelling, so the error the system reports for that
     * cancellation is neither shown nor passed to onFingerprintCancel.
     */
    private boolean cancelled;
    /**
     * Restores the gray hint and default icon; showError and onAuthenticationSucceeded remove it
     * from the status view's queue before showing anything new.
     */
    private Runnable clearErrorRunnable = new Runnable() {
        @Override
        public void run() {
            statusText.setTextColor(statusText.getResources().getColor(R.color.gray_text, null));
            statusText.setText(statusText.getResources().getString(R.string.FINGERPRINT_HINT));
            icon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    FingerprintAuthHelper(FingerprintManager fingerprintManager,
                          ImageView icon, TextView statusText,  Button cancelButton, FingerprintCallback dialog) {

        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = statusText;
        this.dialog = dialog;
        this.cancelButton = cancelButton;
    }

    public boolean isFingerprintAvailable() {
        return fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Without hardware or an enrolled fingerprint nothing starts and no callback fires.
        if (!isFingerprintAvailable()) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        // A null handler makes the system deliver callbacks on the main thread, where the views
        // may be touched.
        fingerprintManager
                .authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);


        icon.setImageResource(R.drawable.ic_fp_40px);

    }

    public void stopListening() {
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {

        if (!cancelled) {
            showError(errString);
            // The callback hears of the ended scan only after the 1600 ms the error stays visible.
            icon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.onFingerprintCancel();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showError(icon.getResources().getString(R.string.FINGERPRINT_NOT_RECOGNIZED));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        cancelButton.setVisibility(View.GONE);

        // Dropping a pending clear keeps the hint from replacing the success text.
        statusText.removeCallbacks(clearErrorRunnable);
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setTextColor(
                statusText.getResources().getColor(R.color.snack_bar_positive_color, null));
        statusText.setText(statusText.getResources().getString(R.string.FINGERPRINT_SUCCESS));
        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.onFingerprintSuccess();
            }
        }, 1300);

    }

    private void showError(CharSequence error) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText(error);
        statusText.setTextColor(
                statusText.getResources().getColor(R.color.red, null));
        // Removing before posting restarts the 1600 ms window: a second error 1000 ms after the
        // first stays a full 1600 ms instead of clearing after 600.
        statusText.removeCallbacks(clearErrorRunnable);
        statusText.postDelayed(clearErrorRunnable, 1600);
    }

    public interface FingerprintCallback {
        /**
         * Called when a fingerprint is recognized.
         */
        void onFingerprintSuccess();

        void onFingerprintCancel();
    }

}
