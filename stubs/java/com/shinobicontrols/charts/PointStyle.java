// Stand-in for the commercial ShinobiCharts library: the markers drawn on a line series' points.
package com.shinobicontrols.charts;

public class PointStyle {

    private boolean pointsShown;
    private float radius = 4f;

    public void setPointsShown(boolean shown) {
        pointsShown = shown;
    }

    public boolean arePointsShown() {
        return pointsShown;
    }

    /** Marker radius in dp. */
    public float getRadius() {
        return radius;
    }
}
