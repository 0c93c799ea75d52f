// Stand-in for the commercial ShinobiCharts library: the look of a bar series.
package com.shinobicontrols.charts;

public class BarSeriesStyle extends BarColumnSeriesStyle {

    public BarSeriesStyle() {
    }
}
