package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An availability conflict: first is the date range ("start-end" in ukDate1 form, possibly with
 * escaping backslashes) and second the event name.
 */
public class RSMAvpConflictsData implements Serializable {

    @SerializedName("first")
    private String first;

    @SerializedName("second")
    private String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
