// Stand-in for the commercial ShinobiCharts library: the look of one series.
package com.shinobicontrols.charts;

public abstract class SeriesStyle {

    public enum FillStyle {
        NONE,
        FLAT,
        GRADIENT
    }
}
