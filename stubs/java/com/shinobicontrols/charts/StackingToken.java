// Stand-in for the commercial ShinobiCharts library: series given the same token are stacked on
// one another, each one starting where the previous series ended.
package com.shinobicontrols.charts;

public final class StackingToken {

    private StackingToken() {
    }

    public static StackingToken newCumulativeStackingToken() {
        return new StackingToken();
    }
}
