package com.valmeza.android.storemanager.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Common helpers of the store manager screens. The string, time and date helpers are those of
 * {@link StringUtils}; the names below are the ones the screens call them by, and the week and
 * month helpers come from {@link com.valmeza.android.storemanager.commons.CommonUtils}.
 */
public class CommonUtils extends StringUtils {

	/**
	 * Formats the given minutes of the day as a time, in 12 or 24 hour form as configured
	 */
	public static String formatTime(long minutes, Context context) {
		return formatClockTime(minutes, context);
	}

	/**
	 * Formats the given minutes of the day, given as text, as a time. Blank text gives "".
	 */
	public static String formatTime(String minutes, Context context) {
		return isNullOrBlank(minutes) ? "" : formatClockTime(Long.parseLong(minutes.trim()), context);
	}

	/**
	 * Formats the given minutes of the day as a time, in 12 or 24 hour form as configured
	 */
	public static String formatMinutes(long minutes, Context context) {
		return formatClockTime(minutes, context);
	}

	/**
	 * Formats the given minutes of the day as a time, in 12 or 24 hour form as configured
	 */
	public static String minutesToTime(long minutes, Context context) {
		return formatClockTime(minutes, context);
	}

	/**
	 * Formats the given duration in minutes as hours and minutes, e.g. "05h 30m"
	 */
	public static String formatDuration(long minutes) {
		return formatMinutesAsHm(minutes);
	}

	/**
	 * Formats the given duration in minutes as hours and minutes, e.g. "05h 30m"
	 */
	public static String formatMinutes(long minutes) {
		return formatMinutesAsHm(minutes);
	}

	/**
	 * Parses a time formatted in 12 or 24 hour form as configured into minutes of the day
	 */
	public static int timeToMinutes(String formattedTime, Context context) {
		return parseTimeToMinutes(formattedTime, context);
	}

	/**
	 * Returns the minutes from the start of the day till the given date
	 */
	public static int dateToMinutes(Date date) {
		return getMinutesOfDay(date);
	}

	/**
	 * Reformats the given date string from oldFormat to toFormat
	 */
	public static String convertDateFormat(String date, String oldFormat, String toFormat, Context context) {
		return reformatDate(date, oldFormat, toFormat, context);
	}

	/**
	 * Reformats the given date string from oldFormat to toFormat
	 */
	public static String formatDate(String date, String oldFormat, String toFormat, Context context) {
		return reformatDate(date, oldFormat, toFormat, context);
	}

	/**
	 * Returns the given date at the start of its day
	 */
	public static Date normalizeDate(Date date) {
		return truncateToDay(date);
	}

	/**
	 * Returns the localized name of the schedule copy for the given iteration type
	 */
	public static String getIterationTypeLabel(int iterationType, Context context) {
		return getLocalizedSourceName(iterationType, context);
	}

	/**
	 * Returns the description of the availability panel type ("P" or "T")
	 */
	public static String getPanelTypeText(String permTempInd) {
		return getAvailabilityDescription(permTempInd);
	}

	/**
	 * Returns the localized title of the given request type code
	 */
	public static String getRequestTypeTitle(String requestType, Context context) {
		return getLocalizedCodeName(requestType, context);
	}

	/**
	 * Formats the unit id and name as configured by UNIT_DISPLAY_FORMAT
	 */
	public static String formatUnitName(String unitId, String unitName) {
		return formatUnitLabel(unitId, unitName);
	}

	/**
	 * Logs a screen view event with the given screen name and class
	 */
	public static void updateScreenTitle(Activity activity, String screenName, String screenClass) {
		logScreenView(activity, screenName, screenClass);
	}

	/**
	 * Returns the build revision (version code) of the app
	 */
	public static int getBuildRevision(Context context) throws Exception {
		return getAppVersionCode(context);
	}

	/**
	 * Returns the code name of the given iteration type capitalized, e.g. 6 gives "Manager"
	 */
	public static String capitalize(int iterationType) {
		return capitalize(getSourceCode(iterationType));
	}

	public static String getAppName(Context context) {
		return com.valmeza.android.storemanager.commons.CommonUtils.getAppName(context);
	}

	public static Date startOfWeek(Date date) {
		return com.valmeza.android.storemanager.commons.CommonUtils.startOfWeek(date);
	}

	public static Date endOfWeek(Date date) {
		return com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek(date);
	}

	public static Date startOfMonth(Date date) {
		return com.valmeza.android.storemanager.commons.CommonUtils.startOfMonth(date);
	}

	public static Date endOfMonth(Date date) {
		return com.valmeza.android.storemanager.commons.CommonUtils.endOfMonth(date);
	}

	public static List<String> listDates(Date fromDate, Date toDate) {
		return com.valmeza.android.storemanager.commons.CommonUtils.listDates(fromDate, toDate);
	}

	public static boolean isEmpty(String value) {
		return isNullOrBlank(value);
	}

	public static <E> boolean isEmpty(Collection<E> collection) {
		return isCollectionEmpty(collection);
	}

	public static boolean isBlank(String value) {
		return isNullOrBlank(value);
	}

	public static boolean isBlankString(String value) {
		return isNullOrBlank(value);
	}

	public static boolean isEmptyString(String value) {
		return isNullOrBlank(value);
	}

	public static boolean isStringEmpty(String value) {
		return isNullOrBlank(value);
	}

	public static boolean isNullOrEmpty(String value) {
		return isNullOrBlank(value);
	}

	public static <E> boolean isEmptyCollection(Collection<E> collection) {
		return isCollectionEmpty(collection);
	}

	public static boolean isEmptyMap(Map<?, ?> map) {
		return isMapEmpty(map);
	}

	public static boolean isMapNullOrEmpty(Map<?, ?> map) {
		return isMapEmpty(map);
	}

	public static boolean isNullOrEmptyMap(Map<?, ?> map) {
		return isMapEmpty(map);
	}
}
