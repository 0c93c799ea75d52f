// Stand-in for the commercial ShinobiCharts library: one set of data drawn on a chart, with its
// style, the style of its selected part and an optional title for the legend.
package com.shinobicontrols.charts;

public abstract class Series<T extends SeriesStyle> {

    private T style;
    private T selectedStyle;
    private DataAdapter<?, ?> dataAdapter;
    private String title;
    private BasicChart chart;

    protected Series(T style, T selectedStyle) {
        this.style = style;
        this.selectedStyle = selectedStyle;
    }

    public void setDataAdapter(DataAdapter<?, ?> adapter) {
        if (dataAdapter != null) {
            dataAdapter.removeObserver(this);
        }
        dataAdapter = adapter;
        if (adapter != null) {
            adapter.addObserver(this);
        }
        onDataChanged();
    }

    public DataAdapter<?, ?> getDataAdapter() {
        return dataAdapter;
    }

    public T getStyle() {
        return style;
    }

    public void setStyle(T style) {
        this.style = style;
        onDataChanged();
    }

    public T getSelectedStyle() {
        return selectedStyle;
    }

    public void setTitle(String title) {
        this.title = title;
        onDataChanged();
    }

    public String getTitle() {
        return title;
    }

    void setChart(BasicChart chart) {
        this.chart = chart;
    }

    void onDataChanged() {
        if (chart != null) {
            chart.redrawChart();
        }
    }
}
