package com.valmeza.android.storemanager.utils;

import android.content.Context;

/**
 * CommonUtils under the name the about screen uses (getAppVersionCode).
 */
public class AppUtils extends CommonUtils {

    public static String getServerUrl(Context context) {
        return UrlSettings.getServerUrl(context);
    }
}
