package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMSummaryForWeekData;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.ShinobiChart;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// Plot, layout and widget bindings, the preference handle, and the data lists and maps used for coverage charts.
public class RSMCoverageFragment extends PrintOptions {

    /**
     * Built from the simple class name, so it follows a rename; for this class it reads
     * "$RSMCoverageFragment$".
     */
    private static final String TAG = "$" + RSMCoverageFragment.class.getSimpleName() + "$";

    @Bind(R.id.scheduleDemandRB)
    RadioButton scheduleDemandRB;
    @Bind(R.id.scheduleVsDemandplot)
    XYPlot scheduleVsDemandplot;

    @Bind(R.id.allScheduleVsDemandplot)
    XYPlot allScheduleVsDemandplot;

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

    @Bind(R.id.allCoverageVarianceplot)
    XYPlot allCoverageVarianceplot;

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
     * Not bound by ButterKnife, so it stays null until assigned.
     */
    SharedPreferences preferences;
    private RSMSummaryForWeekData summaryForWeek;
    @Bind(R.id.mainLLErrorMsgTV)
    TextView mainLLErrorMsgTV;
    private String endDate;
    @Bind(R.id.graphLL)
    LinearLayout graphLL;
    /**
     * The declared type must match the view behind R.id.mainLL, because ButterKnife casts the
     * found view to the field's type and throws on a mismatch.
     */
    @Bind(R.id.mainLL)
    RelativeLayout mainlLL;
    @Bind(R.id.overVsShortplot)
    XYPlot overVsShortplot;
    @Bind(R.id.overShortsRB)
    RadioButton overShortsRB;


    @Bind(R.id.allOverVsShortplot)
    XYPlot allOverVsShortplot;


    @Bind(R.id.shift_time_ll)
    LinearLayout mShiftTimeLL;

    /**
     * These arrays hold boxed Double, so any element may be null; unboxing a null element into a
     * double throws NullPointerException.
     */
    Double[] scheduleValues, demandValues, scheduleValues2, demandValues2;
    private List<String> dayKeys;
    private String filterValue;
    Double[] graphRangeValues;
    private int payAlertsCount, openShiftCount, scheduleNotesCount, rangeEnd;
    @Bind(R.id.graphRangeLabelTV)
    TextView graphRangeLabelTV;
    @Bind(R.id.graphRangeLabelTV_1)
    TextView graphRangeLabelTV_1;

    @Bind(R.id.graphRangeLabelTV_2)
    TextView graphRangeLabelTV_2;
    private RSMScheduleContextData contextData;

    /**
     * Created once with the fragment instance, so values from one load stay in these lists until
     * they are cleared.
     */
    ArrayList<Double> coverageVarianceList = new ArrayList<>();
    ArrayList<Double> overShortValues = new ArrayList<>();

    @Bind(R.id.allGraphShiftLL)
    LinearLayout allGraphShiftLL;

    @Bind(R.id.allGraphRB)
    RadioButton allGraphRB;


    @Bind(R.id.allGraphLL)
    LinearLayout allGraphLL;

    @Bind(R.id.allGraphWeeklyShiftLL)
    LinearLayout allGraphWeeklyShiftLL;

    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;

    @Bind(R.id.weeklySchDemandShiftLL)
    LinearLayout weeklySchDemandShiftLL;
    @Bind(R.id.weeklyOverShortsLLShiftLL)
    LinearLayout weeklyOverShortsLLShiftLL;

    @Bind(R.id.weeklyOverShortsLL)
    LinearLayout weeklyOverShortsLL;


    @Bind(R.id.weeklyAllGraphLL)
    LinearLayout weeklyAllGraphLL;

    @Bind(R.id.weeklySchDemandLL)
    LinearLayout weeklySchDemandLL;

    ArrayList<Double> demandSamples = new ArrayList<>();
    ArrayList<Double> overSamples = new ArrayList<Double>();
    ArrayList<Double> shortSamples = new ArrayList<Double>();
    ArrayList<Double> scheduleSamples = new ArrayList<>();
    ArrayList<Double> varianceSamples = new ArrayList<>();
    ShinobiChart chart, allWeeklyOverShortsChart;
    View coverageChart;
    /**
     * All of these start at 0, so each reads 0 until assigned.
     */
    double rangeMax = 0, maxOver = 0, lowerBound = 0, minValue = 0, maxValue = 0, maxValue2 = 0, minDemand = 0;
    double maxLevel = 0, minLevel = 0;
    /**
     * TreeMap iterates keys in natural String order, not insertion order, so walking any of these
     * maps follows that ordering; a key "10" sorts before "2". A HashMap in its place would give
     * no fixed order. TreeMap also rejects null keys with a NullPointerException.
     */
    Map<String, Double[]> coverageByKey = new TreeMap<>();
    Map<String, Double[]> availSeriesByDay = new TreeMap<>();
    Map<String, Double[]> coverageData = new TreeMap<>();
    Map<String, Double[]> demandByDay = new TreeMap<>();
    Map<String, Double[]> coverageByDay = new TreeMap<>();
    /**
     * 28 series for weekly overshorts graph
     */
    ArrayList<Double> day1OnCall = new ArrayList<>();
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
     * Seven days with three series each makes 21 lists.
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

}
