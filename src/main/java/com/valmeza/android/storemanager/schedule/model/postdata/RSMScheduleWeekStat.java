/*
 * Adds a daysInfo list to ApiResponse. When Gson reads it from the daysInfo key, each element
 * stays a generic String, Double, List or Map.
 */
package com.valmeza.android.storemanager.schedule.model.postdata;

import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.util.ArrayList;

public class RSMScheduleWeekStat extends ApiResponse {

    private ArrayList<Object> daysInfo;

    public ArrayList<Object> getDaysInfo() {
        return daysInfo;
    }

    public void setDaysInfo(ArrayList<Object> daysInfo) {
        this.daysInfo = daysInfo;
    }
}
