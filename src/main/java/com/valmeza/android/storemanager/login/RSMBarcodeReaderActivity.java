/*
 * Runs a back-camera QR scanner whose preview is a SurfaceView; the camera starts and stops with
 * that surface, and the detector passes each frame's results to a processor. The first usable code
 * is split into a kernel URL and an environment name and saved through UrlSettings. The activity
 * then reopens the settings screen with openLogin set and finishes. An unusable code shows an
 * error dialog instead. barcodeHandled is shared between the detector callback and the dialog
 * listeners and stops further codes being handled until that dialog closes.
 */
package com.valmeza.android.storemanager.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.IOException;

/**
 * Scans a QR code holding the kernel URL and environment, stores them and
 * returns to the settings screen.
 */

public class RSMBarcodeReaderActivity extends RSMSuperActivity {

    /**
     * True once a detection has been acted on; only the error dialog's button or its dismissal
     * sets it back to false.
     */
    private boolean barcodeHandled;
    private MediaPlayer beepPlayer;
    private CameraSource cameraSource;
    int cameraFacing;
    private View scannerLine;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsm_code_scanner);
        SurfaceView cameraPreview = (SurfaceView) findViewById(R.id.sv_barcode);

        Button backBtn = (Button) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        barcodeHandled = false;
        // The beep is played only when a valid code has been accepted.
        beepPlayer = MediaPlayer.create(this, R.raw.scanner_beep);

        try {
            // Only QR codes are detected; other barcode formats are never reported to the
            // processor.
            BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();
            cameraFacing = CameraSource.CAMERA_FACING_BACK;
            cameraSource = new CameraSource.Builder(this, barcodeDetector).setAutoFocusEnabled(true).setFacing(cameraFacing).build();

            cameraPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The camera can start only once the surface exists. A missing camera
                    // permission surfaces here as a SecurityException that is only printed,
                    // leaving the preview blank.
                    try {
                        cameraSource.start(holder);
                    } catch (IOException | SecurityException exp) {
                        exp.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Stops the camera when the preview surface goes away; surfaceCreated starts
                    // it again if the surface is recreated.
                    cameraSource.stop();
                }
            });

            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {

                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    try {
                        SparseArray<Barcode> barcodes = detections.getDetectedItems();
                        if (!barcodeHandled) {
                            for (int index = 0; index < barcodes.size(); index++) {
                                // The flag is set before any parsing, so later frames are skipped
                                // even if this code proves unusable. If parsing throws, the flag
                                // stays true and no dialog is shown. Remaining codes in the same
                                // frame are still processed.
                                barcodeHandled = true;
                                Barcode code = barcodes.valueAt(index);
                                String codeData = code.displayValue;
                                if (codeData.endsWith("/")) {
                                    codeData = codeData.substring(0, codeData.length() - 1);
                                }

                                String[] codeParts = codeData.split("/");

                                String eviornment = codeParts[codeParts.length - 1];
                                String kernelUrl = codeData.replace("/"+eviornment, "");

                                // A code needs more than two slash-separated parts and a kernel
                                // URL containing "kernel"; e.g. "h/qa" has two parts and is
                                // rejected.
                                if (codeParts.length > 2 && kernelUrl.contains("kernel")) {
                                    beepPlayer.start();
                                    UrlSettings.setKernelUrl(RSMBarcodeReaderActivity.this, kernelUrl);
                                    UrlSettings.setDomain(RSMBarcodeReaderActivity.this, eviornment);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent deviceSettings = new Intent(RSMBarcodeReaderActivity.this, RSMSettingActivity.class);
                                            // CLEAR_TOP clears the activities above an existing
                                            // settings screen instead of stacking another one on
                                            // top.
                                            deviceSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            deviceSettings.putExtra("openLogin", true);

                                            startActivity(deviceSettings);
                                            finish();
                                        }
                                    });

                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(RSMBarcodeReaderActivity.this);
                                            errorDialogBuilder.setTitle(R.string.R_1000000001254);
                                            errorDialogBuilder.setMessage(R.string.R_1000000001255);

                                            // Either closing path clears barcodeHandled so
                                            // scanning resumes. The dismiss listener, available
                                            // only from API 17, also covers dismissal by the back
                                            // button.
                                            errorDialogBuilder.setPositiveButton(R.string.R_1000000000527, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    barcodeHandled = false;
                                                }
                                            });

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                errorDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        barcodeHandled = false;
                                                    }
                                                });
                                            }

                                            AlertDialog errorDialogue = errorDialogBuilder.create();
                                            errorDialogue.show();
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        scannerLine = findViewById(R.id.scannerLine);
        // The scanner line slides from the top of its parent to the bottom over 3 seconds and back
        // again, forever, at constant speed.
        TranslateAnimation scannerLineAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        scannerLineAnimation.setDuration(3000);
        scannerLineAnimation.setRepeatCount(Animation.INFINITE);
        scannerLineAnimation.setRepeatMode(Animation.REVERSE);
        scannerLineAnimation.setInterpolator(new LinearInterpolator());
        scannerLine.setAnimation(scannerLineAnimation);
    }

}
