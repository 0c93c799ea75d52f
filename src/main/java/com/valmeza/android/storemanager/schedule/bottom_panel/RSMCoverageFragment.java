/*
 * Shows a store's schedule coverage charts, using the "STORE" interval stats of the schedule
 * context held in TempDataStore. onCreateView binds the views and sets up two Shinobi column
 * charts. Guided by the IS_WEEKLY flag, it then copies either one date's metric arrays or every
 * date's arrays into shared fields, lists and TreeMaps. restoreGraphState picks one of three views
 * from SharedPreferences flags, and setCheckGroupBy switches views when a radio button is checked.
 * Each view has a daily path drawing androidplot XYPlots and a weekly path drawing seven per-date
 * plots or a column chart. Several fields alias others, and every draw needs onCreateView's data
 * loaded first.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import com.androidplot.Plot;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMSummaryForWeekData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.Series;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.SupportChartFragment;
import com.shinobicontrols.charts.TickStyle;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

// Plot, layout and widget bindings, the preference handle, and the data lists and maps used for coverage charts.
public class RSMCoverageFragment extends PrintOptions {

    /**
     * Log tag handed to AppLogger.logError when onCreateView fails: the class's simple name
     * wrapped in dollar signs so it stands out in the log.
     */
    private static final String TAG = "$" + RSMCoverageFragment.class.getSimpleName() + "$";

    /**
     * Radio button for the schedule-versus-workload view. setCheckGroupBy reacts to its checked
     * changes. restoreGraphState selects it when the schedule preference is on, and also when no
     * preference is set at all.
     */
    @Bind(R.id.scheduleDemandRB)
    RadioButton scheduleDemandRB;
    /**
     * Daily single plot drawn by drawScheduleVsDemand: two step lines, the chosen date's scheduled
     * array and its workload array. It is shown only while the schedule view is chosen outside
     * weekly mode.
     */
    @Bind(R.id.scheduleVsDemandplot)
    XYPlot scheduleVsDemandplot;

    /**
     * Daily combined view's step plot. drawAllScheduleVsDemand fills it from the same two arrays
     * as scheduleVsDemandplot, but with range lines every three tenths instead of every fifth.
     */
    @Bind(R.id.allScheduleVsDemandplot)
    XYPlot allScheduleVsDemandplot;

    /**
     * First of seven step plots for the weekly combined view. updatePlots fills plot N from the
     * Nth date in dayValues, so the slots follow the order of the date range rather than fixed
     * weekdays.
     */
    @Bind(R.id.allDay1ScheduleVsDemandplot)
    XYPlot allDay1ScheduleVsDemandplot;
    @Bind(R.id.allDay2ScheduleVsDemandplot)
    XYPlot allDay2ScheduleVsDemandplot;
    @Bind(R.id.allDay3ScheduleVsDemandplot)
    XYPlot allDay3ScheduleVsDemandplot;
    @Bind(R.id.allDay4ScheduleVsDemandplot)
    XYPlot allDay4ScheduleVsDemandplot;
    @Bind(R.id.allDay5ScheduleVsDemandplot)
    XYPlot allDay5ScheduleVsDemandplot;
    @Bind(R.id.allDay6ScheduleVsDemandplot)
    XYPlot allDay6ScheduleVsDemandplot;
    @Bind(R.id.allDay7ScheduleVsDemandplot)
    XYPlot allDay7ScheduleVsDemandplot;

    /**
     * Seven per-date over/short plots bound from the layout for the weekly combined view; the
     * drawing methods here put the weekly over/short data on the Shinobi column charts instead.
     */
    @Bind(R.id.allDay1OverVsShortplot)
    XYPlot allDay1OverVsShortplot;
    @Bind(R.id.allDay2OverVsShortplot)
    XYPlot allDay2OverVsShortplot;
    @Bind(R.id.allDay3OverVsShortplot)
    XYPlot allDay3OverVsShortplot;
    @Bind(R.id.allDay4OverVsShortplot)
    XYPlot allDay4OverVsShortplot;
    @Bind(R.id.allDay5OverVsShortplot)
    XYPlot allDay5OverVsShortplot;
    @Bind(R.id.allDay6OverVsShortplot)
    XYPlot allDay6OverVsShortplot;
    @Bind(R.id.allDay7OverVsShortplot)
    XYPlot allDay7OverVsShortplot;


    /**
     * First of seven weekly coverage bar plots. refreshCoverageCharts fills each one from the
     * coverage variance array of the matching date, and configureDayNPlot then styles it.
     */
    @Bind(R.id.allDay1CoverageVarianceplot)
    XYPlot allDay1CoverageVarianceplot;
    @Bind(R.id.allDay2CoverageVarianceplot)
    XYPlot allDay2CoverageVarianceplot;
    @Bind(R.id.allDay3CoverageVarianceplot)
    XYPlot allDay3CoverageVarianceplot;
    @Bind(R.id.allDay4CoverageVarianceplot)
    XYPlot allDay4CoverageVarianceplot;
    @Bind(R.id.allDay5CoverageVarianceplot)
    XYPlot allDay5CoverageVarianceplot;
    @Bind(R.id.allDay6CoverageVarianceplot)
    XYPlot allDay6CoverageVarianceplot;
    @Bind(R.id.allDay7CoverageVarianceplot)
    XYPlot allDay7CoverageVarianceplot;

    /**
     * Daily combined view's coverage plot: three overlapping 0-or-1 bar series that drawCoverage
     * builds from the chosen date's coverage variance array.
     */
    @Bind(R.id.allCoverageVarianceplot)
    XYPlot allCoverageVarianceplot;

    /**
     * Seven per-date over/short plots bound from the weekly layout; the weekly over/short data
     * itself is drawn on the chart column chart by drawWeeklyColumns.
     */
    @Bind(R.id.day1OverShortsGraph)
    XYPlot day1OverShortsGraph;

    @Bind(R.id.day2OverShortsGraph)
    XYPlot day2OverShortsGraph;

    @Bind(R.id.day3OverShortsGraph)
    XYPlot day3OverShortsGraph;

    @Bind(R.id.day4OverShortsGraph)
    XYPlot day4OverShortsGraph;

    @Bind(R.id.day5OverShortsGraph)
    XYPlot day5OverShortsGraph;

    @Bind(R.id.day6OverShortsGraph)
    XYPlot day6OverShortsGraph;

    @Bind(R.id.day7OverShortsGraph)
    XYPlot day7OverShortsGraph;

    /**
     * First of seven weekly schedule plots filled by populateGraphs, one per date in dayKeys. Each
     * carries a scheduled step line and a workload step line on a scale shared across the week.
     */
    @Bind(R.id.day1ScheduleVsDemandGraph)
    XYPlot day1ScheduleVsDemandGraph;

    @Bind(R.id.day2ScheduleVsDemandGraph)
    XYPlot day2ScheduleVsDemandGraph;

    @Bind(R.id.day3ScheduleVsDemandGraph)
    XYPlot day3ScheduleVsDemandGraph;

    @Bind(R.id.day4ScheduleVsDemandGraph)
    XYPlot day4ScheduleVsDemandGraph;

    @Bind(R.id.day5ScheduleVsDemandGraph)
    XYPlot day5ScheduleVsDemandGraph;

    @Bind(R.id.day6ScheduleVsDemandGraph)
    XYPlot day6ScheduleVsDemandGraph;

    @Bind(R.id.day7ScheduleVsDemandGraph)
    XYPlot day7ScheduleVsDemandGraph;


    /**
     * Opened in onCreateView from the private FilterSharedPref file. Its three boolean flags
     * decide, in restoreGraphState, which view buttons are offered and which view opens first.
     */
    SharedPreferences preferences;
    /**
     * Summary statistics taken from the schedule context. When this is null, onCreateView shows
     * the error text, and setCheckGroupBy keeps showing it on every radio change.
     */
    private RSMSummaryForWeekData summaryForWeek;
    /**
     * Error text shown in place of mainlLL whenever there is nothing to chart. Every place that
     * changes visibility sets this view and mainlLL as an opposite pair.
     */
    @Bind(R.id.mainLLErrorMsgTV)
    TextView mainLLErrorMsgTV;
    /**
     * EndDate argument in yyyyMMdd form. Weekly mode parses it as the last day of the range, and
     * getDatesBetween includes that day.
     */
    private String endDate;
    /**
     * Container for the daily single plots. It is hidden in weekly mode and also whenever the
     * daily combined view is chosen.
     */
    @Bind(R.id.graphLL)
    LinearLayout graphLL;
    /**
     * Root content layout that holds every chart. It is hidden together with showing the error
     * text, and shown again whenever a view is drawn.
     */
    @Bind(R.id.mainLL)
    RelativeLayout mainlLL;
    /**
     * Daily single bar plot of overs against shorts, drawn by drawOverShortBars. It is shown
     * instead of scheduleVsDemandplot when the over/short view is chosen.
     */
    @Bind(R.id.overVsShortplot)
    XYPlot overVsShortplot;
    /**
     * Radio button for the over/short view. Checking it goes through setCheckGroupBy to drawChart,
     * which picks the weekly column chart or the daily bars.
     */
    @Bind(R.id.overShortsRB)
    RadioButton overShortsRB;


    /**
     * Daily combined view's bar plot of overs against shorts. drawOverVsShort fills it and also
     * leaves behind the lowerBound and maxOver that drawCoverage reads.
     */
    @Bind(R.id.allOverVsShortplot)
    XYPlot allOverVsShortplot;


    /**
     * Row of 25 equal-width hour labels for the daily single plots, filled once in onCreateView;
     * the plots' own bottom labels are painted transparent.
     */
    @Bind(R.id.shift_time_ll)
    LinearLayout mShiftTimeLL;

    /**
     * Daily-mode references to the chosen date's arrays, whose names differ from their contents:
     * scheduleValues holds coverageVariance, demandValues holds scheduled, scheduleValues2 holds
     * workload and demandValues2 holds overs.
     */
    Double[] scheduleValues, demandValues, scheduleValues2, demandValues2;
    /**
     * Date keys in yyyyMMdd form, from start to end inclusive, set only in weekly mode. A date's
     * index in this list picks its per-date plot slot; dayValues points to this same list.
     */
    private List<String> dayKeys;
    /**
     * StartDate argument in yyyyMMdd form. Weekly mode parses it as the first day of the range,
     * while daily mode uses the raw string as the key into the STORE map.
     */
    private String filterValue;
    /**
     * Daily-mode shorts array for the chosen date. Both over/short plots draw it as their second
     * bar series, after the overs.
     */
    Double[] graphRangeValues;
    /**
     * Counts read from the fragment arguments. openShiftCount and rangeEnd keep their current
     * value (zero at first creation) when the argument is absent.
     */
    private int payAlertsCount, openShiftCount, scheduleNotesCount, rangeEnd;
    /**
     * Range label shown alongside the daily schedule plot and hidden with the daily over/short
     * plot.
     */
    @Bind(R.id.graphRangeLabelTV)
    TextView graphRangeLabelTV;
    @Bind(R.id.graphRangeLabelTV_1)
    TextView graphRangeLabelTV_1;

    @Bind(R.id.graphRangeLabelTV_2)
    TextView graphRangeLabelTV_2;
    /**
     * Schedule context read from TempDataStore under SCHEDULE_CONTEXT_DATA. A missing entry makes
     * the getSummaryStats call throw, and onCreateView's catch logs it.
     */
    private RSMScheduleContextData contextData;

    /**
     * Daily-mode coverage variance values of the chosen date, appended one by one in onCreateView.
     */
    ArrayList<Double> coverageVarianceList = new ArrayList<>();
    /**
     * Receives the daily scheduled values through the scheduledList alias. Its maximum, together
     * with the maximum of demandSamples, sets the top of both daily schedule plots.
     */
    ArrayList<Double> overShortValues = new ArrayList<>();

    /**
     * Hour label row for the daily combined view, filled with the same 25 labels as mShiftTimeLL.
     */
    @Bind(R.id.allGraphShiftLL)
    LinearLayout allGraphShiftLL;

    /**
     * Radio button for the combined view. Checking it draws the schedule, over/short and coverage
     * charts together through refreshCharts.
     */
    @Bind(R.id.allGraphRB)
    RadioButton allGraphRB;


    /**
     * Container of the daily combined view. It is shown only while allGraphRB is chosen and
     * IS_WEEKLY is false.
     */
    @Bind(R.id.allGraphLL)
    LinearLayout allGraphLL;

    /**
     * Row of date labels for the weekly combined view, one label per date in dayKeys.
     */
    @Bind(R.id.allGraphWeeklyShiftLL)
    LinearLayout allGraphWeeklyShiftLL;

    /**
     * Caption views next to the charts. The schedule draws set one pair of string resources, and
     * drawOverShortBars sets another pair.
     */
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;

    /**
     * Date label rows for the weekly schedule view and the weekly over/short view, filled in the
     * same loop as allGraphWeeklyShiftLL.
     */
    @Bind(R.id.weeklySchDemandShiftLL)
    LinearLayout weeklySchDemandShiftLL;
    @Bind(R.id.weeklyOverShortsLLShiftLL)
    LinearLayout weeklyOverShortsLLShiftLL;

    /**
     * Weekly over/short container. Every code path that shows one of the three weekly containers
     * hides the other two, so at most one is visible.
     */
    @Bind(R.id.weeklyOverShortsLL)
    LinearLayout weeklyOverShortsLL;


    /**
     * Weekly combined-view container, holding the allDayN plots and the allWeeklyOverShortsChart
     * column chart.
     */
    @Bind(R.id.weeklyAllGraphLL)
    LinearLayout weeklyAllGraphLL;

    /**
     * Weekly schedule-view container holding the seven dayNScheduleVsDemandGraph plots.
     */
    @Bind(R.id.weeklySchDemandLL)
    LinearLayout weeklySchDemandLL;

    /**
     * Daily sample lists. demandSamples gets the workload values through workloadList, overSamples
     * the overs and shortSamples the shorts. The over/short draws take their bounds from the last
     * two.
     */
    ArrayList<Double> demandSamples = new ArrayList<>();
    ArrayList<Double> overSamples = new ArrayList<Double>();
    ArrayList<Double> shortSamples = new ArrayList<Double>();
    ArrayList<Double> scheduleSamples = new ArrayList<>();
    ArrayList<Double> varianceSamples = new ArrayList<>();
    /**
     * Shinobi charts from the two child chart fragments. chart shows the weekly over/short
     * columns, and allWeeklyOverShortsChart shows the same columns in the combined weekly view.
     */
    ShinobiChart chart, allWeeklyOverShortsChart;
    View coverageChart;
    /**
     * Shared scratch results. rangeMax is rewritten by every schedule draw, and lowerBound and
     * maxOver by the over/short draws before the coverage plots read them. maxValue2 is set by
     * populateGraphs and updatePlots for their per-date styling.
     */
    double rangeMax = 0, maxOver = 0, lowerBound = 0, minValue = 0, maxValue = 0, maxValue2 = 0, minDemand = 0;
    double maxLevel = 0, minLevel = 0;
    /**
     * Weekly per-date maps keyed by yyyyMMdd strings. A TreeMap sorts those strings, which for
     * this format is date order. coverageByKey holds the coverageVariance arrays.
     */
    Map<String, Double[]> coverageByKey = new TreeMap<>();
    /**
     * Filled through the aliases declared below: availSeriesByDay gets the scheduled arrays,
     * coverageData the workload, demandByDay the overs and coverageByDay the shorts.
     */
    Map<String, Double[]> availSeriesByDay = new TreeMap<>();
    Map<String, Double[]> coverageData = new TreeMap<>();
    Map<String, Double[]> demandByDay = new TreeMap<>();
    Map<String, Double[]> coverageByDay = new TreeMap<>();
    /**
     * 28 series for weekly overshorts graph
     */
    ArrayList<Double> day1OnCall = new ArrayList<>();
    /**
     * Per-date copies filled by populateGraphs. availDayNValues take each date's scheduled values,
     * while day1OnCall, averageValues, day2Data, countValues, day5OnCall, day6OnCall and
     * day7OnCall take dates 1 to 7's workload values.
     */
    ArrayList<Double> availDay1Values = new ArrayList<>();
    ArrayList<Double> averageValues = new ArrayList<>();
    ArrayList<Double> availDay2Values = new ArrayList<>();
    ArrayList<Double> day2Data = new ArrayList<>();
    ArrayList<Double> availDay3Values = new ArrayList<>();
    ArrayList<Double> countValues = new ArrayList<>();
    ArrayList<Double> availDay4Values = new ArrayList<>();
    ArrayList<Double> day5OnCall = new ArrayList<>();
    ArrayList<Double> availDay5Values = new ArrayList<>();
    ArrayList<Double> day6OnCall = new ArrayList<>();
    ArrayList<Double> availDay6Values = new ArrayList<>();
    ArrayList<Double> day7OnCall = new ArrayList<>();
    ArrayList<Double> availDay7Values = new ArrayList<>();
    ArrayList<Double> day1SecondValues = new ArrayList<>();
    ArrayList<Double> availDay1SecondValues = new ArrayList<>();
    ArrayList<Double> day2SecondValues = new ArrayList<>();
    ArrayList<Double> availDay2SecondValues = new ArrayList<>();
    ArrayList<Double> day3SecondValues = new ArrayList<>();
    ArrayList<Double> availDay3SecondValues = new ArrayList<>();
    ArrayList<Double> day4SecondValues = new ArrayList<>();
    ArrayList<Double> availDay4SecondValues = new ArrayList<>();
    ArrayList<Double> day5SecondValues = new ArrayList<>();
    ArrayList<Double> availDay5SecondValues = new ArrayList<>();
    ArrayList<Double> day6SecondValues = new ArrayList<>();
    ArrayList<Double> availDay6SecondValues = new ArrayList<>();
    ArrayList<Double> day7SecondValues = new ArrayList<>();
    ArrayList<Double> availDay7SecondValues = new ArrayList<>();

    /**
     * Covered, not covered and not applicable series per day
     */
    ArrayList<Double> day1Covered = new ArrayList<>();
    /**
     * For each interval, exactly one of a date's three lists holds 1.0: Covered for a positive
     * variance, NotCovered for a negative one, and NotApplicable otherwise.
     */
    ArrayList<Double> day1NotCovered = new ArrayList<>();
    ArrayList<Double> day1NotApplicable = new ArrayList<>();
    ArrayList<Double> day2Covered = new ArrayList<>();
    ArrayList<Double> day2NotCovered = new ArrayList<>();
    ArrayList<Double> day2NotApplicable = new ArrayList<>();
    ArrayList<Double> day3Covered = new ArrayList<>();
    ArrayList<Double> day3NotCovered = new ArrayList<>();
    ArrayList<Double> day3NotApplicable = new ArrayList<>();
    ArrayList<Double> day4Covered = new ArrayList<>();
    ArrayList<Double> day4NotCovered = new ArrayList<>();
    ArrayList<Double> day4NotApplicable = new ArrayList<>();
    ArrayList<Double> day5Covered = new ArrayList<>();
    ArrayList<Double> day5NotCovered = new ArrayList<>();
    ArrayList<Double> day5NotApplicable = new ArrayList<>();
    ArrayList<Double> day6Covered = new ArrayList<>();
    ArrayList<Double> day6NotCovered = new ArrayList<>();
    ArrayList<Double> day6NotApplicable = new ArrayList<>();
    ArrayList<Double> day7Covered = new ArrayList<>();
    ArrayList<Double> day7NotCovered = new ArrayList<>();
    ArrayList<Double> day7NotApplicable = new ArrayList<>();


    /**
     * Aliases, not copies: scheduledList is overShortValues, workloadList is demandSamples,
     * oversList is overSamples and shortsList is shortSamples. Adding through one name fills the
     * other. These work because the referenced fields are declared, and so initialized, earlier in
     * the class.
     */
    ArrayList<Double> scheduledList=overShortValues;
    ArrayList<Double> workloadList=demandSamples;
    ArrayList<Double> oversList=overSamples;
    ArrayList<Double> shortsList=shortSamples;


    /**
     * Map aliases: availForKeys is availSeriesByDay, demandForKey is demandByDay and
     * coverageForKey is coverageByDay. onCreateView's puts therefore land in the maps that the
     * weekly draws read.
     */
    Map<String,Double[]> availForKeys=availSeriesByDay;
    Map<String,Double[]> demandForKey=demandByDay;
    Map<String,Double[]> coverageForKey=coverageByDay;

    /**
     * coverageDataMap is coverageData, the workload map read by populateGraphs and, under the name
     * coverageTimeSeriesMap, by updatePlots.
     */
    Map<String,Double[]> coverageDataMap=coverageData;


    /**
     * View returned by onCreateView: the inflated layout after wrapInZoomLayout. ButterKnife binds
     * against the inflated layout itself, not against this wrapper.
     */
    View coverageView;

    /**
     * Builds the view and loads the chart data. Everything after inflation runs inside one try, so
     * a date parse error, a missing context entry or a missing chart fragment is logged, and the
     * wrapped view is still returned with whatever had been set up by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.coverage_fragment, container, false);
        coverageView = wrapInZoomLayout(layoutView);
        notifyActivityAttached(getActivity());
        try {
            // Binding has to come before every view access below. It also wires the
            // @OnCheckedChanged handler, so later setChecked calls reach setCheckGroupBy.
            ButterKnife.bind(this, layoutView);
            // The flags read from this file later choose the opening view in restoreGraphState.
            preferences = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE );
            TempDataStore tempDataStore = TempDataStore.getInstance();
            // The TypeToken supplies the stored object's type for the lookup, and the result is
            // cast to RSMScheduleContextData.
            contextData = (RSMScheduleContextData) tempDataStore.getObject(new TypeToken<RSMScheduleContextData>() {
            }.getType(), "SCHEDULE_CONTEXT_DATA");
            // Throws if the context entry is absent, which ends the try before either chart is set
            // up.
            summaryForWeek = contextData.getSummaryStats();
            // The arguments carry the date range and counts. Without them no data is loaded and no
            // visibility is changed, so the layout keeps its own defaults.
            Bundle bundle = getArguments();

            // Both chart fragments must exist in the child fragment manager, or the next calls
            // throw and the rest of the setup is skipped.
            SupportChartFragment xyChartFragment1 = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.weeklyOverShortsChart);
            SupportChartFragment xyChartFragment2 = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.allWeeklyOverShortsChart);
            // Weekly over/short chart setup: a category x-axis with hidden tick labels and white
            // tick lines, a numeric y-axis, a white background and y-axis gridlines switched on.
            chart = xyChartFragment1.getShinobiChart();
            // The chart key comes from a string resource and is applied to each chart separately.
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
            CategoryAxis grapgcategoryAxis = new CategoryAxis();
            TickStyle tickStyle = new TickStyle();
            tickStyle.setLabelsShown(false);
            tickStyle.setLineColor(Color.WHITE);
            grapgcategoryAxis.getStyle().setTickStyle(tickStyle);
            chart.setXAxis(grapgcategoryAxis);
            NumberAxis yAxis=new NumberAxis();
            chart.setYAxis(yAxis);
            ChartStyle wrapperChartStyle = new ChartStyle();
            wrapperChartStyle.setBackgroundColor(Color.WHITE);
            chart.setStyle(wrapperChartStyle);
            chart.getYAxis().getStyle().getGridlineStyle().setGridlinesShown(true);

            // The same axis, background and gridline setup for the combined weekly view's column
            // chart.
            allWeeklyOverShortsChart  = xyChartFragment2.getShinobiChart();
            allWeeklyOverShortsChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
            CategoryAxis grapgcategoryAxis1 = new CategoryAxis();
            TickStyle tickStyle1 = new TickStyle();
            tickStyle1.setLabelsShown(false);
            tickStyle1.setLineColor(Color.WHITE);
            grapgcategoryAxis1.getStyle().setTickStyle(tickStyle1);
            allWeeklyOverShortsChart.setXAxis(grapgcategoryAxis1);
            NumberAxis yAxis1=new NumberAxis();
            allWeeklyOverShortsChart.setYAxis(yAxis1);
            ChartStyle wrapperChartStyle1 = new ChartStyle();
            wrapperChartStyle1.setBackgroundColor(Color.WHITE);
            allWeeklyOverShortsChart.setStyle(wrapperChartStyle1);
            allWeeklyOverShortsChart.getYAxis().getStyle().getGridlineStyle().setGridlinesShown(true);

            if (bundle != null) {
                filterValue = bundle.getString("StartDate");
                endDate=bundle.getString("EndDate");
                // getInt with a default keeps the field's current value when the key is missing.
                // The two calls after it fall back to zero instead.
                openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT", openShiftCount);
                rangeEnd = bundle.getInt("REQUEST_COUNT", rangeEnd);
                scheduleNotesCount = bundle.getInt("SCHEDULE_NOTES_COUNT");
                payAlertsCount = bundle.getInt("PAY_ALERTS_COUNT");
                // A null summary skips to the matching else, which shows only the error text.
                if (summaryForWeek != null) {
                    // Data is copied only when the interval stats are non-empty and contain a
                    // STORE entry. Otherwise the maps and lists stay empty, and the checks below
                    // show the error text.
                    if (!UrlSettings.isMapEmpty(summaryForWeek.getmIntervalStats()) && summaryForWeek.getmIntervalStats().containsKey("STORE")) {


                        // The IS_WEEKLY flag is read again from TempDataStore in each method, so
                        // its value at call time decides between the weekly and daily paths.
                        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                            // Both dates must be in yyyyMMdd form. A ParseException here ends the
                            // try, leaving the label rows and maps empty.
                            SimpleDateFormat startDateFormat=new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            Date startDate = startDateFormat.parse(filterValue);
                            // A fresh formatter for the end date, with the same pattern and locale
                            // as the start.
                            Date endingDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDate);

                            // dayKeys and dayValues share one list object. populateGraphs,
                            // drawWeeklyColumns, populateChart and refreshCoverageCharts read
                            // dayKeys, while updatePlots reads dayValues.
                            dayKeys = dayValues =   getDatesBetween(startDate, endingDate);

                            // One day label per day of the week for each of the three weekly graphs
                            for(int i=0;i<dayKeys.size();i++){
                                // Each date gets three labels, one for each weekly label row. A
                                // width of 0 with weight 1 splits a row evenly, so seven dates
                                // each take a seventh of the width.
                                TextView textView=new TextView(getActivity());
                                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                                // The key is parsed back to a Date so it can be printed as
                                // abbreviated weekday plus day of month, following the device
                                // locale.
                                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayKeys.get(i));
                                textView.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                                textView.setTextSize(13);
                                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                                textView.setGravity(Gravity.CENTER);
                                textView.setLayoutParams(layoutParams);
                                // Index 24 is the 25th date, so this replacement only takes effect
                                // for ranges of at least 25 days.
                                if(i==24){
                                    textView.setText(getString(R.string.rsm_time_picker_0));
                                }

                                // Second label with the same text, for the weekly schedule row.
                                TextView textView2=new TextView(getActivity());
                                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                                Date date2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayKeys.get(i));
                                textView2.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date2));
                                textView2.setTextSize(13);
                                textView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                                textView2.setGravity(Gravity.CENTER);
                                textView2.setLayoutParams(layoutParams2);
                                if(i==24){
                                    textView2.setText(getString(R.string.rsm_time_picker_0));
                                }

                                // Third label with the same text, for the weekly combined-view
                                // row.
                                TextView textView3=new TextView(getActivity());
                                LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                                Date date3_ = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayKeys.get(i));
                                textView3.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date3_));
                                textView3.setTextSize(13);
                                textView3.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                                textView3.setGravity(Gravity.CENTER);
                                textView3.setLayoutParams(layoutParams3);
                                if(i==24){
                                    textView3.setText(getString(R.string.rsm_time_picker_0));
                                }

                                // Labels are appended in date order, one per row for each date, so
                                // the rows read left to right from first to last day.
                                weeklyOverShortsLLShiftLL.addView(textView);
                                weeklySchDemandShiftLL.addView(textView2);
                                allGraphWeeklyShiftLL.addView(textView3);

                            }

                            // The daily containers are hidden in weekly mode; restoreGraphState
                            // later shows the right weekly container.
                            graphLL.setVisibility(View.GONE);
                            allGraphLL.setVisibility(View.GONE);

                            // Copies each date's five metric arrays from STORE into the per-date
                            // maps. The repeated lookup on STORE and the key returns the same
                            // inner map as entry.getValue(). A metric missing for a date stores a
                            // null value, which TreeMap accepts.
                            for (Map.Entry<String,Map<String,Double[]>> entry : summaryForWeek.getmIntervalStats().get("STORE").entrySet()) {
                                // coverageVariance goes to coverageByKey, which only
                                // refreshCoverageCharts reads.
                                coverageByKey.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("coverageVariance"));
                                // Through the aliases: scheduled goes to availSeriesByDay,
                                // workload to coverageData, overs to demandByDay and shorts to
                                // coverageByDay.
                                availForKeys.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("scheduled"));
                                coverageDataMap.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("workload"));
                                demandForKey.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("overs"));
                                coverageForKey.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("shorts"));
                            }

                        } else {
                            // Daily mode hides all three weekly containers. The daily containers
                            // keep their layout visibility until restoreGraphState sets them.
                            weeklyOverShortsLL.setVisibility(View.GONE);
                            weeklySchDemandLL.setVisibility(View.GONE);
                            weeklyAllGraphLL.setVisibility(View.GONE);
                            // Hour labels 0..23 plus a closing label for the daily graphs
                            for(int i=0;i<25;i++){
                                // One label per hour index, each with an equal share of the row.
                                // The 25th label, at index 24, is replaced by a string resource.
                                TextView textView=new TextView(getActivity());
                                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                                textView.setText(""+i);
                                textView.setTextSize(13);
                                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                                textView.setGravity(Gravity.CENTER);
                                textView.setLayoutParams(layoutParams);
                                if(i==24){
                                    textView.setText(getString(R.string.rsm_time_picker_0));
                                }

                                // A copy of the same label for the combined view's hour row.
                                TextView textView2=new TextView(getActivity());
                                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                                textView2.setText(""+i);
                                textView2.setTextSize(13);
                                textView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                                textView2.setGravity(Gravity.CENTER);
                                textView2.setLayoutParams(layoutParams2);
                                if(i==24){
                                    textView2.setText(getString(R.string.rsm_time_picker_0));
                                }

                                // Both hour rows receive the same 25 labels in index order.
                                mShiftTimeLL.addView(textView);
                                allGraphShiftLL.addView(textView2);
                            }

                            // The start-date string is the lookup key. If STORE has no entry for
                            // it, every daily list stays empty and the error text is shown below.
                            if (summaryForWeek.getmIntervalStats().get("STORE").containsKey(filterValue)) {
                                // Each metric array is copied element by element into its list. A
                                // missing metric leaves a null array, and reading its length
                                // throws, ending the try.
                                Double []  coverageVarianceValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("coverageVariance");
                                for (int j = 0; j < coverageVarianceValues.length; j++) {
                                    coverageVarianceList.add(coverageVarianceValues[j]);
                                }
                                // Scheduled values land in overShortValues through the
                                // scheduledList alias.
                                Double []  scheduledValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("scheduled");
                                for (int j = 0; j < scheduledValues.length; j++) {
                                    scheduledList.add(scheduledValues[j]);
                                }
                                // Workload values land in demandSamples through the workloadList
                                // alias.
                                Double []  workloadListValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("workload");
                                for (int j = 0; j < workloadListValues.length; j++) {
                                    workloadList.add(workloadListValues[j]);
                                }
                                // Overs land in overSamples; drawOverShortBars and drawOverVsShort
                                // take their lower and upper bounds from this list and
                                // shortSamples.
                                Double []  oversListValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("overs");
                                for (int j = 0; j < oversListValues.length; j++) {
                                    oversList.add(oversListValues[j]);
                                }

                                // Shorts land in shortSamples through the shortsList alias.
                                Double []  shortSListValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("shorts");
                                for (int j = 0; j < shortSListValues.length; j++) {
                                    shortsList.add(shortSListValues[j]);
                                }

                                // References to the same arrays. The plots build their series from
                                // these arrays, while the lists above only feed the min and max
                                // range calculations.
                                scheduleValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("coverageVariance");
                                demandValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("scheduled");
                                scheduleValues2 = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("workload");
                                demandValues2 = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("overs");
                                graphRangeValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("shorts");

                            }
                        }

                    }

                    // The flag is checked again to choose which set of containers to test for
                    // data.
                    if(TempDataStore.getInstance().getBoolean("IS_WEEKLY")){
                        // Weekly mode charts only when the scheduled, workload, overs and shorts
                        // maps all have entries.
                        if(availForKeys.size()>0 && coverageDataMap.size()>0 && demandForKey.size()>0 && coverageForKey.size()>0){
                            // Draws the opening view, then reveals the chart layout and hides the
                            // error text.
                            restoreGraphState();
                            mainlLL.setVisibility(View.VISIBLE);
                            mainLLErrorMsgTV.setVisibility(View.GONE);
                        }else{
                            mainlLL.setVisibility(View.GONE);
                            mainLLErrorMsgTV.setVisibility(View.VISIBLE);
                        }
                    }else{

                        // Daily mode needs the overs, shorts, scheduled and workload lists all
                        // non-empty, because the draw methods take Collections.min and max of
                        // them, which throw on an empty list.
                        if(oversList.size()>0 && shortsList.size()>0 && scheduledList.size()>0 && workloadList.size()>0){
                            restoreGraphState();
                            mainlLL.setVisibility(View.VISIBLE);
                            mainLLErrorMsgTV.setVisibility(View.GONE);
                        }else{
                            mainlLL.setVisibility(View.GONE);
                            mainLLErrorMsgTV.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // No summary statistics at all: only the error text is shown.
                    mainlLL.setVisibility(View.GONE);
                    mainLLErrorMsgTV.setVisibility(View.VISIBLE);
                }
            }


            // Runs on the success path and again in the catch, so the title is cleared either way.
            clearActivityTitle();
        } catch (Exception e) {
            // The exception is only logged; whatever views were already configured stay as they
            // are.
            AppLogger.logError(TAG, e);
            clearActivityTitle();
        }

        return coverageView;
    }

    /**
     * Lists every calendar day from startDate to endingDate inclusive as yyyyMMdd strings,
     * stepping a Calendar forward one day at a time. A start after the end gives an empty list,
     * and a start and end six days apart give seven keys.
     */
    public static List<String> getDatesBetween(Date startDate, Date endingDate) {
        ArrayList<String> dates = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endingDate);
        // The before-or-equals test makes the end day inclusive. Dates parsed from yyyyMMdd sit at
        // local midnight, so the final step lands exactly on the end day.
        while (calendar.before(endCalendar) || calendar.equals(endCalendar) ) {
            // The formatter uses the same pattern as the map keys, so the strings produced here
            // can be compared with them directly.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            dates.add(sdf.format(calendar.getTime()));
            // Adding one to DATE keeps the local time of day, so every step stays on midnight and
            // the loop stops right after the end day.
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }


    /**
     * Chooses the opening view from three preference flags. With none set it selects the schedule
     * view. Otherwise each radio button stays visible only if its flag is set, and the first set
     * flag in the order schedule, over/short, combined is selected and drawn.
     */
    private void restoreGraphState() {
        if (!preferences.getBoolean("isScheduleCovGraph", false)
            && !preferences.getBoolean("isOverShortGraph", false)
            && !preferences.getBoolean("isMinimumCoverage", false)) {
            // setChecked(true) fires setCheckGroupBy when it changes the button's state, and that
            // handler also lays out and draws the schedule view.
            scheduleDemandRB.setChecked(true);

            // Weekly mode shows only the schedule container; daily mode shows the single schedule
            // plot inside graphLL.
            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                weeklyOverShortsLL.setVisibility(View.GONE);
                weeklySchDemandLL.setVisibility(View.VISIBLE);
                weeklyAllGraphLL.setVisibility(View.GONE);
            } else {
                scheduleVsDemandplot.setVisibility(View.VISIBLE);
                overVsShortplot.setVisibility(View.GONE);
                graphRangeLabelTV.setVisibility(View.VISIBLE);
                graphLL.setVisibility(View.VISIBLE);
                allGraphLL.setVisibility(View.GONE);
            }
            // Draws the seven weekly plots or the daily plot, following IS_WEEKLY.
            showScheduleGraph();
        } else {
            // Buttons whose flags are off are removed from the layout, so the user can only switch
            // among the enabled views.
            if (preferences.getBoolean("isScheduleCovGraph", false)) {
                scheduleDemandRB.setVisibility(View.VISIBLE);
            } else {
                scheduleDemandRB.setVisibility(View.GONE);
            }

            if (preferences.getBoolean("isOverShortGraph", false)) {
                overShortsRB.setVisibility(View.VISIBLE);
            } else {
                overShortsRB.setVisibility(View.GONE);
            }

            if (preferences.getBoolean("isMinimumCoverage", false)) {
                allGraphRB.setVisibility(View.VISIBLE);
            } else {
                allGraphRB.setVisibility(View.GONE);
            }
        }

        // Schedule plus at least one other flag: the schedule view is chosen.
        if (preferences.getBoolean("isScheduleCovGraph", false) && (preferences
            .getBoolean("isOverShortGraph", false) || preferences
            .getBoolean("isMinimumCoverage", false))) {
            scheduleDemandRB.setChecked(true);
            showScheduleGraph();

            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                weeklyOverShortsLL.setVisibility(View.GONE);
                weeklySchDemandLL.setVisibility(View.VISIBLE);
                weeklyAllGraphLL.setVisibility(View.GONE);
            } else {
                scheduleVsDemandplot.setVisibility(View.VISIBLE);
                overVsShortplot.setVisibility(View.GONE);
                graphRangeLabelTV.setVisibility(View.VISIBLE);
                graphLL.setVisibility(View.VISIBLE);
                allGraphLL.setVisibility(View.GONE);
            }
        } else if (preferences.getBoolean("isOverShortGraph", false)
            && preferences.getBoolean("isMinimumCoverage", false)) {
            // Over/short and combined both on, with schedule off: the over/short view is chosen.
            overShortsRB.setChecked(true);
            // drawChart picks the weekly column chart or the daily bar plot.
            drawChart();

            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                weeklyOverShortsLL.setVisibility(View.VISIBLE);
                weeklySchDemandLL.setVisibility(View.GONE);
                weeklyAllGraphLL.setVisibility(View.GONE);
            } else {
                scheduleVsDemandplot.setVisibility(View.GONE);
                overVsShortplot.setVisibility(View.VISIBLE);
                graphRangeLabelTV.setVisibility(View.GONE);
                graphLL.setVisibility(View.VISIBLE);
                allGraphLL.setVisibility(View.GONE);
            }
        } else {
            // Select graph from preferences
            if (preferences.getBoolean("isScheduleCovGraph", false)) {
                // This branch is reached only when at most one flag is set, so at most one of the
                // three blocks here runs; this one handles schedule alone.
                scheduleDemandRB.setChecked(true);
                showScheduleGraph();

                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    weeklyOverShortsLL.setVisibility(View.GONE);
                    weeklySchDemandLL.setVisibility(View.VISIBLE);
                    weeklyAllGraphLL.setVisibility(View.GONE);
                } else {
                    scheduleVsDemandplot.setVisibility(View.VISIBLE);
                    overVsShortplot.setVisibility(View.GONE);
                    graphRangeLabelTV.setVisibility(View.VISIBLE);
                    graphLL.setVisibility(View.VISIBLE);
                    allGraphLL.setVisibility(View.GONE);
                }
            }

            if (preferences.getBoolean("isOverShortGraph", false)) {
                // Over/short flag alone.
                overShortsRB.setChecked(true);
                drawChart();

                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    weeklyOverShortsLL.setVisibility(View.VISIBLE);
                    weeklySchDemandLL.setVisibility(View.GONE);
                    weeklyAllGraphLL.setVisibility(View.GONE);
                } else {
                    scheduleVsDemandplot.setVisibility(View.GONE);
                    overVsShortplot.setVisibility(View.VISIBLE);
                    graphRangeLabelTV.setVisibility(View.GONE);
                    graphLL.setVisibility(View.VISIBLE);
                    allGraphLL.setVisibility(View.GONE);
                }
            }

            if (preferences.getBoolean("isMinimumCoverage", false)) {
                // Combined flag alone; refreshCharts draws every chart of that view at once.
                allGraphRB.setChecked(true);
                refreshCharts();

                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    weeklyOverShortsLL.setVisibility(View.GONE);
                    weeklySchDemandLL.setVisibility(View.GONE);
                    weeklyAllGraphLL.setVisibility(View.VISIBLE);
                } else {
                    // The daily combined view replaces the whole graphLL container rather than
                    // toggling individual plots.
                    graphLL.setVisibility(View.GONE);
                    allGraphLL.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles checked changes on the three view buttons. The newly checked button shows its
     * container, unchecks the other two and draws its charts. Unchecking events do nothing except
     * the final visibility toggle. Without summary statistics every change just shows the error
     * text.
     */
    @OnCheckedChanged({R.id.scheduleDemandRB, R.id.overShortsRB, R.id.allGraphRB})
    void setCheckGroupBy(RadioButton checkedRB) {
        // Read once up front, because the setChecked(false) calls below re-enter this method for
        // the other buttons.
        boolean isChecked = checkedRB.isChecked();
        if (summaryForWeek != null) {
            // The switch uses the view id, so each button routes to its own view.
            switch (checkedRB.getId()) {
                case R.id.scheduleDemandRB:
                    if (isChecked) {
                        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                            weeklyOverShortsLL.setVisibility(View.GONE);
                            weeklySchDemandLL.setVisibility(View.VISIBLE);
                            weeklyAllGraphLL.setVisibility(View.GONE);
                        } else {
                            scheduleVsDemandplot.setVisibility(View.VISIBLE);
                            overVsShortplot.setVisibility(View.GONE);
                            graphRangeLabelTV.setVisibility(View.VISIBLE);
                            graphLL.setVisibility(View.VISIBLE);
                            allGraphLL.setVisibility(View.GONE);
                        }
                        // Unchecking the other two re-enters this handler with isChecked false,
                        // and that pass only re-shows mainlLL.
                        overShortsRB.setChecked(false);
                        allGraphRB.setChecked(false);
                        // Drawing comes after the containers are shown.
                        showScheduleGraph();
                    }
                    break;
                case R.id.overShortsRB:
                    if (isChecked) {
                        // Weekly mode swaps to the over/short container; daily mode keeps graphLL
                        // and switches the plot inside it.
                        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                            weeklyOverShortsLL.setVisibility(View.VISIBLE);
                            weeklySchDemandLL.setVisibility(View.GONE);
                            weeklyAllGraphLL.setVisibility(View.GONE);
                        } else {
                            scheduleVsDemandplot.setVisibility(View.GONE);
                            overVsShortplot.setVisibility(View.VISIBLE);
                            graphRangeLabelTV.setVisibility(View.GONE);
                            graphLL.setVisibility(View.VISIBLE);
                            allGraphLL.setVisibility(View.GONE);
                        }
                        scheduleDemandRB.setChecked(false);
                        allGraphRB.setChecked(false);
                        // drawChart branches on IS_WEEKLY again.
                        drawChart();
                    }
                    break;
                case R.id.allGraphRB:
                    if (isChecked) {
                        // The weekly combined container replaces the other two weekly containers.
                        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                            weeklyOverShortsLL.setVisibility(View.GONE);
                            weeklySchDemandLL.setVisibility(View.GONE);
                            weeklyAllGraphLL.setVisibility(View.VISIBLE);
                        } else {
                            graphLL.setVisibility(View.GONE);
                            allGraphLL.setVisibility(View.VISIBLE);
                        }
                        scheduleDemandRB.setChecked(false);
                        overShortsRB.setChecked(false);
                        // Draws all three charts of the combined view.
                        refreshCharts();
                    }
                    break;
                default:
                    break;
            }
            // Runs for every event, checked or not, as long as summary data exists.
            mainlLL.setVisibility(View.VISIBLE);
            mainLLErrorMsgTV.setVisibility(View.GONE);
        } else {
            mainlLL.setVisibility(View.GONE);
            mainLLErrorMsgTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draw the Schedule vs Demand Graph.
     */
    private void showScheduleGraph() {
        // IS_WEEKLY is read at call time. The weekly path needs dayKeys and the per-date maps,
        // while the daily path needs the chosen date's arrays.
        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
            populateGraphs();
        } else {
            drawScheduleVsDemand();
        }
    }

    /**
     * Pools of every date's scheduled values and every date's workload values for one weekly draw.
     * populateGraphs and updatePlots both clear and refill them, so they hold only the last draw's
     * data.
     */
    ArrayList<Double> availValues = new ArrayList<>();
    ArrayList<Double> onCallValues = new ArrayList<>();


    SharedPreferences sharedPreferences;
    Double[] firstSeriesValues;
    Double[] secondSeriesValues;
    Double[] thirdSeriesValues;
    Double[] fourthSeriesValues;


    /**
     * Draws the weekly schedule view. Each date's scheduled array and workload array become two
     * step lines on that date's plot, then one range shared by all seven plots is taken from the
     * largest value across the week.
     */
    private void populateGraphs(){

        // Clearing removes earlier series, so repeated radio switches do not stack extra lines.
        day1ScheduleVsDemandGraph.clear();
        day2ScheduleVsDemandGraph.clear();
        day3ScheduleVsDemandGraph.clear();
        day4ScheduleVsDemandGraph.clear();
        day5ScheduleVsDemandGraph.clear();
        day6ScheduleVsDemandGraph.clear();
        day7ScheduleVsDemandGraph.clear();

        // The per-date scheduled lists are cleared so each draw starts empty.
        availDay1Values.clear();availDay2Values.clear();availDay3Values.clear();availDay4Values.clear();availDay5Values.clear();availDay6Values.clear();availDay7Values.clear();

        // The per-date workload lists and both week pools are cleared for the same reason.
        day1OnCall.clear();averageValues.clear();day2Data.clear();countValues.clear();day5OnCall.clear();day6OnCall.clear();day7OnCall.clear();
        availValues.clear(); onCallValues.clear();

        // Scheduled arrays, visited in date order.
        for (Map.Entry<String, Double[]> entry : availSeriesByDay.entrySet()) {
            String key = entry.getKey();
            // keys that match no day are skipped
            int dayName = -1;
            // Linear search for the date's index in dayKeys; the value stays -1 for a date outside
            // the range.
            for (int i = 0 ; i <dayKeys.size();i++){
                if (key.equals(dayKeys.get(i))){
                    dayName = i;
                    break;
                }
            }
            // Indexes 0 to 6 pick a plot. A date outside the range, or an eighth or later date,
            // falls to default and is skipped.
            switch (dayName){
                case 0:

                    // Y_VALS_ONLY uses the array index as x, so interval k of the date sits at x =
                    // k.
                    SimpleXYSeries seriesScheduledAvail = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    // Scheduled line and its fill both use the base availability colour; vertex
                    // dots are removed and the line is 2 dp wide.
                    StepFormatter formatterStep = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep.setVertexPaint(null);
                    formatterStep.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // The scheduled series goes on the first date's plot.
                    day1ScheduleVsDemandGraph.addSeries(seriesScheduledAvail, formatterStep);

                    // Values also go to availValues, so the week-wide maximum includes this date.
                    Double[] value = entry.getValue();
                    for (int j =0 ;j<value.length;j++){
                        availDay1Values.add(value[j]);
                        availValues.add(value[j]);
                    }


                    break;

                case 1:

                    // Second date: the same base-colour scheduled step series.
                    SimpleXYSeries seriesScheduledAvail2 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep2 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep2.setVertexPaint(null);
                    formatterStep2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day2ScheduleVsDemandGraph.
                    day2ScheduleVsDemandGraph.addSeries(seriesScheduledAvail2, formatterStep2);

                    // Copied into availDay2Values and into the week pool.
                    Double[] value2 = entry.getValue();
                    for (int j =0 ;j<value2.length;j++){
                        availDay2Values.add(value2[j]);
                        availValues.add(value2[j]);
                    }


                    break;

                case 2:

                    // Third date's scheduled step series.
                    SimpleXYSeries seriesScheduledAvail3 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep3 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep3.setVertexPaint(null);
                    formatterStep3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day3ScheduleVsDemandGraph.
                    day3ScheduleVsDemandGraph.addSeries(seriesScheduledAvail3, formatterStep3);

                    // Copied into availDay3Values and availValues.
                    Double[] value3 = entry.getValue();
                    for (int j =0 ;j<value3.length;j++){
                        availDay3Values.add(value3[j]);
                        availValues.add(value3[j]);
                    }


                    break;

                case 3:

                    // Fourth date's scheduled step series.
                    SimpleXYSeries seriesScheduledAvail4 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep4 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep4.setVertexPaint(null);
                    formatterStep4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day4ScheduleVsDemandGraph.
                    day4ScheduleVsDemandGraph.addSeries(seriesScheduledAvail4, formatterStep4);

                    // Copied into availDay4Values and availValues.
                    Double[] value4 = entry.getValue();
                    for (int j =0 ;j<value4.length;j++){
                        availDay4Values.add(value4[j]);
                        availValues.add(value4[j]);
                    }


                    break;

                case 4:

                    // Fifth date's scheduled step series.
                    SimpleXYSeries seriesScheduledAvail5 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep5 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep5.setVertexPaint(null);
                    formatterStep5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day5ScheduleVsDemandGraph.
                    day5ScheduleVsDemandGraph.addSeries(seriesScheduledAvail5, formatterStep5);

                    // Copied into availDay5Values and availValues.
                    Double[] value5 = entry.getValue();
                    for (int j =0 ;j<value5.length;j++){
                        availDay5Values.add(value5[j]);
                        availValues.add(value5[j]);
                    }


                    break;

                case 5:

                    // Sixth date's scheduled step series.
                    SimpleXYSeries seriesScheduledAvail6 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep6 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep6.setVertexPaint(null);
                    formatterStep6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day6ScheduleVsDemandGraph.
                    day6ScheduleVsDemandGraph.addSeries(seriesScheduledAvail6, formatterStep6);

                    // Copied into availDay6Values and availValues.
                    Double[] value6 = entry.getValue();
                    for (int j =0 ;j<value6.length;j++){
                        availDay6Values.add(value6[j]);
                        availValues.add(value6[j]);
                    }


                    break;

                case 6:

                    // Seventh date's scheduled step series.
                    SimpleXYSeries seriesScheduledAvail7 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep7 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                    formatterStep7.setVertexPaint(null);
                    formatterStep7.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day7ScheduleVsDemandGraph.
                    day7ScheduleVsDemandGraph.addSeries(seriesScheduledAvail7, formatterStep7);

                    // Copied into availDay7Values and availValues.
                    Double[] value7 = entry.getValue();
                    for (int j =0 ;j<value7.length;j++){
                        availDay7Values.add(value7[j]);
                        availValues.add(value7[j]);
                    }


                    break;

                // Dates with no slot add nothing to the plots or to the pools.
                default:
                    break;
            }

        }

        // Workload arrays, added to each plot after that date's scheduled line.
        for (Map.Entry<String, Double[]> entry : coverageData.entrySet()) {
            String key = entry.getKey();
            // keys that match no day are skipped
            int dayName = -1;
            // The same index search as the scheduled loop, so both metrics of one date land on the
            // same plot.
            for (int i = 0 ; i <dayKeys.size();i++){
                if (key.equals(dayKeys.get(i))){
                    dayName = i;
                    break;
                }
            }
            // The same seven slots; unmatched dates are skipped.
            switch (dayName){
                case 0:

                    // First date's workload step series, x being the interval index.
                    SimpleXYSeries seriesCoverage = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    // Workload uses the on-call colour for the line and the orange colour for its
                    // fill.
                    StepFormatter formatterStep = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep.setVertexPaint(null);
                    formatterStep.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Added second on the first date's plot.
                    day1ScheduleVsDemandGraph.addSeries(seriesCoverage, formatterStep);

                    // Copied into day1OnCall and onCallValues for the shared range.
                    Double[] value = entry.getValue();
                    for (int j =0 ;j<value.length;j++){
                        day1OnCall.add(value[j]);
                        onCallValues.add(value[j]);
                    }


                    break;

                case 1:

                    // Second date's workload step series.
                    SimpleXYSeries seriesCoverage2 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep2 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep2.setVertexPaint(null);
                    formatterStep2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day2ScheduleVsDemandGraph.
                    day2ScheduleVsDemandGraph.addSeries(seriesCoverage2, formatterStep2);

                    // Copied into averageValues and onCallValues.
                    Double[] value2 = entry.getValue();
                    for (int j =0 ;j<value2.length;j++){
                        averageValues.add(value2[j]);
                        onCallValues.add(value2[j]);
                    }


                    break;

                case 2:

                    // Third date's workload step series.
                    SimpleXYSeries seriesCoverage3 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep3 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep3.setVertexPaint(null);
                    formatterStep3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day3ScheduleVsDemandGraph.
                    day3ScheduleVsDemandGraph.addSeries(seriesCoverage3, formatterStep3);

                    // Copied into day2Data and onCallValues.
                    Double[] value3 = entry.getValue();
                    for (int j =0 ;j<value3.length;j++){
                        day2Data.add(value3[j]);
                        onCallValues.add(value3[j]);
                    }


                    break;

                case 3:

                    // Fourth date's workload step series.
                    SimpleXYSeries seriesCoverage4 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep4 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep4.setVertexPaint(null);
                    formatterStep4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day4ScheduleVsDemandGraph.
                    day4ScheduleVsDemandGraph.addSeries(seriesCoverage4, formatterStep4);

                    // Copied into countValues and onCallValues.
                    Double[] value4 = entry.getValue();
                    for (int j =0 ;j<value4.length;j++){
                        countValues.add(value4[j]);
                        onCallValues.add(value4[j]);
                    }


                    break;

                case 4:

                    // Fifth date's workload step series.
                    SimpleXYSeries seriesCoverage5 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep5 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep5.setVertexPaint(null);
                    formatterStep5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day5ScheduleVsDemandGraph.
                    day5ScheduleVsDemandGraph.addSeries(seriesCoverage5, formatterStep5);

                    // Copied into day5OnCall and onCallValues.
                    Double[] value5 = entry.getValue();
                    for (int j =0 ;j<value5.length;j++){
                        day5OnCall.add(value5[j]);
                        onCallValues.add(value5[j]);
                    }


                    break;

                case 5:

                    // Sixth date's workload step series.
                    SimpleXYSeries seriesCoverage6 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep6 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep6.setVertexPaint(null);
                    formatterStep6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day6ScheduleVsDemandGraph.
                    day6ScheduleVsDemandGraph.addSeries(seriesCoverage6, formatterStep6);

                    // Copied into day6OnCall and onCallValues.
                    Double[] value6 = entry.getValue();
                    for (int j =0 ;j<value6.length;j++){
                        day6OnCall.add(value6[j]);
                        onCallValues.add(value6[j]);
                    }


                    break;
                case 6:

                    // Seventh date's workload step series.
                    SimpleXYSeries seriesCoverage7 = new SimpleXYSeries(Arrays.asList(entry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                    StepFormatter formatterStep7 = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                    formatterStep7.setVertexPaint(null);
                    formatterStep7.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                    // Drawn on day7ScheduleVsDemandGraph.
                    day7ScheduleVsDemandGraph.addSeries(seriesCoverage7, formatterStep7);

                    // Copied into day7OnCall and onCallValues.
                    Double[] value7 = entry.getValue();
                    for (int j =0 ;j<value7.length;j++){
                        day7OnCall.add(value7[j]);
                        onCallValues.add(value7[j]);
                    }


                    break;

                // Unmatched workload dates are ignored.
                default:
                    break;
            }
        }

        // Captions for the schedule view, the same pair that drawScheduleVsDemand sets.
        textView1.setText(getString(R.string.R_1000000000029));
        textView2.setText(getString(R.string.R_1000000000505));
        // Collections.max and min throw NoSuchElementException if no date in the scheduled or
        // workload map matched dayKeys.
        double maxAvail = Collections.max(availValues);
        double maxOnCall = Collections.max(onCallValues);
        double minAvail = Collections.min(availValues);
        double minOnCall = Collections.min(onCallValues);

        // shared value range across all seven day graphs
        maxValue2 = Math.max(maxAvail, maxOnCall);
        // The week's lowest value is kept in minDemand; the plots below still use 0 as their
        // floor.
        minDemand = Math.min(minAvail, minOnCall);

        // Day 1 alone keeps visible left labels, while days 2 to 7 hide theirs, so the row shows
        // one set of range values.
        configureDay1Graph();

        configureDay2Graph();

        configureDay3Graph();

        configureDay4Graph();

        configureDay5Graph();

        configureDay6Graph();

        // The seventh plot is styled by styleDay7Graph with the same settings as days 2 to 6.
        styleDay7Graph();

    }

    /**
     * Styles the first weekly schedule plot on a fixed range from 0 to maxValue2, split into
     * fifths. It is the only one of the seven with black left labels, and uses a -20 label inset
     * where days 2 to 7 use +20.
     */
    private void configureDay1Graph() {

        this.day1ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        // Only this first plot of the seven gets 40 of left padding, matching its visible left
        // labels.
        this.day1ScheduleVsDemandGraph.getGraph().setPaddingLeft(40f);

        // rangeMax is overwritten with the week-wide maximum that populateGraphs stored in
        // maxValue2.
        rangeMax = maxValue2;
        // range labels step by a fifth of the maximum
        double incrementByVal = rangeMax / 100.0 * 20.0;


        this.day1ScheduleVsDemandGraph.setBorderPaint(null);

        // With maxValue2 = 10 the step is 2, giving range lines at 0, 2, 4, 6, 8 and 10.
        this.day1ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        // One domain step per interval index, matching the index-as-x series.
        this.day1ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day1ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day1ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        // FIXED bounds stop the plot from fitting its own data, keeping all seven plots on one
        // scale so their heights compare.
        this.day1ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        // A negative inset for this plot's labels, which are the only visible ones in the row.
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(-20f);

        this.day1ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        // Grid lines, backgrounds and the origin line are made transparent, leaving the step lines
        // and the left labels.
        this.day1ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day1ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day1ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day1ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day1ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day1ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day1ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day1ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day1ScheduleVsDemandGraph.setDomainLabel("");
        // Bottom labels are formatted as integers but painted transparent below; the date row
        // built in onCreateView labels the x-axis instead.
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day1ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Black left labels on this first plot only.
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.BLACK);

        // Left labels print the integer part by truncation: 7.9 shows as 7 and -2.5 as -2. Parsing
        // is not supported and returns null.
        this.day1ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });


    }

    /**
     * Styles the second weekly schedule plot on the same fixed 0 to maxValue2 scale as day 1, so
     * the row lines up, but with transparent left labels.
     */
    private void configureDay2Graph() {

        this.day2ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        // Recomputed from the same maxValue2, so the step matches day 1 exactly.
        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;


        this.day2ScheduleVsDemandGraph.setBorderPaint(null);

        // A fifth of the range per step, e.g. maxValue2 of 40 gives 8.
        this.day2ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day2ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day2ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day2ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        // Fixed bounds, identical to the other six plots.
        this.day2ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        // A +20 inset here, against -20 on the first plot.
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day2ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        // Transparent grid and background, as on day 1.
        this.day2ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day2ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day2ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day2ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day2ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day2ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day2ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day2ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day2ScheduleVsDemandGraph.setDomainLabel("");
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day2ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Left labels painted transparent, so only day 1 shows range values.
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        // Truncating integer format, the same as day 1.
        this.day2ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Styles the third weekly schedule plot exactly as the second: the shared scale, transparent
     * left labels and a +20 inset.
     */
    private void configureDay3Graph() {
        this.day3ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        // Same shared maximum, so the scale matches the rest of the row.
        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;


        this.day3ScheduleVsDemandGraph.setBorderPaint(null);

        this.day3ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day3ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day3ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day3ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        // Fixed 0 to rangeMax bounds.
        this.day3ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        // +20 label inset, as on days 2 to 7.
        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day3ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day3ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day3ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day3ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day3ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day3ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day3ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day3ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day3ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day3ScheduleVsDemandGraph.setDomainLabel("");
        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day3ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Hidden left labels.
        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        // Integer-part format kept for consistency with the other plots.
        this.day3ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Styles the fourth weekly schedule plot exactly as the second and third.
     */
    private void configureDay4Graph() {
        this.day4ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        // Same shared maximum and a fifth of it as the step.
        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;

        this.day4ScheduleVsDemandGraph.setBorderPaint(null);

        this.day4ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day4ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day4ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day4ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        // Fixed bounds from 0 to the week's maximum.
        this.day4ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        // +20 label inset.
        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day4ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day4ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day4ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day4ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day4ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day4ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day4ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day4ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day4ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day4ScheduleVsDemandGraph.setDomainLabel("");
        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day4ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Hidden left labels.
        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        this.day4ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Styles the fifth weekly schedule plot exactly as days 2 to 4.
     */
    private void configureDay5Graph() {
        this.day5ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        // Same shared maximum and step.
        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;

        this.day5ScheduleVsDemandGraph.setBorderPaint(null);

        this.day5ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day5ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day5ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day5ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        // Fixed bounds from 0 to the week's maximum.
        this.day5ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        // +20 label inset.
        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day5ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day5ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day5ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day5ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day5ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day5ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day5ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day5ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day5ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day5ScheduleVsDemandGraph.setDomainLabel("");
        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day5ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Hidden left labels.
        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        this.day5ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Styles the sixth weekly schedule plot exactly as days 2 to 5.
     */
    private void configureDay6Graph() {
        this.day6ScheduleVsDemandGraph.setVisibility(View.VISIBLE);

        // Same shared maximum and step.
        rangeMax = maxValue2;
        double incrementByVal = rangeMax / 100.0 * 20.0;

        this.day6ScheduleVsDemandGraph.setBorderPaint(null);

        this.day6ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, incrementByVal);

        this.day6ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);

        this.day6ScheduleVsDemandGraph.setLinesPerRangeLabel(1);

        this.day6ScheduleVsDemandGraph.setLinesPerDomainLabel(1);

        // Fixed bounds from 0 to the week's maximum.
        this.day6ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);

        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        // +20 label inset.
        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20f);

        this.day6ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        this.day6ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        this.day6ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);


        this.day6ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day6ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        this.day6ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        this.day6ScheduleVsDemandGraph.setMarkupEnabled(false);

        this.day6ScheduleVsDemandGraph.setRangeStepValue(incrementByVal);
        this.day6ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);

        this.day6ScheduleVsDemandGraph.setDomainLabel("");
        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        this.day6ScheduleVsDemandGraph.getLegend().setVisible(false);
        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Hidden left labels.
        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);

        this.day6ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {

                buffer.append(((Number) object).intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    ArrayList<Double> weekValues = new ArrayList<>();
    ArrayList<Double> weekValues2 = new ArrayList<>();


    /**
     * Styles the seventh weekly schedule plot like days 2 to 6. 20 * (rangeMax / 100) is the same
     * fifth of the range: 25 gives 5.
     */
    private void styleDay7Graph() {
        day7ScheduleVsDemandGraph.setVisibility(View.VISIBLE);
        rangeMax = maxValue2;
        double mvalue = 20 * (rangeMax / 100);
        day7ScheduleVsDemandGraph.setBorderPaint(null);
        day7ScheduleVsDemandGraph.setRangeStep(StepMode.INCREMENT_BY_VAL, mvalue);
        day7ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        day7ScheduleVsDemandGraph.setLinesPerRangeLabel(1);
        day7ScheduleVsDemandGraph.setLinesPerDomainLabel(1);
        // Fixed bounds matching the other six plots.
        day7ScheduleVsDemandGraph.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        // +20 label inset, as on days 2 to 6.
        day7ScheduleVsDemandGraph.getGraph().getLineLabelInsets().setLeft(20);
        day7ScheduleVsDemandGraph.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        day7ScheduleVsDemandGraph.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        day7ScheduleVsDemandGraph.setMarkupEnabled(false);
        day7ScheduleVsDemandGraph.setRangeStepValue(mvalue);
        day7ScheduleVsDemandGraph.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        day7ScheduleVsDemandGraph.setDomainLabel("");
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        day7ScheduleVsDemandGraph.getLegend().setVisible(false);

        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Hidden left labels, leaving day 1 as the only labelled plot.
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
        // Integer part by truncation, the same as the other plots.
        day7ScheduleVsDemandGraph.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Draws the daily schedule plot: the scheduled and workload arrays as two step lines, on a
     * fixed range from 0 to the larger maximum of their lists. It needs onCreateView's daily lists
     * filled, because Collections.max throws on an empty list.
     */
    private void drawScheduleVsDemand() {
        // overShortValues holds the scheduled values and demandSamples the workload values. With
        // maxima 12 and 15, rangeMax is 15 and the step is 3.
        rangeMax = Math.max(Collections.max(overShortValues), Collections.max(demandSamples));
        double mvalue = 20 * (rangeMax / 100);

        // Removes the previous series before new ones are added.
        scheduleVsDemandplot.clear();
        // 40 of left padding and 20 on top leave room for the left labels and the top range value.
        scheduleVsDemandplot.getGraph().setPaddingLeft(40);
        scheduleVsDemandplot.getGraph().setPaddingTop(20);
        // Scheduled array, titled Schedule, drawn first in the base colour.
        XYSeries series1 = new SimpleXYSeries(Arrays.asList(demandValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Schedule");
        // Workload array, titled Demand, drawn with the orange fill.
        XYSeries series2 = new SimpleXYSeries(Arrays.asList(scheduleValues2), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Demand");

        // Base colour for both the scheduled line and its fill, 2 dp wide with no vertex dots.
        StepFormatter series1Format = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        series1Format.setVertexPaint(null);
        series1Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        // On-call colour for the workload line, orange for its fill.
        StepFormatter series2Format = new StepFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
        series2Format.setVertexPaint(null);
        series2Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        // Captions for the schedule view.
        textView1.setText(getString(R.string.R_1000000000029));
        textView2.setText(getString(R.string.R_1000000000505));

        scheduleVsDemandplot.addSeries(series1, series1Format);
        scheduleVsDemandplot.addSeries(series2, series2Format);
        scheduleVsDemandplot.setBorderPaint(null);
        scheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, mvalue);
        scheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        scheduleVsDemandplot.setLinesPerRangeLabel(1);
        scheduleVsDemandplot.setLinesPerDomainLabel(1);
        // FIXED bounds from 0 to rangeMax, so the top line equals the larger maximum.
        scheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        // Negative inset for the left labels, as on the first weekly schedule plot.
        scheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
        scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        scheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        // Unlike the weekly plots, this one draws its range grid lines in grey.
        scheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_text));
        scheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        scheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        scheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        scheduleVsDemandplot.setMarkupEnabled(false);
        scheduleVsDemandplot.setRangeStepValue(mvalue);
        scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        scheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        scheduleVsDemandplot.setDomainLabel("");
        scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        // Legend hidden; textView1 and textView2 serve as captions.
        scheduleVsDemandplot.getLegend().setVisible(false);

        // Bottom labels transparent; the hour row from onCreateView labels the x-axis instead.
        scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Left labels show whole numbers by truncation; parsing returns null.
        scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;
            }


            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });

    }

    /**
     * Draws the over/short view: a column chart across the week, or the daily bar plot for one
     * date.
     */
    private void drawChart() {
        boolean isWeekly = TempDataStore.getInstance().getBoolean("IS_WEEKLY");
        if (isWeekly) {
            drawWeeklyColumns();
        } else {
            drawOverShortBars();
        }
    }

    /**
     * Fills the weekly over/short column chart with every date's overs and shorts, in date order,
     * as two unstacked column series. Each date in dayKeys needs entries in both maps, because a
     * missing one makes get return null and the length read throw.
     */
    private void drawWeeklyColumns() {
        List<Double> demand = new ArrayList<>();
        List<Double> coverage = new ArrayList<>();

        DataAdapter dataAdapterForDemand = new SimpleDataAdapter<>();
        DataAdapter dataAdapterForCoverage = new SimpleDataAdapter<>();

        ColumnSeries columnSeriesForDemand = new ColumnSeries();
        ColumnSeries columnSeriesForCoverage = new ColumnSeries();

        // Columns left on the chart from an earlier draw are removed before the new series are
        // added.
        for (Series<?> oldSeries : new ArrayList<>(chart.getSeries())) {
            // Iterating over a copy lets removeSeries change the chart's own series list during
            // the loop.
            chart.removeSeries(oldSeries);
        }

        // Dates are taken in dayKeys order, so the columns run chronologically.
        for (int i = 0; i < dayKeys.size(); i++) {
            for (int j = 0; j < demandByDay.get(dayKeys.get(i)).length; j++) {
                demand.add(demandByDay.get(dayKeys.get(i))[j]);
                // Category labels restart at "0" for each date, so a week of 24-interval days
                // reuses labels 0 to 23 seven times, whereas populateChart numbers them 0 to 167.
                dataAdapterForDemand.add(new DataPoint(String.valueOf(j), demandByDay.get(dayKeys.get(i))[j]));

            }

            // Shorts go to the second series the same way, with their own restarting labels.
            for (int k = 0; k < coverageByDay.get(dayKeys.get(i)).length; k++) {
                coverage.add(coverageByDay.get(dayKeys.get(i))[k]);
                dataAdapterForCoverage.add(new DataPoint(String.valueOf(k), coverageByDay.get(dayKeys.get(i))[k]));
            }
        }

        // Overs columns in the base colour.
        columnSeriesForDemand.setDataAdapter(dataAdapterForDemand);
        columnSeriesForDemand.getStyle().setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        columnSeriesForDemand.getStyle().setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));

        // Shorts columns in the on-call colour, including below the baseline, so negative values
        // keep the same colour.
        columnSeriesForCoverage.setDataAdapter(dataAdapterForCoverage);
        columnSeriesForCoverage.getStyle().setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        columnSeriesForCoverage.getStyle().setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        columnSeriesForCoverage.getStyle().setAreaColorBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        columnSeriesForCoverage.getStyle().setAreaColorGradientBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        columnSeriesForCoverage.getStyle().setLineColorBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));

        // A null stack id leaves the two series unstacked.
        columnSeriesForDemand.setStackId(null);
        columnSeriesForCoverage.setStackId(null);

        chart.addSeries(columnSeriesForDemand);
        chart.addSeries(columnSeriesForCoverage);

        // Redraws after the series change.
        chart.redrawChart();
    }

    /**
     * Draws the daily over/short plot with overs and shorts as bars. It also sets lowerBound and
     * maxOver, which the coverage plots read later.
     */
    private void drawOverShortBars() {
        /*
        Over vs Short Values
         */

        lowerBound = Math.min(Collections.min(overSamples), Collections.min(shortSamples));
        // lowerBound and maxOver span both lists. With overs from 0 to 4 and shorts from -3 to 0
        // they are -3 and 4, and the step is 20% of 4, which is 0.8.
        maxOver = Math.max(Collections.max(overSamples), Collections.max(shortSamples));
        double rangeWPeriod = 20 * (maxOver / 100);

        // Clears the previous bars before the new series are added.
        overVsShortplot.clear();
        overVsShortplot.getGraph().setPaddingLeft(40);
        overVsShortplot.getGraph().setPaddingTop(20);
        // Overs array as the first series, shorts array as the second.
        XYSeries series1 = new SimpleXYSeries(Arrays.asList(demandValues2), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Overs");
        XYSeries series2 = new SimpleXYSeries(Arrays.asList(graphRangeValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Shorts");

        // Overs bars with the base colour as both fill and border, 3 dp wide.
        BarFormatter series1Format = new BarFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        series1Format.setVertexPaint(null);
        series1Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(3));

        // Shorts bars with the orange fill and an on-call colour border.
        BarFormatter series2Format = new BarFormatter(ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor), ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        series2Format.setVertexPaint(null);
        series2Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(3));

        // Captions switch to the over/short pair.
        textView1.setText(getString(R.string.R_1000000000447));
        textView2.setText(getString(R.string.R_1000000000448));

        BarRenderer<BarFormatter> renderer = new BarRenderer<>(overVsShortplot);
        renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, PixelUtils.dpToPix(25));
        renderer.setBarOrientation(BarRenderer.BarOrientation.SIDE_BY_SIDE);

        overVsShortplot.addSeries(series1, series1Format);
        overVsShortplot.addSeries(series2, series2Format);
        overVsShortplot.setBorderPaint(null);
        // Range step of a fifth of maxOver.
        overVsShortplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeWPeriod);
        overVsShortplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        overVsShortplot.setLinesPerRangeLabel(1);
        overVsShortplot.setLinesPerDomainLabel(1);
        overVsShortplot.setUserRangeOrigin(0);
        overVsShortplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        overVsShortplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        overVsShortplot.getGraph().getLineLabelInsets().setLeft(-20);
        overVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);

        overVsShortplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        // Grey range grid lines, as on the daily schedule plot.
        overVsShortplot.getGraph().getRangeGridLinePaint().setColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_text));
        overVsShortplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        overVsShortplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        overVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        overVsShortplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        overVsShortplot.setMarkupEnabled(false);
        overVsShortplot.setRangeStepValue(rangeWPeriod);
        overVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        overVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        overVsShortplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        overVsShortplot.setDomainLabel("");
        overVsShortplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        // Legend hidden; the captions describe the two series instead.
        overVsShortplot.getLegend().setVisible(false);

        overVsShortplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Integer left labels by truncation; parsing returns null.
        overVsShortplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;
            }


            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Draws every chart of the combined view. In daily mode drawOverVsShort must come before
     * drawCoverage, because drawCoverage's range boundaries read the lowerBound and maxOver it
     * sets.
     */
    private void refreshCharts() {
        boolean isWeekly = TempDataStore.getInstance().getBoolean("IS_WEEKLY");
        if (isWeekly) {
            // Weekly: the seven step plots, then the combined column chart, then the seven
            // coverage plots.
            updatePlots();
            populateChart();
            refreshCoverageCharts();
        } else {
            // Daily: the schedule steps, the over/short bars, then the coverage bars, in the order
            // the shared bounds require.
            drawAllScheduleVsDemand();
            drawOverVsShort();
            drawCoverage();
        }
    }

/**
 * @brief
 * <p/>
 * This class contains the methods required for generation of the bottom graphs.
 */
    private void drawAllScheduleVsDemand() {
        // Same maximum as the single schedule plot: the larger of the scheduled and workload
        // maxima.
        rangeMax = Math.max(Collections.max(overShortValues), Collections.max(demandSamples));

        // A step of three tenths, coarser than elsewhere: rangeMax 20 gives 6, with lines at 0, 6,
        // 12 and 18 under the top of 20.
        double range = (rangeMax / 100) * 30;

        // Clears earlier step lines first.
        allScheduleVsDemandplot.clear();

        // The same scheduled and workload arrays as drawScheduleVsDemand.
        SimpleXYSeries demandSeries = new SimpleXYSeries(Arrays.asList(demandValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Schedule");
        SimpleXYSeries scheduleSeries = new SimpleXYSeries(Arrays.asList(scheduleValues2), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Demand");


        // Base colour for the scheduled line and fill.
        StepFormatter step1Format = new StepFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        step1Format.setVertexPaint(null);
        step1Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        // On-call line with orange fill for the workload.
        StepFormatter step2Format = new StepFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
        step2Format.setVertexPaint(null);
        step2Format.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        allScheduleVsDemandplot.addSeries(demandSeries, step1Format);
        allScheduleVsDemandplot.addSeries(scheduleSeries, step2Format);
        allScheduleVsDemandplot.setBorderPaint(null);
        allScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
        allScheduleVsDemandplot.getGraph().setPaddingLeft(40);
        allScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, range);
        allScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allScheduleVsDemandplot.setLinesPerRangeLabel(1);
        allScheduleVsDemandplot.setLinesPerDomainLabel(1);
        // FIXED bounds from 0 to rangeMax.
        allScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        allScheduleVsDemandplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        // Unlike the single schedule plot, no visible range grid lines here.
        allScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allScheduleVsDemandplot.setMarkupEnabled(false);
        allScheduleVsDemandplot.setRangeStepValue(range); //setting y axis values interval
        allScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1); //setting x axis values interval
        allScheduleVsDemandplot.setDomainLabel("");
        allScheduleVsDemandplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));//setting x axis values as integer
        allScheduleVsDemandplot.getLegend().setVisible(false);
        allScheduleVsDemandplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);

        allScheduleVsDemandplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });//setting y axis values as integer
    }

    /**
     * Draws the daily combined view's over/short bars and sets lowerBound and maxOver for
     * drawCoverage.
     */
    private void drawOverVsShort() {
        // The smallest value across overs and shorts, often negative when shorts are negative.
        lowerBound = Math.min(Collections.min(overSamples), Collections.min(shortSamples));
        maxOver = Math.max(Collections.max(overSamples), Collections.max(shortSamples));
        // Three tenths of maxOver: maxOver 10 gives a step of 3.
        double range = (maxOver / 100) * 30;


        // Clears earlier bars before the new series are added.
        allOverVsShortplot.clear();
        allOverVsShortplot.getGraph().getLineLabelInsets().setLeft(-20);
        allOverVsShortplot.getGraph().setPaddingLeft(40);

        // The same overs and shorts arrays as the single over/short plot.
        SimpleXYSeries demandSeries2 = new SimpleXYSeries(Arrays.asList(demandValues2), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Overs");
        SimpleXYSeries scheduleSeries2 = new SimpleXYSeries(Arrays.asList(graphRangeValues), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Shorts");

        // Overs in the base colour, 2 dp border.
        BarFormatter barFormatter = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        barFormatter.setVertexPaint(null);
        barFormatter.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        // Shorts with the orange fill and on-call border.
        BarFormatter barFormatter2 = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor), ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        barFormatter2.setVertexPaint(null);
        barFormatter2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));


        BarRenderer<BarFormatter> barRenderer = new BarRenderer<>(allOverVsShortplot);
        barRenderer.setBarOrientation(BarRenderer.BarOrientation.SIDE_BY_SIDE);

        allOverVsShortplot.addSeries(demandSeries2, barFormatter);
        allOverVsShortplot.addSeries(scheduleSeries2, barFormatter2);
        allOverVsShortplot.setBorderPaint(null);
        allOverVsShortplot.setRangeStep(StepMode.INCREMENT_BY_VAL, range);
        allOverVsShortplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allOverVsShortplot.setLinesPerRangeLabel(1);
        allOverVsShortplot.setLinesPerDomainLabel(1);
        allOverVsShortplot.setUserRangeOrigin(0);
        allOverVsShortplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allOverVsShortplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allOverVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allOverVsShortplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        // No visible range grid lines, unlike the single over/short plot.
        allOverVsShortplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allOverVsShortplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allOverVsShortplot.setMarkupEnabled(false);
        allOverVsShortplot.setRangeStepValue(range); //setting y axis values interval
        allOverVsShortplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1); //setting x axis values interval
        allOverVsShortplot.setDomainLabel("");
        allOverVsShortplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));//setting x axis values as integer
        allOverVsShortplot.getLegend().setVisible(false);
        allOverVsShortplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);

        allOverVsShortplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });//setting y axis values as integer
    }

    /**
     * Turns the daily coverage variance array into three 0-or-1 bar series, so each interval shows
     * exactly one bar of height 1, coloured by its state. The range boundaries come from the
     * lowerBound and maxOver left by drawOverVsShort.
     */
    private void drawCoverage() {

        List<Double> covered = new ArrayList<>();
        List<Double> notCovered = new ArrayList<>();
        List<Double> notApplicable = new ArrayList<>();


        // for coverage variance
        for (int i = 0; i < scheduleValues.length; i++) {

            // Positive means covered, negative not covered, and anything else (zero or NaN) not
            // applicable. [2, -1, 0] gives covered [1,0,0], not covered [0,1,0] and not applicable
            // [0,0,1]. A null element throws when unboxed.
            if (scheduleValues[i] > 0) {
                covered.add(1.0);
                notCovered.add(0.0);
                notApplicable.add(0.0);
            } else if (scheduleValues[i] < 0) {
                covered.add(0.0);
                notCovered.add(1.0);
                notApplicable.add(0.0);
            } else {
                covered.add(0.0);
                notCovered.add(0.0);
                notApplicable.add(1.0);
            }
        }


        // With only 0 and 1 in the lists, maxValue is 1 unless every interval is not applicable;
        // then it is 0 and is raised to 1 below.
        minValue = Math.min(Collections.min(covered), Collections.min(notCovered));
        maxValue = Math.max(Collections.max(covered), Collections.max(notCovered));

        if (maxValue == 0.0) {
            maxValue = 1.0;
        }
        allCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        // Clears the previous bars before adding the three series.
        allCoverageVarianceplot.clear();
        allCoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20);
        allCoverageVarianceplot.getGraph().setPaddingLeft(40);

        // Series titles match the three states; the legend is hidden below.
        SimpleXYSeries covSeries = new SimpleXYSeries(covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
        SimpleXYSeries notCovSeries = new SimpleXYSeries(notCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
        SimpleXYSeries notApplicableSeries = new SimpleXYSeries(notApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


        // Covered in the base colour.
        BarFormatter barFormatter = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_base), ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        barFormatter.setVertexPaint(null);
        barFormatter.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        // Not covered with the orange fill and on-call border.
        BarFormatter barFormatter2 = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
        barFormatter2.setVertexPaint(null);
        barFormatter2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        // Not applicable in yellow for both fill and border.
        BarFormatter barFormatter3 = new BarFormatter(
                ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor), ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
        barFormatter3.setVertexPaint(null);
        barFormatter3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

        BarRenderer<BarFormatter> barRenderer = new BarRenderer<>(allOverVsShortplot);
        barRenderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        barRenderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2);

        // Added in covered, not covered, not applicable order.
        allCoverageVarianceplot.addSeries(covSeries, barFormatter);
        allCoverageVarianceplot.addSeries(notCovSeries, barFormatter2);
        allCoverageVarianceplot.addSeries(notApplicableSeries, barFormatter3);
        allCoverageVarianceplot.setBorderPaint(null);
        allCoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20);
        allCoverageVarianceplot.getGraph().setPaddingLeft(40);
        // A range step of 1 matches the 0-or-1 bar heights.
        allCoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allCoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allCoverageVarianceplot.setLinesPerRangeLabel(1);
        allCoverageVarianceplot.setLinesPerDomainLabel(1);
        allCoverageVarianceplot.setUserRangeOrigin(0);
        // Boundaries come from the over/short draw, not from the 0 and 1 values built here.
        allCoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allCoverageVarianceplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allCoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

        overVsShortplot.getGraph().getDomainGridLinePaint().setColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_text));

        allCoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allCoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allCoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allCoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allCoverageVarianceplot.setMarkupEnabled(false);
        allCoverageVarianceplot.setRangeStepValue(1); //setting y axis values interval
        allCoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1); //setting x axis values interval
        allCoverageVarianceplot.setDomainLabel("");
        allCoverageVarianceplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));//setting x axis values as integer
        allCoverageVarianceplot.getLegend().setVisible(false);
        allCoverageVarianceplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);

        // The format returns the buffer untouched, so no left labels appear; parsing returns null.
        allCoverageVarianceplot.getGraph()
                .getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });//leaving y axis labels empty
    }


    /**
     * Same list as dayKeys, assigned with it in onCreateView; updatePlots iterates this name.
     */
    private List<String> dayValues;


    double minValue2 = 0;
    Map<String, Double[]> timeSeriesMapCoverage = new TreeMap<>();
    /**
     * availTimeSeriesMap is the scheduled map availSeriesByDay; these initializers run after that
     * field is set, so the alias holds.
     */
    Map<String, Double[]> availTimeSeriesMap = availSeriesByDay;
    /**
     * coverageTimeSeriesMap is the workload map coverageData.
     */
    Map<String, Double[]> coverageTimeSeriesMap = coverageData;
    Map<String, Double[]> demandTimeMap = new TreeMap<>();
    Map<String, Double[]> availTime = new TreeMap<>();
    /**
     * Per-date copies for the combined weekly view, filled by updatePlots. availValsN take
     * scheduled values, while onCallVals1, demandVal2 to demandVal4 and onCallVals5 to onCallVals7
     * take workload values.
     */
    ArrayList<Double> onCallVals1 = new ArrayList<>();
    ArrayList<Double> availVals1 = new ArrayList<>();
    ArrayList<Double> demandVal2 = new ArrayList<>();
    ArrayList<Double> availVals2 = new ArrayList<>();
    ArrayList<Double> demandVal3 = new ArrayList<>();
    ArrayList<Double> availVals3 = new ArrayList<>();
    ArrayList<Double> demandVal4 = new ArrayList<>();
    ArrayList<Double> availVals4 = new ArrayList<>();
    ArrayList<Double> onCallVals5 = new ArrayList<>();
    ArrayList<Double> availVals5 = new ArrayList<>();
    ArrayList<Double> onCallVals6 = new ArrayList<>();
    ArrayList<Double> availVals6 = new ArrayList<>();
    ArrayList<Double> onCallVals7 = new ArrayList<>();
    ArrayList<Double> availVals7 = new ArrayList<>();


    /**
     * Draws the combined weekly view's seven step plots the way populateGraphs draws the schedule
     * view. It then sets maxValue, minValue and maxValue2 from the week's values, so the seven
     * style methods share one scale.
     */
    private void updatePlots() {

        // clear all plots
        allDay1ScheduleVsDemandplot.clear();
        // All seven plots are cleared so switching views does not stack series.
        allDay2ScheduleVsDemandplot.clear();
        allDay3ScheduleVsDemandplot.clear();
        allDay4ScheduleVsDemandplot.clear();
        allDay5ScheduleVsDemandplot.clear();
        allDay6ScheduleVsDemandplot.clear();
        allDay7ScheduleVsDemandplot.clear();

        // Per-date lists are cleared first so repeated draws do not accumulate values.
        availVals1.clear();
        availVals2.clear();
        availVals3.clear();
        availVals4.clear();
        availVals5.clear();
        availVals6.clear();
        availVals7.clear();
        onCallVals1.clear();
        demandVal2.clear();
        demandVal3.clear();
        demandVal4.clear();
        onCallVals5.clear();
        onCallVals6.clear();
        onCallVals7.clear();

        // Shared pools also used by populateGraphs, emptied here before refilling.
        availValues.clear();
        onCallValues.clear();

        // Scheduled arrays, visited in date order.
        for (Map.Entry<String, Double[]> mapEntry : availTimeSeriesMap.entrySet()) {
            final String key = mapEntry.getKey();
            // Dates are distinct, so each key matches at most one index. Indexes 7 and up have no
            // case and are ignored.
            for (int i = 0; i < dayValues.size(); i++) {
                if (key.equals(dayValues.get(i))) {
                    switch (i) {
                        case 0:
                            // First date's scheduled values as a step series, x being the interval
                            // index.
                            XYSeries series = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            // Base colour for the line and its fill.
                            final StepFormatter stepFormatter = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter.setVertexPaint(null); // get rid of vertices
                            stepFormatter.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to the first combined-view plot.
                            allDay1ScheduleVsDemandplot.addSeries(series, stepFormatter);
                            // Copied into availVals1 and the week pool.
                            Double[] valuesAvail = mapEntry.getValue();
                            for (int k = 0; k < valuesAvail.length; k++) {
                                availVals1.add(valuesAvail[k]);
                                availValues.add(valuesAvail[k]);

                            }
                            break;
                        case 1:
                            // Second date's scheduled step series.
                            XYSeries series2 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter2 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter2.setVertexPaint(null); // get rid of vertices
                            stepFormatter2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay2ScheduleVsDemandplot.
                            allDay2ScheduleVsDemandplot.addSeries(series2, stepFormatter2);
                            // Copied into availVals2 and availValues.
                            Double[] valuesDemand2 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand2.length; k++) {
                                availVals2.add(valuesDemand2[k]);
                                availValues.add(valuesDemand2[k]);
                            }
                            break;
                        case 2:
                            // Third date's scheduled step series.
                            XYSeries series3 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter3 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter3.setVertexPaint(null); // get rid of vertices
                            stepFormatter3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay3ScheduleVsDemandplot.
                            allDay3ScheduleVsDemandplot.addSeries(series3, stepFormatter3);
                            // Copied into availVals3 and availValues.
                            Double[] valuesDemand3 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand3.length; k++) {
                                availVals3.add(valuesDemand3[k]);
                                availValues.add(valuesDemand3[k]);
                            }

                            break;
                        case 3:
                            // Fourth date's scheduled step series.
                            XYSeries series4 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter4 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter4.setVertexPaint(null); // get rid of vertices
                            stepFormatter4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay4ScheduleVsDemandplot.
                            allDay4ScheduleVsDemandplot.addSeries(series4, stepFormatter4);
                            // Copied into availVals4 and availValues.
                            Double[] valuesDemand4 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand4.length; k++) {
                                availVals4.add(valuesDemand4[k]);
                                availValues.add(valuesDemand4[k]);
                            }

                            break;
                        case 4:
                            // Fifth date's scheduled step series.
                            XYSeries series5 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter5 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter5.setVertexPaint(null); // get rid of vertices
                            stepFormatter5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay5ScheduleVsDemandplot.
                            allDay5ScheduleVsDemandplot.addSeries(series5, stepFormatter5);
                            // Copied into availVals5 and availValues.
                            Double[] valuesDemand5 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand5.length; k++) {
                                availVals5.add(valuesDemand5[k]);
                                availValues.add(valuesDemand5[k]);
                            }

                            break;
                        case 5:
                            // Sixth date's scheduled step series.
                            XYSeries series6 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter6 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter6.setVertexPaint(null); // get rid of vertices
                            stepFormatter6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay6ScheduleVsDemandplot.
                            allDay6ScheduleVsDemandplot.addSeries(series6, stepFormatter6);
                            // Copied into availVals6 and availValues.
                            Double[] valuesDemand6 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand6.length; k++) {
                                availVals6.add(valuesDemand6[k]);
                                availValues.add(valuesDemand6[k]);
                            }

                            break;
                        case 6:
                            // Seventh date's scheduled step series.
                            XYSeries series7 = new SimpleXYSeries(
                                    Arrays.asList(mapEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter7 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            stepFormatter7.setVertexPaint(null); // get rid of vertices
                            stepFormatter7.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay7ScheduleVsDemandplot.
                            allDay7ScheduleVsDemandplot.addSeries(series7, stepFormatter7);
                            // Copied into availVals7 and availValues.
                            Double[] valuesDemand7 = mapEntry.getValue();
                            for (int k = 0; k < valuesDemand7.length; k++) {
                                availVals7.add(valuesDemand7[k]);
                                availValues.add(valuesDemand7[k]);
                            }

                            break;
                    }

                }

            }
        }
        // Workload arrays by date, added after each plot's scheduled line.
        for (Map.Entry<String, Double[]> coverageEntry : coverageTimeSeriesMap.entrySet()) {
            final String keycoverage = coverageEntry.getKey();
            // Same index matching as above, so both metrics of one date share a plot.
            for (int i = 0; i < dayValues.size(); i++) {
                if (keycoverage.equals(dayValues.get(i))) {
                    switch (i) {
                        case 0:
                            // First date's workload step series.
                            XYSeries series = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            // On-call line colour with orange fill.
                            final StepFormatter stepFormatter = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter.setVertexPaint(null); // get rid of vertices
                            stepFormatter.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to the first combined-view plot.
                            allDay1ScheduleVsDemandplot.addSeries(series, stepFormatter);
                            // Copied into onCallVals1 and onCallValues.
                            Double[] valuesDemand = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand.length; k++) {
                                onCallVals1.add(valuesDemand[k]);
                                onCallValues.add(valuesDemand[k]);

                            }
                            break;
                        case 1:
                            // Second date's workload step series.
                            XYSeries series2 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter2 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter2.setVertexPaint(null); // get rid of vertices
                            stepFormatter2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay2ScheduleVsDemandplot.
                            allDay2ScheduleVsDemandplot.addSeries(series2, stepFormatter2);
                            // Copied into demandVal2 and onCallValues.
                            Double[] valuesDemand2 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand2.length; k++) {
                                demandVal2.add(valuesDemand2[k]);
                                onCallValues.add(valuesDemand2[k]);
                            }
                            break;
                        case 2:
                            // Third date's workload step series.
                            XYSeries series3 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter3 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter3.setVertexPaint(null); // get rid of vertices
                            stepFormatter3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay3ScheduleVsDemandplot.
                            allDay3ScheduleVsDemandplot.addSeries(series3, stepFormatter3);
                            // Copied into demandVal3 and onCallValues.
                            Double[] valuesDemand3 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand3.length; k++) {
                                demandVal3.add(valuesDemand3[k]);
                                onCallValues.add(valuesDemand3[k]);
                            }

                            break;
                        case 3:
                            // Fourth date's workload step series.
                            XYSeries series4 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter4 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter4.setVertexPaint(null); // get rid of vertices
                            stepFormatter4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay4ScheduleVsDemandplot.
                            allDay4ScheduleVsDemandplot.addSeries(series4, stepFormatter4);
                            // Copied into demandVal4 and onCallValues.
                            Double[] valuesDemand4 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand4.length; k++) {
                                demandVal4.add(valuesDemand4[k]);
                                onCallValues.add(valuesDemand4[k]);
                            }

                            break;
                        case 4:
                            // Fifth date's workload step series.
                            XYSeries series5 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter5 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter5.setVertexPaint(null); // get rid of vertices
                            stepFormatter5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay5ScheduleVsDemandplot.
                            allDay5ScheduleVsDemandplot.addSeries(series5, stepFormatter5);
                            // Copied into onCallVals5 and onCallValues.
                            Double[] valuesDemand5 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand5.length; k++) {
                                onCallVals5.add(valuesDemand5[k]);
                                onCallValues.add(valuesDemand5[k]);
                            }

                            break;
                        case 5:
                            // Sixth date's workload step series.
                            XYSeries series6 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter6 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter6.setVertexPaint(null); // get rid of vertices
                            stepFormatter6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay6ScheduleVsDemandplot.
                            allDay6ScheduleVsDemandplot.addSeries(series6, stepFormatter6);
                            // Copied into onCallVals6 and onCallValues.
                            Double[] valuesDemand6 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand6.length; k++) {
                                onCallVals6.add(valuesDemand6[k]);
                                onCallValues.add(valuesDemand6[k]);
                            }

                            break;
                        case 6:
                            // Seventh date's workload step series.
                            XYSeries series7 = new SimpleXYSeries(
                                    Arrays.asList(coverageEntry.getValue()), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");
                            final StepFormatter stepFormatter7 = new StepFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor));
                            stepFormatter7.setVertexPaint(null); // get rid of vertices
                            stepFormatter7.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
                            // Added to allDay7ScheduleVsDemandplot.
                            allDay7ScheduleVsDemandplot.addSeries(series7, stepFormatter7);
                            // Copied into onCallVals7 and onCallValues.
                            Double[] valuesDemand7 = coverageEntry.getValue();
                            for (int k = 0; k < valuesDemand7.length; k++) {
                                onCallVals7.add(valuesDemand7[k]);
                                onCallValues.add(valuesDemand7[k]);
                            }

                            break;
                    }
                }
            }

        }


        // Throws NoSuchElementException when no date in the maps matched dayValues.
        double maxavail = Collections.max(availValues);
        double maxOnCall = Collections.max(onCallValues);
        double availmin = Collections.min(availValues);
        double oncallmin = Collections.min(onCallValues);

        // The week's largest value across both metrics.
        maxValue = Math.max(maxavail, maxOnCall);
        minValue = Math.min(availmin, oncallmin);
        // maxValue2 keeps a copy, because refreshCoverageCharts later rewrites maxValue while the
        // scale here must stay.
        maxValue2 = maxValue;

        // Seven style calls, all reading maxValue2 for their shared range.
        styleAllDay1Plot();
        styleAllDay2Plot();
        styleAllDay3Plot();
        styleAllDay4Plot();
        styleAllDay5Plot();
        configureAllDay6Plot();
        configureAllDay7Plot();
    }


	/**
	 * Styles the first combined-view step plot on a fixed 0 to maxValue2 scale split into fifths.
	 * Unlike configureDay1Graph, its left labels are transparent too, so no plot in this row shows
	 * range values.
	 */
	private void styleAllDay1Plot() {
		allDay1ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		double rangeStepVal = 0;
		// maxValue2 of 30 gives a step of 6.
		rangeStepVal = rangeMax / 100.0 * 20;
		allDay1ScheduleVsDemandplot.setBorderPaint(null);
		allDay1ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay1ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay1ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay1ScheduleVsDemandplot.setLinesPerDomainLabel(1);
		// FIXED bounds matching the other six plots.
		allDay1ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		// -20 label inset, used on all seven combined-view plots.
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20f);
		allDay1ScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
		// Transparent grid, backgrounds and origin line leave only the step lines visible.
		allDay1ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.setMarkupEnabled(false);

		allDay1ScheduleVsDemandplot.setRangeStepValue(rangeStepVal);
		allDay1ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay1ScheduleVsDemandplot.setDomainLabel("");

		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay1ScheduleVsDemandplot.getLegend().setVisible(false);
		// Bottom labels hidden; the weekly date row labels the x-axis.
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
		// Left labels transparent here as on the other six.
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		// Truncating integer format, kept although the labels are transparent.
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
			@Override
			public StringBuffer format(Object o, @NonNull StringBuffer stringBuffer, @NonNull FieldPosition fieldPosition) {
				stringBuffer.append(((Number) o).intValue());
				return stringBuffer;
			}

			@Override
			public Object parseObject(String s, @NonNull ParsePosition parsePosition) {
				return null;
			}
		});
	}

	/**
	 * Styles the second combined-view step plot exactly as the first: shared scale, fifths, hidden
	 * labels.
	 */
	private void styleAllDay2Plot() {
		allDay2ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		// A fifth of the shared maximum.
		double rangeStepVal = rangeMax / 100.0 * 20;
		allDay2ScheduleVsDemandplot.setBorderPaint(null);
		allDay2ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay2ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay2ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay2ScheduleVsDemandplot.setLinesPerDomainLabel(1);
		// Fixed bounds from 0 to the week's maximum.
		allDay2ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
		allDay2ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay2ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20f);
		allDay2ScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
		allDay2ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		allDay2ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
		allDay2ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay2ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay2ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
		allDay2ScheduleVsDemandplot.setMarkupEnabled(false);

		allDay2ScheduleVsDemandplot.setRangeStepValue(rangeStepVal);
		allDay2ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay2ScheduleVsDemandplot.setDomainLabel("");

		allDay2ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay2ScheduleVsDemandplot.getLegend().setVisible(false);
		allDay2ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
		// Hidden left labels.
		allDay2ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		allDay2ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
			@Override
			public StringBuffer format(Object o, @NonNull StringBuffer stringBuffer, @NonNull FieldPosition fieldPosition) {
				stringBuffer.append(((Number) o).intValue());
				return stringBuffer;
			}

			@Override
			public Object parseObject(String s, @NonNull ParsePosition parsePosition) {
				return null;
			}
		});
	}

	/**
	 * Styles the third combined-view step plot exactly as the first.
	 */
	private void styleAllDay3Plot() {
		allDay3ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		// A fifth of the shared maximum.
		double rangeStepVal = rangeMax / 100.0 * 20;
		allDay3ScheduleVsDemandplot.setBorderPaint(null);
		allDay3ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay3ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay3ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay3ScheduleVsDemandplot.setLinesPerDomainLabel(1);
		// Fixed bounds from 0 to the week's maximum.
		allDay3ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
		allDay3ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay3ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20f);
		allDay3ScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
		allDay3ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		allDay3ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
		allDay3ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay3ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay3ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
		allDay3ScheduleVsDemandplot.setMarkupEnabled(false);

		allDay3ScheduleVsDemandplot.setRangeStepValue(rangeStepVal);
		allDay3ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay3ScheduleVsDemandplot.setDomainLabel("");

		allDay3ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay3ScheduleVsDemandplot.getLegend().setVisible(false);
		allDay3ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
		// Hidden left labels.
		allDay3ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		allDay3ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
			@Override
			public StringBuffer format(Object o, @NonNull StringBuffer stringBuffer, @NonNull FieldPosition fieldPosition) {
				stringBuffer.append(((Number) o).intValue());
				return stringBuffer;
			}

			@Override
			public Object parseObject(String s, @NonNull ParsePosition parsePosition) {
				return null;
			}
		});
	}

	/**
	 * Styles the fourth combined-view step plot exactly as the first.
	 */
	private void styleAllDay4Plot() {
		allDay4ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		// A fifth of the shared maximum.
		double rangeStepVal = rangeMax / 100.0 * 20;
		allDay4ScheduleVsDemandplot.setBorderPaint(null);
		allDay4ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay4ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay4ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay4ScheduleVsDemandplot.setLinesPerDomainLabel(1);

		// Fixed bounds from 0 to the week's maximum.
		allDay4ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
		allDay4ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay4ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20f);
		allDay4ScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
		allDay4ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		allDay4ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
		allDay4ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay4ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay4ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
		allDay4ScheduleVsDemandplot.setMarkupEnabled(false);

		allDay4ScheduleVsDemandplot.setRangeStepValue(rangeStepVal);
		allDay4ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay4ScheduleVsDemandplot.setDomainLabel("");
		allDay4ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay4ScheduleVsDemandplot.getLegend().setVisible(false);
		allDay4ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
		// Hidden left labels.
		allDay4ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		allDay4ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
			@Override
			public StringBuffer format(Object o, @NonNull StringBuffer stringBuffer, @NonNull FieldPosition fieldPosition) {
				stringBuffer.append(((Number) o).intValue());
				return stringBuffer;
			}

			@Override
			public Object parseObject(String s, @NonNull ParsePosition parsePosition) {
				return null;
			}
		});
	}

	/**
	 * Styles the fifth combined-view step plot exactly as the first.
	 */
	private void styleAllDay5Plot() {
		allDay5ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		// A fifth of the shared maximum.
		double rangeStepVal = rangeMax / 100.0 * 20;
		allDay5ScheduleVsDemandplot.setBorderPaint(null);
		allDay5ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay5ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay5ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay5ScheduleVsDemandplot.setLinesPerDomainLabel(1);
		// Fixed bounds from 0 to the week's maximum.
		allDay5ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
		allDay5ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay5ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20f);
		allDay5ScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
		allDay5ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		allDay5ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
		allDay5ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay5ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay5ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
		allDay5ScheduleVsDemandplot.setMarkupEnabled(false);

		allDay5ScheduleVsDemandplot.setRangeStepValue(rangeStepVal);
		allDay5ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay5ScheduleVsDemandplot.setDomainLabel("");

		allDay5ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay5ScheduleVsDemandplot.getLegend().setVisible(false);
		allDay5ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
		// Hidden left labels.
		allDay5ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		allDay5ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
			@Override
			public StringBuffer format(Object o, @NonNull StringBuffer stringBuffer, @NonNull FieldPosition fieldPosition) {
				stringBuffer.append(((Number) o).intValue());
				return stringBuffer;
			}

			@Override
			public Object parseObject(String s, @NonNull ParsePosition parsePosition) {
				return null;
			}
		});
	}

    /**
     * Styles the sixth combined-view step plot like the others; (rangeMax / 100) * 20 is the same
     * fifth, e.g. 50 gives 10.
     */
    private void configureAllDay6Plot() {

        allDay6ScheduleVsDemandplot.setVisibility(View.VISIBLE);
        rangeMax = maxValue2;
        double rangeInterval = (rangeMax / 100) * 20;
        allDay6ScheduleVsDemandplot.setBorderPaint(null);
        allDay6ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeInterval);
        allDay6ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6ScheduleVsDemandplot.setLinesPerRangeLabel(1);
        allDay6ScheduleVsDemandplot.setLinesPerDomainLabel(1);
        // Fixed bounds from 0 to the week's maximum.
        allDay6ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
        allDay6ScheduleVsDemandplot.setBorderStyle(
                Plot.BorderStyle.NONE, null, null);
        allDay6ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.setMarkupEnabled(false);

        allDay6ScheduleVsDemandplot.setRangeStepValue(rangeInterval);
        allDay6ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6ScheduleVsDemandplot.setDomainLabel("");
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay6ScheduleVsDemandplot.getLegend().setVisible(false);

        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Hidden left labels.
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
        allDay6ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;

            }

            @Override
            public Object parseObject(String text, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Styles the seventh combined-view step plot like the others.
     */
    private void configureAllDay7Plot() {

        allDay7ScheduleVsDemandplot.setVisibility(View.VISIBLE);
        rangeMax = maxValue2;
        // Same fifth-of-range step as the other six.
        double rangeInterval = (rangeMax / 100) * 20;
        allDay7ScheduleVsDemandplot.setBorderPaint(null);
        allDay7ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeInterval);
        allDay7ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7ScheduleVsDemandplot.setLinesPerRangeLabel(1);
        allDay7ScheduleVsDemandplot.setLinesPerDomainLabel(1);
        // Fixed bounds from 0 to the week's maximum.
        allDay7ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
        allDay7ScheduleVsDemandplot.setBorderStyle(
                Plot.BorderStyle.NONE, null, null);
        allDay7ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.setMarkupEnabled(false);

        allDay7ScheduleVsDemandplot.setRangeStepValue(rangeInterval);
        allDay7ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7ScheduleVsDemandplot.setDomainLabel("");
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay7ScheduleVsDemandplot.getLegend().setVisible(false);

        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Hidden left labels.
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
        allDay7ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = (Number) object;
                buffer.append(num.intValue());
                return buffer;

            }

            @Override
            public Object parseObject(String text, @NonNull ParsePosition position) {
                return null;
            }
        });
    }


    /**
     * Fills the combined weekly column chart with the week's overs and shorts. Unlike
     * drawWeeklyColumns, the values are first pooled in date order and then labelled by their
     * running index across the week. The local coverageData adapter hides the coverageData map
     * field inside this method.
     */
    private void populateChart() {
        List<Double> demandList = new ArrayList<>();
        List<Double> coverageList = new ArrayList<>();


        DataAdapter demandData = new SimpleDataAdapter<>();
        DataAdapter coverageData = new SimpleDataAdapter<>();


        ColumnSeries column1Series = new ColumnSeries();
        ColumnSeries column2Series = new ColumnSeries();

        // Iterating over a copy while removing series from the chart.
        for (Series<?> oldSeries : new ArrayList<>(allWeeklyOverShortsChart.getSeries())) {
            allWeeklyOverShortsChart.removeSeries(oldSeries);
        }
        for (int i = 0; i < dayKeys.size(); i++) {
            // A date missing from demandByDay or coverageByDay makes get return null, and this
            // length read throws.
            for (int m = 0; m < demandByDay.get(dayKeys.get(i)).length; m++) {
                // Overs for every date in order, then shorts below.
                demandList.add(demandByDay.get(dayKeys.get(i))[m]);
            }
            for (int m = 0; m < coverageByDay.get(dayKeys.get(i)).length; m++) {
                coverageList.add(coverageByDay.get(dayKeys.get(i))[m]);

            }

        }
        for (int m = 0; m < demandList.size(); m++) {
            // Labels run from 0 to N-1 across all dates: two days of 24 values give labels 0 to
            // 47.
            demandData.add(new DataPoint<>(String.valueOf(m), demandList.get(m)));
        }
        for (int m = 0; m < coverageList.size(); m++) {
            // Shorts are labelled the same way, so equal-length weeks put each overs column and
            // shorts column under one label.
            coverageData.add(new DataPoint<>(String.valueOf(m), coverageList.get(m)));
        }

        column1Series.setDataAdapter(demandData);
        // Overs columns in the base colour.
        column1Series.getStyle().setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
        column1Series.getStyle().setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));

        column2Series.setDataAdapter(coverageData);
        // Shorts columns in the on-call colour, with negative values coloured the same.
        column2Series.getStyle().setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        column2Series.getStyle().setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        column2Series.getStyle().setAreaColorBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        column2Series.getStyle().setAreaColorGradientBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
        column2Series.getStyle().setLineColorBelowBaseline(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));

        // Unstacked; the adapters are set again with the same objects.
        column1Series.setStackId(null);
        column1Series.setDataAdapter(demandData);
        column2Series.setStackId(null);
        column2Series.setDataAdapter(coverageData);


        allWeeklyOverShortsChart.addSeries(column1Series);
        allWeeklyOverShortsChart.addSeries(column2Series);
        // Redraws to show the new series.
        allWeeklyOverShortsChart.redrawChart();
    }


    /* The method updates values in each plot in coverage */
    private void refreshCoverageCharts() {
        // Each date's coverage variance array becomes three 0-or-1 series on that date's plot. The
        // plots and the 21 per-date lists are cleared first, because the lists are appended to
        // below and then read by configureDayNPlot.
        allDay1CoverageVarianceplot.clear();
        allDay2CoverageVarianceplot.clear();
        allDay3CoverageVarianceplot.clear();
        allDay4CoverageVarianceplot.clear();
        allDay5CoverageVarianceplot.clear();
        allDay6CoverageVarianceplot.clear();
        allDay7CoverageVarianceplot.clear();
        day1Covered.clear();
        day1NotCovered.clear();
        day1NotApplicable.clear();
        day2Covered.clear();
        day2NotCovered.clear();
        day2NotApplicable.clear();
        day3Covered.clear();
        day3NotCovered.clear();
        day3NotApplicable.clear();
        day4Covered.clear();
        day4NotCovered.clear();
        day4NotApplicable.clear();
        day5Covered.clear();
        day5NotCovered.clear();
        day5NotApplicable.clear();
        day6Covered.clear();
        day6NotCovered.clear();
        day6NotApplicable.clear();
        day7Covered.clear();
        day7NotCovered.clear();
        day7NotApplicable.clear();
        // Coverage variance arrays by date, in date order.
        for (Map.Entry<String, Double[]> entry : coverageByKey.entrySet()) {
            String date = entry.getKey();
            // Dates are distinct, so each matches at most one index; indexes beyond 6 have no
            // case.
            for (int i = 0; i < dayKeys.size(); i++) {
                if (date.equals(dayKeys.get(i))) {
                    switch (i) {
                        case 0:
                            Double[] valuesDay1 = entry.getValue();
                            for (int j = 0; j < valuesDay1.length; j++) {
                                // Positive variance marks covered, negative not covered, and zero
                                // or NaN not applicable. A null element throws when unboxed.
                                if (valuesDay1[j] > 0) {
                                    day1Covered.add(1.0d);
                                    day1NotCovered.add(0.0d);
                                    day1NotApplicable.add(0.0d);
                                } else if (valuesDay1[j] < 0) {
                                    day1Covered.add(0.0d);
                                    day1NotCovered.add(1.0d);
                                    day1NotApplicable.add(0.0d);
                                }else {
                                    day1Covered.add(0.0d);
                                    day1NotCovered.add(0.0d);
                                    day1NotApplicable.add(1.0d);
                                }
                            }

                            // The series are built on the per-date lists themselves.
                            SimpleXYSeries series1_1 = new SimpleXYSeries(day1Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series1_2 = new SimpleXYSeries(day1NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series1_3 = new SimpleXYSeries(day1NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            // Base colour for covered bars.
                            BarFormatter allFormat = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat.setVertexPaint(null);
                            allFormat.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Orange fill with on-call border for not covered.
                            BarFormatter averageFormat = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat .setVertexPaint(null);
                            averageFormat .getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Yellow for not applicable.
                            BarFormatter seriesFormat = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat .setVertexPaint(null);
                            seriesFormat .getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Added in covered, not covered, not applicable order, the same as the
                            // daily coverage plot.
                            allDay1CoverageVarianceplot.addSeries(series1_1, allFormat);
                            allDay1CoverageVarianceplot.addSeries(series1_2, averageFormat);
                            allDay1CoverageVarianceplot.addSeries(series1_3, seriesFormat);
                            break;
                        case 1:
                            // Second date's variance array.
                            Double[] valuesDay2 = entry.getValue();
                            for (int j = 0; j < valuesDay2.length; j++) {
                                // Same one-hot rule, building day2Covered, day2NotCovered and
                                // day2NotApplicable.
                                if (valuesDay2[j] > 0) {
                                    day2Covered.add(1.0d);
                                    day2NotCovered.add(0.0d);
                                    day2NotApplicable.add(0.0d);
                                } else if (valuesDay2[j] < 0) {
                                    day2Covered.add(0.0d);
                                    day2NotCovered.add(1.0d);
                                    day2NotApplicable.add(0.0d);
                                }else {
                                    day2Covered.add(0.0d);
                                    day2NotCovered.add(0.0d);
                                    day2NotApplicable.add(1.0d);
                                }
                            }

                            // The three second-date series.
                            SimpleXYSeries series2_1 = new SimpleXYSeries(day2Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series2_2 = new SimpleXYSeries(day2NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series2_3 = new SimpleXYSeries(day2NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat1 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat1.setVertexPaint(null);
                            allFormat1.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat1 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat1.setVertexPaint(null);
                            averageFormat1.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat1 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat1.setVertexPaint(null);
                            seriesFormat1.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Added to allDay2CoverageVarianceplot.
                            allDay2CoverageVarianceplot.addSeries(series2_1, allFormat1);
                            allDay2CoverageVarianceplot.addSeries(series2_2, averageFormat1);
                            allDay2CoverageVarianceplot.addSeries(series2_3, seriesFormat1);
                            break;
                        case 2:
                            // Third date's variance array.
                            Double[] valuesDay3 = entry.getValue();
                            for (int j = 0; j < valuesDay3.length; j++) {
                                // Same one-hot rule into the day3 lists.
                                if (valuesDay3[j] > 0) {
                                    day3Covered.add(1.0d);
                                    day3NotCovered.add(0.0d);
                                    day3NotApplicable.add(0.0d);
                                } else if (valuesDay3[j] < 0) {
                                    day3Covered.add(0.0d);
                                    day3NotCovered.add(1.0d);
                                    day3NotApplicable.add(0.0d);
                                }else {
                                    day3Covered.add(0.0d);
                                    day3NotCovered.add(0.0d);
                                    day3NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series3_1 = new SimpleXYSeries(day3Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series3_2 = new SimpleXYSeries(day3NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series3_3 = new SimpleXYSeries(day3NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat2 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat2.setVertexPaint(null);
                            allFormat2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat2 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat2.setVertexPaint(null);
                            averageFormat2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat2 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat2.setVertexPaint(null);
                            seriesFormat2.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Added to allDay3CoverageVarianceplot.
                            allDay3CoverageVarianceplot.addSeries(series3_1, allFormat2);
                            allDay3CoverageVarianceplot.addSeries(series3_2, averageFormat2);
                            allDay3CoverageVarianceplot.addSeries(series3_3, seriesFormat2);
                            break;
                        case 3:
                            // Fourth date's variance array.
                            Double[] valuesDay4 = entry.getValue();
                            for (int j = 0; j < valuesDay4.length; j++) {
                                // Same one-hot rule into the day4 lists.
                                if (valuesDay4[j] > 0) {
                                    day4Covered.add(1.0d);
                                    day4NotCovered.add(0.0d);
                                    day4NotApplicable.add(0.0d);
                                } else if (valuesDay4[j] < 0) {
                                    day4Covered.add(0.0d);
                                    day4NotCovered.add(1.0d);
                                    day4NotApplicable.add(0.0d);
                                }else {
                                    day4Covered.add(0.0d);
                                    day4NotCovered.add(0.0d);
                                    day4NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series4_1 = new SimpleXYSeries(day4Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series4_2 = new SimpleXYSeries(day4NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series4_3 = new SimpleXYSeries(day4NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat3 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat3.setVertexPaint(null);
                            allFormat3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat3 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat3.setVertexPaint(null);
                            averageFormat3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat3 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat3.setVertexPaint(null);
                            seriesFormat3.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Added to allDay4CoverageVarianceplot.
                            allDay4CoverageVarianceplot.addSeries(series4_1, allFormat3);
                            allDay4CoverageVarianceplot.addSeries(series4_2, averageFormat3);
                            allDay4CoverageVarianceplot.addSeries(series4_3, seriesFormat3);
                            break;
                        case 4:
                            // Fifth date's variance array.
                            Double[] valuesDay5 = entry.getValue();
                            for (int j = 0; j < valuesDay5.length; j++) {
                                // Same one-hot rule into the day5 lists.
                                if (valuesDay5[j] > 0) {
                                    day5Covered.add(1.0d);
                                    day5NotCovered.add(0.0d);
                                    day5NotApplicable.add(0.0d);
                                } else if (valuesDay5[j] < 0) {
                                    day5Covered.add(0.0d);
                                    day5NotCovered.add(1.0d);
                                    day5NotApplicable.add(0.0d);
                                }else {
                                    day5Covered.add(0.0d);
                                    day5NotCovered.add(0.0d);
                                    day5NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series5_1 = new SimpleXYSeries(day5Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series5_2 = new SimpleXYSeries(day5NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series5_3 = new SimpleXYSeries(day5NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat4 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat4.setVertexPaint(null);
                            allFormat4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat4 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat4.setVertexPaint(null);
                            averageFormat4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat4 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat4.setVertexPaint(null);
                            seriesFormat4.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Added to allDay5CoverageVarianceplot.
                            allDay5CoverageVarianceplot.addSeries(series5_1, allFormat4);
                            allDay5CoverageVarianceplot.addSeries(series5_2, averageFormat4);
                            allDay5CoverageVarianceplot.addSeries(series5_3, seriesFormat4);
                            break;
                        case 5:
                            // Sixth date's variance array.
                            Double[] valuesDay6 = entry.getValue();
                            for (int j = 0; j < valuesDay6.length; j++) {
                                // Same one-hot rule into the day6 lists.
                                if (valuesDay6[j] > 0) {
                                    day6Covered.add(1.0d);
                                    day6NotCovered.add(0.0d);
                                    day6NotApplicable.add(0.0d);
                                } else if (valuesDay6[j] < 0) {
                                    day6Covered.add(0.0d);
                                    day6NotCovered.add(1.0d);
                                    day6NotApplicable.add(0.0d);
                                }else {
                                    day6Covered.add(0.0d);
                                    day6NotCovered.add(0.0d);
                                    day6NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series6_1 = new SimpleXYSeries(day6Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series6_2 = new SimpleXYSeries(day6NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series6_3 = new SimpleXYSeries(day6NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat5 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat5.setVertexPaint(null);
                            allFormat5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat5 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat5.setVertexPaint(null);
                            averageFormat5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat5 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat5.setVertexPaint(null);
                            seriesFormat5.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Added to allDay6CoverageVarianceplot.
                            allDay6CoverageVarianceplot.addSeries(series6_1, allFormat5);
                            allDay6CoverageVarianceplot.addSeries(series6_2, averageFormat5);
                            allDay6CoverageVarianceplot.addSeries(series6_3, seriesFormat5);
                            break;
                        case 6:
                            // Seventh date's variance array.
                            Double[] valuesDay7 = entry.getValue();
                            for (int j = 0; j < valuesDay7.length; j++) {
                                // Same one-hot rule into the day7 lists.
                                if (valuesDay7[j] > 0) {
                                    day7Covered.add(1.0d);
                                    day7NotCovered.add(0.0d);
                                    day7NotApplicable.add(0.0d);
                                } else if (valuesDay7[j] < 0) {
                                    day7Covered.add(0.0d);
                                    day7NotCovered.add(1.0d);
                                    day7NotApplicable.add(0.0d);
                                }else {
                                    day7Covered.add(0.0d);
                                    day7NotCovered.add(0.0d);
                                    day7NotApplicable.add(1.0d);
                                }
                            }

                            SimpleXYSeries series7_1 = new SimpleXYSeries(day7Covered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Covered");
                            SimpleXYSeries series7_2 = new SimpleXYSeries(day7NotCovered, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Covered");
                            SimpleXYSeries series7_3 = new SimpleXYSeries(day7NotApplicable, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Not Applicable");


                            BarFormatter allFormat6 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                            allFormat6.setVertexPaint(null);
                            allFormat6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter averageFormat6 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall));
                            averageFormat6.setVertexPaint(null);
                            averageFormat6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            BarFormatter seriesFormat6 = new BarFormatter(
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor),
                                    ContextCompat.getColor(getActivity(), R.color.rsm_yellowGraphLineColor));
                            seriesFormat6.setVertexPaint(null);
                            seriesFormat6.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

                            // Added to allDay7CoverageVarianceplot.
                            allDay7CoverageVarianceplot.addSeries(series7_1, allFormat6);
                            allDay7CoverageVarianceplot.addSeries(series7_2, averageFormat6);
                            allDay7CoverageVarianceplot.addSeries(series7_3, seriesFormat6);
                            break;
                    }
                }
            }
        }
        // Each configureDayNPlot takes the min and max of its date's lists, which throws if that
        // date had no coverage variance entry, so all seven dates must be present.
        configureDay1Plot();
        configureDay2Plot();
        configureDay3Plot();
        configureDay4Plot();
        configureDay5Plot();
        configureDay6Plot();
        configureDay7Plot();
    }

    /**
     * Styles the first weekly coverage plot: a range step of 1 for the 0-or-1 bars, blank left
     * labels, and boundaries from lowerBound and maxOver, the fields last set by an over/short
     * draw. minValue and maxValue are recomputed from this date's lists.
     */
    private void configureDay1Plot(){
        minValue = Math.min(Collections.min(day1Covered), Collections.min(day1NotCovered));
        maxValue = Math.max(Collections.max(day1Covered), Collections.max(day1NotCovered));
        // 0 means the date has no covered or not-covered interval, only not applicable ones;
        // maxValue is then raised to 1.
        if (maxValue==0){
            maxValue=1;
        }
        allDay1CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay1CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay1CoverageVarianceplot.getGraph().setPaddingLeft(40f);

        // A renderer built on this plot, set for overlaid bars 2 wide.
        BarRenderer<BarFormatter> r1 = new BarRenderer<>(allDay1CoverageVarianceplot);
        r1.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        r1.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2f);
        allDay1CoverageVarianceplot.setBorderPaint(null);
        allDay1CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay1CoverageVarianceplot.getGraph().setPaddingLeft(40f);
        // Range step of 1 to match the bar heights.
        allDay1CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay1CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay1CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay1CoverageVarianceplot.setLinesPerDomainLabel(1);
        // Range origin at zero.
        allDay1CoverageVarianceplot.setUserRangeOrigin(0);
        // Bounds are shared with the daily over/short draws rather than taken from this date's
        // values.
        allDay1CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);

        allDay1CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay1CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay1CoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null); // borders

        allDay1CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay1CoverageVarianceplot.setMarkupEnabled(false);
        allDay1CoverageVarianceplot.setRangeStepValue(1);
        allDay1CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay1CoverageVarianceplot.setDomainLabel("");
        allDay1CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        allDay1CoverageVarianceplot.getLegend().setVisible(false);
        // Bottom labels hidden; the weekly date row labels the x-axis.
        allDay1CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // left-edge labels are left blank
        allDay1CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = ((Number) object);
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Styles the second weekly coverage plot exactly as the first, using the day2 lists for
     * minValue and maxValue.
     */
    private void configureDay2Plot(){
        minValue = Math.min(Collections.min(day2Covered), Collections.min(day2NotCovered));
        maxValue = Math.max(Collections.max(day2Covered), Collections.max(day2NotCovered));
        // Raised to 1 when the date has only not-applicable intervals.
        if (maxValue==0){
            maxValue=1;
        }
        allDay2CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay2CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay2CoverageVarianceplot.getGraph().setPaddingLeft(40f);

        // Overlaid bars 2 wide, as on day 1.
        BarRenderer<BarFormatter> r1 = new BarRenderer<>(allDay2CoverageVarianceplot);
        r1.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        r1.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2f);
        allDay2CoverageVarianceplot.setBorderPaint(null);
        allDay2CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay2CoverageVarianceplot.getGraph().setPaddingLeft(40f);
        allDay2CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay2CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay2CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay2CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay2CoverageVarianceplot.setUserRangeOrigin(0);
        // Same shared bounds as day 1.
        allDay2CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);

        allDay2CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay2CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay2CoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null); // borders

        allDay2CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay2CoverageVarianceplot.setMarkupEnabled(false);
        allDay2CoverageVarianceplot.setRangeStepValue(1);
        allDay2CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay2CoverageVarianceplot.setDomainLabel("");
        allDay2CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        allDay2CoverageVarianceplot.getLegend().setVisible(false);
        allDay2CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // left-edge labels are left blank
        allDay2CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = ((Number) object);
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Styles the third weekly coverage plot exactly as the first, using the day3 lists.
     */
    private void configureDay3Plot(){
        minValue = Math.min(Collections.min(day3Covered), Collections.min(day3NotCovered));
        maxValue = Math.max(Collections.max(day3Covered), Collections.max(day3NotCovered));
        // Raised to 1 when the date has only not-applicable intervals.
        if (maxValue==0){
            maxValue=1;
        }
        allDay3CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay3CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay3CoverageVarianceplot.getGraph().setPaddingLeft(40f);

        BarRenderer<BarFormatter> r1 = new BarRenderer<>(allDay3CoverageVarianceplot);
        r1.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        r1.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2f);
        allDay3CoverageVarianceplot.setBorderPaint(null);
        allDay3CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay3CoverageVarianceplot.getGraph().setPaddingLeft(40f);
        allDay3CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay3CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay3CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay3CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay3CoverageVarianceplot.setUserRangeOrigin(0);
        // Same shared bounds.
        allDay3CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);

        allDay3CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay3CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay3CoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null); // borders

        allDay3CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay3CoverageVarianceplot.setMarkupEnabled(false);
        allDay3CoverageVarianceplot.setRangeStepValue(1);
        allDay3CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay3CoverageVarianceplot.setDomainLabel("");
        allDay3CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        allDay3CoverageVarianceplot.getLegend().setVisible(false);
        allDay3CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // left-edge labels are left blank
        allDay3CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = ((Number) object);
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Styles the fourth weekly coverage plot exactly as the first, using the day4 lists.
     */
    private void configureDay4Plot(){
        minValue = Math.min(Collections.min(day4Covered), Collections.min(day4NotCovered));
        maxValue = Math.max(Collections.max(day4Covered), Collections.max(day4NotCovered));
        // Raised to 1 when the date has only not-applicable intervals.
        if (maxValue==0){
            maxValue=1;
        }
        allDay4CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay4CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay4CoverageVarianceplot.getGraph().setPaddingLeft(40f);

        BarRenderer<BarFormatter> r1 = new BarRenderer<>(allDay4CoverageVarianceplot);
        r1.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        r1.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2f);
        allDay4CoverageVarianceplot.setBorderPaint(null);
        allDay4CoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20f);
        allDay4CoverageVarianceplot.getGraph().setPaddingLeft(40f);
        allDay4CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay4CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay4CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay4CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay4CoverageVarianceplot.setUserRangeOrigin(0);
        // Same shared bounds.
        allDay4CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);

        allDay4CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay4CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay4CoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null); // borders

        allDay4CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay4CoverageVarianceplot.setMarkupEnabled(false);
        allDay4CoverageVarianceplot.setRangeStepValue(1);
        allDay4CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay4CoverageVarianceplot.setDomainLabel("");
        allDay4CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        allDay4CoverageVarianceplot.getLegend().setVisible(false);
        allDay4CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // left-edge labels are left blank
        allDay4CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
            @Override
            public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                Number num = ((Number) object);
                return buffer;
            }

            @Override
            public Object parseObject(String string, @NonNull ParsePosition position) {
                return null;
            }
        });
    }

    /**
     * Styles the fifth weekly coverage plot exactly as the first, using the day5 lists.
     */
    private void configureDay5Plot() {
        minValue = Math.min(Collections.min(day5Covered), Collections.min(day5NotCovered));
        maxValue = Math.max(Collections.max(day5Covered), Collections.max(day5NotCovered));
        // Raised to 1 when the date has only not-applicable intervals.
        if (maxValue == 0) {
            maxValue = 1;
        }
        allDay5CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay5CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay5CoverageVarianceplot.getGraph().setPaddingLeft(40);
        // Raw-typed renderer with the same overlaid, 2-wide settings as days 1 to 4.
        BarRenderer renderer = new
                BarRenderer(allDay5CoverageVarianceplot);
        renderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2);
        allDay5CoverageVarianceplot.setBorderPaint(null);
        allDay5CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay5CoverageVarianceplot.getGraph().setPaddingLeft(40);
        allDay5CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay5CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay5CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay5CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay5CoverageVarianceplot.setUserRangeOrigin(0);
        // Same shared bounds.
        allDay5CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allDay5CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay5CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        // The grid lines and backgrounds keep their place in the layout but are not visible.
        allDay5CoverageVarianceplot.getGraph().getDomainGridLinePaint()
                .setColor(Color.TRANSPARENT);
        allDay5CoverageVarianceplot.getGraph().getRangeGridLinePaint()
                .setColor(Color.TRANSPARENT);
        allDay5CoverageVarianceplot.getGraph().getGridBackgroundPaint()
                .setColor(Color.TRANSPARENT);
        allDay5CoverageVarianceplot.getGraph().getBackgroundPaint()
                .setColor(Color.TRANSPARENT);
        allDay5CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay5CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay5CoverageVarianceplot.setMarkupEnabled(false);
        allDay5CoverageVarianceplot.setRangeStepValue(1.0);
        allDay5CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay5CoverageVarianceplot.setDomainLabel("");
        allDay5CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay5CoverageVarianceplot.getLegend().setVisible(false);
        allDay5CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Left axis labels are left blank.
        allDay5CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT)
                .setFormat(new Format() {
                    @Override
                    public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                        Number num = (Number) object;
                        return buffer;
                    }

                    @Override
                    public Object parseObject(String string, @NonNull ParsePosition position) {
                        return null;
                    }
                });
    }
    /**
     * Styles the sixth weekly coverage plot exactly as the first, using the day6 lists.
     */
    private void configureDay6Plot() {
        minValue = Math.min(Collections.min(day6Covered), Collections.min(day6NotCovered));
        maxValue = Math.max(Collections.max(day6Covered), Collections.max(day6NotCovered));
        // Raised to 1 when the date has only not-applicable intervals.
        if (maxValue == 0) {
            maxValue = 1;
        }
        allDay6CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay6CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay6CoverageVarianceplot.getGraph().setPaddingLeft(40);
        BarRenderer renderer = new
                BarRenderer(allDay6CoverageVarianceplot);
        renderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2);
        allDay6CoverageVarianceplot.setBorderPaint(null);
        allDay6CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay6CoverageVarianceplot.getGraph().setPaddingLeft(40);
        allDay6CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay6CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay6CoverageVarianceplot.setUserRangeOrigin(0);
        // Same shared bounds.
        allDay6CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allDay6CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay6CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay6CoverageVarianceplot.getGraph().getDomainGridLinePaint()
                .setColor(Color.TRANSPARENT);
        allDay6CoverageVarianceplot.getGraph().getRangeGridLinePaint()
                .setColor(Color.TRANSPARENT);
        allDay6CoverageVarianceplot.getGraph().getGridBackgroundPaint()
                .setColor(Color.TRANSPARENT);
        allDay6CoverageVarianceplot.getGraph().getBackgroundPaint()
                .setColor(Color.TRANSPARENT);
        allDay6CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay6CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay6CoverageVarianceplot.setMarkupEnabled(false);
        allDay6CoverageVarianceplot.setRangeStepValue(1.0);
        allDay6CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay6CoverageVarianceplot.setDomainLabel("");
        allDay6CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay6CoverageVarianceplot.getLegend().setVisible(false);
        allDay6CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Left axis labels are left blank.
        allDay6CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT)
                .setFormat(new Format() {
                    @Override
                    public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                        Number num = (Number) object;
                        return buffer;
                    }

                    @Override
                    public Object parseObject(String string, @NonNull ParsePosition position) {
                        return null;
                    }
                });
    }

    /**
     * Styles the seventh weekly coverage plot exactly as the first, using the day7 lists.
     */
    private void configureDay7Plot() {
        minValue = Math.min(Collections.min(day7Covered), Collections.min(day7NotCovered));
        maxValue = Math.max(Collections.max(day7Covered), Collections.max(day7NotCovered));
        // Raised to 1 when the date has only not-applicable intervals.
        if (maxValue == 0) {
            maxValue = 1;
        }
        allDay7CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay7CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay7CoverageVarianceplot.getGraph().setPaddingLeft(40);
        BarRenderer renderer = new
                BarRenderer(allDay7CoverageVarianceplot);
        renderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
        renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH, 2);
        allDay7CoverageVarianceplot.setBorderPaint(null);
        allDay7CoverageVarianceplot.getGraph().getLineLabelInsets()
                .setLeft(-20);
        allDay7CoverageVarianceplot.getGraph().setPaddingLeft(40);
        allDay7CoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7CoverageVarianceplot.setLinesPerRangeLabel(1);
        allDay7CoverageVarianceplot.setLinesPerDomainLabel(1);
        allDay7CoverageVarianceplot.setUserRangeOrigin(0);
        // Same shared bounds as the other six coverage plots.
        allDay7CoverageVarianceplot.setRangeBoundaries(lowerBound, maxOver, BoundaryMode.AUTO);
        allDay7CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay7CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay7CoverageVarianceplot.getGraph().getDomainGridLinePaint()
                .setColor(Color.TRANSPARENT);
        allDay7CoverageVarianceplot.getGraph().getRangeGridLinePaint()
                .setColor(Color.TRANSPARENT);
        allDay7CoverageVarianceplot.getGraph().getGridBackgroundPaint()
                .setColor(Color.TRANSPARENT);
        allDay7CoverageVarianceplot.getGraph().getBackgroundPaint()
                .setColor(Color.TRANSPARENT);
        allDay7CoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
        allDay7CoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        allDay7CoverageVarianceplot.setMarkupEnabled(false);
        allDay7CoverageVarianceplot.setRangeStepValue(1.0);
        allDay7CoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
        allDay7CoverageVarianceplot.setDomainLabel("");
        allDay7CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
        allDay7CoverageVarianceplot.getLegend().setVisible(false);
        allDay7CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
        // Left axis labels are left blank.
        allDay7CoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT)
                .setFormat(new Format() {
                    @Override
                    public StringBuffer format(Object object, @NonNull StringBuffer buffer, @NonNull FieldPosition field) {
                        Number num = (Number) object;
                        return buffer;
                    }

                    @Override
                    public Object parseObject(String string, @NonNull ParsePosition position) {
                        return null;
                    }
                });
    }
}
