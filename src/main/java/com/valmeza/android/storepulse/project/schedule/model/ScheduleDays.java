/*
 * Plain data holder that Gson fills from the JSON keys named in the annotations: a week range and
 * two lists of select options. Only weeksNo and daysList can be read back.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.addtask.SelectOption;

import java.util.List;

public class ScheduleDays {


    @SerializedName("weeksNo")
    private OccurrenceRange weeksNo;

    @SerializedName("selDaysList")
    private List<SelectOption> selDaysList;

    @SerializedName("daysList")
    private List<SelectOption> daysList;

    public OccurrenceRange getWeeksNo() {
        return weeksNo;
    }

    public List<SelectOption> getDaysList() {
        return daysList;
    }
}
