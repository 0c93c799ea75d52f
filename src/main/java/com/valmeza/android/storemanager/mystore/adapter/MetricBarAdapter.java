/*
 * Feeds a RecyclerView of store metrics, where each row shows a title and a formatted value plus
 * either a chart or a trend text. getItemViewType picks the layout from the metric's graph type,
 * and createMetricViewHolder inflates it. bindMetricViewHolder then fills the texts and either
 * builds a column or donut chart through addColumnSeries or addDonutSeries, or sets an up or down
 * triangle. Taps on a row or its chart all go to the one OnMetricClickListener given at
 * construction. Bound holders are marked non-recyclable, so a row's chart and listeners are not
 * handed to another position.
 */
package com.valmeza.android.storemanager.mystore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.mystore.model.RSMMetricBarData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ChartView;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.DonutSeries;
import com.shinobicontrols.charts.DonutSeriesStyle;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.PieDonutSeries;
import com.shinobicontrols.charts.SeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MetricBarAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$" + MetricBarAdapter.class.getSimpleName() + "$";

    /**
     * Held by reference, not copied; getItemCount and binding read it directly, so any change to
     * the list must be followed by the usual adapter notify calls.
     */
    private List<RSMMetricBarData> metrics;
    private final Context context;
    /**
     * Called on every row and chart tap without a null check, so it must be non-null.
     */
    private OnMetricClickListener listener;


    public MetricBarAdapter(Context context, List<RSMMetricBarData> metrics, OnMetricClickListener listener) {

        this.context = context;
        this.metrics = metrics;
        this.listener = listener;

    }

    /**
     * View types come from getItemViewType: 0 is the chart row and 1 is the text-and-triangle row.
     */
    @NonNull
    public MetricViewHolder createMetricViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mystore_todo_metric_list_item, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mystore_todo_metric_list_text_item, parent, false);
                break;
            default:
                v = null;
                break;
        }

        return new MetricViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Only a graph type of exactly "Triangle" selects type 1. A blank or null type, or any
        // other value such as "ColumnSeries" or "Ring", uses the chart layout.
        if (!CommonUtils.isNullOrBlank(metrics.get(position).getGraphType())) {
            return metrics.get(position).getGraphType().equals("Triangle") ? 1 : 0;
        } else {
            return 0;}
    }

    public void bindMetricViewHolder(@NonNull MetricViewHolder holder, int position) {
        try {
            final RSMMetricBarData metric;
            int type;

            metric = metrics.get(position);
            type = getItemViewType(position);

            holder.titleView.setText(metric.getTitle());
            // Hidden first; only the deferred chart setup below shows it again, and only when the
            // metric has graph data to draw. The check allows a layout without a chart view.
            if (holder.chartView != null) {
                holder.chartView.setVisibility(View.GONE);
            }

            // A subtitle starting with the currency symbol gets the span with true, and one ending
            // in % or h gets it with false. One containing h elsewhere, such as "5h 30m", is split
            // on spaces, and its first two parts are spanned separately and joined without the
            // space. Anything else is shown plain. A null subtitle throws here and is caught
            // below, leaving only the title set.
            if (metric.getSubtitle().startsWith(DateFormats.currencySymbol))
                holder.valueView.setText(CommonUtils.applyRelativeSizeSpan(metric.getSubtitle(), true));
            else if (metric.getSubtitle().endsWith("%"))
                holder.valueView.setText(CommonUtils.applyRelativeSizeSpan(metric.getSubtitle(), false));
            else if (metric.getSubtitle().contains("h")) {
                if (metric.getSubtitle().endsWith("h")) {
                    holder.valueView.setText(CommonUtils.applyRelativeSizeSpan(metric.getSubtitle(), false));
                } else {
                    String[] split = metric.getSubtitle().split(" ");
                    holder.valueView.setText(TextUtils.concat(CommonUtils.applyRelativeSizeSpan(split[0], false),
                            CommonUtils.applyRelativeSizeSpan(split[1], false)));
                }
            } else
                holder.valueView.setText(metric.getSubtitle());

            switch (type) {
                case 0:
                    ShinobiChart shinobiChart = holder.chartView.getShinobiChart();
                    // The key and white background are applied at once; axes and series are added
                    // later in the posted runnable.
                    shinobiChart.setTrialKey(context.getResources().getString(R.string.SHINIOBI_CHART_KEY));
                    ChartStyle style = new ChartStyle();
                    style.setBackgroundColor(Color.WHITE);
                    shinobiChart.setStyle(style);
                    // The Handler uses the current thread's looper, so the axis and series setup
                    // runs on a later pass, after this bind returns. The final metric and holder
                    // are captured for that deferred run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A column chart is drawn when the metric is flagged for display,
                            // typed "ColumnSeries" and has data. "Ring" draws a donut instead, and
                            // any other combination leaves the chart hidden.
                            if (metric.getIsGraphToBeDisplayed() && "ColumnSeries".equals(metric.getGraphType()) && !CommonUtils.isMapEmpty(metric.getDataMap())) {
                                holder.chartView.setVisibility(View.VISIBLE);
                                // The category x axis shows grey size-10 labels without ticks,
                                // with zoom and pan off. The number y axis below hides ticks and
                                // labels, so only the bars and their category labels appear.
                                CategoryAxis xAxis = new CategoryAxis();
                                xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
                                xAxis.getStyle().getTickStyle().setMinorTicksShown(false);
                                xAxis.getStyle().getTickStyle().setLabelsShown(true);
                                xAxis.getStyle().getTickStyle().setLabelTextSize(10);
                                xAxis.enableGestureZooming(false);
                                xAxis.enableGesturePanning(false);
                                xAxis.getStyle().getTickStyle().setLabelColor(context.getResources().getColor(R.color.rsm_grey_text));
                                shinobiChart.setXAxis(xAxis);

                                NumberAxis yAxis = new NumberAxis();
                                yAxis.getStyle().getTickStyle().setMajorTicksShown(false);
                                yAxis.getStyle().getTickStyle().setMinorTicksShown(false);
                                yAxis.getStyle().getTickStyle().setLabelsShown(false);
                                shinobiChart.setYAxis(yAxis);
                                if (!CommonUtils.isMapEmpty(metric.getDataMap())) {
                                    addColumnSeries(shinobiChart, metric);
                                }
                            } else if (metric.getIsGraphToBeDisplayed() && "Ring".equals(metric.getGraphType()) && !CommonUtils.isMapEmpty(metric.getDataMap())) {

                                holder.chartView.setVisibility(View.VISIBLE);
                                addDonutSeries(shinobiChart, metric);
                            }
                        }
                    }, 1);

                    // Forwards single touch down, double tap down and pinch end to the same
                    // callback as a row click; every other gesture does nothing.
                    shinobiChart.setOnGestureListener(new ShinobiChart.OnGestureListener() {

                        @Override
                        public void onSwipe(ShinobiChart shinobiChart, PointF point, PointF pointF1) {

                        }

                        @Override
                        public void onSwipeEnd(ShinobiChart shinobiChart, PointF point, boolean b, PointF pointF1) {

                        }

                        @Override
                        public void onPinch(ShinobiChart shinobiChart, PointF point, PointF pointF1, PointF pointF2) {

                        }

                        @Override
                        public void onPinchEnd(ShinobiChart chart, PointF point, boolean impliesUserDidRightSwipe, PointF location) {
                            listener.onMetricClicked(metric);
                        }

                        @Override
                        public void onSingleTouchDown(ShinobiChart shinobiChart, PointF point) {
                            listener.onMetricClicked(metric);
                        }

                        @Override
                        public void onSingleTouchUp(ShinobiChart shinobiChart, PointF point) {

                        }

                        @Override
                        public void onSecondTouchDown(ShinobiChart shinobiChart, PointF point, PointF pointF1) {

                        }

                        @Override
                        public void onSecondTouchUp(ShinobiChart shinobiChart, PointF point, PointF pointF1) {

                        }

                        @Override
                        public void onLongTouchDown(ShinobiChart shinobiChart, PointF point) {

                        }

                        @Override
                        public void onLongTouchUp(ShinobiChart shinobiChart, PointF point) {

                        }

                        @Override
                        public void onDoubleTapUp(ShinobiChart shinobiChart, PointF point) {

                        }

                        @Override
                        public void onDoubleTapDown(ShinobiChart shinobiChart, PointF point) {
                            listener.onMetricClicked(metric);
                        }

                    });

                    // A tap on the row outside the chart reports the same metric.
                    holder.barLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onMetricClicked(metric);
                        }
                    });

                    break;
                case 1:
                    // The trend text and triangle are set only when the metric is flagged for
                    // display, typed "Triangle" and has data; otherwise the text view keeps its
                    // layout defaults.
                    if (metric.getIsGraphToBeDisplayed() && metric.getGraphType().equals("Triangle") && !CommonUtils.isMapEmpty(metric.getDataMap())) {
                        // Uses the same h rules as the subtitle: ending in h is spanned whole,
                        // while containing h elsewhere is split on spaces and the first two parts
                        // are joined. A null, blank or h-free text clears the view.
                        if (!CommonUtils.isNullOrBlank(metric.getGraphDisplayText()) && metric.getGraphDisplayText().contains("h")) {
                            if (metric.getGraphDisplayText().endsWith("h")) {
                                holder.graphTextView.setText(CommonUtils.applyRelativeSizeSpan(metric.getGraphDisplayText(), false));
                            } else {
                                String[] split1 = metric.getGraphDisplayText().split(" ");
                                holder.graphTextView.setText(TextUtils.concat(CommonUtils.applyRelativeSizeSpan(split1[0], false),
                                        CommonUtils.applyRelativeSizeSpan(split1[1], false)));
                            }
                        } else
                            holder.graphTextView.setText("");

                        // Zero or positive, e.g. 0.0 or 3.5, puts the green triangle left of the
                        // text; negative puts the red one. A null value sets no drawable.
                        if (metric.getActualValue() != null) {
                            if (metric.getActualValue() >= 0) {
                                holder.graphTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rsm_metric_green_triangle, 0, 0, 0);

                            } else
                                holder.graphTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rsm_metric_red_triangle, 0, 0, 0);
                        }
                    }
                    holder.barLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onMetricClicked(metric);
                        }
                    });
                    break;
                default:
                    break;
            }
            // Keeps RecyclerView from reusing this holder for another position, so series added to
            // its chart and its listeners stay with this metric.
            holder.setIsRecyclable(false);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return metrics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMetricViewHolder((MetricViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMetricViewHolder(parent, viewType);
    }

    /**
     * Holds the views of both row layouts. findViewById returns null for a view the inflated
     * layout lacks.
     */
    public class MetricViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView valueView;
        TextView graphTextView;
        ChartView chartView;
        LinearLayout barLayout;

        MetricViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            valueView = itemView.findViewById(R.id.tv_value);
            chartView = itemView.findViewById(R.id.metricChart);
            graphTextView = itemView.findViewById(R.id.tv_graphText);
            barLayout = itemView.findViewById(R.id.metricBarLL);
        }

    }

    /**
     * Builds two stacked column series from the metric's data map, in the map's iteration order.
     * The series in the metric's color holds each value between blank spacer categories, and the
     * light grey one draws a short stub where a value is zero. Blank categories are runs of spaces
     * that grow by one each time, so every label stays distinct.
     */
    private void addColumnSeries(ShinobiChart shinobiChart, RSMMetricBarData data) {

        List<String> valueTitle = new ArrayList<>();
        List valuesArray = new ArrayList();

        DataAdapter greyDataAdapter = new SimpleDataAdapter<>();
        ColumnSeries greyBarSeries = new ColumnSeries();


        // With exactly 7 entries the keys are read as yyyyMMdd dates and labelled by the first
        // letter of the day name. Otherwise the raw keys become the labels.
        for (Map.Entry<String, Double> valueEntry : data.getDataMap().entrySet()) {
            String date = "";
            if(data.getDataMap().size() == 7) {
                date = CommonUtils.reformatDate(valueEntry.getKey(), "yyyyMMdd", "EEE", context).substring(0, 1);
                // A repeated initial gets one trailing space so its category is separate, e.g. a
                // second "T" becomes "T ".
                if (valueTitle.contains(date)) {
                    date += " ";
                }
                valueTitle.add(date);
                valuesArray.add(valueEntry.getValue());
            }else{
                valueTitle.add(valueEntry.getKey());
                valuesArray.add(valueEntry.getValue());
            }
        }

        String spaceText = "";
        // Fewer bars get more side padding: 7 values give 25 - 21 = 4, and 3 values give 16.
        int verticalPadding = 25 - (valueTitle.size() * 3);

        // Empty categories made of growing runs of spaces pad the chart on both sides
        DataAdapter blackDataAdapter = new SimpleDataAdapter<>();
        // Integer halving puts padding on each side: 4 gives 2 leading categories, " " and "  ".
        // At 9 or more values the result is negative and no padding is added.
        for (int i = 0; i < verticalPadding / 2; i++) {
            spaceText += " ";
            greyDataAdapter.add(new DataPoint(spaceText, 0d));
            blackDataAdapter.add(new DataPoint(spaceText, 0d));
        }

        // The caller only reaches here with a non-empty map, so max has a value. h is a tenth of
        // the largest value, e.g. 200 gives 20.
        double h = ((double) Collections.max(valuesArray)) * 0.1f;
        double max = ((double) Collections.max(valuesArray));

        // Each value gets one blank category before and after it in blackDataAdapter, or four on
        // each side for the timecard_warnings and shift_requests codes, widening the gaps.
        // greyDataAdapter gets only the value and side-padding categories.
        for (int i = 0; i < valueTitle.size(); i++) {
            spaceText = spaceText + " ";
            blackDataAdapter.add(new DataPoint(spaceText, 0d));
            if (data.getCode().equals("timecard_warnings") || data.getCode().equals("shift_requests")) {
                spaceText = spaceText + " ";
                blackDataAdapter.add(new DataPoint(spaceText, 0d));
                spaceText = spaceText + " ";
                blackDataAdapter.add(new DataPoint(spaceText, 0d));
                spaceText = spaceText + " ";
                blackDataAdapter.add(new DataPoint(spaceText, 0d));
            }
            // A zero value gets a grey stub of height h, so the day still shows a bar; a nonzero
            // value gets no grey part.
            if ((double) valuesArray.get(i) == 0) {
                greyDataAdapter.add(new DataPoint(valueTitle.get(i), h));
            } else
                greyDataAdapter.add(new DataPoint(valueTitle.get(i), 0d));

            // Values at least 90 below the maximum are raised by a tenth of the maximum so they
            // stay visible. With max 200, 50 plots as 70, while 150 (only 50 below) plots as 150.
            if ((max - ((double) valuesArray.get(i))) >= 90) {
                blackDataAdapter.add(new DataPoint(valueTitle.get(i), ((double) valuesArray.get(i) + ((max * 10) / 100))));
            } else {
                blackDataAdapter.add(new DataPoint(valueTitle.get(i), (double) valuesArray.get(i)));
            }
            spaceText = spaceText + " ";
            blackDataAdapter.add(new DataPoint(spaceText, 0d));
            if (data.getCode().equals("timecard_warnings") || data.getCode().equals("shift_requests")) {
                spaceText = spaceText + " ";
                blackDataAdapter.add(new DataPoint(spaceText, 0d));
                spaceText = spaceText + " ";
                blackDataAdapter.add(new DataPoint(spaceText, 0d));
                spaceText = spaceText + " ";
                blackDataAdapter.add(new DataPoint(spaceText, 0d));
            }
        }
        // Trailing padding continues the same space run, so its labels never match the leading
        // ones.
        for (int i = 0; i < verticalPadding / 2; i++) {
            spaceText += " ";
            greyDataAdapter.add(new DataPoint(spaceText, 0d));
            blackDataAdapter.add(new DataPoint(spaceText, 0d));
        }

        // Both series hide their outline and use flat fill. greyBarSeries draws blackDataAdapter
        // in the metric's graph color, blackBarSeries draws greyDataAdapter in light grey, and the
        // shared stack id 1 makes the chart stack them by category.
        ColumnSeriesStyle style = new ColumnSeriesStyle();
        style.setLineShown(false);
        style.setLineWidth(3);
        style.setFillStyle(SeriesStyle.FillStyle.FLAT);
        greyBarSeries.setStyle(style);
        greyBarSeries.setDataAdapter(blackDataAdapter);
        greyBarSeries.getStyle().setLineColor(data.getGraphColor());
        greyBarSeries.getStyle().setAreaColor(data.getGraphColor());
        greyBarSeries.setStackId(1);
        shinobiChart.addSeries(greyBarSeries);

        ColumnSeries blackBarSeries = new ColumnSeries();
        ColumnSeriesStyle style1 = new ColumnSeriesStyle();
        style1.setLineShown(false);
        style1.setLineWidth(3);
        style1.setFillStyle(SeriesStyle.FillStyle.FLAT);
        blackBarSeries.setStyle(style1);
        blackBarSeries.setDataAdapter(greyDataAdapter);
        blackBarSeries.getStyle().setLineColor(context.getResources().getColor(R.color.rsm_light_grey));
        blackBarSeries.getStyle().setAreaColor(context.getResources().getColor(R.color.rsm_light_grey));
        blackBarSeries.setStackId(1);
        shinobiChart.addSeries(blackBarSeries);
    }

    /**
     * Adds one donut slice per map entry, in the map's iteration order, with keys as slice names
     * and values as sizes.
     */
    private void addDonutSeries(ShinobiChart chart, RSMMetricBarData metric) {

        DataAdapter greyDataAdapter = new SimpleDataAdapter<>();
        DonutSeries greyBarSeries = new DonutSeries();

        for (Map.Entry<String, Double> valueEntry : metric.getDataMap().entrySet()) {
            greyDataAdapter.add(new DataPoint(valueEntry.getKey(), valueEntry.getValue()));
        }

        DonutSeriesStyle donutSeriesStyle = new DonutSeriesStyle();
        donutSeriesStyle.setFlavorShown(true);

        // The first two slices get the metric's color and light grey for both crust and flavor.
        // Labels are drawn transparent, so the ring shows no text.
        donutSeriesStyle.setCrustColors(new int[]{metric.getGraphColor(), ContextCompat.getColor(context, R.color.rsm_light_grey)});
        donutSeriesStyle.setCrustShown(true);
        donutSeriesStyle.setCrustThickness(10);
        donutSeriesStyle.setProtrusion(0);
        donutSeriesStyle.setFlavorShown(true);
        donutSeriesStyle.setLabelTextColor(Color.TRANSPARENT);

        donutSeriesStyle.setRadialEffect(PieDonutSeries.RadialEffect.ROUNDED);
        donutSeriesStyle.setFlavorColors(new int[]{metric.getGraphColor(), ContextCompat.getColor(context, R.color.rsm_light_grey)});
        greyBarSeries.setDrawDirection(PieDonutSeries.DrawDirection.CLOCKWISE);
        greyBarSeries.setStyle(donutSeriesStyle);


        // Radii are fractions, so the ring covers 75% to 90% of the available radius.
        greyBarSeries.setInnerRadius(0.75f);
        greyBarSeries.setOuterRadius(0.9f);
        greyBarSeries.setDataAdapter(greyDataAdapter);
        chart.addSeries(greyBarSeries);
    }


    /**
     * Receives the metric whose row or chart was tapped.
     */
    public interface OnMetricClickListener {
        void onMetricClicked(RSMMetricBarData metric);
    }
}
