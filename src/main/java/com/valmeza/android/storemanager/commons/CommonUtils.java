package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Class to hold all common utility methods
 */
public class CommonUtils {
    private static final String TAG = "$" + CommonUtils.class.getSimpleName() + "$";
    /**
     * Month names in this pattern come from the default locale at class load.
     */
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss");
    /**
     * On Android this is "/".
     */
    public final static String fileSeparator = System.getProperty("file.separator");

    /**
     * Formats the given date as a timestamp.
     *
     * @param date
     *      Date
     *
     * @return Date formatted using timestampFormat
     */
    public static String formatTimestamp(Date date) {
        return timestampFormat.format(date);
    }

    /**
     * Method to return the date for the given millis in the given format.
     *
     * @param value
     *      Long value for millis
     * @param format
     *      String for Date format
     * @return Formatted date, or null if formatting fails
     */
    public static String formatMillis(long value, String format) {
        Calendar calendar = Calendar.getInstance();
        String date = null;

        // An invalid pattern throws IllegalArgumentException, which is logged here, so the method
        // returns null and callers must handle that.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            calendar.setTimeInMillis(value);
            date = simpleDateFormat.format(calendar.getTime());
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

        return date;
    }

    /**
     * This method will return corresponding date object of passed string in "yyyyMMdd" format
     *
     * @param dateString
     *      String to represent date
     *
     * @return Date
     */
    public static Date parseCompactDate(final String dateString) {
        Date date = null;

        // A null or unparsable string is logged and yields null. Parsing is lenient, so an
        // out-of-range month or day rolls over into the next month or year instead of failing.
        try {
            date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateString);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

        return date;
    }

    /**
     * Helper method to return the First day of Month.
     *
     * @return Date
     *      First day of the month
     */
    public static Date startOfMonth(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For the Gregorian calendar the actual minimum is always 1. The time fields below are
        // cleared so the result is midnight at the start of the month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Helper method to return the last day of Month.
     *
     * @return Date
     *      Last day of the month
     */
    public static Date endOfMonth(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The result is midnight at the start of the last day, not the end of it, so a timestamp
        // later that same day compares after this value. getActualMaximum accounts for month
        // length and leap years, giving 28, 29, 30 or 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * This method returns start of week based on the "START_DAY_OF_WEEK" setting.
     * For ex: if start day of week is Sunday, then this returns previous Sunday.
     *
     * @param date to be compared
     * @return start of week
     */
    public static Date startOfWeek(Date date) {
        // Days use Calendar numbering, Sunday = 1 to Saturday = 7. The first pass moves within the
        // current Sunday-based week. If that lands later than the input, the second pass steps
        // back to the previous occurrence of the start day. Example with a Monday start (2): a
        // Wednesday (4) gives diff -2, the Monday before it. A Sunday (1) gives diff 1, the
        // following Monday, which is after the input, so the fallback subtracts 1 - 2 + 7 = 6
        // days.
        int startDayOfWeek = TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int currentDy = calendar.get(Calendar.DAY_OF_WEEK);
        int diff = startDayOfWeek - currentDy;
        calendar.add(Calendar.DAY_OF_WEEK, diff);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // When the input falls on the start day itself, diff is 0 and midnight of that day is not
        // after the input, so that day is returned.
        if (calendar.getTime().after(date)) {
            calendar.setTime(date);
            currentDy = calendar.get(Calendar.DAY_OF_WEEK);
            diff = currentDy - startDayOfWeek + 7;
            calendar.add(Calendar.DAY_OF_WEEK, (-diff));
            return com.valmeza.android.storemanager.utils.CommonUtils.normalizeDate(calendar.getTime());
        }

        return com.valmeza.android.storemanager.utils.CommonUtils.normalizeDate(calendar.getTime());
    }

    /**
     * This method returns end of week based on the "START_DAY_OF_WEEK" setting.
     *
     * @param date to be compared
     * @return end of week
     */
    public static Date endOfWeek(Date date) {
        final Calendar calendar = Calendar.getInstance();
        // The result is always six days after startOfWeek at midnight, so with a Monday start this
        // is the Sunday of the same week.
        calendar.setTime(startOfWeek(date));
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return com.valmeza.android.storemanager.utils.CommonUtils.normalizeDate(calendar.getTime());
    }

    /**
     * Return Array of days in weekdays order. For example, if weekdays are set to start on Thursday,
     * then array will be returned like this:
     * <p><b>Thursday</b>, Friday, Saturday, Sunday, Monday, Tuesday, Wednesday</p>
     *
     * @return Array of week day names
     */
    public static String[] getWeekDayNames(Context context) {
        TempDataStore tempDataStore = TempDataStore.getInstance();
        int startDayOfWeek = tempDataStore.getInt("START_DAY_OF_WEEK");

        String[] result = null;
        // The same seven day-name resources are rotated so the configured start day comes first.
        // Any value outside Calendar.SUNDAY to Calendar.SATURDAY gets the Sunday-first order.
        switch (startDayOfWeek) {
            case Calendar.SUNDAY:
                result = new String[]{
                        context.getString(R.string.R_1000000000186),
                        context.getString(R.string.R_1000000000187),
                        context.getString(R.string.R_1000000000188),
                        context.getString(R.string.R_1000000000189),
                        context.getString(R.string.R_1000000000190),
                        context.getString(R.string.R_1000000000191),
                        context.getString(R.string.R_1000000000192)
                };
                break;
            case Calendar.MONDAY:
                result = new String[]{
                        context.getString(R.string.R_1000000000187),
                        context.getString(R.string.R_1000000000188),
                        context.getString(R.string.R_1000000000189),
                        context.getString(R.string.R_1000000000190),
                        context.getString(R.string.R_1000000000191),
                        context.getString(R.string.R_1000000000192),
                        context.getString(R.string.R_1000000000186)
                };
                break;
            case Calendar.TUESDAY:
                result = new String[]{
                        context.getString(R.string.R_1000000000188),
                        context.getString(R.string.R_1000000000189),
                        context.getString(R.string.R_1000000000190),
                        context.getString(R.string.R_1000000000191),
                        context.getString(R.string.R_1000000000192),
                        context.getString(R.string.R_1000000000186),
                        context.getString(R.string.R_1000000000187)
                };
                break;
            case Calendar.WEDNESDAY:
                result = new String[]{
                        context.getString(R.string.R_1000000000189),
                        context.getString(R.string.R_1000000000190),
                        context.getString(R.string.R_1000000000191),
                        context.getString(R.string.R_1000000000192),
                        context.getString(R.string.R_1000000000186),
                        context.getString(R.string.R_1000000000187),
                        context.getString(R.string.R_1000000000188)
                };
                break;
            case Calendar.THURSDAY:
                result = new String[]{
                        context.getString(R.string.R_1000000000190),
                        context.getString(R.string.R_1000000000191),
                        context.getString(R.string.R_1000000000192),
                        context.getString(R.string.R_1000000000186),
                        context.getString(R.string.R_1000000000187),
                        context.getString(R.string.R_1000000000188),
                        context.getString(R.string.R_1000000000189)
                };
                break;
            case Calendar.FRIDAY:
                result = new String[]{
                        context.getString(R.string.R_1000000000191),
                        context.getString(R.string.R_1000000000192),
                        context.getString(R.string.R_1000000000186),
                        context.getString(R.string.R_1000000000187),
                        context.getString(R.string.R_1000000000188),
                        context.getString(R.string.R_1000000000189),
                        context.getString(R.string.R_1000000000190)
                };
                break;
            case Calendar.SATURDAY:
                result = new String[]{
                        context.getString(R.string.R_1000000000192),
                        context.getString(R.string.R_1000000000186),
                        context.getString(R.string.R_1000000000187),
                        context.getString(R.string.R_1000000000188),
                        context.getString(R.string.R_1000000000189),
                        context.getString(R.string.R_1000000000190),
                        context.getString(R.string.R_1000000000191)
                };
                break;
            default:
                result = new String[]{
                        context.getString(R.string.R_1000000000186),
                        context.getString(R.string.R_1000000000187),
                        context.getString(R.string.R_1000000000188),
                        context.getString(R.string.R_1000000000189),
                        context.getString(R.string.R_1000000000190),
                        context.getString(R.string.R_1000000000191),
                        context.getString(R.string.R_1000000000192)
                };
                break;
        }
        return result;
    }

    /**
     * Get the full stack trace string for a given exception.
     *
     * @param ex
     *      Exception use to get the full stack trace
     * @return Full stack trace
     */
    private static String stackTraceToString(final Exception ex) {
        final StringWriter errors = new StringWriter();
        // printStackTrace also writes the cause chain and suppressed exceptions.
        ex.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    /**
     * Method to append the message to the log file
     *
     * @param title
     *      String Title
     * @param message
     *      String Message
     */
    public static void logMessage(final String title, final String message, final Context context) {
        appendToLogFile(message, context);
    }

    /**
     * Method to append the stack trace of the exception to the log file
     *
     * @param title
     *      String Title
     * @param ex
     *      Exception
     *
     * @see #logMessage(String, String, Context)
     * @see #stackTraceToString(Exception)
     */
    public static void logException(final String title, final Exception ex, final Context context) {
        final String message = CommonUtils.stackTraceToString(ex);
        CommonUtils.logMessage(title, message, context);
        appendToLogFile(CommonUtils.stackTraceToString(ex), context);
    }

    /**
     * This resolves to an "SM" folder inside the app's external cache directory.
     */
    private static String getLogDirectory(Context context) {
        return context.getApplicationContext().getExternalCacheDir() + fileSeparator + "SM";
    }

    private static String getLogFilePath(Context context) {
        return getLogDirectory(context) + fileSeparator + "SMLog.txt";
    }

    /**
     * Each call appends one line, creating the folder and file on first use. IOExceptions are
     * logged, not thrown to the caller.
     */
    public static void appendToLogFile(final String message, Context context) {
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;

        try {
            final File directory = new File(getLogDirectory(context));
            if (!directory.exists()) {
                directory.mkdirs();
            }

            final File file = new File(getLogFilePath(context));
            if (!file.exists()) {
                file.createNewFile();
            }

            // true opens the file in append mode so earlier entries are kept.
            fileWriter = new FileWriter(file.getAbsoluteFile(), true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(message);
            bufferedWriter.newLine();

        } catch (IOException e) {
            AppLogger.error(TAG, e);

        } finally {
            try {
                // Closing the BufferedWriter also closes the FileWriter, so the second close has
                // no further effect.
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }

            } catch (IOException ex) {
                // Do nothing
            }
        }

    }

    /**
     * Generate the list of all dates betweent the argument dates in "yyyyMMdd" format.
     *
     * @param fromDate
     *      Date from when the list need to generate
     * @param toDate
     *      Date till when the list will be generated
     * @return List containing all the dates from d1 to d2
     */
    public static List<String> listDates(final Date fromDate, final Date toDate) {
        final ArrayList<String> dates = new ArrayList<>();

        final Calendar calendarFromDate = Calendar.getInstance();
        calendarFromDate.setTime(fromDate);

        final Calendar calendarToDate = Calendar.getInstance();
        calendarToDate.setTime(toDate);

        // Both ends are inclusive, and the time of day is kept while stepping. So a from time
        // later in the day than the to time drops the last day: from 10:00 on day 1 to 09:00 on
        // day 3 gives days 1 and 2. A from date after the to date gives an empty list.
        while (calendarFromDate.before(calendarToDate) || calendarFromDate.equals(calendarToDate)) {
            dates.add(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendarFromDate.getTime()));
            calendarFromDate.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Generate the list of all dates betweent the argument dates in "datePattern" format given as argument.
     *
     * @param fromDate
     *      Date from when the list need to generate
     * @param toDate
     *      Date till when the list will be generated
     * @param datePattern
     *      Date pattern format
     * @return List containing all the dates from d1 to d2
     */
    public static List<String> listFormattedDates(final Date fromDate, final Date toDate, final String datePattern) {
        final ArrayList<String> dates = new ArrayList<>();

        final Calendar calendarFromDate = Calendar.getInstance();
        calendarFromDate.setTime(fromDate);

        final Calendar calendarToDate = Calendar.getInstance();
        calendarToDate.setTime(toDate);

        // This is the same inclusive walk as listDates. An invalid datePattern throws
        // IllegalArgumentException on the first step when the range is not empty.
        while (calendarFromDate.before(calendarToDate) || calendarFromDate.equals(calendarToDate)) {
            dates.add(new SimpleDateFormat(datePattern, Locale.getDefault()).format(calendarFromDate.getTime()));
            calendarFromDate.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Generate the list of all dates between the argument dates in default format
     *
     * @param fromDate
     *      Date from when the list need to generate
     * @param toDate
     *      Date till when the list will be generated
     * @return List containing all the dates from d1 to d2
     */
    public static List<String> listDatesWithDefaultPattern(final Date fromDate, Date toDate) {
        final ArrayList<String> dates = new ArrayList<>();

        final Calendar calendarFromDate = Calendar.getInstance();
        calendarFromDate.setTime(fromDate);

        final Calendar calendarToDate = Calendar.getInstance();
        calendarToDate.setTime(toDate);

        // The same walk, formatted with DateFormats.isoDateFormat as read at each step.
        while (calendarFromDate.before(calendarToDate) || calendarFromDate.equals(calendarToDate)) {
            dates.add(new SimpleDateFormat(DateFormats.isoDateFormat, Locale.getDefault()).format(calendarFromDate.getTime()));
            calendarFromDate.add(Calendar.DATE, 1);
        }

        return dates;
    }


    /**
     * Clear all filter related shared prefs
     */
    public static void clearFilterPrefs(final Context context) {
        SharedPreferences filterSharedPreferences = context.getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = filterSharedPreferences.edit();
        // This removes every key in "FilterSharedPref". apply() writes to disk asynchronously, but
        // reads through this SharedPreferences see the cleared state at once.
        editor.clear();
        editor.apply();
    }

    public static int randomId() {
        Random random = new Random();
        // nextInt(4999900) yields 0 to 4999899, so ids range from 100 to 4999999. Nothing keeps
        // them unique across calls.
        return random.nextInt(4999900) + 100;
    }

    /**
     * Format date time in hh:mm a format
     *
     * @param hourOfDay
     *      Hours of day
     * @param minutes
     *      Minutes
     *
     * @return Date time in hh:mm a format
     */
    public static String formatTime(final int hourOfDay, final int minutes) {
        // Converts 24-hour input to 12-hour: 0 becomes 12 am, 12 stays 12 pm, and 13 to 23 lose
        // 12. Example: (0, 5) gives "12:05 am" and (13, 30) gives "01:30 pm". Neither argument is
        // range-checked.
        int hr = hourOfDay;
        String amPm;
        if (hr == 0) {
            hr += 12;
            amPm = "AM";
        } else if (hr == 12) {
            amPm = "PM";
        } else if (hr > 12) {
            hr -= 12;
            amPm = "PM";
        } else {
            amPm = "AM";
        }
        return (String.format("%02d", hr) + ':' + String.format("%02d", minutes) + ' ' + amPm).toLowerCase();
    }

    /**
     * This method returns a date string which represents start of the year. For ex:
     *
     * <p>Call this method as <code>CommonUtils.startOfYearString(2018)</code>
     * to get "20180101"</p>
     *
     * @param year year
     * @return "yyyyMMdd" format
     */
    public static String startOfYearString(int year) {
        // The year is not padded, so only four-digit years give an eight-character yyyyMMdd
        // string.
        return year + "0101";
    }

    /**
     * This method returns a date string which represents end of the year. For ex:
     *
     * <p>Call this method as <code>CommonUtils.endOfYearString(2018)</code>
     * to get "20181231"</p>
     *
     * @param year year
     * @return "yyyyMMdd" format
     */
    public static String endOfYearString(int year) {
        return String.valueOf(year) + "12" + "31";
    }

    /**
     * This method loads user profile pic into passed imageView
     */
    public static void loadProfileIcon(@NonNull final ImageView imageView, String profilePicUrl, String gender) {
        try {
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!com.valmeza.android.storemanager.utils.CommonUtils.isEmpty(profilePicUrl)) {
                    // Only the first "/" anywhere in the path is removed, so "/img/a.png" becomes
                    // "img/a.png".
                    com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(imageView.getContext()),
                            profilePicUrl.replaceFirst("\\/", ""));

                    Glide.with(imageView.getContext()).load(glideUrl).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The loaded bitmap is shown clipped to a circle.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    // Any value other than "F", including null, gets the male default picture.
                    if ("F".equals(gender)) {
                        imageView.setImageResource(R.drawable.rsm_default_profile_pic_female);
                    } else if ("M".equals(gender)) {
                        imageView.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    } else {
                        imageView.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    }
                }
            } else {
                // With the flag off, the view is removed from layout, not just made invisible.
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any failure while loading is logged and swallowed, and the view keeps what it showed
            // before.
            AppLogger.error(TAG, ex);
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label was declared as a literal string rather than a resource,
        // and nonLocalizedLabel then holds the text.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Builds the title used for the logs.
     */
    public static String buildLogTitle(String appName, String version, String additinoalVersion) {
        // Example: ("App", "1", "2") gives "App (ANDROID_SM_1_2) logs".
        return appName + " (ANDROID_SM_" + version +"_" + additinoalVersion + ") logs";
    }

    /**
     * Builds a text describing the app and the device.
     */
    public static String buildDeviceInfo(String appName, String version, String serverUrl, String domain, String buildDate, Context context) throws Exception {
        String os = "API-" + Build.VERSION.SDK_INT;
        String model = Build.MODEL + " " + Build.BRAND + " (" + Build.VERSION.RELEASE + ") " + os;
        StringBuilder sb = new StringBuilder(100);
        sb.append("\nApp Name: \t " + appName)
                .append("\nApp Version: \t" + version)
                .append("\nServer URL: \t " + serverUrl)
                .append("\nDomain: \t " + domain)
                .append("\nDevice: \t" + Build.MANUFACTURER + " " + model)
                .append("\nOS: \t" + Build.VERSION.RELEASE)
                .append("\nApp Build Date: \t" + buildDate)
                .append("\nBuild Revision:\t" + com.valmeza.android.storemanager.utils.CommonUtils.getBuildRevision(context) + " (J - 15)");
        return sb.toString();
    }

    /**
     * Replace format described by {n} with the value at position starting from 0
     *
     * @param format format with parameters in form of {n}
     * @param args   Array of values used to replace described parameters
     * @return Formatted string
     */
    public static String formatTemplate(String format, String... args) {
        String formatted = format;
        // Placeholders are replaced in index order, and every occurrence of each one is replaced.
        // Placeholders with no matching argument stay as they are. Because replacement is
        // sequential, a value containing a later placeholder is itself replaced: ("{0}", "{1}",
        // "x") gives "x". A null argument throws NullPointerException.
        for (int i = 0; i < args.length; i++) {
            String value = args[i];
            formatted = formatted.replace("{" + i + "}", value);
        }
        return formatted;
    }

}
