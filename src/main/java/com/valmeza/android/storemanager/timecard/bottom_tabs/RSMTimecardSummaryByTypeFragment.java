/*
 * Shows timecard exceptions for the home unit as a pie chart grouped by type, along with total
 * paid hours and, when permitted, total cost. onCreateView inflates and binds the layout, sets up
 * the chart and its two listeners, and loads the weekly punch summary map. On tablets the map
 * comes from the fragment arguments; otherwise it comes from TempDataStore. It then fills the text
 * views and calls updateChart. updateChart turns the per-type lists into five data points and
 * stores their total in violationCount. SliceUpdateListener divides by that total to build
 * percentage labels and sets each label's center, which LabelDrawListener then uses to draw the
 * text.
 */
package com.valmeza.android.storemanager.timecard.bottom_tabs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ChartUtils;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.PieDonutSeries;
import com.shinobicontrols.charts.PieDonutSlice;
import com.shinobicontrols.charts.PieSeries;
import com.shinobicontrols.charts.PieSeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.SupportChartFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class RSMTimecardSummaryByTypeFragment extends PrintOptions  {

    @Bind(R.id.empty_view)
    TextView empty_view;

    @Bind(R.id.graphLL)
    LinearLayout graphLL;

    @Bind(R.id.unitIdTV)
    TextView unitIdTV;

    @Bind(R.id.hoursTv)
    TextView hoursTv;

    @Bind(R.id.costTv)
    TextView costTv;

    @Bind(R.id.costValueLL)
    LinearLayout costValueLL;

    private PieSeries pieSeries;
    private DataAdapter dataAdapter;
    private ShinobiChart chart;
    /**
     * Keyed summaries read in onCreateView; every total and chart count is built from its values.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> punchSummaryMap;
    private int pointCount=0;
    /**
     * Sum of the five per-type counts from the latest updateChart; it is the denominator for the
     * slice percentages.
     */
    private int violationCount;
    private Map<String, String> authorizationMap;
    /**
     * Scratch lists that getTotalHours and getTotalCost append to before summing; onCreateView
     * recreates both before either method runs.
     */
    private ArrayList<Double> payDurations;
    private ArrayList<Double> amounts;
    private static final String logTag = "$" + RSMTimecardSummaryByTypeFragment.class.getSimpleName() + "$";


    /**
     * Creates a new fragment, gives it the label and stores the map in its arguments under
     * "timecardSummary". The map object must actually be Serializable, or the cast throws
     * ClassCastException.
     */
    public RSMTimecardSummaryByTypeFragment newInstance(String label,
                                                        Map<Integer, RSMAssociateWeeklyPunchSummaryData> weeklyPunchSummaryDataMap) {
        RSMTimecardSummaryByTypeFragment
                mrsmTimecardSummaryByTypeFragment = new RSMTimecardSummaryByTypeFragment();
        mrsmTimecardSummaryByTypeFragment.setLabel(label);
        Bundle arguments = new Bundle();
        arguments.putSerializable("timecardSummary", (Serializable) weeklyPunchSummaryDataMap);
        mrsmTimecardSummaryByTypeFragment.setArguments(arguments);
        return mrsmTimecardSummaryByTypeFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (!getResources().getBoolean(R.bool.isTab)) {
                if (chart != null && pieSeries != null) {
                    chart.removeSeries(pieSeries);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate", "onCreate Called");
        try {
            // Keeps this fragment instance, and therefore its fields, alive across configuration
            // changes instead of recreating it.
            setRetainInstance(true);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.timecard_manager_summary_by_day_fragment, container, false);
        // The zoom-wrapped view is what gets returned, but binding runs against rootView because
        // the annotated views live inside that layout.
        View view = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            // Resets the totals state on every view creation so sums from an earlier view are not
            // carried over.
            violationCount=0;
            payDurations=new ArrayList<Double>();
            amounts=new ArrayList<Double>();
            pieSeries = new PieSeries();
            authorizationMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            dataAdapter = new SimpleDataAdapter();
            FragmentManager chartFragmentManager = getChildFragmentManager();
            // The chart is hosted in a child fragment declared in this layout, so it is found
            // through the child fragment manager.
            SupportChartFragment chartFragment = (SupportChartFragment)chartFragmentManager.findFragmentById(R.id.chart);
            chart = chartFragment.getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
            ChartStyle chartStyleReg = new ChartStyle();
            chartStyleReg.setBackgroundColor(Color.WHITE);
            chart.setStyle(chartStyleReg);
            // Both listeners are registered before any series is added, so every slice drawn
            // afterwards goes through them.
            chart.setOnPieDonutSliceUpdateListener(new SliceUpdateListener());
            chart.setOnPieDonutSliceLabelDrawListener(new RSMTimecardSummaryByTypeFragment.LabelDrawListener());
            Bundle args = getArguments();
            // Without arguments nothing is filled in and updateChart is never called, so the views
            // keep their layout defaults.
            if (args != null) {
                if (getResources().getBoolean(R.bool.isTab)) {
                    punchSummaryMap = (Map<Integer, RSMAssociateWeeklyPunchSummaryData>) args.getSerializable("timecardSummary");
                } else {
                    punchSummaryMap = (Map<Integer, RSMAssociateWeeklyPunchSummaryData>) TempDataStore.getInstance().
                            getObject(new TypeToken<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
                            }.getType(), "EXCEPTION_MGMT_SUMMARY_MAP");
                }
                unitIdTV.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                // Cost is shown only when the wage permission is exactly "Y"; any other value, or
                // no entry, clears and hides the cost row.
                if ("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                    costTv.setText(DateFormats.currencySymbol.concat(getTotalCost()));
                    costValueLL.setVisibility(View.VISIBLE);
                } else {
                    costTv.setText("");
                    costValueLL.setVisibility(View.GONE);
                }
                // Formats with two decimals in the default locale, then appends a unit string from
                // resources; for example, entries of 7.5 and 8.25 hours give "15.75 " followed by
                // that string.
                hoursTv.setText(String.format("%.2f", getTotalHours()) + " " + getResources().getString(R.string.R_1000000000441));
                updateChart();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }

    /**
     * Works only when the map is non-empty. It first removes the series and clears the adapter so
     * repeated calls do not stack old points, then merges each type's list across all entries,
     * skipping null lists. For example, if one entry has 2 missed punches and 1 warning, and
     * another has 1 error, the points are 2, 1, 1, 0, 0 and violationCount is 4.
     */
    private void updateChart() {
        if (!CommonUtils.isMapEmpty(punchSummaryMap)) {
            chart.removeSeries(pieSeries);
            dataAdapter.clear();
            ArrayList<RSMAssociateWeeklyPunchSummaryData> datalist = new ArrayList<>();
            ArrayList<Object> amPunch = new ArrayList<>();
            ArrayList<Object> warningsDataArrayList = new ArrayList<>();
            ArrayList<Object> errorsDataArrayList = new ArrayList<>();
            ArrayList<Object> unschArchsenceDataArrayList = new ArrayList<>();
            ArrayList<Object> unschWorkDataArrayList = new ArrayList<>();
            pointCount = 0;
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaryMap.entrySet()) {
                datalist.add(entry.getValue());
            }
            for(int i = 0; i < datalist.size(); i++){
                if(datalist.get(i).getMissedPunchesList()!=null) {
                    amPunch.addAll(datalist.get(i).getMissedPunchesList());
                }
                if(datalist.get(i).getErrorsList()!=null) {
                    errorsDataArrayList.addAll(datalist.get(i).getErrorsList());
                }
                if(datalist.get(i).getWarningsList()!=null) {
                    warningsDataArrayList.addAll(datalist.get(i).getWarningsList());
                }
                if(datalist.get(i).getUnschAbsencesList()!=null) {
                    unschArchsenceDataArrayList.addAll(datalist.get(i).getUnschAbsencesList());
                }
                if(datalist.get(i).getUnschWorksList()!=null) {
                    unschWorkDataArrayList.addAll(datalist.get(i).getUnschWorksList());
                }
            }
                // The order of these five points matches the five colors below: point i gets color
                // i.
                dataAdapter.add(new DataPoint<String, Integer>("Violations", amPunch.size()));
                dataAdapter.add(new DataPoint<String, Integer>("Warnings", warningsDataArrayList.size()));
                dataAdapter.add(new DataPoint<String, Integer>("Errors", errorsDataArrayList.size()));
                dataAdapter.add(new DataPoint<String, Integer>("Unscheduled Absence", unschArchsenceDataArrayList.size()));
                dataAdapter.add(new DataPoint<String, Integer>("Unscheduled Work", unschWorkDataArrayList.size()));
                violationCount = amPunch.size()+warningsDataArrayList.size()+unschArchsenceDataArrayList.size()+errorsDataArrayList.size()+unschWorkDataArrayList.size();

            // A total of zero hides the chart and shows the empty view. The series stays removed
            // in that case, and also when the map is empty.
            if(violationCount>0) {
                // The pie fills 0.75 of the available radius, and the slice at index 0, the
                // missed-punch count, starts out selected.
                pieSeries.setOuterRadius(0.75f);
                pieSeries.setSelectedPosition(0);
                pieSeries.setDataAdapter(dataAdapter);
                chart.addSeries(pieSeries);
                PieSeriesStyle pieSeriesStyle = pieSeries.getStyle();
                pieSeriesStyle.setRadialEffect(PieDonutSeries.RadialEffect.FLAT);
                pieSeriesStyle.setCrustShown(false);
                pieSeriesStyle.setFlavorShown(true);
                // Exactly five colors, one per data point in the order they were added. Crust
                // colors are set even though the crust is hidden.
                int[] crustColors = {Color.parseColor("#5799C7"), Color.parseColor("#C2D5EE"), Color.parseColor("#FF7F0E"), Color.parseColor("#FFCC9A"), Color.parseColor("#61B861")};
                int[] flavourColors = {Color.parseColor("#5799C7"), Color.parseColor("#C2D5EE"), Color.parseColor("#FF7F0E"), Color.parseColor("#FFCC9A"), Color.parseColor("#61B861")};
                pieSeriesStyle.setCrustColors(crustColors);
                pieSeriesStyle.setFlavorColors(flavourColors);
                pieSeriesStyle.setLabelTextSize(16f);
                // The selected slice also gets a flat, crustless style so it matches the
                // unselected style in these two settings.
                PieSeriesStyle pieSeriesStyle2 = pieSeries.getSelectedStyle();
                pieSeriesStyle2.setCrustShown(false);
                pieSeriesStyle2.setRadialEffect(PieDonutSeries.RadialEffect.FLAT);
                chart.redrawChart();
                graphLL.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }else{
                graphLL.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        }else{
            graphLL.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends each entry's total amount to amounts, then sums the whole list. Since onCreateView
     * recreates the list just before this call, the result is the sum over the map; for example,
     * 120.5 and 80 give 200.5 before CommonUtils.formatDecimal formats it. A null or empty map
     * gives the formatted value of 0.
     */
    public String getTotalCost(){
        double costValue=0;
        if (!CommonUtils.isMapEmpty(punchSummaryMap)) {
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaryMap.entrySet()) {
                double totalAmount=entry.getValue().getTotalAmount();
                amounts.add(totalAmount);
            }
            for (int i = 0; i < amounts.size(); i++) {
                costValue += amounts.get(i);
            }
        }
        return CommonUtils.formatDecimal(costValue);
    }

    /**
     * Same append-then-sum pattern over each entry's decimal pay duration, rounded half up to two
     * places. For example, 12.345 becomes Math.round(1234.5) = 1235, and 1235 / 100.0 = 12.35. A
     * null or empty map returns 0.
     */
    public double getTotalHours(){
        double hours=0;
        if (!CommonUtils.isMapEmpty(punchSummaryMap)) {
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaryMap.entrySet()) {
                double payDuration=entry.getValue().getPayDurationDec();
                payDurations.add(payDuration);
            }
            for (int i = 0; i < payDurations.size(); i++) {
                hours += payDurations.get(i);
            }
        }
        return Math.round(hours * 100) / 100.0d;
    }

    /**
     * Called by the chart for each slice. The label is cleared first, so zero-value slices stay
     * unlabeled.
     */
    public class SliceUpdateListener implements ShinobiChart.OnPieDonutSliceUpdateListener {

        @Override
        public void onUpdateSlice(PieDonutSlice slice, PieDonutSeries<?> series) {
            final Double yValue = slice.getY();
            slice.setLabelText("");
            // The series is added only when violationCount is positive, so this division never has
            // a zero denominator. For example, y = 2 and violationCount = 8 give 2 * 100 / 8 = 25,
            // so the label reads "25.00% (2)".
            if (yValue != 0) {
                slice.setLabelText(String.format(Locale.getDefault(), "%.2f", (float) (yValue * 100 / violationCount))+ "% (" + yValue.intValue() + ")");
                slice.getLabelPaint().setColor(Color.BLACK);
                slice.getLabelBackgroundPaint().setColor(Color.TRANSPARENT);
                centerLabel(series, slice);
            }
        }

        // Places the label at the center of the slice
        private void centerLabel(PieDonutSeries<?> series, PieDonutSlice slice) {
            slice.getCenterAngle();
            series.getRotation();
            // Changes the slice's label-center point in place; LabelDrawListener later reads this
            // point as the position for the text.
            slice.getLabelCenter().x = slice.getCenterX();
            slice.getLabelCenter().y = slice.getCenterY();
        }
    }
    /**
     * Draws each slice label itself: a transparent rounded background over the label rectangle
     * with corner radius 10, and then the label text at the center SliceUpdateListener chose.
     */
    public class LabelDrawListener implements ShinobiChart.OnPieDonutSliceLabelDrawListener {

        /**
         * A single RectF that is reset from labelRect on every draw instead of being created anew
         * each time.
         */
        RectF labelBounds = new RectF();

        @Override
        public void onDrawLabel(Canvas canvas, PieDonutSlice slice, Rect labelRect, PieDonutSeries<?> series) {

            slice.getLabelPaint().setColor(Color.BLACK);
            slice.getLabelBackgroundPaint().setColor(Color.TRANSPARENT);
            labelBounds.set(labelRect.left, labelRect.top, labelRect.right, labelRect.bottom);
            canvas.drawRoundRect(labelBounds, 10, 10, slice.getLabelBackgroundPaint());
            ChartUtils.drawText(canvas, slice.getLabelText(), slice.getLabelCenter().x, slice.getLabelCenter().y, slice.getLabelPaint());
        }
    }
}
