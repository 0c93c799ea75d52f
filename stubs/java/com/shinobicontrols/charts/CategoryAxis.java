// Stand-in for the commercial ShinobiCharts library: an axis of categories. Each distinct value,
// in the order first met in the series, takes one equal slot; slot i is centred on position i.
package com.shinobicontrols.charts;

import java.util.ArrayList;
import java.util.List;

public class CategoryAxis extends Axis<String, Double> {

    public CategoryAxis() {
    }

    @Override
    List<TickMark> ticks(double min, double max, List<Object> categories) {
        List<TickMark> ticks = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            if (i >= min && i <= max) {
                ticks.add(new TickMark(i, formatLabel(categories.get(i))));
            }
        }
        return ticks;
    }
}
