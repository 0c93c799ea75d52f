/*
 * Holds the bounds of a numeric form field as Gson reads them from JSON: a field name, minimum,
 * current and maximum values, a step value and a disabled flag.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import com.google.gson.annotations.SerializedName;

public class OccurrenceRange {

    @SerializedName("fieldName")
    private String fieldName;

    @SerializedName("minVal")
    private int minVal;

    @SerializedName("currVal")
    private int currVal;

    @SerializedName("maxVal")
    private int maxVal;

    @SerializedName("changeVal")
    private int changeVal;

    /**
     * Public and without a getter, so callers read and write it directly.
     */
    @SerializedName("disabled")
    public boolean disabled;

    public String getFieldName() {
        return fieldName;
    }

    public int getMinVal() {
        return minVal;
    }

    public int getCurrVal() {
        return currVal;
    }

    public int getMaxVal() {
        return maxVal;
    }


}
