package com.valmeza.android.storepulse.util;

/**
 * String values shared by the MyWork requests and replies.
 */
public final class StringUtils {

    /**
     * Status a successful reply carries.
     */
    public static final String STATUS_SUCCESS = Constants.STATUS_SUCCESS;

    /**
     * Flag sent with the filter requests of the leadership calendar.
     */
    public static final String LEADERSHIP_FLAG = Constants.FLAG_YES;

    private StringUtils() {
    }
}
