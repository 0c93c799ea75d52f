/*
 * Holds one day of availability as Gson maps it from JSON. It has a week-day number, a date string
 * and a day-off flag kept as text. It also has twelve time strings in three groups of two
 * start/end pairs, plus a boolean that callers set separately. It implements Serializable, so
 * instances held in a week model's list can go through Java serialization with it. No accessor
 * validates anything, so any field can be set on its own.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAvailDayModel implements Serializable {
    private boolean isNonWorkingDay;

    @SerializedName("dayOfWeek")
    private int dayOfWeek;
    /**
     * Both the JSON key and the field begin with a capital W. The setter's parameter is the
     * lower-case wkDate, so its assignment needs no this qualifier.
     */
    @SerializedName("WkDate")
    private String WkDate;
    /**
     * A String rather than a boolean, so the value is kept exactly as sent and callers must
     * compare text. It is null when the key is missing.
     */
    @SerializedName("isDayOff")
    private String isDayOff;
    /**
     * Start of the first base window. Like every time field here it stays raw text: it is not
     * parsed and not checked against its end value.
     */
    @SerializedName("baseAvl1Strt")
    private String baseAvl1Strt;
    @SerializedName("baseAvl1End")
    private String baseAvl1End;
    @SerializedName("baseAvl2Strt")
    private String baseAvl2Strt;
    @SerializedName("baseAvl2End")
    private String baseAvl2End;
    /**
     * Fields need not be declared in start/end order, because Gson matches each one by its
     * annotated key, not by position.
     */
    @SerializedName("prefAvl1End")
    private String prefAvl1End;
    @SerializedName("prefAvl2Strt")
    private String prefAvl2Strt;
    @SerializedName("prefAvl1Strt")
    private String prefAvl1Strt;
    @SerializedName("prefAvl2End")
    private String prefAvl2End;
    @SerializedName("onCallAvl1Strt")
    private String onCallAvl1Strt;
    @SerializedName("onCallAvl1End")
    private String onCallAvl1End;
    @SerializedName("onCallAvl2Strt")
    private String onCallAvl2Strt;
    @SerializedName("onCallAvl2End")
    private String onCallAvl2End;

    public boolean isNonWorkingDay() {
        return isNonWorkingDay;
    }

    public void setNonWorkingDay(boolean nonWorkingDay) {
        isNonWorkingDay = nonWorkingDay;
    }

    /**
     * Returns 0 when the JSON had no dayOfWeek key, since the int field keeps its default.
     */
    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getIsDayOff() {
        return isDayOff;
    }

    public void setIsDayOff(String isDayOff) {
        this.isDayOff = isDayOff;
    }

    public String getWkDate() {
        return WkDate;
    }

    public void setWkDate(String wkDate) {
        WkDate = wkDate;
    }

    public String getBaseAvl1Strt() {
        return baseAvl1Strt;
    }

    public void setBaseAvl1Strt(String baseAvl1Strt) {
        this.baseAvl1Strt = baseAvl1Strt;
    }

    public String getBaseAvl1End() {
        return baseAvl1End;
    }

    public void setBaseAvl1End(String baseAvl1End) {
        this.baseAvl1End = baseAvl1End;
    }

    public String getBaseAvl2Strt() {
        return baseAvl2Strt;
    }

    public void setBaseAvl2Strt(String baseAvl2Strt) {
        this.baseAvl2Strt = baseAvl2Strt;
    }

    public String getBaseAvl2End() {
        return baseAvl2End;
    }

    public void setBaseAvl2End(String baseAvl2End) {
        this.baseAvl2End = baseAvl2End;
    }

    public String getPrefAvl1End() {
        return prefAvl1End;
    }

    public void setPrefAvl1End(String prefAvl1End) {
        this.prefAvl1End = prefAvl1End;
    }

    public String getPrefAvl2Strt() {
        return prefAvl2Strt;
    }

    public void setPrefAvl2Strt(String prefAvl2Strt) {
        this.prefAvl2Strt = prefAvl2Strt;
    }

    public String getPrefAvl1Strt() {
        return prefAvl1Strt;
    }

    public void setPrefAvl1Strt(String prefAvl1Strt) {
        this.prefAvl1Strt = prefAvl1Strt;
    }

    public String getPrefAvl2End() {
        return prefAvl2End;
    }

    public void setPrefAvl2End(String prefAvl2End) {
        this.prefAvl2End = prefAvl2End;
    }

    public String getOnCallAvl1Strt() {
        return onCallAvl1Strt;
    }

    public void setOnCallAvl1Strt(String onCallAvl1Strt) {
        this.onCallAvl1Strt = onCallAvl1Strt;
    }

    public String getOnCallAvl1End() {
        return onCallAvl1End;
    }

    public void setOnCallAvl1End(String onCallAvl1End) {
        this.onCallAvl1End = onCallAvl1End;
    }

    public String getOnCallAvl2Strt() {
        return onCallAvl2Strt;
    }

    public void setOnCallAvl2Strt(String onCallAvl2Strt) {
        this.onCallAvl2Strt = onCallAvl2Strt;
    }

    public String getOnCallAvl2End() {
        return onCallAvl2End;
    }

    public void setOnCallAvl2End(String onCallAvl2End) {
        this.onCallAvl2End = onCallAvl2End;
    }
}
