/*
 * isRooted() joins three independent probes with a short-circuit OR, so the build-tag and file
 * checks run before any package lookup. Only the package probe needs the Context given to the
 * constructor. The other two read static build data and the file system.
 */
package com.valmeza.android.account.managers.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: a test-keys build, an su binary on a usual path, or an
 * installed root manager app.
 */
public class RManager {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su"
    };

    private static final String[] ROOT_APPS = {
            "com.noshufou.android.su", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.topjohnwu.magisk"
    };

    private final Context context;

    public RManager(Context context) {
        this.context = context;
    }

    /**
     * The result is true as soon as one probe hits. A null Context turns off only the package
     * probe, not the whole check.
     */
    public boolean isRooted() {
        return isTestKeysBuild() || hasSuBinary() || hasRootApp();
    }

    private boolean isTestKeysBuild() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            // File.exists() tests presence only, so a path that exists but cannot be run still
            // counts as a hit.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRootApp() {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_APPS) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that isn't installed.
                // The loop treats that as not installed and goes on to the next name.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
