// Stand-in for the commercial ShinobiCharts library: tick marks and tick labels of an axis.
package com.shinobicontrols.charts;

import android.graphics.Color;

public class TickStyle {

    private boolean labelsShown = true;
    private boolean majorTicksShown = true;
    private boolean minorTicksShown;
    private float labelTextSize = 12f;
    private int lineColor = Color.GRAY;
    private int labelColor = Color.DKGRAY;

    public TickStyle() {
    }

    public void setLabelsShown(boolean shown) {
        labelsShown = shown;
    }

    public boolean areLabelsShown() {
        return labelsShown;
    }

    public void setMajorTicksShown(boolean shown) {
        majorTicksShown = shown;
    }

    public boolean areMajorTicksShown() {
        return majorTicksShown;
    }

    public void setMinorTicksShown(boolean shown) {
        minorTicksShown = shown;
    }

    public boolean areMinorTicksShown() {
        return minorTicksShown;
    }

    /** Label text size in sp. */
    public void setLabelTextSize(float size) {
        labelTextSize = size;
    }

    public float getLabelTextSize() {
        return labelTextSize;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLabelColor(int color) {
        labelColor = color;
    }

    public int getLabelColor() {
        return labelColor;
    }
}
