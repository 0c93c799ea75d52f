/*
 * Holds one labelled statistic whose value arrives already evaluated as text, together with two
 * display flags. Gson fills each field from its annotated key, and the accessors only read and
 * write those fields.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMDynamicStatisticValue implements Serializable {

    @SerializedName("label")
    private String label;

    @SerializedName("evaluatedValue")
    private String evaluatedValue;

    /**
     * Both flags are primitives, so a payload that omits either key leaves it false. They are
     * separate fields, and nothing here ties one to the other.
     */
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
