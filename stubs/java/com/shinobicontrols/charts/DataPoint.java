// Stand-in for the commercial ShinobiCharts library: one x/y pair of chart data.
package com.shinobicontrols.charts;

public class DataPoint<Tx, Ty> {

    private final Tx x;
    private final Ty y;

    public DataPoint(Tx x, Ty y) {
        this.x = x;
        this.y = y;
    }

    public Tx getX() {
        return x;
    }

    public Ty getY() {
        return y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
