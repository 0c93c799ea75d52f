/*
 * Describes the yearly repeat choices parsed by Gson. It holds option lists for the yearly mode,
 * the month, the week of the year, the weekday and the month of the year, and each list is paired
 * with a sel string that holds the chosen value. A range for the day number completes it.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.addtask.SelectOption;

import java.util.List;

public class YearlyFrequency {

    /**
     * yearOptVal and the sel strings have no getters here; only the option lists and yearDayNo are
     * exposed.
     */
    @SerializedName("yearOptVal")
    private String yearOptVal;
    @SerializedName("yearOptValsList")
    private List<SelectOption> yearOptValsList;
    @SerializedName("whichMonth")
    private List<SelectOption> whichMonth;
    @SerializedName("selWhichMonth")
    private String selWhichMonth;
    /**
     * Allowed range and current value for the day number.
     */
    @SerializedName("yearDayNo")
    private OccurrenceRange yearDayNo;
    @SerializedName("whichYearWeek")
    private List<SelectOption> whichYearWeek;
    @SerializedName("selWhichYearWeek")
    private String selWhichYearWeek;
    @SerializedName("whichYearWeekDay")
    private List<SelectOption> whichYearWeekDay;
    @SerializedName("selWhichYearWeekDay")
    private String selWhichYearWeekDay;
    @SerializedName("yearMonth")
    private List<SelectOption> yearMonth;
    @SerializedName("selYearMonth")
    private String selYearMonth;

    public List<SelectOption> getYearOptValsList() {
        return yearOptValsList;
    }

    public List<SelectOption> getWhichMonth() {
        return whichMonth;
    }

    public OccurrenceRange getYearDayNo() {
        return yearDayNo;
    }

    public List<SelectOption> getWhichYearWeek() {
        return whichYearWeek;
    }

    public List<SelectOption> getWhichYearWeekDay() {
        return whichYearWeekDay;
    }

    public List<SelectOption> getYearMonth() {
        return yearMonth;
    }
}
