/*
 * Links a date string to a feedKey for one feedTabSource. The composite primary key lets the same
 * feedKey appear under many dates or sources, but only once per combination. Fields are set only
 * through the constructor and have no setters.
 */
package com.valmeza.android.storepulse.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "calendarFeedIndices",
        primaryKeys = {"date", "feedTabSource", "feedKey"})
public class CalendarFeedIndex {

    @ColumnInfo(name = "date")
    @NonNull
    private String date;

    @NonNull
    @ColumnInfo(name = "feedTabSource")
    private int feedTabSource = 0;

    @NonNull
    @ColumnInfo(name = "feedKey")
    private String feedKey;

    public CalendarFeedIndex(String date, int feedTabSource, String feedKey) {
        this.date = date;
        this.feedTabSource = feedTabSource;
        this.feedKey = feedKey;
    }

    public String getDate() {
        return date;
    }

    public int getFeedTabSource() {
        return feedTabSource;
    }

    public String getFeedKey() {
        return feedKey;
    }

}
