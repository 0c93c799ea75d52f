/*
 * Holds one to-do entry as three display strings (date, text and type) that Gson fills from the
 * matching JSON keys; none of them is parsed or checked here, so the date stays in whatever text
 * form the payload sends.
 */
package com.valmeza.android.storemanager.mystore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMMetricToDoListData implements Serializable {
    @SerializedName("displayDate")
    private String displayDate;

    @SerializedName("displayText")
    private String displayText;

    /**
     * Free text, so any comparison against it must match the payload's exact spelling and case.
     */
    @SerializedName("displayType")
    private String displayType;

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }
}
