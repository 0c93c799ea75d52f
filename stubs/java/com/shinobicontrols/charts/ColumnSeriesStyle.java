// Stand-in for the commercial ShinobiCharts library: the look of a column series.
package com.shinobicontrols.charts;

public class ColumnSeriesStyle extends BarColumnSeriesStyle {

    public ColumnSeriesStyle() {
    }
}
