// Stand-in for the commercial ShinobiCharts library: the look of one axis.
package com.shinobicontrols.charts;

/**
 * Setting a null tick style installs a fresh default one.
 */
public class AxisStyle {

    private TickStyle tickStyle = new TickStyle();
    private final GridlineStyle gridlineStyle = new GridlineStyle();
    private final TitleStyle titleStyle = new TitleStyle();

    public TickStyle getTickStyle() {
        return tickStyle;
    }

    public void setTickStyle(TickStyle tickStyle) {
        this.tickStyle = tickStyle != null ? tickStyle : new TickStyle();
    }

    public GridlineStyle getGridlineStyle() {
        return gridlineStyle;
    }

    public TitleStyle getTitleStyle() {
        return titleStyle;
    }
}
