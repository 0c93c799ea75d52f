package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A period of the leadership calendar's schedule or blocked list: from and to dates and a (HTML)
 * description.
 */
public class Period implements Serializable {

    @SerializedName("fromDate")
    private String fromDate;
    @SerializedName("toDate")
    private String toDate;
    @SerializedName("description")
    private String description;

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getDescription() {
        return description;
    }
}
