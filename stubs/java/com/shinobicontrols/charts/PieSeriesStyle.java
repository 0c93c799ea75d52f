// Stand-in for the commercial ShinobiCharts library: the look of a pie series.
package com.shinobicontrols.charts;

public class PieSeriesStyle extends PieDonutSeriesStyle {

    public PieSeriesStyle() {
    }
}
