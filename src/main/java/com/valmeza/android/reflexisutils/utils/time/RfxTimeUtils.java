/*
 * Converts between minute counts and display text: durations become zero-padded hour and minute
 * strings, and minutes since midnight convert to and from a caller's time pattern. Both
 * time-pattern conversions take their AM/PM markers from app string resources through
 * ValmezaUtility's app context, so that context must be available before they run. Failures are
 * logged and give a default result instead of throwing.
 */
package com.valmeza.android.reflexisutils.utils.time;

import android.content.res.Resources;

import com.valmeza.android.reflexisutils.R;
import com.valmeza.android.reflexisutils.logger.ValmezaLogger;
import com.valmeza.android.reflexisutils.setup.ValmezaUtility;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RfxTimeUtils {
    private static final String TAG = "$" + RfxTimeUtils.class.getSimpleName() + "$";
    /**
     * Pads to at least two digits, so 5 becomes "05" and 123 stays "123".
     */
    private static final NumberFormat nf = new DecimalFormat("00");

    public static String getConvertedDuration(int duration) {
        String result = "";
        try {
            // For 135, mins is "15" and hr is 2, giving "02:15"; hours keep every digit, so 6000
            // gives "100:00".
            String mins = nf.format((duration % 60));
            int hr = duration / 60;
            if (mins.equals("00")) {
                result = "" + (hr < 10 ? "0" + hr : hr) + ":" + "00";
            } else {
                result = "" + (hr < 10 ? "0" + hr : hr) + ":" + mins + "";
            }
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
        }
        return result;
    }

    public static String getDurationInHrsMin(int duration, String hr, String min) {
        String result = "";
        try {
            String mins = nf.format((duration % 60));
            int h = duration / 60;
            if (mins.equals("00")) {
                // Whole hours drop the minute part: 120 with "h" and "m" gives "02 h", while 135
                // gives "02 h 15 m".
                result = "" + (h < 10 ? "0" + h : h) + " " + hr;
            } else {
                result = "" + (h < 10 ? "0" + h : h) + " " + hr + " " + mins + " " + min;
            }
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
        }
        return result;
    }

    public static String getConvertedTime(int time, String timePattern) {
        String strTime = "";
        //TODO:Check above 24 hour data later, it could be birth point of a bug
        if (time > 1440) {
            // Only one day is taken off, so 1500 becomes 60 and shows as one o'clock.
            time = time - 1440;
        }
        try {
            // Goes through "HH:mm" text and a parsed Date so the caller's pattern can reformat it;
            // 810 gives "13:30", which "hh:mm a" renders as 01:30 plus the PM resource string.
            strTime = (nf.format(time / 60) + ":" + nf.format(time % 60));
            SimpleDateFormat hrFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = hrFormat.parse(strTime);

            //TODO: Possibility of Optimization
            Resources resources = ValmezaUtility.getAppContext().getResources();
            DateFormatSymbols formatSymbols = new DateFormatSymbols(Locale.getDefault());
            String amString = resources.getString(R.string.rUtilAMPlaceholder);
            String pmString = resources.getString(R.string.rUtilPMPlaceholder);
            String[] strAmPmArray = {amString, pmString};
            // Replacing the locale's markers makes the "a" pattern letter print the resource
            // strings.
            formatSymbols.setAmPmStrings(strAmPmArray);

            SimpleDateFormat dateFormat = new SimpleDateFormat(timePattern, Locale.getDefault());
            dateFormat.setDateFormatSymbols(formatSymbols);

            strTime = dateFormat.format(date);
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
        }
        // If a step after building the "HH:mm" text fails, that text is returned rather than "".
        return strTime;
    }

    public static int getConvertedTime(String time, String timePattern) {
        int timeInMin = 0;
        try {
            Resources resources = ValmezaUtility.getAppContext().getResources();

            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
            String amString = resources.getString(R.string.rUtilAMPlaceholder);
            String pmString = resources.getString(R.string.rUtilPMPlaceholder);
            String[] strAmPmArray = {amString, pmString};
            dateFormatSymbols.setAmPmStrings(strAmPmArray);

            SimpleDateFormat fullFormat = new SimpleDateFormat(timePattern, Locale.getDefault());
            fullFormat.setDateFormatSymbols(dateFormatSymbols);

            // The input must match timePattern, including the resource AM/PM strings.
            Date date = fullFormat.parse(time);

            SimpleDateFormat hrFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Reformatting to 24-hour text and splitting it yields the minute count, e.g. "13:30"
            // gives 810.
            String formattedDate = hrFormat.format(date);

            String[] dateComponents = formattedDate.split(":");
            timeInMin = Integer.parseInt(dateComponents[0]) * 60 + Integer.parseInt(dateComponents[1]);
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
        }
        // Any failure returns 0, which cannot be told apart from midnight.
        return timeInMin;
    }

    // return minutes elapsed since midnight for the given date
    public static int getMinuteOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Seconds are dropped, so 13:30:59 gives 810.
        return (cal.get(Calendar.HOUR_OF_DAY) * 60) + cal.get(Calendar.MINUTE);
    }
}
