/*
 * Holds one labeled statistic, with its value already evaluated to text, plus two display flags;
 * Gson fills the four fields from the JSON keys named in the annotations, and RSMMetricData
 * carries a list of these under "weekDynamicRibbonStats".
 */
package com.valmeza.android.storemanager.mystore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMDynamicRibbonStatsData implements Serializable {
    @SerializedName("label")
    private String label;

    /**
     * Kept as text, so any number arrives preformatted and callers that need arithmetic must parse
     * it themselves.
     */
    @SerializedName("evaluatedValue")
    private String evaluatedValue;

    @SerializedName("displayOnGrid")
    private boolean displayOnGrid;

    @SerializedName("show")
    private boolean show;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEvaluatedValue() {
        return evaluatedValue;
    }

    public void setEvaluatedValue(String evaluatedValue) {
        this.evaluatedValue = evaluatedValue;
    }

    public boolean isDisplayOnGrid() {
        return displayOnGrid;
    }

    public void setDisplayOnGrid(boolean displayOnGrid) {
        this.displayOnGrid = displayOnGrid;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
