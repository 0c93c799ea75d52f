// Stand-in for the commercial ShinobiCharts library: a span of values on a number axis.
package com.shinobicontrols.charts;

public class NumberRange {

    private final Double minimum;
    private final Double maximum;

    public NumberRange(Double minimum, Double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public Double getMinimum() {
        return minimum;
    }

    public Double getMaximum() {
        return maximum;
    }

    @Override
    public String toString() {
        return "[" + minimum + ", " + maximum + "]";
    }
}
