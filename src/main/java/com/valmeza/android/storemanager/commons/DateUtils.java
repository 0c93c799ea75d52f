package com.valmeza.android.storemanager.commons;

import java.util.Date;
import java.util.List;

/**
 * Date helpers of the store manager screens: the week and month bounds, date lists, time and
 * timestamp formatting and the filter preferences are those of {@link CommonUtils}; the names below
 * are the other ones the screens call them by.
 */
public class DateUtils extends CommonUtils {

    /**
     * Start of the week of the given date, based on the "START_DAY_OF_WEEK" setting.
     */
    public static Date getWeekStart(Date date) {
        return startOfWeek(date);
    }

    /**
     * End of the week of the given date, based on the "START_DAY_OF_WEEK" setting.
     */
    public static Date getWeekEnd(Date date) {
        return endOfWeek(date);
    }

    /**
     * All dates from fromDate to toDate, both inclusive, as yyyyMMdd strings.
     */
    public static List<String> datesBetween(Date fromDate, Date toDate) {
        return listDates(fromDate, toDate);
    }
}
