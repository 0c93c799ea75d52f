// Stand-in for the commercial ShinobiCharts library: an axis of numbers. Its range is the default
// range when one is set, else the data's range plus the range padding.
package com.shinobicontrols.charts;

import java.util.ArrayList;
import java.util.List;

public class NumberAxis extends Axis<Double, Double> {

    private NumberRange defaultRange;

    public NumberAxis() {
    }

    public void setDefaultRange(NumberRange range) {
        defaultRange = range;
    }

    public NumberRange getDefaultRange() {
        return defaultRange;
    }

    @Override
    String formatLabel(Object value) {
        if (getLabelFormat() == null && value instanceof Double) {
            double v = (Double) value;
            if (v == Math.rint(v) && Math.abs(v) < 1e15) {
                return String.valueOf((long) v);
            }
        }
        return super.formatLabel(value);
    }

    @Override
    List<TickMark> ticks(double min, double max, List<Object> categories) {
        List<TickMark> ticks = new ArrayList<>();
        double span = max - min;
        if (!(span > 0) || Double.isInfinite(span)) {
            return ticks;
        }
        double step = niceStep(span / 5);
        double first = Math.ceil(min / step) * step;
        for (double v = first; v <= max + step * 1e-9; v += step) {
            // Snap to the step so sums like 0.1 + 0.2 print as 0.3.
            double snapped = Math.round(v / step) * step;
            ticks.add(new TickMark(snapped, formatLabel(snapped)));
        }
        return ticks;
    }

    /** 1, 2 or 5 times a power of ten, the nearest at or above the rough step. */
    private static double niceStep(double rough) {
        double power = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / power;
        if (fraction <= 1) {
            return power;
        } else if (fraction <= 2) {
            return 2 * power;
        } else if (fraction <= 5) {
            return 5 * power;
        }
        return 10 * power;
    }
}
