/*
 * Pairs a list of alert reports with a String-keyed map of shifts, where each shift is a nested
 * object holding a date, a duration and a time as boxed Integers. Gson fills the two fields from
 * "alerts" and "shifts", and a missing key leaves its field null.
 */
package com.valmeza.android.storemanager.mystore.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RSMScheduleAlertsData implements Serializable {

    @SerializedName("alerts")
    private List<RSMAlertReportsData> alerts = null;
    @SerializedName("shifts")
    private Map<String, RSMScheduleAlertShiftData> shifts;

    public Map<String, RSMScheduleAlertShiftData> getShifts() {
        return shifts;
    }

    public void setShifts(Map<String, RSMScheduleAlertShiftData> shifts) {
        this.shifts = shifts;
    }

    public List<RSMAlertReportsData> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<RSMAlertReportsData> alerts) {
        this.alerts = alerts;
    }

    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing
     * RSMScheduleAlertsData, and Java serialization writes that enclosing object along with it.
     */
    public class RSMScheduleAlertShiftData implements Serializable {
        /**
         * All three fields are boxed Integers, so each is null when its key is absent and must be
         * null-checked before unboxing.
         */
        @SerializedName("shiftDate")
        private Integer shiftDate;

        @SerializedName("duration")
        private Integer duration;

        @SerializedName("shiftTime")
        private Integer shiftTime;

        public Integer getShiftDate() {
            return shiftDate;
        }
        public void setShiftDate(Integer shiftDate) {
            this.shiftDate = shiftDate;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public Integer getShiftTime() {
            return shiftTime;
        }

        public void setShiftTime(Integer shiftTime) {
            this.shiftTime = shiftTime;
        }
    }
}
