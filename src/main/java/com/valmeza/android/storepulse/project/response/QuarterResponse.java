/*
 * Maps a META/DATA envelope whose DATA lists CalendarWeek entries, which sort by week number
 * through their compareTo.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.userhierarchy.ResponseMeta;

import java.io.Serializable;
import java.util.ArrayList;

public class QuarterResponse implements Serializable {
    @SerializedName("META")
    private ResponseMeta meta;
    @SerializedName("DATA")
    private ArrayList<CalendarWeek> data;

    public ArrayList<CalendarWeek> getData() {
        return data;
    }

}
