package com.valmeza.android.storemanager.commons;

/**
 * CommonUtils under the name the settings screen uses (randomId, getAppName, buildLogTitle,
 * buildDeviceInfo).
 */
public class AppInfoHelper extends CommonUtils {
}
