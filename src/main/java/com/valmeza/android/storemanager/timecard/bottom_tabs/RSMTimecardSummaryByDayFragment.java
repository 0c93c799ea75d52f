/*
 * Shows a week of timecard exceptions from a map of weekly punch summaries as a stacked column
 * chart, together with total pay hours and, when permitted, total cost. onCreateView binds the
 * views and loads the map, taking it from the fragment arguments when R.bool.isTab is true and
 * from TempDataStore otherwise. It then builds the seven week dates with getDateRange, fills the
 * hours and cost texts through getTotalPayHours and getFormattedTotalAmount, and calls
 * populateChart. populateChart pools each exception category from every summary, counts the
 * exceptions per day and adds one column series per category on a shared stack, or shows the empty
 * view when nothing is found. The instance is retained, so the chart and series fields outlive the
 * view and must be removed before they are replaced.
 */
package com.valmeza.android.storemanager.timecard.bottom_tabs;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.Legend;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.SeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.SupportChartFragment;
import com.shinobicontrols.charts.TickMark;
import com.shinobicontrols.charts.Title;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Displays a per-day summary of the timecard exceptions for a week,
 * along with the total hours, the cost and a stacked bar graph.
 */
public class RSMTimecardSummaryByDayFragment extends PrintOptions {

    private static final String logTag = "$" + RSMTimecardSummaryByDayFragment.class.getSimpleName() + "$";

    /**
     * The week's days as yyyyMMdd strings, built by getDateRange in onCreateView. populateChart
     * reads the first seven entries by index, so this list must hold at least seven.
     */
    private List<String> weekDates;
    /**
     * Weekly punch summaries whose totals and exception lists feed every number on screen. On
     * tablets they come from the arguments and on phones from TempDataStore.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> punchSummaryMap;
    /**
     * Permission flags read from TempDataStore. The cost row is shown only when the wage
     * permission key maps to "Y".
     */
    private Map<String, String> authorizationFnMap;

    /**
     * Scratch lists that getFormattedTotalAmount and getTotalPayHours append to before summing.
     * onCreateView replaces them with empty lists first, so each sum covers one pass over the map.
     */
    private ArrayList<Double> totalAmounts;
    private ArrayList<Double> payDurations;

    /**
     * Package-private so that the generated ViewBinder can assign it directly. The same holds for
     * the other bound views.
     */
    @Bind(R.id.hoursTv)
    TextView hoursTv;

    @Bind(R.id.costTv)
    TextView costTv;

    @Bind(R.id.graphLL)
    LinearLayout graphLL;

    @Bind(R.id.empty_view)
    TextView empty_view;

    @Bind(R.id.unitIdTV)
    TextView unitIdTV;

    @Bind(R.id.costValueLL)
    LinearLayout costValueLL;


    /**
     * The chart, adapters and series are kept in fields because the instance is retained. This
     * lets a later populateChart or onDestroyView take the old series off the chart.
     */
    private ShinobiChart chart;
    DataAdapter<String, Integer> missedPunchesAdapter;
    DataAdapter<String, Integer> warningsAdapter;
    DataAdapter<String, Integer> errorsAdapter;
    DataAdapter<String, Integer> unschAbsencesAdapter;
    DataAdapter<String, Integer> unschWorksAdapter;

    ColumnSeries missedPunchesSeries;
    ColumnSeries warningsSeries;
    ColumnSeries errorsSeries;
    ColumnSeries unschAbsencesSeries;
    ColumnSeries unschWorksSeries;

    /**
     * Builds and returns a new fragment rather than changing this one. The week bounds are
     * expected as yyyyMMdd strings, because onCreateView parses them that way on tablets. The map
     * is cast to Serializable, so a map type that does not implement it throws ClassCastException
     * here.
     */
    public RSMTimecardSummaryByDayFragment newInstance(String name, String wkStDt, String wkEndDt, Map<Integer, RSMAssociateWeeklyPunchSummaryData> timecardSummaryMap) {
        RSMTimecardSummaryByDayFragment fragment = new RSMTimecardSummaryByDayFragment();
        fragment.setLabel(name);

        Bundle args = new Bundle();
        args.putString("weekStartDate", wkStDt);
        args.putString("weekEndDate", wkEndDt);
        args.putSerializable("timecardSummary", (Serializable) timecardSummaryMap);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        // On phones only, this detaches the five series once they exist. The null check on
        // missedPunchesSeries covers all five because populateChart creates them together. Any
        // exception is logged and not rethrown.
        super.onDestroyView();
        try {
            if (!getResources().getBoolean(R.bool.isTab)) {
                if (null != chart && null != missedPunchesSeries) {
                    chart.removeSeries(missedPunchesSeries);
                    chart.removeSeries(warningsSeries);
                    chart.removeSeries(errorsSeries);
                    chart.removeSeries(unschAbsencesSeries);
                    chart.removeSeries(unschWorksSeries);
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
            // Retaining the instance keeps fields such as the chart, the series and the summary
            // map across configuration changes. That is why the series are removed before new ones
            // are added.
            setRetainInstance(true);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.timecard_manager_summary_by_day_fragment, container, false);
        // Views are bound on the inflated layout v, but the method returns the zoom wrapper around
        // it.
        View wrapperView = wrapInZoomLayout(v);
        // An exception in any step below is logged, and the wrapper is still returned with
        // whatever was set up before the failure. For example, a null authorization map fails at
        // the permission check, so the hours text and the chart are never filled.
        try {
            ButterKnife.bind(this, v);
            // get the user authorization map
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            this.authorizationFnMap = (Map<String, String>)
                    TempDataStore.getInstance().getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");

            // Fresh lists on every view creation stop the totals methods from summing the previous
            // view's amounts again.
            totalAmounts = new ArrayList<>();
            payDurations = new ArrayList<>();
            Bundle bundle = getArguments();
            // Without arguments, nothing beyond the bare layout is filled in.
            if (null != bundle) {
                String wkStDt, wkEndDt;
                // Tablets take the week bounds and the map passed to newInstance. Phones read the
                // map from TempDataStore and derive the week from SELECTED_DATE, which is stored
                // as yyyyMMdd.
                if (getResources().getBoolean(R.bool.isTab)) {
                    wkStDt = bundle.getString("weekStartDate");
                    wkEndDt = bundle.getString("weekEndDate");
                    punchSummaryMap = (Map<Integer, RSMAssociateWeeklyPunchSummaryData>) bundle.getSerializable("timecardSummary");
                } else {
                    type = new TypeToken<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>(){}.getType();
                    punchSummaryMap = (Map<Integer, RSMAssociateWeeklyPunchSummaryData>)
                            TempDataStore.getInstance().getObject(type, "EXCEPTION_MGMT_SUMMARY_MAP");

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date toDate = dateFormat.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
                    Date wkStDate = DateUtils.startOfWeek(toDate);
                    Date wkEndDate = DateUtils.endOfWeek(toDate);
                    wkStDt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(wkStDate);
                    wkEndDt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(wkEndDate);
                }

                Date startDt, endDt;
                // Both bounds are snapped again to week boundaries. The range therefore runs from
                // the start of the first bound's week to the end of the second bound's week, as
                // DateUtils defines them.
                startDt = DateUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).parse(wkStDt));
                endDt = DateUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).parse(wkEndDt));
                weekDates = getDateRange(startDt, endDt);

                unitIdTV.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));

                // Cost is shown only when the value stored under the wage permission string
                // resource is exactly "Y". Any other value, or a missing key, hides the whole cost
                // row.
                if ("Y".equals(authorizationFnMap.get(
                        this.getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                    costTv.setText(DateFormats.currencySymbol.concat(getFormattedTotalAmount()));
                    costValueLL.setVisibility(View.VISIBLE);
                } else {
                    costTv.setText("");
                    costValueLL.setVisibility(View.GONE);
                }

                // getTotalPayHours already rounds to two places. String.format uses the default
                // locale, so the decimal separator follows the device, for example 7.46 or 7,46.
                hoursTv.setText(String.format( "%.2f", getTotalPayHours() ) + " " +
                        getResources().getString(R.string.R_1000000000441));

                // Runs last because it needs weekDates and punchSummaryMap to be set above.
                populateChart();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return wrapperView;
    }

    /**
     * Moves a calendar forward one day at a time from startDate while it is not after endDate, so
     * both ends are included. Equal instants give one entry. An endDate six days later at the same
     * or a later time of day gives seven entries. A startDate after endDate gives an empty list.
     * Entries use yyyyMMdd in the default locale.
     */
    public static List<String> getDateRange(Date startDate, Date endDate) throws Exception {
        List<String> dates = new ArrayList<String>();
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);

        Calendar end = Calendar.getInstance();
        end.setTime(endDate);

        while (start.before(end) || start.equals(end)) {
            String result = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(start.getTime());
            dates.add(result);
            start.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Needs punchSummaryMap and weekDates from onCreateView. It shows the empty view when the map
     * is empty or holds no exceptions, and otherwise rebuilds the series. Exceptions outside the
     * inner per-day try reach onCreateView, where they are logged.
     */
    private void populateChart() throws Exception {
        if (!CommonUtils.isMapEmpty(punchSummaryMap)) {
            // The chart comes from a child SupportChartFragment declared in the layout under
            // R.id.chart.
            chart = ((SupportChartFragment)
                    getChildFragmentManager().findFragmentById(R.id.chart)).getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY)); // set the license key

            final CategoryAxis xAxis = new CategoryAxis();
            final NumberAxis yAxis = new NumberAxis();
            // Phones get smaller 12f tick labels, while tablets keep the library default.
            if (!getResources().getBoolean(R.bool.isTab)) {
                xAxis.getStyle().getTickStyle().setLabelTextSize(12f);
                yAxis.getStyle().getTickStyle().setLabelTextSize(12f);
            }
            chart.setXAxis(xAxis);
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            // The pattern 00.00 prints at least two integer digits and exactly two decimals, so a
            // tick at 3 reads 03.00.
            DecimalFormat dFormat = new DecimalFormat("00.00");
            dFormat.setDecimalSeparatorAlwaysShown(false);
            yAxis.setLabelFormat(dFormat);
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.getStyle().getTitleStyle().setPosition(Title.Position.TOP_OR_RIGHT);
            yAxis.getStyle().getTitleStyle().setPosition(Title.Position.TOP_OR_RIGHT);
            yAxis.setExpectedLongestLabel("10000.00");

            final ChartStyle style = new ChartStyle();
            style.setBackgroundColor(Color.WHITE);
            chart.setStyle(style);

            final Legend legend = chart.getLegend();
            legend.setPlacement(Legend.Placement.INSIDE_PLOT_AREA);
            legend.setMaxSeriesPerRow(2);
            legend.setVisibility(View.GONE);

            missedPunchesAdapter = new SimpleDataAdapter<String, Integer>();
            warningsAdapter = new SimpleDataAdapter<String, Integer>();
            errorsAdapter = new SimpleDataAdapter<String, Integer>();
            unschAbsencesAdapter = new SimpleDataAdapter<String, Integer>();
            unschWorksAdapter = new SimpleDataAdapter<String, Integer>();

            List<RSMAssociateWeeklyPunchSummaryData> weeklyPunchSummaries = new ArrayList<RSMAssociateWeeklyPunchSummaryData>();
            List<RSMExceptionsBasicDTOData> missedPunchList = new ArrayList<RSMExceptionsBasicDTOData>();
            List<RSMExceptionsBasicDTOData> warningList = new ArrayList<RSMExceptionsBasicDTOData>();
            List<RSMExceptionsBasicDTOData> errorList = new ArrayList<RSMExceptionsBasicDTOData>();
            List<RSMExceptionsBasicDTOData> unschAbsencesList = new ArrayList<RSMExceptionsBasicDTOData>();
            List<RSMExceptionsBasicDTOData> unschWorksList = new ArrayList<RSMExceptionsBasicDTOData>();

            Map<String, Integer> missedPunchCountsMap = new HashMap<String, Integer>();
            Map<String, Integer> warningCountsMap = new HashMap<String, Integer>();
            Map<String, Integer> errorCountsMap = new HashMap<String, Integer>();
            Map<String, Integer> unschAbsencesCountsMap = new HashMap<String, Integer>();
            Map<String, Integer> unschWorksCountsMap = new HashMap<String, Integer>();

            // Flattens the summaries into a list, then pools each exception category across all of
            // them. A summary whose list is null adds nothing to that pool.
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaryMap.entrySet()) {
                RSMAssociateWeeklyPunchSummaryData summaryData = entry.getValue();
                weeklyPunchSummaries.add(summaryData);
            }
            for (int j = 0; j < weeklyPunchSummaries.size(); j++) {
                if (null != weeklyPunchSummaries.get(j).getMissedPunchesList()) {
                    missedPunchList.addAll(weeklyPunchSummaries.get(j).getMissedPunchesList());
                }
                if (null != weeklyPunchSummaries.get(j).getErrorsList()) {
                    errorList.addAll(weeklyPunchSummaries.get(j).getErrorsList());
                }
                if (null != weeklyPunchSummaries.get(j).getWarningsList()) {
                    warningList.addAll(weeklyPunchSummaries.get(j).getWarningsList());
                }
                if (null != weeklyPunchSummaries.get(j).getUnschAbsencesList()) {
                    unschAbsencesList.addAll(weeklyPunchSummaries.get(j).getUnschAbsencesList());
                }
                if (null != weeklyPunchSummaries.get(j).getUnschWorksList()) {
                    unschWorksList.addAll(weeklyPunchSummaries.get(j).getUnschWorksList());
                }
            }

            // Each pool is ordered by the text of its error time. The day counts below do not
            // depend on this order.
            Collections.sort(missedPunchList, new RSMTimecardSummaryByDayFragment.ErrorTimeComparator());
            Collections.sort(warningList, new RSMTimecardSummaryByDayFragment.ErrorTimeComparator());
            Collections.sort(errorList, new RSMTimecardSummaryByDayFragment.ErrorTimeComparator());
            Collections.sort(unschAbsencesList, new RSMTimecardSummaryByDayFragment.ErrorTimeComparator());
            Collections.sort(unschWorksList, new RSMTimecardSummaryByDayFragment.ErrorTimeComparator());

            // An exception belongs to a day when its error time, reformatted by
            // CommonUtils.reformatDate2 from yyyyMMddHHmmss to yyyyMMdd, equals that day's string.
            // Each of the seven days gets a key in all five count maps, with zero when nothing
            // matched. An exception dated outside the week is counted on no day. If weekDates
            // holds fewer than seven entries, this loop throws.
            for (int i = 0; i < 7; i++) {
                String dateString = weekDates.get(i);
                // for each day get the number of missed punches
                List<RSMExceptionsBasicDTOData> missedPunchListForTheDay = new ArrayList<RSMExceptionsBasicDTOData>(); //declared inside because we need to clear it every day
                List<RSMExceptionsBasicDTOData> warningListForTheDay = new ArrayList<RSMExceptionsBasicDTOData>();
                List<RSMExceptionsBasicDTOData> errorListForTheDay = new ArrayList<RSMExceptionsBasicDTOData>();
                List<RSMExceptionsBasicDTOData> unschAbsencesListForTheDay = new ArrayList<RSMExceptionsBasicDTOData>();
                List<RSMExceptionsBasicDTOData> unschWorksListForTheDay = new ArrayList<RSMExceptionsBasicDTOData>();

                for (int count = 0; count < missedPunchList.size(); count++) {
                    String errorDate = String.valueOf(missedPunchList.get(count).getErrorTime());
                    String errorDtString = CommonUtils.reformatDate2(errorDate,
                            "yyyyMMddHHmmss", "yyyyMMdd");
                    if (dateString.equals(errorDtString)) {
                        missedPunchListForTheDay.add(missedPunchList.get(count));
                    }
                }
                missedPunchCountsMap.put(dateString, missedPunchListForTheDay.size());

                for (int j = 0; j < warningList.size(); j++) {
                    String errorDate = String.valueOf(warningList.get(j).getErrorTime());
                    String errorDtString = CommonUtils.reformatDate2(errorDate,
                            "yyyyMMddHHmmss", "yyyyMMdd");
                    if (dateString.equals(errorDtString)) {
                        warningListForTheDay.add(warningList.get(j));
                    }
                }
                warningCountsMap.put(dateString, warningListForTheDay.size());

                for (int k = 0; k < errorList.size(); k++) {
                    String errorDate = String.valueOf(errorList.get(k).getErrorTime());
                    String errorDtString = CommonUtils.reformatDate2(errorDate,
                            "yyyyMMddHHmmss", "yyyyMMdd");
                    if (dateString.equals(errorDtString)) {
                        errorListForTheDay.add(errorList.get(k));
                    }
                }
                errorCountsMap.put(dateString, errorListForTheDay.size());

                for (int m = 0; m < unschAbsencesList.size(); m++) {
                    String errorDate = String.valueOf(unschAbsencesList.get(m).getErrorTime());
                    String errorDtString = CommonUtils.reformatDate2(errorDate,
                            "yyyyMMddHHmmss", "yyyyMMdd");
                    if (dateString.equals(errorDtString)) {
                        unschAbsencesListForTheDay.add(unschAbsencesList.get(m));
                    }
                }
                unschAbsencesCountsMap.put(dateString, unschAbsencesListForTheDay.size());

                for (int n = 0; n < unschWorksList.size(); n++) {
                    String errorDate = String.valueOf(unschWorksList.get(n).getErrorTime());
                    String errorDtString = CommonUtils.reformatDate2(errorDate,
                            "yyyyMMddHHmmss", "yyyyMMdd");
                    if (dateString.equals(errorDtString)) {
                        unschWorksListForTheDay.add(unschWorksList.get(n));
                    }
                }
                unschWorksCountsMap.put(dateString, unschWorksListForTheDay.size());
            }

            boolean isThereData = false;
            // Adds up every pooled exception, including any dated outside the seven days. The
            // chart is therefore shown as soon as one exception exists anywhere in the map.
            if (missedPunchList.size() + warningList.size() + errorList.size() + unschAbsencesList.size() + unschWorksList.size() > 0) {
                isThereData = true;
            }
            if (isThereData) {
                double missedPunchesCount = 0.0;
                double warningsCount = 0.0;
                double errorsCount = 0.0;
                double unschAbsencesCount = 0.0;
                double unschWorksCount = 0.0;
                // Each point is labelled with the pattern EEE dd in the default locale, giving a
                // weekday abbreviation and day of month. Every day already has a key in each count
                // map, so each series gets seven points with zero counts included, and each
                // category's week total is summed alongside.
                for (int i = 0; i < 7; i++) {
                    try {
                        Date mDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd", Locale.getDefault());
                        String day = sdf.format(mDate);

                        if (!missedPunchCountsMap.containsKey(weekDates.get(i))) {
                            missedPunchesAdapter.add(new DataPoint<String, Integer>(day, null));
                        } else {
                            missedPunchesAdapter.add(new DataPoint<String, Integer>(day, missedPunchCountsMap.get(weekDates.get(i))));
                            missedPunchesCount += missedPunchCountsMap.get(weekDates.get(i));
                        }

                        if (!warningCountsMap.containsKey(weekDates.get(i))) {
                            warningsAdapter.add(new DataPoint<String, Integer>(day, null));
                        } else {
                            warningsAdapter.add(new DataPoint<String, Integer>(day, warningCountsMap.get(weekDates.get(i))));
                            warningsCount += warningCountsMap.get(weekDates.get(i));
                        }

                        if (!errorCountsMap.containsKey(weekDates.get(i))) {
                            errorsAdapter.add(new DataPoint<String, Integer>(day, null));
                        } else {
                            errorsAdapter.add(new DataPoint<String, Integer>(day, errorCountsMap.get(weekDates.get(i))));
                            errorsCount += errorCountsMap.get(weekDates.get(i));
                        }

                        if (!unschAbsencesCountsMap.containsKey(weekDates.get(i))) {
                            unschAbsencesAdapter.add(new DataPoint<String, Integer>(day, null));
                        } else {
                            unschAbsencesAdapter.add(new DataPoint<String, Integer>(day, unschAbsencesCountsMap.get(weekDates.get(i))));
                            unschAbsencesCount += unschAbsencesCountsMap.get(weekDates.get(i));
                        }

                        if (!unschWorksCountsMap.containsKey(weekDates.get(i))) {
                            unschWorksAdapter.add(new DataPoint<String, Integer>(day, null));
                        } else {
                            unschWorksAdapter.add(new DataPoint<String, Integer>(day, unschWorksCountsMap.get(weekDates.get(i))));
                            unschWorksCount += unschWorksCountsMap.get(weekDates.get(i));
                        }

                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }

                List<Double> valuesList = new ArrayList<Double>();
                valuesList.add(missedPunchesCount);
                valuesList.add(warningsCount);
                valuesList.add(errorsCount);
                valuesList.add(unschAbsencesCount);
                valuesList.add(unschWorksCount);
                // The largest category total sets the top padding to a tenth of itself. For
                // example, totals of 4, 10, 2, 0 and 0 give a maximum of 10 and a padding of 1.0.
                // The bottom padding is zero.
                double dblMax = Collections.max(valuesList);
                yAxis.setRangePaddingLow(0.0);
                yAxis.setRangePaddingHigh((dblMax / 10));

                chart.setYAxis(yAxis);

                // Series from an earlier run on this retained instance are taken off the chart
                // before new objects replace the fields.
                if (null != missedPunchesSeries) {
                    chart.removeSeries(missedPunchesSeries);
                    chart.removeSeries(warningsSeries);
                    chart.removeSeries(errorsSeries);
                    chart.removeSeries(unschAbsencesSeries);
                    chart.removeSeries(unschWorksSeries);
                }

                // One column series per category, each with its own title string and flat fill
                // colour.
                missedPunchesSeries = new ColumnSeries();
                missedPunchesSeries.setDataAdapter(missedPunchesAdapter);
                missedPunchesSeries.setTitle(this.getString(R.string.R_1000000000221));
                ColumnSeriesStyle cvs1 = new ColumnSeriesStyle();
                cvs1.setAreaColor(Color.parseColor("#5799C7"));
                cvs1.setLineColor(Color.parseColor("#5799C7"));
                cvs1.setAreaColorGradient(Color.parseColor("#5799C7"));
                cvs1.setFillStyle(SeriesStyle.FillStyle.FLAT);
                missedPunchesSeries.setStyle(cvs1);

                warningsSeries = new ColumnSeries();
                warningsSeries.setDataAdapter(warningsAdapter);
                warningsSeries.setTitle(this.getString(R.string.R_1000000000162));
                ColumnSeriesStyle cvs2 = new ColumnSeriesStyle();
                cvs2.setAreaColor(Color.parseColor("#C2D5EE"));
                cvs2.setLineColor(Color.parseColor("#C2D5EE"));
                cvs2.setAreaColorGradient(Color.parseColor("#C2D5EE"));
                cvs2.setFillStyle(SeriesStyle.FillStyle.FLAT);
                warningsSeries.setStyle(cvs2);

                errorsSeries = new ColumnSeries();
                errorsSeries.setDataAdapter(errorsAdapter);
                errorsSeries.setTitle(this.getString(R.string.R_1000000000399));
                ColumnSeriesStyle cvs3 = new ColumnSeriesStyle();
                cvs3.setAreaColor(Color.parseColor("#FF7F0E"));
                cvs3.setLineColor(Color.parseColor("#FF7F0E"));
                cvs3.setFillStyle(SeriesStyle.FillStyle.FLAT);
                errorsSeries.setStyle(cvs3);

                unschAbsencesSeries = new ColumnSeries();
                unschAbsencesSeries.setDataAdapter(unschAbsencesAdapter);
                unschAbsencesSeries.setTitle(this.getString(R.string.R_1000000000400));
                ColumnSeriesStyle cvs4 = new ColumnSeriesStyle();
                cvs4.setAreaColor(Color.parseColor("#FFCC9A"));
                cvs4.setLineColor(Color.parseColor("#FFCC9A"));
                cvs4.setFillStyle(SeriesStyle.FillStyle.FLAT);
                unschAbsencesSeries.setStyle(cvs4);

                unschWorksSeries = new ColumnSeries();
                unschWorksSeries.setDataAdapter(unschWorksAdapter);
                unschWorksSeries.setTitle(this.getString(R.string.R_1000000000401));
                ColumnSeriesStyle cvs5 = new ColumnSeriesStyle();
                cvs5.setAreaColor(Color.parseColor("#61B861"));
                cvs5.setLineColor(Color.parseColor("#61B861"));
                cvs5.setFillStyle(SeriesStyle.FillStyle.FLAT);
                unschWorksSeries.setStyle(cvs5);

                chart.removeSeries(missedPunchesSeries);
                chart.removeSeries(warningsSeries);
                chart.removeSeries(errorsSeries);
                chart.removeSeries(unschAbsencesSeries);
                chart.removeSeries(unschWorksSeries);

                // All five series share stack id 1, so each day shows a single column built from
                // the five counts, added in this order.
                missedPunchesSeries.setStackId(1);
                chart.addSeries(missedPunchesSeries);

                warningsSeries.setStackId(1);
                chart.addSeries(warningsSeries);

                errorsSeries.setStackId(1);
                chart.addSeries(errorsSeries);

                unschAbsencesSeries.setStackId(1);
                chart.addSeries(unschAbsencesSeries);

                unschWorksSeries.setStackId(1);
                chart.addSeries(unschWorksSeries);

                // Whenever the method reaches its end, each of the three outcomes leaves exactly
                // one of the graph and the empty view visible.
                graphLL.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            } else {
                graphLL.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }

        } else {
            graphLL.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends every summary's total amount to totalAmounts and then sums the whole list, so any
     * earlier entries are added again. With totals 10 and 5, a first call on an empty list gives
     * 15 and a second call gives 30. onCreateView resets the list before its single call. When
     * CommonUtils.isMapEmpty reports the map empty, the formatted sum is zero.
     */
    public String getFormattedTotalAmount() {
        double sum = 0D;
        if (!CommonUtils.isMapEmpty(punchSummaryMap)) {
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaryMap.entrySet()) {
                RSMAssociateWeeklyPunchSummaryData summaryData = entry.getValue();
                double totalAmt = summaryData.getTotalAmount();

                totalAmounts.add(totalAmt);
            }
            for (int j = 0; j < totalAmounts.size(); j++) {
                sum += totalAmounts.get(j);
            }
        }

        return CommonUtils.formatDecimal(sum);
    }

    /**
     * Uses the same append-then-sum approach over payDurations with each summary's decimal pay
     * duration, so it also needs a fresh list for each call. The sum is rounded half up to two
     * decimals: 7.456 becomes 745.6, rounds to 746 and returns 7.46.
     */
    public double getTotalPayHours() {
        double sum = 0D;
        if (!CommonUtils.isMapEmpty(punchSummaryMap)) {
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : punchSummaryMap.entrySet()) {
                RSMAssociateWeeklyPunchSummaryData summaryData = entry.getValue();
                double totalPayDuration = summaryData.getPayDurationDec();

                payDurations.add(totalPayDuration);
            }
            for (int j = 0; j < payDurations.size(); j++) {
                sum += payDurations.get(j);
            }
        }

        return (double)Math.round(sum * 100)/100;
    }

    /**
     * A raw Comparator, so elements of any type other than RSMExceptionsBasicDTOData fail the
     * cast. As an inner class it needs an enclosing fragment instance, which populateChart
     * supplies implicitly.
     */
    public class ErrorTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByErrorTime((RSMExceptionsBasicDTOData) o1, (RSMExceptionsBasicDTOData) o2);
        }

        public int compareByErrorTime(RSMExceptionsBasicDTOData s1, RSMExceptionsBasicDTOData s2) {
            // Compares the string forms of the error times, so the order is lexicographic. For
            // digit strings of equal length, such as yyyyMMddHHmmss values, this matches numeric
            // order, but 999 would sort after 1000. Equal strings give 0.
            int i = String.valueOf(s1.getErrorTime()).compareTo(String.valueOf(s2.getErrorTime()));
            if (i == 0) {
                return (String.valueOf(s1.getErrorTime()).compareTo(String.valueOf(s2.getErrorTime())));
            } else
                return i;
        }
    }

}
