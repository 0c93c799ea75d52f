// Stand-in for the commercial ShinobiCharts library: colours and outline of bars and columns.
package com.shinobicontrols.charts;

import android.graphics.Color;

/**
 * Unset below-baseline colours fall back to the ordinary area or line colour, and an unset
 * below-baseline gradient falls back to the below-baseline area colour. A style with only area and
 * line colours set therefore draws both sides of the baseline alike.
 */
public abstract class BarColumnSeriesStyle extends SeriesStyle {

    private int areaColor = Color.rgb(0x1F, 0x77, 0xB4);
    private Integer areaColorGradient;
    private Integer areaColorBelowBaseline;
    private Integer areaColorGradientBelowBaseline;
    private int lineColor = Color.rgb(0x1F, 0x77, 0xB4);
    private Integer lineColorBelowBaseline;
    private float lineWidth = 1f;
    private boolean lineShown = true;
    private FillStyle fillStyle = FillStyle.GRADIENT;
    private float interSeriesSetPadding;

    public void setAreaColor(int color) {
        areaColor = color;
    }

    public int getAreaColor() {
        return areaColor;
    }

    public void setAreaColorGradient(int color) {
        areaColorGradient = color;
    }

    /** The second colour of a gradient fill; the area colour when none was set. */
    public int getAreaColorGradient() {
        return areaColorGradient != null ? areaColorGradient : areaColor;
    }

    public void setAreaColorBelowBaseline(int color) {
        areaColorBelowBaseline = color;
    }

    public int getAreaColorBelowBaseline() {
        return areaColorBelowBaseline != null ? areaColorBelowBaseline : areaColor;
    }

    public void setAreaColorGradientBelowBaseline(int color) {
        areaColorGradientBelowBaseline = color;
    }

    public int getAreaColorGradientBelowBaseline() {
        return areaColorGradientBelowBaseline != null ? areaColorGradientBelowBaseline : getAreaColorBelowBaseline();
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColorBelowBaseline(int color) {
        lineColorBelowBaseline = color;
    }

    public int getLineColorBelowBaseline() {
        return lineColorBelowBaseline != null ? lineColorBelowBaseline : lineColor;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineShown(boolean shown) {
        lineShown = shown;
    }

    public boolean isLineShown() {
        return lineShown;
    }

    public void setFillStyle(FillStyle style) {
        fillStyle = style;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    /** Space, in pixels, left between the bars of neighbouring series in one category. */
    public void setInterSeriesSetPadding(float padding) {
        interSeriesSetPadding = padding;
    }

    public float getInterSeriesSetPadding() {
        return interSeriesSetPadding;
    }
}
