package com.valmeza.android.storemanager.utils;

/**
 * CommonUtils under the name the locale screen uses (isTablet).
 */
public class DeviceUtils extends CommonUtils {
}
