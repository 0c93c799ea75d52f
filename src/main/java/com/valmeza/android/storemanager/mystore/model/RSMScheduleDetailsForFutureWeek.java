/*
 * Holds one future week's schedule status string and severe alert count, and is the value type of
 * the "schDetailsForFutureWeeks" map in RSMMetricData. The count is a boxed Double, so a whole
 * count of 2 reads back as 2.0, and it is null when the key is absent.
 */
package com.valmeza.android.storemanager.mystore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMScheduleDetailsForFutureWeek implements Serializable {
    @SerializedName("schStatus")
    private String schStatus;

    @SerializedName("severeAlertCnt")
    private Double severeAlertCnt;

    public Double getSevereAlertCnt() {
        return severeAlertCnt;
    }

    public void setSevereAlertCnt(Double severeAlertCnt) {
        this.severeAlertCnt = severeAlertCnt;
    }

    public String getSchStatus() {
        return schStatus;
    }

    public void setSchStatus(String schStatus) {
        this.schStatus = schStatus;
    }
}
