package com.valmeza.android.reflexisutils.utils.date;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmeza.android.reflexisutils.logger.ValmezaLogger;
import com.valmeza.android.reflexisutils.setup.RfxDateUtilConfig;
import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RfxDateUtils {
    private static final String TAG = "$" + RfxDateUtils.class.getSimpleName() + "$";

    /**
     * Returns "" for null, blank, the text "null", "0", or text that does not parse with
     * orgPattern. Both patterns use the default locale, so month and day names must be in that
     * locale's language.
     */
    public static String getFormattedDate(String orgDate, @NonNull String orgPattern, @NonNull String newPattern) {
        if (RfxStringUtils.isNullOrEmpty(orgDate) || orgDate.equals("0")) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(orgPattern, Locale.getDefault()).parse(orgDate);
            return new SimpleDateFormat(newPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            ValmezaLogger.error(TAG, e);
        }
        return "";
    }

    /**
     * This method will return formatted date string when provided with date object and returns "" if input is not correct
     *
     * @param currentDate
     * @param pattern
     * @return
     */
    public static String getFormattedDate(@NonNull Date currentDate, @NonNull String pattern) {
        // An invalid pattern throws IllegalArgumentException inside the try, so callers get ""
        // rather than an exception.
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(currentDate);
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
        }
        return "";
    }

    /**
     * Get difference of two day
     *
     * @param startCal
     * @param endCal
     * @return
     */
    public static long getNumbersOFDaysBetweenDates(@NonNull Date startCal, @NonNull Date endCal) {
        // Counts whole 24-hour spans, truncated toward zero, then adds 1 so both ends count. For
        // example, Mon 00:00 to Wed 00:00 is 2 days and returns 3. The same instant returns 1, and
        // Mon 09:00 to Tue 08:00 returns 0 + 1 = 1.
        long diff = endCal.getTime() - startCal.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;
    }

    /**
     * The method return the zero hour/minute/second date
     *
     * @param date
     * @return
     */
    public static Date getZeroTimeDate(@Nullable Date date) {
        if (date == null) return null;
        // The result is midnight in the default time zone. The Calendar holds its own time, so the
        // passed Date is not changed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * It match two day date and return true if min-date <= date <= Max-date
     *
     * @param date
     * @param minDate
     * @param maxDate
     * @return true if provided date is in between minDate and maxDate else return false
     */
    public static boolean isBetweenDates(@NonNull Date date, @NonNull Date minDate, @NonNull Date maxDate) {
        try {
            // Compares calendar days only and is inclusive at both ends, so the time of day never
            // changes the result. Any exception yields false.
            return getZeroTimeDate(date).getTime() >= getZeroTimeDate(minDate).getTime() &&
                    getZeroTimeDate(date).getTime() <= getZeroTimeDate(maxDate).getTime();
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
        }
        return false;
    }

    /**
     * get list of all the dates between provided dates
     *
     * @param startDate startDate
     * @param endDate   endDate
     * @param pattern   returning list of date type
     * @return List of dates
     */
    public static List<String> getAllDaysBetweenDates(@Nullable Date startDate, @Nullable Date endDate, @NonNull String pattern) {
        List<String> weeks = new ArrayList<>();
        if (startDate == null || endDate == null) return weeks;
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        // Compares full timestamps, so the end day is listed only when its time of day is not
        // earlier than the start's. For example, Mon 10:00 to Wed 09:00 yields Mon and Tue. A
        // start after the end yields an empty list.
        while (startCalendar.before(endCalendar) || startCalendar.equals(endCalendar)) {
            weeks.add(new SimpleDateFormat(pattern, Locale.getDefault()).format(startCalendar.getTime()));
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weeks;
    }

    /**
     * @param currentDate Current Date
     * @param newPattern  newPattern formatted date
     * @return
     */
    public static String getMonthStartDate(@Nullable Date currentDate, @Nullable String newPattern) {
        if (currentDate == null) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return newPattern != null ? getFormattedDate(cal.getTime(), newPattern) : "";
    }

    /**
     * @param currentDate Current Date
     * @param newPattern  newPattern formatted date
     * @return
     */
    public static String getMonthEndDate(@Nullable Date currentDate, @Nullable String newPattern) {
        if (currentDate == null) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // getActualMaximum follows the month's length, e.g. 29 for February 2024 and 30 for April.
        // The result is midnight of that day, not its end.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return newPattern != null ? getFormattedDate(cal.getTime(), newPattern) : "";
    }

    /**
     * method return starting date of the week for current date
     *
     * @param currentDate    current date
     * @param startingDayNum it can be any day Eg: Calendar.SUNDAY
     * @param newPattern     formatted date
     * @return It will always return zero date
     */
    public static String getWeekStartDate(@NonNull Date currentDate, @IntegerRes int startingDayNum, @NonNull String newPattern) {
        return getFormattedDate(getWeekStartDate(currentDate, startingDayNum), newPattern);
    }

    public static String getWeekStartDate(@NonNull Date currentDate, @NonNull String newPattern) {
        //TODO: Check if it is ISO and need to change startingDayNum to Calendar.MONDAY
        return getFormattedDate(getWeekStartDate(currentDate, RfxDateUtilConfig.getFirstDayOfWeek()), newPattern);
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The first move lands on startingDayNum
     * inside that Sunday-to-Saturday frame. If this falls after currentDate, the result is pulled
     * back one more week.
     */
    public static Date getWeekStartDate(@NonNull Date currentDate, @IntegerRes int startingDayNum) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // Example: a Tuesday (3) with a Monday (2) start moves -1 day to Monday.
        cal.add(Calendar.DAY_OF_WEEK,
                startingDayNum - cal.get(Calendar.DAY_OF_WEEK));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        //Check decrementing further if out of range
        if (cal.getTime().after(currentDate)) {
            cal = Calendar.getInstance();
            cal.setTime(currentDate);
            cal.add(Calendar.DAY_OF_WEEK,
                    -(cal.get(Calendar.DAY_OF_WEEK) - startingDayNum + 7));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        } else {
            return cal.getTime();
        }
    }

    public static Date getWeekStartDate(@NonNull Date date) {
        return getWeekStartDate(date, RfxDateUtilConfig.getFirstDayOfWeek());
    }

    /**
     * Date method will return the last date of the week for specific start day
     *
     * @param currentDate
     * @param startingDayNum
     * @param newPattern
     * @return
     */
    public static String getWeekEndDate(@NonNull Date currentDate, @IntegerRes int startingDayNum, @NonNull String newPattern) {
        return getFormattedDate(getWeekEndDate(currentDate, startingDayNum), newPattern);
    }

    public static String getWeekEndDate(@NonNull Date currentDate, @NonNull String newPattern) {
        return getFormattedDate(getWeekEndDate(currentDate, RfxDateUtilConfig.getFirstDayOfWeek()), newPattern);
    }

    public static Date getWeekEndDate(@NonNull Date currentDate, @IntegerRes int startingDayNum) {
        Calendar cal = Calendar.getInstance();
        // The end is start plus 6 days at midnight, so it marks the beginning of the last day. Any
        // timestamp later that day compares as after it.
        cal.setTime(getWeekStartDate(currentDate, startingDayNum));
        cal.add(Calendar.DAY_OF_WEEK, 6);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date getWeekEndDate(@NonNull Date currentDate) {
        return getWeekEndDate(currentDate, RfxDateUtilConfig.getFirstDayOfWeek());
    }

    /**
     * Shares its name with the String-returning overloads but parses instead of formatting. It
     * returns null on any exception, including unparseable text.
     */
    public static Date getFormattedDate(String inputDate, String pattern) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            return dateFormat.parse(inputDate);
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
        }
        return null;
    }

    public static String getYearStartDate(Date inputDate, String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);
        cal.set(Calendar.DAY_OF_YEAR, cal.getActualMinimum(Calendar.DAY_OF_YEAR));
        cal.set(Calendar.MONTH, cal.getActualMinimum(Calendar.MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return getFormattedDate(cal.getTime(), pattern);
    }

    public static String getYearEndDate(Date inputDate, String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);
        cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
        cal.set(Calendar.MONTH, cal.getActualMaximum(Calendar.MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return getFormattedDate(cal.getTime(), pattern);
    }

    /**
     * A negative index moves backward. Adding to DAY_OF_MONTH rolls over months and years, e.g. 31
     * Jan plus 1 gives 1 Feb.
     */
    public static Date addDaysToDate(Date inputDate, int index) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);
        cal.add(Calendar.DAY_OF_MONTH, index);
        return cal.getTime();
    }

    public static String addDaysToDate(String inputDate, String pattern, int index) {
        // Parses and formats with the same pattern, so the output keeps the input's shape. For
        // example, "31/01/2024" plus 1 with "dd/MM/yyyy" gives "01/02/2024". Text that does not
        // parse gives "".
        Date date = getFormattedDate(inputDate, pattern);
        return date == null ? "" : getFormattedDate(addDaysToDate(date, index), pattern);
    }

    public static String addDaysToDate(String inputDate, String inputPattern, String outputPattern, int index) {
        Date date = getFormattedDate(inputDate, inputPattern);
        return date == null ? "" : getFormattedDate(addDaysToDate(date, index), outputPattern);
    }
}
