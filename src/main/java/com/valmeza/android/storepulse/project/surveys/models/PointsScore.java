/*
 * Holds two floats, totalPoint and pointScored, read from JSON keys of the same names; each stays
 * 0 when its key is missing.
 */
package com.valmeza.android.storepulse.project.surveys.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PointsScore implements Serializable {
    @SerializedName("totalPoint")
    private float totalPoint;
    @SerializedName("pointScored")
    private float pointScored;

    public float getTotalPoint() {
        return totalPoint;
    }

    public float getPointScored() {
        return pointScored;
    }
}
