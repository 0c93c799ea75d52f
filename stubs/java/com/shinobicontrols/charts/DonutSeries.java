// Stand-in for the commercial ShinobiCharts library: a donut (slices leave a hole at the centre).
package com.shinobicontrols.charts;

public class DonutSeries extends PieDonutSeries<DonutSeriesStyle> {

    public DonutSeries() {
        super(new DonutSeriesStyle(), new DonutSeriesStyle(), 0.5f);
    }

    public void setInnerRadius(float radius) {
        setInnerRadiusValue(radius);
    }
}
