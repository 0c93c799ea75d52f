/*
 * Switches the app's date patterns between a month-first set and a day-first set by rewriting the
 * static fields of DateFormats. applyDatePattern picks the set from a pattern string and falls
 * back to month-first for anything it does not recognise. A formatter takes its pattern string
 * when it is built, so this must run before formatters are created from DateFormats;
 * CalendarAdapter2, for example, builds one from isoDateFormat in its constructor.
 */
package com.valmeza.android.storemanager.commons;

public class DateFormatConfig {

    public static void applyDatePattern(String pattern) {
        // A null pattern throws NullPointerException, because switching on a null String does.
        switch (pattern) {
            case "MM/dd/yyyy":
                useUsDateFormats();
                break;
            case "dd/MM/yyyy":
                useDayFirstDateFormats();
                break;
            // Any other pattern, including day-first styles not listed here, gets the month-first
            // set.
            default:
                useUsDateFormats();
        }
    }

    private static void useUsDateFormats() {
        // Every field in this set places the month before the day, including the uk-named ones.
        DateFormats.monthDayYearAbbrev = "MMM dd, yyyy";
        DateFormats.weekdayMonthDayYear = "EEE, MMM dd yyyy";
        DateFormats.dayMonthYear = "MMM dd yyyy";
        DateFormats.dayMonthYearE = "MMM dd yyyy";
        DateFormats.dayMonthYearF = "MMM dd yyyy";
        DateFormats.dayMonthYearG = "MMM dd yyyy";
        DateFormats.weekdayCommaDayMonth = "EEE, MMM dd";
        DateFormats.usDateTime12 = "MM/dd/yyyy hh:mm a";
        DateFormats.usDateTime12B = "MM/dd/yyyy hh:mm a";
        DateFormats.usDate1 = "MM/dd/yyyy";
        DateFormats.usDate2 = "MM/dd/yyyy";
        DateFormats.usDate3 = "MM/dd/yyyy";
        DateFormats.usDate4 = "MM/dd/yyyy";
        DateFormats.usDate5 = "MM/dd/yyyy";
        DateFormats.usDate6 = "MM/dd/yyyy";
        DateFormats.ukDate1 = "MM/dd/yyyy";
        DateFormats.ukDate2 = "MM/dd/yyyy";
        DateFormats.ukDate3 = "MM/dd/yyyy";
        DateFormats.ukDate4 = "MM/dd/yyyy";
        DateFormats.ukDateTime12 = "MM/dd/yyyy hh:mm a";
        DateFormats.ukDateTime24 = "MM/dd/yyyy HH:mm";
        DateFormats.ukShortYearTime12 = "MM/dd/yy hh:mm a";
        DateFormats.ukShortYearTime24 = "MM/dd/yy HH:mm";
        DateFormats.dayMonthYearDashed = "MM/dd/yyyy";
        // monthDayYearShort and isoDateFormat get the same pattern in both sets, so strings
        // formatted with one parse with the other.
        DateFormats.monthDayYearShort = "yyyy-MM-dd";
        DateFormats.isoDateFormat = "yyyy-MM-dd";
        DateFormats.isoDateTimeMillisFormat = "yyyy-MM-dd HH:mm:ss.SS";
        DateFormats.isoDateAlt = "yyyy-MM-dd";
        DateFormats.dayMonth = "MMM dd";
        DateFormats.weekdayMonthDay = "EEE MM/dd";
        DateFormats.monthSlashDay = "MM/dd";
        DateFormats.weekdayDayMonth = "EEE MMM dd";
        DateFormats.monthDayCommaYear = "MMM dd, yyyy";
    }

    private static void useDayFirstDateFormats() {
        // Every field here places the day before the month, including the us-named ones.
        DateFormats.monthDayYearAbbrev = "dd MMM, yyyy";
        DateFormats.weekdayMonthDayYear = "EEE, dd MMM yyyy";
        DateFormats.dayMonthYear = "dd MMM yyyy";
        DateFormats.dayMonthYearE = "dd MMM yyyy";
        DateFormats.dayMonthYearF = "dd MMM yyyy";
        DateFormats.dayMonthYearG = "dd MMM yyyy";
        DateFormats.weekdayCommaDayMonth = "EEE, dd MMM";
        DateFormats.usDateTime12 = "dd/MM/yyyy hh:mm a";
        DateFormats.usDateTime12B = "dd/MM/yyyy hh:mm a";
        DateFormats.usDate1 = "dd/MM/yyyy";
        DateFormats.usDate2 = "dd/MM/yyyy";
        DateFormats.usDate3 = "dd/MM/yyyy";
        DateFormats.usDate4 = "dd/MM/yyyy";
        DateFormats.usDate5 = "dd/MM/yyyy";
        DateFormats.usDate6 = "dd/MM/yyyy";
        DateFormats.ukDate1 = "dd/MM/yyyy";
        DateFormats.ukDate2 = "dd/MM/yyyy";
        DateFormats.ukDate3 = "dd/MM/yyyy";
        DateFormats.ukDate4 = "dd/MM/yyyy";
        DateFormats.ukDateTime12 = "dd/MM/yyyy hh:mm a";
        DateFormats.ukDateTime24 = "dd/MM/yyyy HH:mm";
        DateFormats.ukShortYearTime12 = "dd/MM/yy hh:mm a";
        DateFormats.ukShortYearTime24 = "dd/MM/yy HH:mm";
        DateFormats.dayMonthYearDashed = "dd/MM/yyyy";
        DateFormats.monthDayYearShort = "yyyy-dd-MM";
        // In this set the dashed year-first patterns become year-day-month, so their strings no
        // longer sort by date when compared as text.
        DateFormats.isoDateFormat = "yyyy-dd-MM";
        DateFormats.isoDateTimeMillisFormat = "yyyy-dd-MM HH:mm:ss.SS";
        DateFormats.isoDateAlt = "yyyy-dd-MM";
        DateFormats.dayMonth = "dd MMM";
        DateFormats.weekdayMonthDay = "EEE dd/MM";
        DateFormats.monthSlashDay = "dd/MM";
        DateFormats.weekdayDayMonth = "EEE dd MMM";
        DateFormats.monthDayCommaYear = "dd MMM, yyyy";
    }

}
