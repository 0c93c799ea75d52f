/*
 * Holds the fiscal year, fiscal week and generation type for Gson to map to the upper-case JSON
 * keys in the annotations. Because it is Serializable, it can also pass through Java
 * serialization.
 */
package com.valmeza.android.storemanager.schedule.model.postdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMGenerateSchedulePostData implements Serializable{
    @SerializedName("FISCAL_YEAR")
    private int FISCAL_YEAR;

    @SerializedName("FISCAL_WEEK")
    private int FISCAL_WEEK;

    /**
     * Null until set, and Gson leaves null fields out by default, while the two ints are always
     * written and are 0 if never set.
     */
    @SerializedName("SCHEDULE_GEN_TYPE")
    private String SCHEDULE_GEN_TYPE;

    public int getFISCAL_YEAR() {
        return FISCAL_YEAR;
    }

    public void setFISCAL_YEAR(int FISCAL_YEAR) {
        this.FISCAL_YEAR = FISCAL_YEAR;
    }

    public int getFISCAL_WEEK() {
        return FISCAL_WEEK;
    }

    public void setFISCAL_WEEK(int FISCAL_WEEK) {
        this.FISCAL_WEEK = FISCAL_WEEK;
    }

    public String getSCHEDULE_GEN_TYPE() {
        return SCHEDULE_GEN_TYPE;
    }

    public void setSCHEDULE_GEN_TYPE(String SCHEDULE_GEN_TYPE) {
        this.SCHEDULE_GEN_TYPE = SCHEDULE_GEN_TYPE;
    }
}
