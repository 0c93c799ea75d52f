/*
 * Holds shared pattern strings for dates, numbers and currency, plus a few defaults, as public
 * static fields that other classes read directly; for example
 * CommonUtils.listDatesWithDefaultPattern reads isoDateFormat for each date it formats.
 */
package com.valmeza.android.storemanager.commons;

public class DateFormats {
    /**
     * None of the String fields is final, so an assignment anywhere changes the pattern that every
     * later reader sees; several fields hold identical pattern text.
     */
    public static String monthDayYearShort = "yyyy-MM-dd";
    public static String isoDateFormat = "yyyy-MM-dd";
    public static String isoDateTimeMillisFormat = "yyyy-MM-dd HH:mm:ss.SS";
    public static String isoDateAlt = "yyyy-MM-dd";

    public static String weekdayMonthDay = "EEE MM/dd";
    public static String monthDayCommaYear = "MMM dd, yyyy";
    public static String monthSlashDay = "MM/dd";
    public static String weekdayDayMonth = "EEE dd MMM";
    public static String dayMonthYearDashed = "dd-MMM-yyyy";
    public static String currencySymbol = "$";
    /**
     * Has no initializer, so it is null until some code assigns it.
     */
    public static String CURRENCY_FORMAT;
    /**
     * Kept in the compact yyyyMMdd form that CommonUtils.parseCompactDate parses.
     */
    public static String farFutureDate = "20991231";
    /**
     * As a DecimalFormat pattern this groups thousands and keeps two decimals, e.g. 1234.5 becomes
     * 1,234.50.
     */
    public static String decimalFormat = "##,##0.00";
    public static String monthDayYearAbbrev = "MMM dd yyyy";
    public static String weekdayMonthDayYear = "EEE, MMM dd yyyy";
    public static String monthDay = "MMM dd";
    public static String dayMonthYear = "dd MMM yyyy";
    public static String dayMonthYearE = "dd MMM yyyy";
    public static String dayMonthYearF = "dd MMM yyyy";
    public static String dayMonthYearG = "dd MMM yyyy";
    public static String dayMonth = "dd MMM";
    public static String weekdayCommaDayMonth = "EEE, dd MMM";
    public static String weekdayDayMonthTime = "EEE, dd MMM   hh:mm a";
    public static String usDateTime12 = "MM/dd/yyyy hh:mm a";
    public static String usDateTime12B = "MM/dd/yyyy hh:mm a";
    public static String usDate1 = "MM/dd/yyyy";
    public static String usDate2 = "MM/dd/yyyy";
    public static String usDate3 = "MM/dd/yyyy";
    public static String usDate4 = "MM/dd/yyyy";
    public static String usDate5 = "MM/dd/yyyy";
    public static String usDate6 = "MM/dd/yyyy";
    public static String ukDate1 = "dd/MM/yyyy";
    public static String ukDate2 = "dd/MM/yyyy";
    public static String ukDate3 = "dd/MM/yyyy";
    public static String ukDate4 = "dd/MM/yyyy";
    public static String ukDateTime12 = "dd/MM/yyyy hh:mm a";
    public static String ukDateTime24 = "dd/MM/yyyy HH:mm";
    public static String ukShortYearTime12 = "dd/MM/yy hh:mm a";
    public static String ukShortYearTime24 = "dd/MM/yy HH:mm";

    /**
     * These two are final boxed Integers, while defaultEnabled stays reassignable.
     */
    public static final Integer startDayDefault = 1;
    public static final Integer defaultDayLimit = 15;
    public static boolean defaultEnabled = true;
}
