// Stand-in for the commercial ShinobiCharts library: an androidx Fragment holding one chart and
// showing it in a ChartView. The chart exists from construction, so callers may use it before the
// fragment's view is made.
package com.shinobicontrols.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportChartFragment extends Fragment {

    private final BasicChart chart = new BasicChart();
    private ChartView chartView;

    public SupportChartFragment() {
    }

    public ShinobiChart getShinobiChart() {
        return chart;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chartView = new ChartView(inflater.getContext(), chart);
        return chartView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chartView != null) {
            chartView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chartView != null) {
            chartView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chart.getView() == chartView) {
            chart.attachView(null);
        }
        chartView = null;
    }
}
