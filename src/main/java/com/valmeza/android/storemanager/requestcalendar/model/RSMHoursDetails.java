/*
 * Pairs a leaveDateSkey with an hour count; RSMEditBulkRequestPostData sends a list of these as
 * its per-date hours.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMHoursDetails implements Serializable {
    /**
     * Kept as a String although the other date keys are ints, so Gson writes it in quotes; hours
     * is a double, which allows values such as 7.5.
     */
    @SerializedName("leaveDateSkey")
    String leaveDateSkey;
    @SerializedName("hours")
    double hours;

    public String getLeaveDateSkey() {
        return leaveDateSkey;
    }

    public void setLeaveDateSkey(String leaveDateSkey) {
        this.leaveDateSkey = leaveDateSkey;
    }

    public double getHours() {
        return hours;
    }

    public void setHours(double hours) {
        this.hours = hours;
    }
}
