/*
 * Holds the monthly repeat settings read by Gson: the month option list and two OccurrenceRange
 * values for the month interval and the day of month.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.addtask.SelectOption;

import java.util.List;

/**
 * Gson-bound monthly repeat settings: the option list and the "every N months" and day-of-month
 * ranges.
 */
public class MonthlyFrequency {

    /**
     * Each field is filled from the JSON key in its annotation and stays null when that key is
     * absent.
     */
    @SerializedName("monthOptValsList")
    private List<SelectOption> monthOptValsList;
    @SerializedName("monthsNo")
    private OccurrenceRange monthsNo;
    @SerializedName("monthDayNo")
    private OccurrenceRange monthDayNo;

    public List<SelectOption> getMonthOptValsList() {
        return monthOptValsList;
    }

    public OccurrenceRange getMonthsNo() {
        return monthsNo;
    }

    public OccurrenceRange getMonthDayNo() {
        return monthDayNo;
    }
}
