/*
 * Decides at startup whether to forward straight to the landing screen or start fresh. With a set
 * global flag, a session and an unexpired session it forwards, passing the intent extras when a
 * permKey extra is present. Otherwise it clears caches, navigation state and notifications, shows
 * the splash layout, and either requests storage permission or first lets the user pick a domain.
 * Subclasses take over in onStorageReady once storage access is granted or not needed.
 */
package com.valmeza.android.components.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.valmeza.android.components.receivers.SessionWaiterReceiver;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.login.MenuPermission;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.project.navigation.NavigationHelper;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

public abstract class SplashActivity extends LogoutActivity {

    /**
     * Counts denied storage requests: the first two show an error and retry, and the third calls
     * finishAffinity.
     */
    int temPermAttempts;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalData.getInstance().getBoolean("101") && UserSession.getInstance() != null && !SessionWaiterReceiver.isSessionExpired()) {
            if (getIntent().hasExtra("permKey")) {
                launchLanding(getIntent().getExtras());
            } else {
                openLandingPage();
            }
        } else {
            AppUtils.clearAppCache(this);
            AppUtils.clearCacheDir(getApplicationContext());
            GlobalData.getInstance().remove("51");
            NavigationHelper.reset(this);
            AppUtils.cancelAllNotifications(this);
            setContentView(R.layout.activity_splash);
            AppUtils.setLanguage(this, AppUtils.getDefaultLang(this));
            // Continues when this is the task root or not a launcher MAIN start; a launcher start
            // into an existing task just finishes this screen.
            if (isTaskRoot() || !getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) || getIntent().getAction() == null || !getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                // Temporary user permissions saved under MenuPermission.TEMP_USER_PERM_KEY are
                // cleared on each fresh start.
                SecuredSharedPreferences.getPrefs(this, MenuPermission.TEMP_USER_PERM_KEY).edit().clear().apply();
                // Permission is requested directly when a URL config loads or a domain key exists;
                // otherwise the domain picker opens after 200 ms.
                if (AppUtils.loadUrlConfig(this) || !TextUtils.isEmpty(AppUtils.getDomainKey(this))) {
                    requestStoragePermission();
                } else {
                    // no domain configured yet, let the user pick one
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDomainSelection();
                        }
                    }, 200);
                }
            } else {
                finish();
                return;
            }
        }
    }

    private void requestStoragePermission() {
        // Before Android 6.0 permissions are granted at install, so onStorageReady runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                onStorageReady();
            } else {
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Request code 1 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            onStorageReady();
        }
    }

    public void showDomainSelection() {
        // The comma-separated keys in the resource become the list items; the chosen key is saved
        // and permission is requested next.
        final String domainKeys[] = getString(R.string.DOMAIN_KEYS).split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MWAppTheme_AppCompatAlertDialogStyle);
        builder.setTitle(R.string.SELECT_DOAMIN);
        builder.setItems(domainKeys, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.saveDomainKey(SplashActivity.this, domainKeys[which]);
                requestStoragePermission();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so a domain has to be picked before startup goes on.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result is ignored, and only request code 1 is handled.
        if (grantResults.length > 0) {
            if (requestCode == 1) if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStorageReady();
            } else {
                if (temPermAttempts < 2) {
                    showPermissionError(getString(R.string.STORAGE_ERROR));
                    temPermAttempts++;
                } else {
                    finishAffinity();
                }
            }
        }
    }

    private void showPermissionError(String message) {
        // Tapping OK requests the permission again.
        AppUtils.showConfirmDialog(this, getString(R.string.PERM_REQD), message, getString(R.string.OK), "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestStoragePermission();
            }
        }, null, false);
    }

    /**
     * Subclass hook that continues startup once storage access is granted or not needed.
     */
    public abstract void onStorageReady();
}
