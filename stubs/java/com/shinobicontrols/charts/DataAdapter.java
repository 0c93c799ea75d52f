// Stand-in for the commercial ShinobiCharts library: the ordered data points of one series.
// Series that use this adapter are told when its data changes, so their chart draws again.
package com.shinobicontrols.charts;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<Tx, Ty> {

    private final List<DataPoint<Tx, Ty>> points = new ArrayList<>();
    private final List<Series<?>> observers = new ArrayList<>();

    public boolean add(DataPoint<Tx, Ty> point) {
        points.add(point);
        notifyDataChanged();
        return true;
    }

    public void clear() {
        points.clear();
        notifyDataChanged();
    }

    public int size() {
        return points.size();
    }

    public DataPoint<Tx, Ty> get(int index) {
        return points.get(index);
    }

    public void notifyDataChanged() {
        for (Series<?> series : new ArrayList<>(observers)) {
            series.onDataChanged();
        }
    }

    void addObserver(Series<?> series) {
        if (!observers.contains(series)) {
            observers.add(series);
        }
    }

    void removeObserver(Series<?> series) {
        observers.remove(series);
    }
}
