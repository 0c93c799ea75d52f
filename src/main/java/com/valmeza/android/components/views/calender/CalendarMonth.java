package com.valmeza.android.components.views.calender;

/**
 * One month of the picker: its label as shown in the month header, its month (0-based, as in
 * Calendar) and year.
 */
public class CalendarMonth {
    private final int month;
    private final int year;
    private final String label;

    public CalendarMonth(int month, int year, String label) {
        this.month = month;
        this.year = year;
        this.label = label;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getLabel() {
        return label;
    }
}
