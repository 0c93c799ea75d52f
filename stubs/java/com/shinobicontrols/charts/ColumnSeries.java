// Stand-in for the commercial ShinobiCharts library: vertical columns, x a category, y a value.
package com.shinobicontrols.charts;

public class ColumnSeries extends BarColumnSeries<ColumnSeriesStyle> {

    public ColumnSeries() {
        super(new ColumnSeriesStyle(), new ColumnSeriesStyle());
    }

    @Override
    boolean isHorizontal() {
        return false;
    }
}
