package com.valmeza.android.storemanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StorePreferences;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.reflexisinc.reflexissm41.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.LocaleUtils;

/**
 * Provides assistance functions for different Outlets in the Application
 *
 */
public class StringUtils {
	private static final String logTag = "$" + StringUtils.class.getSimpleName() + "$";

	private final static NumberFormat hourFormat = new DecimalFormat("00");

	private final static NumberFormat minuteFormat = new DecimalFormat("00");

	public static int dpToPx(int dp) {
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		// Uses system display metrics and truncates, so 3 dp at density 1.5 gives 4 px.
		int px = (int) (dp * (displayMetrics.density));
		return px;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static double roundToScale(double value, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException();
		}

		// new BigDecimal(double) takes the exact binary value of the double, so 2.675 (stored just
		// below 2.675) becomes 2.67 at scale 2, not 2.68. Half-up only decides values that are
		// exactly halfway in binary. A negative scale is rejected above with
		// IllegalArgumentException.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Round the given signed numeric value up/down to the nearest multiple of
	 * roundToValue.
	 * 
	 * @param originalValue
	 *            value which has to be rounded to nearest "Round value"
	 * @param roundToValue
	 *            Selected "Round value"
	 * @return numeric value that is nearest to the given original signed
	 *         numeric value
	 */
	public static int roundToMultiple(int originalValue, int roundToValue) {
		// Java's % keeps the sign of originalValue, and roundToValue / 2 is integer division, so
		// an odd multiple rounds up early: with 5, 12 gives 10 but 13 gives 15, and 7 gives 10
		// because a remainder of 2 already counts as half. A roundToValue of 0 throws
		// ArithmeticException here.
		int modulo = originalValue % roundToValue;
		// If the remainder is at least half the multiple then round up
		if (modulo >= roundToValue / 2) {
			return originalValue - modulo + roundToValue;
		} else {
			return originalValue - modulo;
		}
	}

	public static boolean isTablet(Context context) {
		return context.getResources().getBoolean(R.bool.isTab);
	}

	/**
	 * Returns the Locally configured source name for the given source id
	 * 
	 * @param source
	 *            id for source
	 * @param context
	 *            for accessing the android service
	 * @return Localized source name for the given source id Otherwise return
	 *         an empty string
	 */
	public static String getLocalizedSourceName(int source, Context context) {
		String result = "";
		try {
			// Only sources 3, 5, 6 and 7 have names. Any other id returns "".
			switch (source) {
			case 6:
				result = context.getResources().getString(R.string.R_1000000000152);
				break;
			case 5:
				result = context.getResources().getString(R.string.R_1000000000153);
				break;
			case 7:
				result = context.getResources().getString(R.string.R_1000000000154);
				break;
			case 3:
				result = context.getResources().getString(R.string.R_1000000000155);
				break;
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return result;
	}

	/*
	 * This function returns the source code name for the given source id
	 */
	public static String getSourceCode(int source) {
		String result = "";
		try {
			// Only 5, 6 and 7 have codes. Source 3 has a localized name but returns "" here.
			switch (source) {
			case 6:
				result = "MANAGER";
				break;
			case 5:
				result = "SYSTEM_GENERATED";
				break;
			case 7:
				result = "WEEK_IN_PROGRESS";
				break;
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return result;
	}

	/* This function returns the source type for the ShortCode */
	public static String expandShortCode(String shortCode) {
		String result = "";
		try {
			// A null shortCode throws inside the try and returns "". Unknown codes also return "".
			switch (shortCode) {
			case "AV":
				result = "AVAILABLE";
				break;
			case "EW":
				result = "EXTRAWORK";
				break;
			case "OF":
				result = "OFFERED";
				break;
			case "AB":
				result = "AVAILABILITY";
				break;
			case "DO":
				result = "DAYOFF";
				break;
			case "TO":
				result = "TIMEOFF";
				break;
			case "SW":
				result = "SWAPSHIFT";
				break;
			case "AD":
				result = "ADVERTISED";
				break;
			case "SHIFT":
				result = "SHIFTPRESENT";
				break;
			case "PH":
				result = "PUBHOL";
				break;
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return result;
	}

	/**
	 * Returns the Locally configured source name for the given source id
	 * 
	 * @param availKey
	 *            refers to code id for calendar view based on that code name is
	 *            localized
	 * @param context
	 *            for accessing the android service
	 * @return Localized source name for the given source id Otherwise return
	 *         an empty string
	 */
	public static String getLocalizedCodeName(String availKey, Context context) {
		String result = "";
		// Uses the same codes as expandShortCode, but there is no try here, so a null availKey
		// throws NullPointerException.
		switch (availKey) {
		case "AV":
			result = context.getResources().getString(R.string.R_1000000001204);
			break;
		case "EW":
			result = context.getResources().getString(R.string.R_1000000001202);
			break;
		case "OF":
			result = context.getResources().getString(R.string.R_1000000000491);
			break;
		case "AB":
			result = context.getResources().getString(R.string.R_1000000000051);
			break;
		case "DO":
			result = context.getResources().getString(R.string.R_1000000000052);
			break;
		case "TO":
			result = context.getResources().getString(R.string.R_1000000000050);
			break;
		case "SW":
			result = context.getResources().getString(R.string.R_1000000001206);
			break;
		case "AD":
			result = context.getResources().getString(R.string.R_1000000001203);
			break;
		case "SHIFT":
			result = context.getResources().getString(R.string.R_1000000001205);
			break;
		case "PH":
			result = context.getResources().getString(R.string.R_1000000001207);
			break;
		}
		return result;
	}

	/**
	 * Android Alphanumeric filter
	 * Allows only letters, digits and spaces
	 */
	public static InputFilter alphanumericFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// If any character in the inserted range is not a letter, digit or Unicode space
			// separator, the whole insertion is rejected by returning "". Pasting "ab-c" inserts
			// nothing. Tabs and newlines are not space separators and are rejected.
			for (int i = start; i < end; i++) {
				if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
					return "";
				}
			}
			// Returning null tells the framework to keep the source text unchanged.
			return null;
		}
	};

	/**
	 * Capitalizes the first letter of a string
	 */
	public static String capitalize(String str) {
		// Uses default-locale case rules. "hELLO" gives "Hello", and blank or "null" gives "".
		return !isNullOrBlank(str) ? str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase() : "";
	}

	// Returns the whole hours of the given decimal hours as two digits
	public static String toRoundedHours(Double hour) {
		DecimalFormat df = new DecimalFormat("#.00");
		String time = String.valueOf(df.format(hour));
		// Only the whole hours are returned. 7.9 gives "07" and 12.25 gives "12".
		int hours = hour.intValue();
		int min = Integer.valueOf(time.substring(Math.max(time.length() - 2, 0)));
		if (min == 0) {
			min = 0;
		}
		// round
		if (min > 0 && min <= 25) {
			min = 15;
		} else if (min > 25 && min <= 50) {
			min = 30;
		} else if (min > 30 && min <= 75) {
			min = 45;
		}
		// ceil if min > 45 otherwise floor
		if (min % 60 > 45) {
			hours = (int) Math.ceil(hours);
		} else {
			hours = (int) Math.floor(hours);
		}
		DecimalFormat decimalFormat = new DecimalFormat("00");
		return decimalFormat.format(hours);
	}

	public static String getLocalizedStatus(String status, Context context) {
		String result = "";
		// A null status throws NullPointerException. Unknown codes return "".
		switch (status) {
		case "A":
			result = context.getResources().getString(R.string.R_1000000000250);
			break;
		case "D":
			result = context.getResources().getString(R.string.R_1000000000252);
			break;
		case "E":
			result = context.getResources().getString(R.string.R_1000000001212);
			break;
		case "R":
			result = context.getResources().getString(R.string.R_1000000000253);
			break;
		case "C":
			result = context.getResources().getString(R.string.R_1000000000251);
			break;
		case "U":
			result = context.getResources().getString(R.string.R_1000000001213);
			break;
		case "P":
			result = context.getResources().getString(R.string.R_1000000001214);
			break;
		case "O":
			result = context.getResources().getString(R.string.R_1000000001215);
			break;
		case "H":
			result = context.getResources().getString(R.string.R_1000000000946);
			break;
		}

		return result;
	}

	public static String getAvailabilityDescription(String shortCode) {
		String result = "";
		switch (shortCode) {
		case "P":
			result = "Permanent Availability";
			break;
		case "T":
			result = "Temporary Availability";
			break;
		}

		return result;
	}

	/**
	 * Returns the localized string for the Availability type
	 * 
	 * @param shortCode
	 *            refers shortCode of Availability type
	 * @param context
	 * @return localized availability type
	 */
	public static String getLocalizedAvailabilityType(String shortCode, Context context) {
		String result = "";
		switch (shortCode) {
		case "P":
			result = context.getResources().getString(R.string.R_1000000000409);
			break;
		case "T":
			result = context.getResources().getString(R.string.R_1000000000410);
			break;
		}

		return result;
	}

	/**
	 * Reformats the given date string from oldFormat to toFormat
	 * 
	 * @param shortFormatDate
	 *            date in the old format
	 * 
	 * @return date in the target format
	 */
	public static String reformatDate(String shortFormatDate, String oldFormat, String toFormat, Context context) {
		String date = "";
		try {
			// A blank value or "0" means no date and returns "". A ParseException is logged and
			// also returns "". Parsing and formatting use the default locale.
			if (!isNullOrBlank(shortFormatDate) && !shortFormatDate.equals("0")) {
				SimpleDateFormat oldDateFormat = new SimpleDateFormat(oldFormat, Locale.getDefault());
				Date valid = oldDateFormat.parse(shortFormatDate);
				SimpleDateFormat targetDateFormat = new SimpleDateFormat(toFormat, Locale.getDefault());
				date = targetDateFormat.format(valid);
			}
		} catch (ParseException e) {
			AppLogger.error(logTag, e);
		}
		return date;
	}

	/**
	 * Reformats the given date string from oldFormat to toFormat
	 * 
	 * @param shortFormatDate
	 *            date in the old format
	 * 
	 * @return date in the target format
	 */
	public static String reformatDate(String shortFormatDate, String oldFormat, String toFormat) {
		String date = "";
		try {
			if (!isNullOrBlank(shortFormatDate) && !shortFormatDate.equals("0")) {
				SimpleDateFormat oldDateFormat = new SimpleDateFormat(oldFormat, Locale.getDefault());
				Date valid = oldDateFormat.parse(shortFormatDate);
				SimpleDateFormat targetDateFormat = new SimpleDateFormat(toFormat, Locale.getDefault());
				date = targetDateFormat.format(valid);
			}
		} catch (ParseException e) {
			AppLogger.error(logTag, e);
		}
		return date;
	}

	/**
	 * Formats the given minutes as HH:mm
	 * 
	 * @param duration
	 * @return
	 */
	public static String formatMinutesAsTime(long duration) {
		// Hours are not capped at 24. 125 gives "02:05", 600 gives "10:00" and 1500 gives "25:00".
		long mins = duration % 60;
		long hours = duration / 60;

		String formatted = hourFormat.format(mins).equals("00") ? (hours < 10 ? "0" + hours : hours) + ":00" : (hours < 10 ? "0" + hours : hours) + ":" + minuteFormat.format(mins) + "";
		return formatted;
	}
	
	/**
	 * Formats the given minutes as hours and minutes, e.g. "05h 30m"
	 * 
	 * @param duration
	 * @return
	 */
	public static String formatMinutesAsHm(long duration) {
		// Zero minutes are omitted. 330 gives "05h 30m" and 300 gives "05h".
		long mins = duration % 60;
		long hours = duration / 60;

		String formatted = hourFormat.format(mins).equals("00") ? (hours < 10 ? "0" + hours : hours) + "h" : (hours < 10 ? "0" + hours : hours) + "h " + hourFormat.format(mins) + "m";
		return formatted;
	}

	/**
	 * Formats the given minutes as hours and minutes without padding the hours
	 */
	public static String formatDurationShort(long duration) {
		// Hours are not padded. 330 gives "5h 30m" and 60 gives "1h".
		long mins = duration % 60;
		long hours = duration / 60;

		String formatted = hourFormat.format(mins).equals("00") ? hours + "h" : hours + "h " + hourFormat.format(mins) + "m";
		return formatted;
	}

	/**
	 * Formats the given minutes as hours and minutes, always showing the minutes
	 */
	public static String formatDurationSpaced(long duration) {
		// The minutes are always shown, so 300 gives "05h 00m".
		long mins = duration % 60;
		long hours = duration / 60;

		String formatted = hourFormat.format(mins).equals("00") ? (hours < 10 ? "0" + hours : hours) + "h " + hourFormat.format(mins) + "m" : (hours < 10 ? "0" + hours : hours) + "h  "
				+ hourFormat.format(mins) + "m";
		return formatted;
	}

	/**
	 * Returns the formatted time in minutes in colon format
	 * 
	 * @param duration
	 * @return require formatted time in colon format
	 */
	public static String formatMinutesAsColonTime(long duration) {
		long hours;
		String formatted = "";
		try {
			long mins = duration % 60;
			hours = duration / 60;

			formatted = hourFormat.format(mins).equals("00") ? (hours < 10 ? "0" + hours : hours) + ":00" : (hours < 10 ? "0" + hours : hours) + ":" + minuteFormat.format(duration % 60) + "";
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return formatted;
	}

	/**
	 * Formats a from/to range given in minutes, in 12 or 24 hour form as
	 * configured
	 * 
	 */
	public static String formatTimeRange(int fromHour, int toHour, Context context) {
		String formatted;
		int toHours = 0;
		// Values are minutes from midnight. Only toHour is wrapped past 1440, once, so 1500
		// becomes 60, while fromHour is used as given.
		if (toHour > 1440) {
			toHour -= 1440;
		}
		if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
			// In 24-hour form, 540 and 1020 give "09:00 - 17:00". The "00" pattern pads but never
			// truncates, so hours above 99 keep all their digits.
			formatted = hourFormat.format(fromHour / 60) + ":" + minuteFormat.format(fromHour % 60);

			toHours = toHour / 60;
			if (toHours > 24) {
				toHours -= 24;
			}

			formatted += " - " + hourFormat.format(toHours) + ":" + minuteFormat.format(toHour % 60);
		} else {

			toHours = fromHour / 60;
			// In 12-hour form, midnight (0) and hour 24 show as "12" with the R_1000000000509
			// text. Hours above 12 lose 12 and use R_1000000000510, so 780 gives "01:00". Exactly
			// 12 stays "12" with R_1000000000510.
			if (toHours == 24 || fromHour == 0) {
				formatted = "12:" + minuteFormat.format(fromHour % 60) + " " + context.getString(R.string.R_1000000000509);
			} else if (toHours > 12) {
				formatted = hourFormat.format(toHours - 12) + ":" + minuteFormat.format(fromHour % 60) + " " + context.getString(R.string.R_1000000000510);
			} else if (toHours == 12) {
				formatted = hourFormat.format(toHours) + ":" + minuteFormat.format(fromHour % 60) + " " + context.getString(R.string.R_1000000000510);
			} else {
				String str = hourFormat.format(toHours);
				if ("00".equals(hourFormat.format(toHours))) {
					str = "12";
				}
				formatted = str + ":" + minuteFormat.format(fromHour % 60) + " " + context.getString(R.string.R_1000000000509);
			}

			toHours = toHour / 60;
			// toHour 1440 is not wrapped above, so it reaches the hour-24 case and shows "12:00"
			// with the R_1000000000509 text.
			if (toHours == 24 || toHour == 0) {
				formatted += " - 12:" + minuteFormat.format(toHour % 60) + " " + context.getString(R.string.R_1000000000509);
			} else if (toHours > 12) {
				formatted += " - " + hourFormat.format(toHours - 12) + ":" + minuteFormat.format(toHour % 60) + " " + context.getString(R.string.R_1000000000510);
			} else if (toHours == 12) {
				formatted += " - " + hourFormat.format(toHours) + ":" + minuteFormat.format(toHour % 60) + " " + context.getString(R.string.R_1000000000510);
			} else {
				String str = hourFormat.format(toHours);
				if ("00".equals(hourFormat.format(toHours))) {
					str = "12";
				}
				formatted += " - " + str + ":" + minuteFormat.format(toHour % 60) + " " + context.getString(R.string.R_1000000000509);
			}
		}

		return formatted;
	}

	/**
	 * Formats the given minutes of the day as a time, in 12 or 24 hour form
	 * as configured
	 * 
	 */
	public static String formatClockTime(long hour, Context context) {
		String formatted = "";
		AppLogger.info(logTag, "Inside getConvertedTime()");
		AppLogger.info(logTag, "Selected Time " + hour);
		// A value above 1440 is reduced once by a full day, so 1500 is shown as 60 minutes,
		// "01:00" in 24-hour form.
		if (hour > 1440) {
			hour -= 1440;
			AppLogger.info(logTag, "2.Selected Time  " + hour);
		}
		AppLogger.info(logTag, "DATE_TIME_FORMAT  " + TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"));
		if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
			formatted = hourFormat.format(hour / 60) + ":" + minuteFormat.format(hour % 60);
			AppLogger.info(logTag, "1.Return Time  " + hour);
		} else {
			long toHours = hour / 60;
			// 12-hour rules match formatTimeRange: 0 and hour 24 show as "12" with
			// R_1000000000509, hours above 12 lose 12, and hour 12 keeps "12"; both of the latter
			// use R_1000000000510.
			if (toHours == 24 || hour == 0) {
				formatted = "12:" + minuteFormat.format(hour % 60) + " " + context.getString(R.string.R_1000000000509);
				AppLogger.info(logTag, "2.Return Time  " + hour);
			} else if (toHours > 12) {
				formatted = hourFormat.format(toHours - 12) + ":" + minuteFormat.format(hour % 60) + " " + context.getString(R.string.R_1000000000510);
				AppLogger.info(logTag, "3.Return Time  " + hour);
			} else if (toHours == 12) {
				formatted = hourFormat.format(toHours) + ":" + minuteFormat.format(hour % 60) + " " + context.getString(R.string.R_1000000000510);
				AppLogger.info(logTag, "4.Return Time  " + hour);
			} else {
				String str = hourFormat.format(toHours);
				AppLogger.info(logTag, "1.Str  " + str);
				if ("00".equals(hourFormat.format(toHours))) {
					str = "12";
					AppLogger.info(logTag, "2.Str  " + "12");
				}
				formatted = str + ":" + minuteFormat.format(hour % 60) + " " + context.getString(R.string.R_1000000000509);
				AppLogger.info(logTag, "5.Return Time  " + hour);
			}
		}
		AppLogger.info(logTag, "6.Return Time  " + hour);
		return formatted;
	}

	/**
	 * Formats the time in hours and minutes(HH:MM) format
	 * 
	 * @param hour
	 * @param context
	 * @return Returns the Formatted One String
	 */
	public static String formatClockTimeShort(int hour, Context context) {
		String formatted = "";
		if (hour > 1440) {
			hour -= 1440;
		}
		if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
			formatted = hourFormat.format(hour / 60) + ":" + minuteFormat.format(hour % 60);
		} else {
			int toHours = hour / 60;
			// Same 12-hour rules as formatClockTime, but the suffixes come from R_1000000001160
			// for midnight and morning hours and R_1000000001159 for the others.
			if (toHours == 24 || hour == 0) {
				formatted = "12:" + minuteFormat.format(hour % 60) + " " + context.getString(R.string.R_1000000001160);
			} else if (toHours > 12) {
				formatted = hourFormat.format(toHours - 12) + ":" + minuteFormat.format(hour % 60) + " " + context.getString(R.string.R_1000000001159);
			} else if (toHours == 12) {
				formatted = hourFormat.format(toHours) + ":" + minuteFormat.format(hour % 60) + " " + context.getString(R.string.R_1000000001159);
			} else {
				String str = hourFormat.format(toHours);
				if ("00".equals(hourFormat.format(toHours))) {
					str = "12";
				}
				formatted = str + ":" + minuteFormat.format(hour % 60) + " " + context.getString(R.string.R_1000000001160);
			}
		}

		return formatted;
	}

	/**
	 * Formats the given minutes of the day as a 24 hour HH:mm time
	 * 
	 */
	public static String formatTimeAsColon(long hour, Context context) {
		String formatted;

		// A value above 1440 is reduced by one day, so 1500 gives "01:00". The context is not
		// read.
		if (hour > 1440) {
			hour -= 1440;
		}
		formatted = hourFormat.format(hour / 60) + ":" + minuteFormat.format(hour % 60);

		return formatted;
	}

	// Formats signed minutes as HH:mm, dropping the sign
	public static String formatSignedDuration(long hour) {
		String formatted = "";
		try {
			// The sign is dropped. -90 gives "01:30", the same as 90.
			if (hour < 0) {
				hour = hour * (-1);
				formatted = hourFormat.format(hour / 60) + ":" + hourFormat.format(hour % 60);
			} else {
				formatted = hourFormat.format(hour / 60) + ":" + minuteFormat.format(hour % 60);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return formatted;
	}

	/**
	 * Parses a time formatted in 12 or 24 hour form as configured into minutes
	 * of the day
	 * 
	 */
	public static int parseTimeToMinutes(String formattedTime, Context context) {
		int retVal = 0;
		try {
			AppLogger.info(logTag, "1. inside getConvertedTimeinMinutes");
			if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
				// The 24-hour input must be "H:mm". For example, "09:30" gives 9 * 60 + 30 = 570.
				retVal = Integer.parseInt(formattedTime.split(":")[0]) * 60 + Integer.parseInt(formattedTime.split(":")[1]);
				AppLogger.info(logTag, "1. 24Hr retVal " + retVal);
			} else {
				// The 12-hour input must be "h:mm period" with exactly one space before the
				// period. A missing period or non-numeric part throws inside the try, and the
				// method returns 0, which cannot be told apart from midnight.
				int hours = Integer.parseInt(formattedTime.split(" ")[0].split(":")[0]);
				int mins = Integer.parseInt(formattedTime.split(" ")[0].split(":")[1]);

				String period = formattedTime.split(" ")[1];
				// A 12 is mapped to 0 before the period is checked, so "12:15" followed by the
				// R_1000000000510 text gives 0 + 15 + 720 = 735, and "12:15" with any other period
				// gives 15. The period is matched case-insensitively with contains.
				if (hours == 12)
					hours = 0;
				if (period.toLowerCase().contains(context.getResources().getString(R.string.R_1000000000510).toLowerCase())) {
					retVal = hours * 60 + mins + 12 * 60;
					AppLogger.info(logTag, "2. 12Hr_PM retVal " + retVal);
					return retVal;
				}
				AppLogger.info(logTag, "3. 12Hr_AM retVal " + retVal);
				retVal = hours * 60 + mins;
			}

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}

		AppLogger.info(logTag, "4. retVal " + retVal);
		return retVal;
	}

	/**
	 * Converts the clock time like 13:15 to minutes
	 * 
	 * @param clockTime
	 *            given clock time string
	 * @param context
	 * @return converted time in minutes
	 */
	public static int parseClockMinutes(String clockTime, Context context) {
		int retVal = 0;
		// The input is parsed in the US locale and then read through a default-zone Calendar. The
		// parser also uses the default zone, so the clock fields round-trip. Any failure returns
		// 0.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("KK:mm", Locale.US);
		try {
			Date convertedDate = simpleDateFormat.parse(clockTime);
			retVal = getMinutesOfDay(convertedDate);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return retVal;
	}

	/**
	 * Returns the total minutes from the start of day till the given date
	 * 
	 * @param date
	 * @return total days in minutes from the start of day till the given date
	 */
	public static int getMinutesOfDay(Date date) {
		// The date part is ignored. Only the hour and minute in the default time zone count, so
		// 13:15 on any day gives 795.
		Calendar calendar = Calendar.getInstance();
		AppLogger.info(logTag, "Calendar_Timezone " + calendar.getTimeZone());
		calendar.setTime(date);
		AppLogger.info(logTag, "Calendar_Timezone " + calendar.getTimeZone());
		AppLogger.info(logTag, "Date " + date);
		AppLogger.info(logTag, "Calendar_instance " + calendar);
		AppLogger.info(logTag, "Hour Of Day " + calendar.get(Calendar.HOUR_OF_DAY));
		AppLogger.info(logTag, "Minute Of Day " + calendar.get(Calendar.MINUTE));
		AppLogger.info(logTag, "Return Value " + calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
		return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
	}

	/**
	 * Formats the given minutes string as a time, in 12 or 24 hour form as
	 * configured
	 * 
	 */
	public static String formatMinutesString(String formattedMinutes, Context context) throws Exception {
		RSMApplication storeManagerApplication2 = (RSMApplication) context.getApplicationContext();
		String str = "";
		int toHours = 0;

		if (!UrlSettings.isBlankString(formattedMinutes)) {
			// A non-numeric string throws NumberFormatException to the caller, which the throws
			// clause allows.
			int mins = Integer.parseInt(formattedMinutes);
			int hours = mins / 60;
			int minutes = mins % 60;

			if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
				str = hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours);
				str += ":";
				str += minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
			} else {

				// In 12-hour form, 0 gives "12:00" with R_1000000000509. 1440 also gives hour 12,
				// and toHours 0 selects the R_1000000000509 branch. 720 stays "12:00" with
				// R_1000000000510, and 780 gives "01:00" with R_1000000000510.
				if (hours == 0 || hours == 24)
					hours = 12;
				toHours = mins == 1440 ? 0 : mins;
				if (toHours < 720) {
					str = hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours);
					str += ":";
					str += minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
					str += " ";
					str += context.getString(R.string.R_1000000000509);

				} else {
					if (hours > 12)
						hours -= 12;
					str = hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours);
					str += ":";
					str += minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
					str += " ";
					str += context.getString(R.string.R_1000000000510);
				}
			}
		}
		return str;
	}

	/**
	 * Reformats the given date string from oldFormat to toFormat
	 * 
	 * @param shortFormatDate
	 *            date in the old format
	 * 
	 * @return date in the target format
	 */
	public static String reformatDate2(String shortFormatDate, String oldFormat, String toFormat) {
		String date = "";

		try {
			// Same rules as reformatDate, except the blank test comes from
			// UrlSettings.isBlankString.
			if (!UrlSettings.isBlankString(shortFormatDate) && !shortFormatDate.equals("0")) {
				SimpleDateFormat oldDateFormat = new SimpleDateFormat(oldFormat, Locale.getDefault());
				Date valid = oldDateFormat.parse(shortFormatDate);

				SimpleDateFormat targetDateFormat = new SimpleDateFormat(toFormat, Locale.getDefault());
				date = targetDateFormat.format(valid);

			}
		} catch (ParseException e) {
			AppLogger.error(logTag, e);
		}
		return date;
	}

	/**
	 * This method formats time according to the user settings as of whether he
	 * has selected 24-hour interval or 12-hour interval
	 * 
	 * @param time
	 *            -Time string which needs to be formatted
	 * @param oldFormat
	 *            - Old format of time parameter passed in this method
	 * @return - formattedTime
	 */
	public static String formatTimeForDisplay(String time, String oldFormat) {
		String formattedTime = "";
		try {
			if (!UrlSettings.isBlankString(time) && !time.equals("0")) {
				SimpleDateFormat oldDateFormat = new SimpleDateFormat(oldFormat, Locale.getDefault());
				Date date = oldDateFormat.parse(time);
				// Get time format selected by user
				boolean is24HrFormatSelected = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");
				SimpleDateFormat targetDateFormat;
				if (is24HrFormatSelected) {
					targetDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
					formattedTime = targetDateFormat.format(date);
				} else {
					targetDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
					// Any "." in the 12-hour result is removed, for example from a day-period
					// marker that the locale writes with dots.
					formattedTime = targetDateFormat.format(date).replace(".", "");
				}

			}
		} catch (ParseException e) {
			AppLogger.error(logTag, e);
		}
		return formattedTime;
	}

	/**
	 * Returns number of inclusive days between the given dates
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static long countDaysInclusive(Date startDate, Date endDate) {
		long diffMillis = endDate.getTime() - startDate.getTime();

		// TimeUnit conversion truncates any partial day before the +1. Jan 1 00:00 to Jan 3 00:00
		// gives 2 + 1 = 3, and the same instant gives 1. A span one hour short of two days, as
		// between local midnights across a daylight-saving change, counts 1 + 1 = 2.
		return TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS) + 1;
	}

	// Joins the map entries as key=value pairs separated by '&'
	public static String toQueryString(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Each pair is written unencoded, and the last character, the trailing '&', is removed
			// below. Order follows the map's iteration order.
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * Formats the Hours and Minutes that is passed into method
	 * 
	 * @param hourMinutes
	 *            - Double object of hours and minutes as whole number and
	 *            decimal part. "hh.mm" is format.
	 * @return computedTimeStr
	 */
	public static String formatHoursMinutes(Double hourMinutes, Context context) {

		// The input is read as "hh.mm", not as fractional hours. 7.5 is formatted as "7.50",
		// padded to "07.50" and split into 07 and 50, which gives "07:50". The string is formatted
		// with the locale of the selected language.
		String computedTimeStr = String.format(LocaleUtils.toLocale(StorePreferences.getSelectedLanguage(context)), "%.2f", hourMinutes);
		Double mComputedTime = Double.valueOf(computedTimeStr.replace(',', '.'));
		int hours;
		int minutes;
		// The padding keeps substring(0, 2) on the hour digits for values below 10.
		if (mComputedTime < 10)
			computedTimeStr = "0" + computedTimeStr;
		hours = Integer.valueOf(computedTimeStr.substring(0, 2));
		minutes = Integer.valueOf(computedTimeStr.substring(computedTimeStr.length() - 2));
		DecimalFormat decimalFormat = new DecimalFormat("00");
		computedTimeStr = decimalFormat.format(hours) + ":" + decimalFormat.format(minutes);

		return computedTimeStr;

	}

	/**
	 * returns map that contains status label( Labels are displayed instead of
	 * status code when filter is applied onto request list)
	 */
	public static Map<String, String> getStatusLabels() {
		// A new map is built on each call, so callers may change it. The labels are fixed English
		// text.
		Map<String, String> lableMap = new HashMap<String, String>();
		lableMap.put("A", "Approved");
		lableMap.put("D", "Declined");
		lableMap.put("R", "Not Reviewed");
		lableMap.put("C", "Cancelled");
		return lableMap;

	}

	/**
	 * Checks if the given Date is lies in between the date range
	 * 
	 * @param requestDate
	 *            the date which has to be checked.
	 * @param fromDate
	 *            from date of the date range.
	 * @param toDate
	 *            to date of the date range.
	 * @return true if request date is within date range.
	 */
	public static boolean isDateInRange(Date requestDate, Date fromDate, Date toDate) {
		if ((requestDate == null) || (fromDate == null) || (toDate == null)) {
			return false;
		}
		requestDate = truncateToDay(requestDate);
		fromDate = truncateToDay(fromDate);
		toDate = truncateToDay(toDate);

		// Both ends are inclusive at day granularity in the default time zone. A null argument
		// returns false.
		return fromDate.getTime() <= requestDate.getTime() && toDate.getTime() >= requestDate.getTime();
	}

	/**
	 * Returns the localized week day names based on the selected start day of
	 * week
	 * 
	 * @param context
	 * @return localized week day names based on the selected start day of week
	 */
	public static String[] getWeekDayNames(Context context) {
		String[] weekDaysNames = null;
		int selectedStartDayOfWeek = TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");
		// START_DAY_OF_WEEK from 1 to 7 rotates the same seven names so that the chosen start
		// comes first. Any other value, including an unset 0, falls back to the order used for 1.
		// The array always has seven entries.
		switch (selectedStartDayOfWeek) {
		case Calendar.SUNDAY:
			weekDaysNames = new String[] { context.getString(R.string.R_1000000000186), context.getString(R.string.R_1000000000187), context.getString(R.string.R_1000000000188),
					context.getString(R.string.R_1000000000189), context.getString(R.string.R_1000000000190), context.getString(R.string.R_1000000000191),
					context.getString(R.string.R_1000000000192) };
			break;

		case Calendar.MONDAY:
			weekDaysNames = new String[] { context.getString(R.string.R_1000000000187), context.getString(R.string.R_1000000000188), context.getString(R.string.R_1000000000189),
					context.getString(R.string.R_1000000000190), context.getString(R.string.R_1000000000191), context.getString(R.string.R_1000000000192),
					context.getString(R.string.R_1000000000186), };
			break;
		case Calendar.TUESDAY:
			weekDaysNames = new String[] { context.getString(R.string.R_1000000000188), context.getString(R.string.R_1000000000189), context.getString(R.string.R_1000000000190),
					context.getString(R.string.R_1000000000191), context.getString(R.string.R_1000000000192), context.getString(R.string.R_1000000000186),
					context.getString(R.string.R_1000000000187) };
			break;
		case Calendar.WEDNESDAY:
			weekDaysNames = new String[] { context.getString(R.string.R_1000000000189), context.getString(R.string.R_1000000000190), context.getString(R.string.R_1000000000191),
					context.getString(R.string.R_1000000000192), context.getString(R.string.R_1000000000186), context.getString(R.string.R_1000000000187),
					context.getString(R.string.R_1000000000188) };
			break;
		case Calendar.THURSDAY:
			weekDaysNames = new String[] { context.getString(R.string.R_1000000000190), context.getString(R.string.R_1000000000191), context.getString(R.string.R_1000000000192),
					context.getString(R.string.R_1000000000186), context.getString(R.string.R_1000000000187), context.getString(R.string.R_1000000000188),
					context.getString(R.string.R_1000000000189) };
			break;
		case Calendar.FRIDAY:
			weekDaysNames = new String[] { context.getString(R.string.R_1000000000191), context.getString(R.string.R_1000000000192), context.getString(R.string.R_1000000000186),
					context.getString(R.string.R_1000000000187), context.getString(R.string.R_1000000000188), context.getString(R.string.R_1000000000189),
					context.getString(R.string.R_1000000000190) };
			break;
		case Calendar.SATURDAY:
			weekDaysNames = new String[] { context.getString(R.string.R_1000000000192), context.getString(R.string.R_1000000000186), context.getString(R.string.R_1000000000187),
					context.getString(R.string.R_1000000000188), context.getString(R.string.R_1000000000189), context.getString(R.string.R_1000000000190),
					context.getString(R.string.R_1000000000191) };
			break;
		default:
			weekDaysNames = new String[] { context.getString(R.string.R_1000000000186), context.getString(R.string.R_1000000000187), context.getString(R.string.R_1000000000188),
					context.getString(R.string.R_1000000000189), context.getString(R.string.R_1000000000190), context.getString(R.string.R_1000000000191),
					context.getString(R.string.R_1000000000192) };
			break;
		}
		return weekDaysNames;
	}

	/**
	 * Truncates the given time from the date
	 * 
	 * @param date
	 *            which has to eb truncated
	 * @return the date without time
	 */
	public static Date truncateToDay(Date date) {
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		// Clears the time to local midnight in the default time zone without changing the given
		// Date.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

	/**
	 * Method parses time to minutes
	 * 
	 * @param time
	 * @return
	 */
	public static int parseDurationMinutes(String time) {
		long toMinutes = 0;
		try {

			// Any "m" in the text selects the "05h 30m" form, which gives 330. Otherwise "HH:mm"
			// is used, so "13:15" gives 795. Only the hour and minute of the parsed date are read,
			// so the result is always below 1440. A blank non-"m" value returns 0.
			if (time.contains("m"))// if time format of the time string is HH'h'
									// mm'm'
			{
				SimpleDateFormat formater = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
				toMinutes = getMinutesOfDay(formater.parse(time));
			} else// time format of the time string is HH:mm
			{
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
				if (!isNullOrBlank(time)) {
					Date convertedDate = simpleDateFormat.parse(time);
					toMinutes = getMinutesOfDay(convertedDate);
				}
			}

		} catch (ParseException e) {
			AppLogger.error(logTag, e);
		}
		return (int) toMinutes;
	}

	/**
	 * Returns the associate list from the TempDataStore
	 * 
	 * @return
	 */
	public static List<RSMSchActiveUsersData> getAssociateList() {
		List<RSMSchActiveUsersData> associateList;
		String associatesJson = TempDataStore.getInstance().getString("CONTEXT_ASSOCIATE_LIST");
		// Gson returns null for null or empty JSON. Together with the empty-list check below,
		// callers always get a non-null, mutable list.
		associateList = new Gson().fromJson(associatesJson, new TypeToken<List<RSMSchActiveUsersData>>() {
		}.getType());
		if (StringUtils.isCollectionEmpty(associateList)) {
			associateList = new ArrayList<RSMSchActiveUsersData>();
		}
		return associateList;
	}

	/**
	 * checks whether given Map variable is null or empty
	 * 
	 * @param map
	 *            - Map object
	 * @return returns boolean value
	 */
	public static boolean isMapEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static <E> boolean isCollectionEmpty(Collection<E> object) {
		return object == null || object.isEmpty();
	}

	public static boolean isNullOrBlank(String value) {
		// The literal text "null" counts as blank as well as null and whitespace-only strings. The
		// match is case-sensitive, so "NULL" does not.
		return value == null || value.trim().length() == 0 || ("null").equals(value);
	}

	/**
	 * Orders two names ignoring case, as lower-case text. A blank name (see isNullOrBlank)
	 * compares as empty, so it comes first.
	 */
	public static int compareNamesBlankFirst(String first, String second) {
		String name1 = isNullOrBlank(first) ? "" : first.toLowerCase();
		String name2 = isNullOrBlank(second) ? "" : second.toLowerCase();
		return name1.compareTo(name2);
	}

	@Deprecated
	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isMapEmpty2(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static void sizeDialogWindow(Context context) {
		// Sizes the activity window relative to the screen height
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();

		int width = displaymetrics.widthPixels;

		int height = displaymetrics.heightPixels;

		// context must be an Activity, or the cast throws ClassCastException.
		Activity activity = (Activity) context;

		WindowManager.LayoutParams params = activity.getWindow().getAttributes();

		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// The window's y offset is half the screen height. The height is 79% of the screen in
		// portrait, for example 1580 of 2000 px, and 84% or 86% in landscape depending on
		// IS_ABOVE_STORE_LOGIN.
		params.y = height / 2;

		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
				params.height = (int) (height * 0.86);
			} else {
				params.height = (int) (height * 0.84);
			}

		} else {
			params.height = (int) (height * 0.79);
		}

		activity.setFinishOnTouchOutside(true);
	}

	/**
	 * Returns if the version of the app is at least the minimum supported one.
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static boolean isAppVersionSupported(Context context) throws Exception {
		// All non-digit characters are removed and the remaining digits are compared as one
		// number. For example, "4.1.6" becomes 416, which equals minVer. The number of version
		// parts therefore changes the magnitude.
		String currentVer = getAppVersionName(context).replaceAll("[^0-9]", "");
		int minVer = 416;
		return !isNullOrBlank(currentVer) ? Integer.valueOf(currentVer) >= minVer : false;
	}

	/**
	 * Sets a relative font size on the first or the last character of the given string
	 *
	 * @param value       - String which needs to have this relative size span applied
	 * @param isStartTime - true to shrink the first character, false to shrink the last one
	 * @return SpannableString
	 */
	public static SpannableString applyRelativeSizeSpan(String value, boolean isStartTime) {
		// value must have at least one character, because both span ranges cover one character.
		SpannableString stringBuilder = new SpannableString(value);
		if (isStartTime) {
			stringBuilder.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		} else {
			stringBuilder.setSpan(new RelativeSizeSpan(0.75f), value.length() - 1, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return stringBuilder;
	}

	/**
	 * Returns the absolute value of the given decimal hours as hours and
	 * minutes, rounded to quarter hours
	 * 
	 * @param hours
	 * @return
	 */
	public static String formatAbsHours(Double hours) {
		DecimalFormat df = new DecimalFormat("#.00");
		Double absHours = Double.valueOf(df.format(Math.abs(hours)).replace(',', '.'));
		Integer convertedHours = absHours.intValue();
		String time = String.valueOf(df.format(Math.abs(hours)));
		// The last two characters of the "#.00" text are the hundredths, whatever the decimal
		// separator.
		int convertedMin = Integer.valueOf(time.substring(Math.max(time.length() - 2, 0)));
		if (convertedMin == 0) {
			convertedMin = 0;
		}

		// round
		if (convertedMin > 0 && convertedMin <= 25) {
			convertedMin = 15;
		} else if (convertedMin > 25 && convertedMin <= 50) {
			convertedMin = 30;
		} else if (convertedMin > 30 && convertedMin <= 75) {
			convertedMin = 45;
		} else if (convertedMin > 75 && convertedMin <= 99) {
			convertedHours += 1;
			convertedMin = 0;
		}

		DecimalFormat decimalFormat = new DecimalFormat("00");
		String formattedNegativeHour = decimalFormat.format(convertedHours) + "h " + decimalFormat.format(convertedMin) + "m";
		return formattedNegativeHour;
	}

	/**
	 * Returns the app version name
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String getAppVersionName(Context context) throws Exception {
		String version = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;

		} catch (Exception e) {
			// The exception is rethrown to the caller, for example when the package cannot be
			// found.
			throw e;
		}
		return version;
	}

	/**
	 * Returns the version code of the current version
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static int getAppVersionCode(Context context) throws Exception {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;

		} catch (Exception e) {
			throw e;
		}
		return versionCode;
	}

	/**
	 * ValidateEmail-- To validate the Email address.
	 * An empty address or one matching the e-mail pattern is valid; otherwise
	 * an alert with the given message is prepared
	 * 
	 * @param emailAddress - address entered by the user
	 * @return boolean - true if it is a valid Emailid, else false
	 */
	public static boolean validateEmail(Context context, String emailAddress, String message) {
		try {
			// A blank address or the text "null" counts as valid.
			if (isNullOrBlank(emailAddress)) {
				return true;
			}
			if (Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
				return true;
			}
			final AlertDialogHelper dialog = new AlertDialogHelper(context);
			dialog.setTitle(context.getResources().getString(R.string.R_1000000000761));
			dialog.setMessage(message);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
				@Override
				public void onButtonClick(int which) {
					dialog.dismiss();
				}
			});

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return false;
	}

	/**
	 * This function is used to validate whether the given input string is phone number or not
	 * An empty string is valid; otherwise only digits and ( ) / - + are allowed,
	 * with at most 15 digits
	 *
	 * @param
	 */
	public static boolean isValidPhoneNumber(String text) {
		// text must not be null. An empty string is valid, and a space or any letter makes it
		// invalid. For example, "+1(555)123-4567" has 11 digits and is valid.
		if (text.length() == 0) {
			return true;
		}
		char[] chars = new char[text.length()];
		int digitsCounter = 0;
		text.getChars(0, text.length(), chars, 0);

		for (int i = 0; i < text.length(); i++) {
			if (chars[i] >= '0' && chars[i] <= '9') {
				digitsCounter++;
				continue;
			} else if (chars[i] == '(' || chars[i] == ')' || chars[i] == '/' || chars[i] == '-' || chars[i] == '+') {
				continue;
			} else {
				return false;
			}
		}

		return !(digitsCounter < 0 || digitsCounter > 15);

	}

	public static boolean validatePhoneNumber(Context context, String phoneNumber, String message) {
		if (isValidPhoneNumber(phoneNumber)) {
			return true;
		}
		final AlertDialogHelper dialog = new AlertDialogHelper(context);
		dialog.setTitle(context.getResources().getString(R.string.R_1000000000761));
		dialog.setMessage(message);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
			@Override
			public void onButtonClick(int which) {
				dialog.dismiss();
			}
		});

		return false;
	}

	/**
	 * Returns the Parsed integer from the string which contains different
	 * formats of data along with the digits
	 * 
	 * @param value
	 * @return
	 */
	public static int parseDigitsToInt(String value) {
		// All non-digits are removed, so "A-12b3" gives 123 and "-5" gives 5. A non-blank value
		// without digits throws NumberFormatException.
		return !isNullOrBlank(value) ? Integer.valueOf(value.replaceAll("[^0-9]", "")) : 0;
	}

	/**
	 * Returns Break Rule Option Value.
	 *
	 * @param isDefaultCheck - true to derive the option from the selected button, false to use the configured option.
	 * @param button         - Selected Radio Button.
	 * @param context        - Context of the Calling activity for Accessing Resources.
	 * @return BreakRuleValue - Value of the Break Rule Option.
	 */
	public static String getBreakRuleOption(boolean isDefaultCheck, String button, Context context) {
		// Get configured break rule options
		String breakRuleOptionsFromConfig = TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS");
		String breakRuleOption = "DEFAULT";
		if (!isDefaultCheck) {
			if (TempDataStore.getInstance().getBoolean("APPLY_BREAK_RULE_CONFIGURATION") && !StringUtils.isNullOrBlank(breakRuleOptionsFromConfig)) {
				// Split break rule options values
				String[] breakRuleOptions = breakRuleOptionsFromConfig.split(",");
				// Only the first comma-separated configured value decides the option. "T" gives
				// WITH_TOLERANCE only while SHOW_LUNCH_TOLERANCE is set, and otherwise stays
				// DEFAULT, as does any unknown value.
				switch (breakRuleOptions[0]) {
				case "Y":
					breakRuleOption = "YES";
					break;
				case "N":
					breakRuleOption = "NO";
					break;
				case "T":
					if (TempDataStore.getInstance().getBoolean("SHOW_LUNCH_TOLERANCE")) {
						breakRuleOption = "WITH_TOLERANCE";
					}
					break;
				}
			}
		} else {
			// The button label is compared with each localized label, so button must not be null.
			// If no label matches, the result is DEFAULT.
			if (button.equals(context.getResources().getString(R.string.R_1000000001256))) {
				breakRuleOption = "YES";
			}
			if (button.equals(context.getResources().getString(R.string.R_1000000001257))) {
				breakRuleOption = "NO";
			}
			if (button.equals(context.getResources().getString(R.string.R_1000000001296))) {
				if (TempDataStore.getInstance().getBoolean("SHOW_LUNCH_TOLERANCE")) {
					breakRuleOption = "WITH_TOLERANCE";
				}
			}
		}
		return breakRuleOption;
	}

	/**
	 * use this method to format only the double (decimal) value
	 *
	 * @param disTotalHours
	 * @return
	 */
	public static String formatDecimal(Double disTotalHours) {
		DecimalFormat decimalFormat = new DecimalFormat(DateFormats.decimalFormat);
		String decimalFormatedString = decimalFormat.format(disTotalHours);
		return decimalFormatedString;
	}

	/**
	 * Method to round off hours received in decimal with up to 15Min format
	 *
	 * @param hour
	 * @return
	 */
	public static String formatDecimalHoursAsClock(Double hour) {
		DecimalFormat df = new DecimalFormat("#.00");
		String time = String.valueOf(df.format(hour));
		int hours = hour.intValue();
		// Hundredths are mapped to quarter hours in the result. 7.5 gives "07:30" and 7.2 gives
		// "07:15".
		int min = Integer.valueOf(time.substring(Math.max(time.length() - 2, 0)));
		int roundedMin = 0;
		if (min == 0) {
			min = 0;
		}
		// round
		if (min > 0 && min <= 25) {
			roundedMin = 15;
		} else if (min > 25 && min <= 50) {
			roundedMin = 30;
		} else if (min > 30 && min <= 75) {
			roundedMin = 45;
		} else if (min > 75 && min <= 99) {
			hours += 1;
			roundedMin = 0;
		}
		// ceil if the rounded minutes are over 45, otherwise floor
		if (roundedMin % 60 > 45) {
			hours = (int) Math.ceil(hours);
		} else {
			hours = (int) Math.floor(hours);
		}
		DecimalFormat decimalFormat = new DecimalFormat("00");
		return decimalFormat.format(hours) + ":" + decimalFormat.format(roundedMin);
	}

	/**
	 * RSMUnitEntity id and name format based on UNIT_DISPLAY_FORMAT
	 *
	 * @param unitId
	 * @param unitName
	 * @return formatedUnitIdName
	 */
	public static String formatUnitLabel(String unitId, String unitName) {
		String formatedUnitIdName = "UNIT_ID - UNIT_NAME";
		try {
			// The template comes from UNIT_DISPLAY_FORMAT, with "UNIT_ID - UNIT_NAME" as the
			// default. Id "12" and name "Main" give "12 - Main". A null or empty part is replaced
			// with "".
			formatedUnitIdName = TempDataStore.getInstance().getString("UNIT_DISPLAY_FORMAT", formatedUnitIdName);

			unitName = RfxStringUtils.isNullOrEmpty(unitName) ? "" : unitName;
			unitId = RfxStringUtils.isNullOrEmpty(unitId) ? "" : unitId;

			formatedUnitIdName = formatedUnitIdName.replace("UNIT_NAME", unitName).replace("UNIT_ID", unitId);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return formatedUnitIdName;
	}

	/**
	 * <p>Logs a screen view event to firebase with the screen name and class.</p>
	 *
	 * @param screen_name  This can be activity name.
	 * @param screen_class This can be real screen name.
	 */
	public static void logScreenView(Context context, String screen_name, String screen_class) {
		try {
			final Bundle bundle = new Bundle();
			bundle.putString("screen_name", screen_name);
			bundle.putString("screen_class", screen_class);
			// Logging failures are recorded and never reach the caller.
			FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/* Check if Selected Request/Availability/Issues/Exceptions to be performed within Geofence */
	public static boolean isGeofenceAllowed(String shortCode) {

		boolean isGeofenceAllowed = true;
		try {
			// Always allowed while geofencing is off or the user is inside the store
			if (TempDataStore.getInstance().getBoolean("ENABLE_MOBILE_GEOFENCING") && !TempDataStore.getInstance().getBoolean("IS_INSIDE_STORE")) {
				String geofenceAllowedValue = "";
				ArrayList<RSMCodeValueData> response = (ArrayList<RSMCodeValueData>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
				}.getType(), "GEOFENCE_OPTIONS");
				if (response != null) {
					for (RSMCodeValueData listdData : response) {
						if (shortCode.equals(listdData.getCodeValue())) {
							geofenceAllowedValue = listdData.getCodeDescription();
							break;
						}

					}
				}

				/* Set Display Pending flag as false if Request is Outside determined geo-fence */
				if (shortCode.equals("M_REQ") && geofenceAllowedValue.equals("S") && !TempDataStore.getInstance().getBoolean("IS_INSIDE_STORE")) {
					TempDataStore.getInstance().putBoolean("SHOW_PENDING_REQUEST", false);
				}

				// Outside the store, only an option whose description is "G" allows the action. A
				// short code with no matching entry in GEOFENCE_OPTIONS gives "", which is false.
				isGeofenceAllowed = "G".equals(geofenceAllowedValue);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}

		return isGeofenceAllowed;
	}

	/**
	 * Method to get week of period based on number of days difference(params) in from and to dates of period  
	 *
	 * @param days
	 * @return weekNumber for particular days.
	 */
	public static int getWeekOfPeriod(int days) {
		int returnWeek = 0;

		// Days 0 to 6 give week 1, and each further 7 days adds one, up to 49 to 55 for week 8. 56
		// or more gives 0, and negative values give 1.
		if (days < 7) {
			returnWeek = 1;
		} else if (days >= 7 && days < 14) {
			returnWeek = 2;
		} else if (days >= 14 && days < 21) {
			returnWeek = 3;
		} else if (days >= 21 && days < 28) {
			returnWeek = 4;
		} else if (days >= 28 && days < 35) {
			returnWeek = 5;
		} else if (days >= 35 && days < 42) {
			returnWeek = 6;
		} else if (days >= 42 && days < 49) {
			returnWeek = 7;
		} else if (days >= 49 && days < 56) {
			returnWeek = 8;
		} else {
			returnWeek = 0;
		}
		return returnWeek;
	}
}
