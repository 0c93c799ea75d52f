// Stand-in for the commercial ShinobiCharts library: the lines drawn across the plot at each tick.
package com.shinobicontrols.charts;

import android.graphics.Color;

public class GridlineStyle {

    private boolean gridlinesShown;
    private int lineColor = Color.rgb(0xDD, 0xDD, 0xDD);

    public void setGridlinesShown(boolean shown) {
        gridlinesShown = shown;
    }

    public boolean areGridlinesShown() {
        return gridlinesShown;
    }

    public int getLineColor() {
        return lineColor;
    }
}
