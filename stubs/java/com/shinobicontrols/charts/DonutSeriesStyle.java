// Stand-in for the commercial ShinobiCharts library: the look of a donut series.
package com.shinobicontrols.charts;

public class DonutSeriesStyle extends PieDonutSeriesStyle {

    public DonutSeriesStyle() {
    }
}
