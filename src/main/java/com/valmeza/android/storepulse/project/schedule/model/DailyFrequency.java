package com.valmeza.android.storepulse.project.schedule.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound daily repeat settings: the range of the "every N days" field.
 */
public class DailyFrequency {

    @SerializedName("daysNo")
    private OccurrenceRange daysNo;

    public OccurrenceRange getDaysNo() {
        return daysNo;
    }
}
