/*
 * Holds a legend's border flag, border width, foreground and background colours and two span
 * values, all kept as raw strings under upper-case JSON keys.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;

public class LegendProperty {
    @SerializedName("HAS_BORDER")
    private String hasBorder;

    @SerializedName("BORDER_WIDTH")
    private String borderWidth;
    @SerializedName("FG_COLOR")
    private String fgColor;
    @SerializedName("BG_COLOR")
    private String bgColor;

    @SerializedName("A_SPAN")
    private String aSpan;

    @SerializedName("M_SPAN")
    private String mSpan;

    /**
     * Returns colours as stored, without parsing them into numeric colour values.
     */
    public String getFgColor() {
        return fgColor;
    }


    public String getBgColor() {
        return bgColor;
    }

    public String getMSpan() {
        return mSpan;
    }



}
