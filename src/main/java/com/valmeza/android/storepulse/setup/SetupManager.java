package com.valmeza.android.storepulse.setup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.util.AppLogger;

/**
 * Tells whether MyWork's server setup can be used by this app: the setup's SUPPORTED_VERSION
 * (GlobalData "110") must not be newer than the installed version.
 */
public class SetupManager {

    private static final String TAG = "SetupManager";
    private static SetupManager instance;

    private SetupManager() {
    }

    public static synchronized SetupManager getInstance() {
        if (instance == null) {
            instance = new SetupManager();
        }
        return instance;
    }

    /**
     * True when no version is required, or the installed version is at least the supported one,
     * compared number by number ("4.2.10" is newer than "4.2.9").
     */
    public boolean isSetupComplete(String supportedVersion) {
        if (TextUtils.isEmpty(supportedVersion)) {
            return true;
        }
        String installedVersion = getInstalledVersion();
        if (TextUtils.isEmpty(installedVersion)) {
            return true;
        }
        return compareVersions(installedVersion, supportedVersion) >= 0;
    }

    private String getInstalledVersion() {
        try {
            Context context = ValmezaApplication.getInstance();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            return null;
        }
    }

    private int compareVersions(String first, String second) {
        String[] firstParts = first.trim().split("\\.");
        String[] secondParts = second.trim().split("\\.");
        int length = Math.max(firstParts.length, secondParts.length);
        for (int i = 0; i < length; i++) {
            int a = i < firstParts.length ? toNumber(firstParts[i]) : 0;
            int b = i < secondParts.length ? toNumber(secondParts[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private int toNumber(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
