/*
 * Shows the splash screen and gets the login flow going. On creation it marks the window secure,
 * loads colours and makes the system UI visible. If storage write permission is missing, it asks
 * for write and read access and waits for onRequestPermissionsResult. That callback records the
 * outcome and starts the login either way. startLogin applies the locale and hands control to a
 * LoginPresenter. The presenter gets this activity back as its LoginView and also receives
 * forwarded activity results.
 */
package com.valmeza.android.storemanager.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.valmeza.android.account.managers.derivative.LoginTaskInterface;
import com.valmeza.android.account.managers.derivative.LoginView;
import com.valmeza.android.account.managers.presenters.LoginPresenter;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.das.LoginValidateTask;
import com.valmeza.android.storemanager.utils.locale.LocaleInitializer;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

public class RSMSplashActivity extends FragmentActivity implements LoginView {

    /**
     * Set only in startLogin. onActivityResult forwards to it, so results are expected only after
     * startLogin has run.
     */
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsm_splash_activity);

        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        StyleManager.getInstance().loadColors((Context) this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);

        // When permission is missing, login is deferred to onRequestPermissionsResult, so each
        // path calls startLogin exactly once from here. The request code 112 is not checked in the
        // result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 112);
        } else startLogin();
    }

    private void startLogin() {
        // The locale is applied before the presenter is created, so login screens use it.
        LocaleInitializer.applyLocale();
        presenter = new LoginPresenter(this);
        presenter.initiateLogin(2048);
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public Activity getActivityView() {
        return this;
    }

    @Override
    public void showNativeLogin() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                    @NonNull String[] permissions,
                                    @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-reads the live permission state instead of using grantResults or requestCode. Login
        // then starts whether access was granted or denied, and the outcome is kept under
        // HAS_STORAGE_PERMISSION.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TempDataStore.getInstance().putBoolean("HAS_STORAGE_PERMISSION", permissionCheck == PackageManager.PERMISSION_GRANTED);
        startLogin();
    }

    @Override
    public LoginTaskInterface getLoginTask() {
        // Builds a new LoginValidateTask on every call, bound to this activity.
        return new LoginValidateTask(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
