/*
 * Shows a camera QR scanner and returns the decoded text to the caller as the CREDENTIALS extra
 * with RESULT_OK, then closes. A product key typed into a manual dialog is returned the same way.
 * onCreate wires the views and opens the manual dialog at once when no back-facing camera is
 * found. startQrScanner runs from onStart or onResume and requests camera permission when needed,
 * while onPause stops the camera; the flags cameraStarted and pausedWithCamera link these calls.
 * onRequestPermissionsResult either starts scanning or falls back to the manual dialog, and
 * onBackPressed decides whether the screen may be left.
 */
package com.valmeza.android.account.managers.qrcodeproject.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valmeza.android.account.AccountResources;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.usersession.RSPSession;
import com.valmeza.android.account.managers.qrcodeproject.fragments.FAQFragment;
import com.valmeza.android.account.managers.qrcodeproject.fragments.ManualProductKeyDialogFragment;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.account.managers.utils.AccountAppCompactActivity;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeScannerActivity extends AccountAppCompactActivity implements View.OnClickListener, ZXingScannerView.ResultHandler {

    final String TAG = QRCodeScannerActivity.class.getSimpleName();

    ZXingScannerView qrCodeScanner;


    TextView scanCodeText;
    ImageButton qrScannerButton;
    ImageView btnFlash;
    TextView instructionText;
    /**
     * Tracks the torch state so that one tap toggles it and turnOffFlash acts only while it is on.
     */
    private boolean isFlashOn;
    /**
     * Read from the FROM_CLEAR_DATA extra. When true, the settings button is hidden whatever the
     * preference says.
     */
    private boolean fromClearData;
    /**
     * True from a successful startCamera until the next onPause.
     */
    private boolean cameraStarted;
    /**
     * Copied from cameraStarted in onPause, so onResume restarts the camera only if it was running
     * before the pause.
     */
    private boolean pausedWithCamera;
    ManualProductKeyDialogFragment manualProductKeyDialogFragment;
    Button manualProductKeyBtn, ib_setting;
    /**
     * Passed to requestPermissions in startQrScanner and matched by the last case of
     * onRequestPermissionsResult.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AccountResources.Layout.activity_qrcode_scanner);
        scanCodeText = findViewById(AccountResources.Id.scanCodeText);
        instructionText = findViewById(AccountResources.Id.instructionText);
        qrCodeScanner=(ZXingScannerView) findViewById(AccountResources.Id.qrCodeScanner);

        manualProductKeyBtn =  findViewById(AccountResources.Id.manualProductKeyBtn);
        ib_setting =  findViewById(AccountResources.Id.ib_setting);
        manualProductKeyBtn.setTextColor(RSPSession.getInstance().getTintColor(QRCodeScannerActivity.this));
        findViewById(AccountResources.Id.faqBtn).setOnClickListener(this);
        ((Button) findViewById(AccountResources.Id.faqBtn)).setTextColor(RSPSession.getInstance().getTintColor(QRCodeScannerActivity.this));

        // The extra is read only when present; otherwise fromClearData keeps its default false.
        if (getIntent() != null && getIntent().hasExtra("FROM_CLEAR_DATA")) {
            fromClearData = getIntent().getBooleanExtra("FROM_CLEAR_DATA", false);
        }
        if (instructionText != null)
            instructionText.setText(getString(AccountResources.StringResources.QR_SCANNING_INSTRUCTION));

        if (scanCodeText != null) {
            scanCodeText.setText(getString(AccountResources.StringResources.SCAN_CODE));
            scanCodeText.setTextColor(RSPSession.getInstance().getTintColor(QRCodeScannerActivity.this));

            scanCodeText.setOnClickListener(this);
        }
        if (manualProductKeyBtn != null)
            manualProductKeyBtn.setText(getString(AccountResources.StringResources.MANUALLY_ENTER_PRODUCT_KEY));

        if (ib_setting != null) {
            ViewCompat.setBackgroundTintList(ib_setting, ColorStateList.valueOf(RSPSession.getInstance().getTintColor(QRCodeScannerActivity.this)));

        }

        // The settings button is visible only when this app-level boolean preference is true. The
        // fromClearData check below can still hide it.
        if (AppLevelPreferencesManager.Companion.getInstance().getBoolean(("P10010"))) {
            ib_setting.setVisibility(View.VISIBLE);
            ib_setting.setOnClickListener(this);

        } else {
            ib_setting.setVisibility(View.GONE);
        }

        if (fromClearData) {
            ib_setting.setVisibility(View.GONE);
        }

        manualProductKeyBtn.setOnClickListener(this);

        qrScannerButton = findViewById(AccountResources.Id.qrScannerButton);
        if (qrScannerButton != null)
            qrScannerButton.setOnClickListener(this);

        btnFlash = findViewById(AccountResources.Id.btn_flash);
        btnFlash.setOnClickListener(this);

        // The flash button appears only when the device reports the camera-flash feature.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            btnFlash.setVisibility(View.VISIBLE);
        } else {
            btnFlash.setVisibility(View.GONE);

        }
        // Without a back-facing camera the scanner is not configured and the manual key dialog
        // opens immediately. startQrScanner, called later from onStart, then hides the scan texts.
        if(hasCamera()){
            LibLogger.INSTANCE.d(TAG, "hasCamera");
            setScannerProperties();
        }else {
            LibLogger.INSTANCE.d(TAG, "no Camera");
            openProductKeyDialog();
        }
    }

    private void setScannerProperties(){
        LibLogger.INSTANCE.d(TAG, "setScannerProperties");
        // Only QR_CODE is added, so other barcode types in view are not decoded.
        ArrayList<BarcodeFormat> formats = new ArrayList<>(0);
        formats.add(BarcodeFormat.QR_CODE);
        qrCodeScanner.setFormats(formats);
        qrCodeScanner.setAutoFocus(true);
        qrCodeScanner.setLaserColor(AccountResources.ColorResources.account_red);
        qrCodeScanner.setMaskColor(AccountResources.ColorResources.account_colorAccent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LibLogger.INSTANCE.d(TAG, "onStart");
        // The camera starts here each time the activity becomes visible, and onPause stops it.
        // onResume restarts it when the activity was paused without being stopped.
        pausedWithCamera = false;
        startQrScanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedWithCamera) {
            pausedWithCamera = false;
            startQrScanner();
        }
    }


    private void startQrScanner() {
        LibLogger.INSTANCE.d(TAG, "startQrScanner");
        // The scanning texts are shown only when a back camera exists. The camera starts only once
        // permission is held; otherwise a request is sent, and its answer arrives in
        // onRequestPermissionsResult.
        if (hasCamera()){
            qrScannerButton.setVisibility(View.VISIBLE);
            scanCodeText.setVisibility(View.VISIBLE);
            instructionText.setVisibility(View.VISIBLE);
            // Runtime permission checks apply from API 23 (M). Below that, permissions are granted
            // at install time, so the camera starts directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                LibLogger.INSTANCE.d(TAG, "Requesting Perm");
                if (checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    // isFlashOn is reset on every start so the next flash tap turns the torch on.
                    isFlashOn = false;
                    qrCodeScanner.startCamera();
                    // Registering this activity makes the scanner deliver decoded codes to
                    // handleResult.
                    qrCodeScanner.setResultHandler(this);
                    cameraStarted = true;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"},MY_CAMERA_REQUEST_CODE);
                }
            } else {
                isFlashOn = false;
                qrCodeScanner.startCamera();
                qrCodeScanner.setResultHandler(this);
                cameraStarted = true;
            }
        }else {
            qrScannerButton.setVisibility(View.GONE);
            scanCodeText.setVisibility(View.GONE);
            instructionText.setVisibility(View.GONE);
        }

    }

    @Override
    public void handleResult(Result result) {
        LibLogger.INSTANCE.d(TAG, "handleResult");

        // Only a non-null result finishes the activity. The decoded text goes back under the same
        // CREDENTIALS key the manual dialog uses.
        if (result != null) {
            LibLogger.INSTANCE.d(TAG, "result accessed");
            Intent intent = new Intent();
            intent.putExtra("CREDENTIALS", result.getText());
            setResultAndFinish(RESULT_OK, intent);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        LibLogger.INSTANCE.d(TAG, "onPause");
        // The flash is switched off before the camera stops so that the icon and isFlashOn are
        // reset. The camera state is then saved for onResume.
        turnOffFlash();
        qrCodeScanner.stopCamera();
        pausedWithCamera = cameraStarted;
        cameraStarted = false;
    }

    /**
     * The first argument is passed to setResult as the result code, for example RESULT_OK, before
     * the activity finishes.
     */
    private void setResultAndFinish(int requestCode, Intent intent) {
        LibLogger.INSTANCE.d(TAG, "setResultAndFinish");
        setResult(requestCode, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == AccountResources.Id.btn_flash) {

            // The flash button and the scan icon or text share the same toggle: off turns the
            // torch on, on turns it off.
            if (!isFlashOn)
                turnOnFlash();
            else
                turnOffFlash();
        } else if (v.getId() == AccountResources.Id.manualProductKeyBtn) {
            openProductKeyDialog();
        } else if (v.getId() == AccountResources.Id.qrScannerButton || v.getId() == AccountResources.Id.scanCodeText) {
            if (!isFlashOn)
                turnOnFlash();
            else
                turnOffFlash();
        } else if (v.getId() == AccountResources.Id.ib_setting) {
            // Returns result code 16 with an empty intent, so no credentials are attached.
            setResult(16, new Intent());
            finish();
        } else if (v.getId() == AccountResources.Id.faqBtn) {
            // The FAQ is added over the container and placed on the back stack, so onBackPressed
            // can find it by tag and pop it.
            getSupportFragmentManager().beginTransaction().add(AccountResources.Id.container, new FAQFragment(), "FAQFragment").addToBackStack(null).commit();
        }

    }

    private void turnOnFlash() {
        LibLogger.INSTANCE.d(TAG, "turnOnFlash");
        try {
            // The flag is set first. Any exception from loading the drawable or from setFlash is
            // logged and not rethrown.
            isFlashOn = true;
            btnFlash.setImageDrawable(ContextCompat.getDrawable(this, AccountResources.Drawable2.ic_flash_on));
            qrCodeScanner.setFlash(true);
        } catch (Exception e) {
            LibLogger.INSTANCE.e("QRcodeSacnnerActivity", e.getMessage());
        }
    }

    private void turnOffFlash() {
        LibLogger.INSTANCE.d(TAG, "turnOffFlash");
        // Does nothing while the torch is already off. The flag is cleared only after
        // setFlash(false) returns.
        if (isFlashOn) {
            try {
                btnFlash.setImageDrawable(ContextCompat.getDrawable(this, AccountResources.Drawable2.ic_flash_off));
                qrCodeScanner.setFlash(false);
                isFlashOn = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LibLogger.INSTANCE.d(TAG, "onRequestPermissionsResult");
        // An empty result array leaves the screen unchanged.
        if (grantResults.length > 0) {
            switch (requestCode) {
                // startQrScanner requests with MY_CAMERA_REQUEST_CODE, which enters the last case
                // directly. A code-1 answer runs all three checks in turn, and a code-2 answer
                // runs the last two.
                case 1:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getString(AccountResources.StringResources.CAMERA_PERMISSION), Toast.LENGTH_SHORT).show();
                    } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getString(AccountResources.StringResources.STORAGE_ERROR), Toast.LENGTH_SHORT).show();
                        openProductKeyDialog();
                    } else {
                        closeProductKeyDialog();
                    }
                    // falls through
                case 2:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getString(AccountResources.StringResources.STORAGE_ERROR), Toast.LENGTH_SHORT).show();
                        openProductKeyDialog();
                    } else {
                        closeProductKeyDialog();
                    }
                    // falls through
                case MY_CAMERA_REQUEST_CODE:
                    // On grant, scanning starts and any open manual dialog is dismissed. On
                    // denial, the user falls back to typing the product key.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getString(AccountResources.StringResources.STORAGE_ERROR), Toast.LENGTH_SHORT).show();
                        openProductKeyDialog();
                    } else {
                        startQrScanner();

                        closeProductKeyDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Returns true at the first camera that faces back. Front-only devices, devices with no camera
     * and any exception from the Camera API all give false.
     */
    private boolean hasCamera() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int noOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < noOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return true;
                }
            }
            LibLogger.INSTANCE.d(TAG, "hasCamera false");
            return false;
        } catch (Exception e) {
            LibLogger.INSTANCE.logException(TAG, e);
        }
        return false;
    }

    private void openProductKeyDialog() {
        LibLogger.INSTANCE.d(TAG, "openProductKeyDialog");
        // Any exception while building or showing the dialog is logged and swallowed, leaving the
        // scanner screen as it was.
        try {
            turnOffFlash();
            manualProductKeyDialogFragment = ManualProductKeyDialogFragment.newInstance();
            // An empty key is ignored and the dialog stays open. A non-empty key is returned as
            // CREDENTIALS with RESULT_OK, and the activity finishes.
            manualProductKeyDialogFragment.setListner(new ManualProductKeyDialogFragment.onApplyClickListener() {
                @Override
                public void onApplyClick(String productKey) {
                    if (!TextUtils.isEmpty(productKey)) {
                        Intent intent = new Intent();
                        intent.putExtra("CREDENTIALS", productKey);
                        setResultAndFinish(RESULT_OK, intent);
                        closeProductKeyDialog();
                    }
                }
            });
            // Each call creates a new fragment, and the field keeps only the latest one, which
            // closeProductKeyDialog dismisses.
            manualProductKeyDialogFragment.show(getSupportFragmentManager(), "TAG");
        } catch (Exception e) {
            LibLogger.INSTANCE.logException(TAG, e);
        }
    }

    private void closeProductKeyDialog() {
        LibLogger.INSTANCE.d(TAG, "closeProductKeyDialog");
        // Does nothing if no manual dialog has been created yet.
        if (manualProductKeyDialogFragment != null)
            manualProductKeyDialogFragment.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back first pops a visible FAQ. Otherwise leaving is allowed only when UrlUtils reports
        // environment Urls.KERNEL. If not, a message is shown and the screen stays.
        FAQFragment faqFragment = (FAQFragment) getSupportFragmentManager().findFragmentByTag("FAQFragment");
        LibLogger.INSTANCE.d(TAG, "onBackPressed");
        if (faqFragment != null && faqFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if (new UrlUtils(this).isEnvironmentExist(Urls.KERNEL)) {
            finish();
        } else {
            Toast.makeText(this, getString(AccountResources.StringResources.SCAN_MANDATE_MESSAGE), Toast.LENGTH_LONG).show();
        }
    }
}
