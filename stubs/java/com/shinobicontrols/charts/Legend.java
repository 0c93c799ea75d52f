// Stand-in for the commercial ShinobiCharts library: the key listing each titled series with its
// colour. Hidden until made visible.
package com.shinobicontrols.charts;

import android.view.View;

public class Legend {

    public enum Placement {
        INSIDE_PLOT_AREA,
        OUTSIDE_PLOT_AREA
    }

    private final BasicChart chart;
    private Placement placement = Placement.OUTSIDE_PLOT_AREA;
    private int maxSeriesPerRow;
    private int visibility = View.GONE;

    Legend(BasicChart chart) {
        this.chart = chart;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
        chart.redrawChart();
    }

    public Placement getPlacement() {
        return placement;
    }

    /** Entries per row; 0 or less puts every entry in one row. */
    public void setMaxSeriesPerRow(int max) {
        maxSeriesPerRow = max;
        chart.redrawChart();
    }

    public int getMaxSeriesPerRow() {
        return maxSeriesPerRow;
    }

    /** View.VISIBLE, View.INVISIBLE or View.GONE. */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
        chart.redrawChart();
    }

    public int getVisibility() {
        return visibility;
    }
}
