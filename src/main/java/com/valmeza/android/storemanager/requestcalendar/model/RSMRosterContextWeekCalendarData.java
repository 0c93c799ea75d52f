/*
 * Models one day entry of the weeks calendar in RSMRequestCalendarData, which keeps lists of these
 * under each week key. It holds date keys, fiscal year, week, quarter and month, a numeric
 * calendarDate and ready-made text fields, all filled by Gson and read through plain accessors
 * with no computation.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMRosterContextWeekCalendarData implements Serializable {

    /**
     * Every numeric field is boxed, so a key missing from the JSON leaves null; comparing two
     * values with == compares references, so use equals or unbox after a null check.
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

    /**
     * Kept as a raw Long with no conversion to a date type; formattedDate and weekDayName are
     * separate JSON values, so nothing here keeps them consistent with this number.
     */
    @SerializedName("calendarDate")
    private Long calendarDate;

    @SerializedName("formattedDate")
    private String formattedDate;

    @SerializedName("weekDayName")
    private String weekDayName;

    public Integer getDateSkey() {
        return dateSkey;
    }

    public void setDateSkey(Integer dateSkey) {
        this.dateSkey = dateSkey;
    }

    public Integer getWeekStartDateSkey() {
        return weekStartDateSkey;
    }

    public void setWeekStartDateSkey(Integer weekStartDateSkey) {
        this.weekStartDateSkey = weekStartDateSkey;
    }

    public Integer getWeekEndDateSkey() {
        return weekEndDateSkey;
    }

    public void setWeekEndDateSkey(Integer weekEndDateSkey) {
        this.weekEndDateSkey = weekEndDateSkey;
    }

    public Integer getFiscalYear() {
        return fiscalYear;
    }

    public void setFiscalYear(Integer fiscalYear) {
        this.fiscalYear = fiscalYear;
    }

    public Integer getFiscalWeek() {
        return fiscalWeek;
    }

    public void setFiscalWeek(Integer fiscalWeek) {
        this.fiscalWeek = fiscalWeek;
    }

    public Integer getFiscalQuarter() {
        return fiscalQuarter;
    }

    public void setFiscalQuarter(Integer fiscalQuarter) {
        this.fiscalQuarter = fiscalQuarter;
    }

    public Integer getFiscalMonth() {
        return fiscalMonth;
    }

    public void setFiscalMonth(Integer fiscalMonth) {
        this.fiscalMonth = fiscalMonth;
    }

    public Long getCalendarDate() {
        return calendarDate;
    }

    public void setCalendarDate(Long calendarDate) {
        this.calendarDate = calendarDate;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String getWeekDayName() {
        return weekDayName;
    }

    public void setWeekDayName(String weekDayName) {
        this.weekDayName = weekDayName;
    }

}
