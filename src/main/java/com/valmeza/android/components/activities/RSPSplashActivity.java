/*
 * Starts the app after the splash. It applies stored theme colors, then, half a second after
 * storage is ready, opens the login screen in a new, cleared task. If no server URL is stored, the
 * settings screen is started on top of login, so settings shows first and back returns to login.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

/**
 * Start-up splash screen. Opens the login screen, and on top of it the settings screen
 * when no server URL is stored yet.
 */

public class RSPSplashActivity extends SplashActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to load stored colors is only logged, so the splash still continues.
            ThemeStyler.getInstance().loadStoredColors(this);
        } catch (Exception e) {
            AppLogger.logException("RSPSplashActivity", e);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }


    @Override
    public void onStorageReady() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String serverUrl = AppUtils.getServerUrl(RSPSplashActivity.this);
                AppUtils.getKernelUrl(RSPSplashActivity.this);

                final Intent loginIntent = new Intent(RSPSplashActivity.this, RSPLoginActivity.class);


                // An empty or null server URL means the app has no server configured yet.
                if (AppUtils.isEmptyOrNull(serverUrl)) {

                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent settingIntent = new Intent(RSPSplashActivity.this, RSPSettingActivity.class);
                    // Both intents start as one back stack, and the last one, settings, is the
                    // screen shown.
                    startActivities(new Intent[]{loginIntent, settingIntent});


                } else {
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loginIntent);
                }
                // The splash closes so that it is not left in the back stack.
                finish();
            }
        }, 500);
    }

}
