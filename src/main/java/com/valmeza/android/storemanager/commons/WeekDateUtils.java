package com.valmeza.android.storemanager.commons;

/**
 * CommonUtils under the name the timecard summary calls its week bounds by.
 */
public class WeekDateUtils extends CommonUtils {
}
