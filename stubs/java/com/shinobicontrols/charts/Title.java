// Stand-in for the commercial ShinobiCharts library: names where an axis title sits along its axis.
package com.shinobicontrols.charts;

public class Title {

    public enum Position {
        BOTTOM_OR_LEFT,
        CENTER,
        TOP_OR_RIGHT
    }

    private Title() {
    }
}
