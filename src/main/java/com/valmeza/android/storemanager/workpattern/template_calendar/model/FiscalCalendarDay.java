/*
 * Gson fills one fiscal calendar day from JSON by matching the keys in the SerializedName
 * annotations, and Serializable allows the object to be written with Java serialization.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fiscal Calendar day entity
 */

public class FiscalCalendarDay implements Serializable {

    /**
     * The fields are boxed Integers, so a key absent from the JSON leaves null, and unboxing that
     * getter result into an int would throw.
     */
    @SerializedName("dateSkey")
    private Integer dateSkey;

    @SerializedName("weekStartDateSkey")
    private Integer weekStartDateSkey;

    @SerializedName("weekEndDateSkey")
    private Integer weekEndDateSkey;

    @SerializedName("fiscalYear")
    private Integer fiscalYear;

    @SerializedName("fiscalWeek")
    private Integer fiscalWeek;

    @SerializedName("fiscalQuarter")
    private Integer fiscalQuarter;

    @SerializedName("fiscalMonth")
    private Integer fiscalMonth;

    @SerializedName("calendarDate")
    private String calendarDate;

    @SerializedName("formattedDate")
    private String formattedDate;

    @SerializedName("weekDayName")
    private String weekDayName;

    /**
     * Only four fields have getters; the week start, quarter, month and the three string fields
     * are filled by Gson but cannot be read through this class.
     */
    public Integer getDateSkey() {

        return dateSkey;
    }

    public Integer getWeekEndDateSkey() {
        return weekEndDateSkey;
    }

    public Integer getFiscalYear() {
        return fiscalYear;
    }

    public Integer getFiscalWeek() {
        return fiscalWeek;
    }
}
