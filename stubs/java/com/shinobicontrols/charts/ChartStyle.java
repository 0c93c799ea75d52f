// Stand-in for the commercial ShinobiCharts library: background colours of a chart.
package com.shinobicontrols.charts;

import android.graphics.Color;

public class ChartStyle {

    private int backgroundColor = Color.WHITE;
    private int plotAreaBackgroundColor = Color.TRANSPARENT;

    public ChartStyle() {
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setPlotAreaBackgroundColor(int color) {
        plotAreaBackgroundColor = color;
    }

    public int getPlotAreaBackgroundColor() {
        return plotAreaBackgroundColor;
    }
}
