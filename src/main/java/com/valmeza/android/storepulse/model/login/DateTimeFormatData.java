/*
 * Wraps the "DATE_TIME_FORMAT" array as KeyValuePair entries; the getter returns the parsed list,
 * or null when the key was missing.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DateTimeFormatData {

    @SerializedName("DATE_TIME_FORMAT")
    private List<KeyValuePair> dateTimeFormats;

    public List<KeyValuePair> getDateTimeFormats() {
        return dateTimeFormats;
    }
}
