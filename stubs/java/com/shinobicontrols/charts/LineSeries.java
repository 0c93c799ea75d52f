// Stand-in for the commercial ShinobiCharts library: a line joining the series' points in order.
package com.shinobicontrols.charts;

public class LineSeries extends Series<LineSeriesStyle> {

    private boolean crosshairEnabled;

    public LineSeries() {
        super(new LineSeriesStyle(), new LineSeriesStyle());
    }

    public void setCrosshairEnabled(boolean enabled) {
        crosshairEnabled = enabled;
    }

    public boolean isCrosshairEnabled() {
        return crosshairEnabled;
    }
}
