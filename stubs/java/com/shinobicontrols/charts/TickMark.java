// Stand-in for the commercial ShinobiCharts library: one tick on an axis (its value and label).
// ClippingMode says whether a tick at the very end of the axis is still drawn when its label
// would run past the edge of the plot.
package com.shinobicontrols.charts;

public class TickMark {

    public enum ClippingMode {
        TICKS_AND_LABELS_PERSIST,
        TICKS_PERSIST,
        NEITHER_PERSIST
    }

    private final double value;
    private final String labelText;

    TickMark(double value, String labelText) {
        this.value = value;
        this.labelText = labelText;
    }

    /** Position on the axis: the value itself, or the index of a category. */
    public double getValue() {
        return value;
    }

    public String getLabelText() {
        return labelText;
    }
}
