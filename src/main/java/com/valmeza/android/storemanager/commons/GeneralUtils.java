package com.valmeza.android.storemanager.commons;

/**
 * CommonUtils under the name the login screen uses (randomId, formatTimestamp, formatTemplate,
 * clearFilterPrefs).
 */
public class GeneralUtils extends CommonUtils {
}
