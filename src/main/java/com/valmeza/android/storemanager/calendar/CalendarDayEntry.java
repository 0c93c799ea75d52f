package com.valmeza.android.storemanager.calendar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One week of the login context's mobile weeks calendar ("mobileWeeksCalendar", stored under
 * CONTEXT_MOBILE_CALENDAR): the week's first day as a yyyyMMdd key, its start and end dates, its
 * fiscal week and its fiscal period code (two-digit year then week, e.g. 2415).
 */
public class CalendarDayEntry implements Serializable {

    @SerializedName("dateKey")
    private Integer dateKey;

    @SerializedName("weekStartDate")
    private String startDate;

    @SerializedName("weekEndDate")
    private String endDate;

    @SerializedName("dayNumber")
    private int dayNumber;

    @SerializedName("fiscalWeek")
    private Integer displayValue;

    @SerializedName("yearCode")
    private Integer yearCode;

    public Integer getDateKey() {
        return dateKey;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public Integer getDisplayValue() {
        return displayValue;
    }

    public Integer getYearCode() {
        return yearCode;
    }

    /**
     * The fiscal period of the week, the same code as the year code: the schedule's gen shift id
     * is the copy type digit followed by it.
     */
    public Integer getPeriodCode() {
        return yearCode;
    }
}
