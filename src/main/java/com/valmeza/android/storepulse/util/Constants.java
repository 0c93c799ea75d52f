package com.valmeza.android.storepulse.util;

/**
 * Fixed values of the MyWork part: reply statuses and markers, request flags, date patterns and
 * defaults. Several names stand for the same value; they are kept as the callers name them.
 */
public final class Constants {

    private Constants() {
    }

    /* Reply status of the MyWork services */
    public static final String STATUS_OK = "OK";
    public static final String STATUS_SUCCESS = STATUS_OK;
    public static final String SUCCESS = STATUS_OK;
    public static final String SUCCESS_STATUS = STATUS_OK;
    public static final String RESPONSE_OK = STATUS_OK;
    public static final String RESPONSE_SUCCESS = STATUS_OK;

    /* Plain text replies start with "OK" on success and "ER|message" on failure */
    public static final String SUCCESS_MARKER = STATUS_OK;
    public static final String SUCCESS_PREFIX = STATUS_OK;

    /* Geofence check result asking to show the unit on the map */
    public static final String RESULT_SUCCESS = "SHOW_MAP";
    public static final String SHOW_GEOFENCE_MAP = RESULT_SUCCESS;
    public static final String SWITCH_UNIT_ON_MAP = RESULT_SUCCESS;
    public static final String OPEN_MAP_RESULT = RESULT_SUCCESS;

    /* Flags */
    public static final String FLAG_YES = "Y";
    public static final String FLAG_ON = FLAG_YES;
    public static final String PERM_ALLOWED = FLAG_YES;
    public static final String OVERDUE_FLAG_VALUE = FLAG_YES;
    public static final String TAKE_ACTION_BUTTONS = FLAG_YES;
    public static final String NEW_PROJECT_FLAG = FLAG_YES;
    public static final String FROM_MOB = FLAG_YES;
    public static final String LATEST_FETCH_FLAG = FLAG_YES;
    public static final String T = "T";
    public static final String FROM_ACTION_BOX = T;
    public static final String TRUE = "true";

    /* Message status */
    public static final String STATUS_CLOSED = "C";
    public static final String CLOSE_COMMENT_FLAG = STATUS_CLOSED;

    /* JSON keys and system code keys */
    public static final String DATA_KEY = "DATA";
    public static final String KEY_DATE_TIME_FORMAT = "DATE_TIME_FORMAT";

    /* Date patterns */
    public static final String DATE_FORMAT = "yyyyMMdd";
    public static final String DEFAULT_DATE_FORMAT = DATE_FORMAT;
    public static final String SRC_FORMAT_DATE = DATE_FORMAT;
    public static final String EVENT_DATE_FORMAT = DATE_FORMAT;
    public static final String DEFAULT_DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm a";
    public static final String ALT_DATE_FORMAT = "MM/dd/yyyy";
    public static final String ALT_DATE_FORMAT_2 = DATE_FORMAT;

    /* Feed priority badges: 0 means no default priority */
    public static final int NO_PRIORITY = 0;
    public static final int DEFAULT_BADGE_PRIORITY = NO_PRIORITY;
    public static final String DEFAULT_BADGE_COLOR = "DEFAULT";
}
