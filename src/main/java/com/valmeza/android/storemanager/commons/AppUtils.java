package com.valmeza.android.storemanager.commons;

/**
 * CommonUtils under the name the timecard phone screens call it by (week bounds, week dates,
 * filter preferences, profile icons).
 */
public class AppUtils extends CommonUtils {
}
