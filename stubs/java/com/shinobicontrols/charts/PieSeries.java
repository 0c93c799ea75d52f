// Stand-in for the commercial ShinobiCharts library: a pie (slices meet at the centre).
package com.shinobicontrols.charts;

public class PieSeries extends PieDonutSeries<PieSeriesStyle> {

    public PieSeries() {
        super(new PieSeriesStyle(), new PieSeriesStyle(), 0f);
    }
}
