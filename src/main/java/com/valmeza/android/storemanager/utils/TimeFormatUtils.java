package com.valmeza.android.storemanager.utils;

/**
 * The time and text helpers of {@link CommonUtils} under the name some screens call them by.
 */
public class TimeFormatUtils extends CommonUtils {
}
