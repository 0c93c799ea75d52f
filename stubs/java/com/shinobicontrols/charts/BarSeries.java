// Stand-in for the commercial ShinobiCharts library: horizontal bars, x a value, y a category.
package com.shinobicontrols.charts;

public class BarSeries extends BarColumnSeries<BarSeriesStyle> {

    public BarSeries() {
        super(new BarSeriesStyle(), new BarSeriesStyle());
    }

    @Override
    boolean isHorizontal() {
        return true;
    }
}
