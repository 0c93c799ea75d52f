/*
 * Base activity that sets up window fullscreen flags, night mode and the session locale each time
 * it is created. checkOrientation runs first in onCreate and again on every configuration change.
 * On a phone it makes the window fullscreen in landscape and non-fullscreen otherwise; tablets
 * keep their flags. onCreate applies the session language twice, once inside checkOrientation and
 * once in its own try block.
 */
package com.valmeza.android.account.managers.utils;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.valmeza.android.account.AccountResources;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.usersession.RFLXSession;

/**
 * Base activity that applies the session locale, night mode defaults
 * and the fullscreen handling for phones in landscape.
 */
public class AccountAppCompactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing null means only the account_isLandscape resource decides the window mode at
        // creation.
        checkOrientation(null);
        try {
            // Any exception from night mode or locale setup is logged, not rethrown, so the
            // activity still finishes creating.
            AccountUtils.Companion.initNightModeDefaults(this);
            // Called after initNightModeDefaults, so follow-system replaces whatever global
            // default that call may have set.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            if(!TextUtils.isEmpty(RFLXSession.getInstance().getLangCode())){
                RFLXSession.getInstance().setLocale(this, RFLXSession.getInstance().getLangCode());
            }
        } catch (Exception e) {
            LibLogger.INSTANCE.logException("RSPSplashActivity", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkOrientation(newConfig);
    }

    /**
     * Reapplies the session locale before the window flags, so the resources read below match the
     * chosen language.
     */
    private void checkOrientation(Configuration configuration) {
        if(!TextUtils.isEmpty(RFLXSession.getInstance().getLangCode())){
            RFLXSession.getInstance().setLocale(this, RFLXSession.getInstance().getLangCode());
        }

        // On tablets the window flags are left unchanged.
        if (!new AccountUtils().isTab(this)) {
            // && binds tighter than ||, so the window goes fullscreen when the new config reports
            // landscape or when the resource flag is true. For example, with a null config and the
            // flag false, the window is non-fullscreen.
            if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                    getResources().getBoolean(AccountResources.BoolResources.account_isLandscape)) {
                // Each branch clears the opposite flag before adding its own, so the two flags are
                // never set together.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        }
    }

    /**
     * onStart, onDestroy and onResume only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
