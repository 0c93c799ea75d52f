// Stand-in for the commercial ShinobiCharts library: a data adapter that holds its points in a list.
package com.shinobicontrols.charts;

public class SimpleDataAdapter<Tx, Ty> extends DataAdapter<Tx, Ty> {

    public SimpleDataAdapter() {
    }
}
