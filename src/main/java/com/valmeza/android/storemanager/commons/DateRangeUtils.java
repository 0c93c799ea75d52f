package com.valmeza.android.storemanager.commons;

/**
 * The week and date-range helpers of {@link CommonUtils} under the name some screens call them by.
 */
public class DateRangeUtils extends CommonUtils {
}
