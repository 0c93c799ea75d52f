package com.valmeza.android.account.managers.recivers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.utils.AccountAppCompactActivity;
import com.valmeza.android.account.managers.utils.LoginWebviewErrorHandler;

/**
 * Opened after the session was cleared (IS_LOGOUT, RELOGIN, an expired session). It drops the web
 * sign-in cookies, shows the TITLE / MESSAGE extras when there is a message, and then starts the
 * app again from its launcher, in a new task, so that the user signs in again. With AUTO_LOGOUT
 * false and no message it stays until the user presses Back.
 */
public class LogoutReceiverActivity extends AccountAppCompactActivity {

    private static final String TAG = LogoutReceiverActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibLogger.INSTANCE.d(TAG, "onCreate " + getIntent().getAction());
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        String title = getIntent().getStringExtra("TITLE");
        String message = getIntent().getStringExtra("MESSAGE");
        if (!TextUtils.isEmpty(message)) {
            new LoginWebviewErrorHandler().showAlert(this, title, message, new LoginWebviewErrorHandler.SSLHandlerCallBack() {
                @Override
                public void onPositiveAction() {
                    relaunch();
                }

                @Override
                public void onNegativeAction() {
                    relaunch();
                }
            });
        } else if (getIntent().getBooleanExtra("AUTO_LOGOUT", true)) {
            relaunch();
        }
    }

    @Override
    public void onBackPressed() {
        relaunch();
    }

    private void relaunch() {
        RflxLaunchers launchers = new RflxLaunchers(this);
        Intent launchIntent = launchers.buildLaunchIntent(launchers.getProductId(), true);
        startActivity(launchIntent);
        finish();
    }
}
