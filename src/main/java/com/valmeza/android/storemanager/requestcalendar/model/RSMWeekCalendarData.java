/*
 * Holds one fiscal week as Gson-mapped fields. Only the start date and the two formatted dates
 * have getters here; fiscal year, fiscal week and weekday name are only written, and they still go
 * out whenever the object is serialized. The fields are boxed types, so a key missing from the
 * JSON leaves null rather than zero.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fiscal week for the week pickers: fiscal year and week, the week's start date (millis) and
 * its start and end dates formatted for display.
 */
public class RSMWeekCalendarData implements Serializable {

    @SerializedName("fiscalYear")
    private Integer fiscalYear;

    @SerializedName("fiscalWeek")
    private Integer fiscalWeek;

    /**
     * Epoch milliseconds held as a boxed Long, so getCalendarStartDate returns null when the date
     * was never set, and unboxing that into a long throws.
     */
    @SerializedName("calendarStartDate")
    private Long calendarStartDate;

    @SerializedName("formattedStartDate")
    private String formattedStartDate;

    @SerializedName("formattedEndDate")
    private String formattedEndDate;

    /**
     * weekDayName has only a setter, so it is stored with the week and written out with it by
     * Gson.
     */
    @SerializedName("weekDayName")
    private String weekDayName;

    public void setFiscalYear(Integer fiscalYear) {
        this.fiscalYear = fiscalYear;
    }

    public void setFiscalWeek(Integer fiscalWeek) {
        this.fiscalWeek = fiscalWeek;
    }

    public Long getCalendarStartDate() {
        return calendarStartDate;
    }

    public void setCalendarStartDate(Long calendarStartDate) {
        this.calendarStartDate = calendarStartDate;
    }

    public String getFormattedStartDate() {
        return formattedStartDate;
    }

    public void setFormattedStartDate(String formattedStartDate) {
        this.formattedStartDate = formattedStartDate;
    }

    public String getFormattedEndDate() {
        return formattedEndDate;
    }

    public void setFormattedEndDate(String formattedEndDate) {
        this.formattedEndDate = formattedEndDate;
    }

    public void setWeekDayName(String weekDayName) {
        this.weekDayName = weekDayName;
    }
}
