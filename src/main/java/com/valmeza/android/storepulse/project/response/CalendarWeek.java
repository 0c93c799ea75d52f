/*
 * Models one calendar week read from JSON, with its week number, start and end date strings, year,
 * month and quarter. Weeks are ordered by week number alone, so lists of them can be sorted.
 */
package com.valmeza.android.storepulse.project.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CalendarWeek implements Serializable, Comparable {

    /**
     * Casts its argument, so comparing with anything other than a CalendarWeek throws
     * ClassCastException; the ordering itself comes from compareWeekNo.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareWeekNo((CalendarWeek) o);
    }

    @SerializedName("weekNo")
    private int weekNo;

    @SerializedName("stDate")
    private String stDate;
    public String getStartDate() {
        return stDate;
    }

    @SerializedName("endDate")
    private String endDate;

    public String getEndDate() {
        return endDate;
    }


    @SerializedName("year")
    private int year;

    @SerializedName("monthNo")
    private int monthNo;

    @SerializedName("monthName")
    private String monthName;


    @SerializedName("quarterNo")
    private int quarterNo;

    public CalendarWeek(int weekNo, String startDate, String endDate) {
        this.weekNo = weekNo;
        this.stDate = startDate;
        this.endDate = endDate;
    }

    public int getMonthNo() {
        return monthNo;
    }

    public int getYear() {
        return year;
    }

    public int getWeekNo(){
        return weekNo;
    }

    /**
     * Compares only weekNo and ignores year, so week 3 of one year sorts before week 10 of any
     * year; for example, 3 against 10 gives a negative result.
     */
    public int compareWeekNo(@NonNull CalendarWeek e1) {
        return (Integer.valueOf(weekNo)).compareTo(e1.weekNo);
    }


}
