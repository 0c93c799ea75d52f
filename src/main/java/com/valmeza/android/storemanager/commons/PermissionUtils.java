/*
 * Static checks that report whether the app holds camera or external-storage permissions, and
 * whether the device has a camera.
 */
package com.valmeza.android.storemanager.commons;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class PermissionUtils {

    public static boolean hasCameraPermission(Context context) {
        // checkCallingOrSelfPermission also grants a match when a calling process holds the
        // permission during an IPC call.
        return (context.checkCallingOrSelfPermission(
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return (context.checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasReadStoragePermission(Context context) {
        return (context.checkCallingOrSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasCamera() {
        // Uses the legacy Camera API; true when at least one camera is present.
        return Camera.getNumberOfCameras() > 0;
    }

}
