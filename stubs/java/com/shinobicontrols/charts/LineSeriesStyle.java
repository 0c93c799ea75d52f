// Stand-in for the commercial ShinobiCharts library: the look of a line series.
package com.shinobicontrols.charts;

import android.graphics.Color;

public class LineSeriesStyle extends SeriesStyle {

    private int lineColor = Color.rgb(0x1F, 0x77, 0xB4);
    private float lineWidth = 2f;
    private final PointStyle pointStyle = new PointStyle();

    public LineSeriesStyle() {
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** Line width in dp. */
    public float getLineWidth() {
        return lineWidth;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }
}
