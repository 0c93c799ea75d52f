/*
 * Holds one day of availability as plain mutable state: a day number, a day-off marker, a date
 * string, and three groups (base, pref, onCall) of two start/end string pairs each. Every value is
 * stored and returned unchanged, with no parsing or checks. RSMAvailWeekModelPhone keeps a list of
 * these objects. RSMAvailDayData has the same field set with Gson key names added.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.model;

public class RSMAvailDayModelPhone {

    private int dayOfWeek;
    /**
     * Kept as a String, not a boolean, so callers must test its text. A day that was never set
     * reads as null.
     */
    private String isDayOff;
    /**
     * Stored as text; no date format is checked or parsed here.
     */
    private String WkDate;
    /**
     * Slot 1 and slot 2 of each group are separate start/end pairs. Nothing checks that a start
     * comes before its end or that the two slots do not overlap.
     */
    private String baseAvl1Strt;
    private String baseAvl1End;
    private String baseAvl2Strt;
    private String baseAvl2End;

    /**
     * Declared in the order 1End, 2Strt, 1Strt, 2End; the pairs are matched by name, not by
     * position.
     */
    private String prefAvl1End;
    private String prefAvl2Strt;
    private String prefAvl1Strt;
    private String prefAvl2End;

    private String onCallAvl1Strt;
    private String onCallAvl1End;
    private String onCallAvl2Strt;
    private String onCallAvl2End;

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

    /**
     * No this. is needed, because the parameter wkDate and the field WkDate differ in case and so
     * do not shadow each other.
     */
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
