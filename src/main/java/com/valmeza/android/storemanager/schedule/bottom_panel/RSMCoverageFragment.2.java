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
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMSummaryForWeekData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SupportChartFragment;
import com.shinobicontrols.charts.TickStyle;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Coverage tab of the schedule bottom panel. It shows either a weekly view with one column per day
 * or a daily view with one column per hour, built from the "STORE" entry of the week's interval
 * stats.
 */
public class RSMCoverageFragment extends BaseFragment {

    private static final String TAG = "$" + RSMCoverageFragment.class.getSimpleName() + "$";

    private String filterValue;
    private String endDate;


    @Bind(R.id.shift_time_ll)LinearLayout mShiftTimeLL;
    @Bind(R.id.mainLLErrorMsgTV) TextView mainLLErrorMsgTV;
    @Bind(R.id.mainLL) RelativeLayout mainlLL;

    @Bind(R.id.graphLL)LinearLayout graphLL;
    @Bind(R.id.weeklyOverShortsLL)LinearLayout weeklyOverShortsLL;
    @Bind(R.id.weeklyOverShortsLLShiftLL)LinearLayout weeklyOverShortsLLShiftLL;
    @Bind(R.id.weeklySchDemandLL)LinearLayout weeklySchDemandLL;
    @Bind(R.id.weeklySchDemandShiftLL)LinearLayout weeklySchDemandShiftLL;
    @Bind(R.id.weeklyAllGraphLL)LinearLayout weeklyAllGraphLL;
    @Bind(R.id.allGraphLL)LinearLayout allGraphLL;
    @Bind(R.id.allGraphWeeklyShiftLL)LinearLayout allGraphWeeklyShiftLL;
    @Bind(R.id.allGraphShiftLL)LinearLayout allGraphShiftLL;

    private RSMSummaryForWeekData summaryForWeek;
    private RSMScheduleContextData contextData;
    private List<String> dayKeys;
    ArrayList<Double> coverageVarianceList=new ArrayList<>();
    ArrayList<Double> scheduledList=new ArrayList<>();
    ArrayList<Double> workloadList=new ArrayList<>();
    ArrayList<Double> oversList=new ArrayList<>();
    ArrayList<Double> shortsList=new ArrayList<>();


    /**
     * TreeMap keys here are yyyyMMdd day strings, so iteration order is date order.
     */
    Map<String,Double[]> coverageByKey=new TreeMap<>();
    Map<String,Double[]> availForKeys=new TreeMap<>();
    Map<String,Double[]> demandForKey=new TreeMap<>();
    Map<String,Double[]> coverageForKey=new TreeMap<>();

    Map<String,Double[]> coverageDataMap=new TreeMap<>();


    private int openShiftCount;
    private int rangeEnd;
    private int scheduleNotesCount;
    private int payAlertsCount;

    Double [] scheduleValues;
    Double [] demandValues;
    Double [] scheduleValues2;
    Double [] demandValues2;
    Double [] graphRangeValues;
    ShinobiChart chart;
    ShinobiChart allWeeklyOverShortsChart;
    View coverageView;
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.coverage_fragment, container, false);
        // The wrapped view is what gets returned, but ButterKnife binds against the inner inflated
        // layout. Binding must run before any bound field is touched.
        coverageView = wrapInZoomLayout(layoutView);
        notifyActivityAttached(getActivity());
        // Any exception below, including a missing context object, a null or unparsable date
        // argument or a missing series, is caught and logged. The view is still returned, with
        // whatever visibility has been set up to that point.
        try {
            ButterKnife.bind(this, layoutView);
            preferences = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE );
            TempDataStore tempDataStore = TempDataStore.getInstance();
            contextData = (RSMScheduleContextData) tempDataStore.getObject(new TypeToken<RSMScheduleContextData>() {
            }.getType(), "SCHEDULE_CONTEXT_DATA");
            summaryForWeek = contextData.getSummaryStats();
            Bundle bundle = getArguments();

            // These child chart fragments come from the inflated layout, so this lookup only works
            // after inflation.
            SupportChartFragment xyChartFragment1 = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.weeklyOverShortsChart);
            SupportChartFragment xyChartFragment2 = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.allWeeklyOverShortsChart);
            chart = xyChartFragment1.getShinobiChart();
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
            // Axis tick labels are hidden, and tick lines are white on the white chart background.
            // The day or hour text rows built below take their place.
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

            // The second chart gets exactly the same axis and style setup as the first one.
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

            // With no arguments, neither the content nor the error message visibility is changed.
            if (bundle != null) {
                filterValue = bundle.getString("StartDate");
                endDate=bundle.getString("EndDate");
                // Each of these two lookups falls back to the field's current value, which is 0 on
                // first creation.
                openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT", openShiftCount);
                rangeEnd = bundle.getInt("REQUEST_COUNT", rangeEnd);
                scheduleNotesCount = bundle.getInt("SCHEDULE_NOTES_COUNT");
                payAlertsCount = bundle.getInt("PAY_ALERTS_COUNT");
                if (summaryForWeek != null) {
                    // If there are no interval stats or no "STORE" entry, every list and map stays
                    // empty. The checks further down then show the error message.
                    if (!UrlSettings.isMapEmpty(summaryForWeek.getmIntervalStats()) && summaryForWeek.getmIntervalStats().containsKey("STORE")) {


                        // IS_WEEKLY is read again further down, and both reads must agree for the
                        // data and the views to match.
                        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                            SimpleDateFormat startDateFormat=new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            // StartDate and EndDate must be yyyyMMdd strings. A null or malformed
                            // value throws, and the catch block handles it.
                            Date startDate = startDateFormat.parse(filterValue);
                            Date endingDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDate);

                            // The end date is inclusive, so a start and end six days apart give
                            // seven day keys.
                            dayKeys =   getDatesBetween(startDate, endingDate);

                            // One day label per day of the week for each of the three weekly graphs
                            for(int i=0;i<dayKeys.size();i++){
                                TextView textView=new TextView(getActivity());
                                // Width 0 with weight 1 makes every label take an equal share of
                                // the row, so seven days give one seventh each.
                                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayKeys.get(i));
                                textView.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                                textView.setTextSize(13);
                                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                                textView.setGravity(Gravity.CENTER);
                                textView.setLayoutParams(layoutParams);
                                if(i==24){
                                    textView.setText(getString(R.string.rsm_time_picker_0));
                                }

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

                                // One label per day is added to each of the three weekly header
                                // rows, in the same order as dayKeys.
                                weeklyOverShortsLLShiftLL.addView(textView);
                                weeklySchDemandShiftLL.addView(textView2);
                                allGraphWeeklyShiftLL.addView(textView3);

                            }

                            // The weekly path hides the daily graph containers, and the daily path
                            // hides the weekly ones.
                            graphLL.setVisibility(View.GONE);
                            allGraphLL.setVisibility(View.GONE);

                            // Copies the five per-day series for every day in the "STORE" stats,
                            // keyed by its yyyyMMdd date.
                            for (Map.Entry<String,Map<String,Double[]>> entry : summaryForWeek.getmIntervalStats().get("STORE").entrySet()) {
                                coverageByKey.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("coverageVariance"));
                                availForKeys.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("scheduled"));
                                coverageDataMap.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("workload"));
                                demandForKey.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("overs"));
                                coverageForKey.put(entry.getKey(),summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("shorts"));
                            }

                        } else {
                            weeklyOverShortsLL.setVisibility(View.GONE);
                            weeklySchDemandLL.setVisibility(View.GONE);
                            weeklyAllGraphLL.setVisibility(View.GONE);
                            // Hour labels 0..23 plus a closing label for the daily graphs
                            for(int i=0;i<25;i++){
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

                                // The same hour labels go into both daily header rows.
                                mShiftTimeLL.addView(textView);
                                allGraphShiftLL.addView(textView2);
                            }

                            // Only the day named by StartDate is used in the daily view. If it has
                            // no entry, the lists stay empty and the error message is shown.
                            if (summaryForWeek.getmIntervalStats().get("STORE").containsKey(filterValue)) {
                                Double []  coverageVarianceValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("coverageVariance");
                                // A missing series gives null here, and reading .length then
                                // throws into the catch block.
                                for (int j = 0; j < coverageVarianceValues.length; j++) {
                                    coverageVarianceList.add(coverageVarianceValues[j]);
                                }
                                Double []  scheduledValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("scheduled");
                                for (int j = 0; j < scheduledValues.length; j++) {
                                    scheduledList.add(scheduledValues[j]);
                                }
                                Double []  workloadListValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("workload");
                                for (int j = 0; j < workloadListValues.length; j++) {
                                    workloadList.add(workloadListValues[j]);
                                }
                                Double []  oversListValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("overs");
                                for (int j = 0; j < oversListValues.length; j++) {
                                    oversList.add(oversListValues[j]);
                                }

                                Double []  shortSListValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("shorts");
                                for (int j = 0; j < shortSListValues.length; j++) {
                                    shortsList.add(shortSListValues[j]);
                                }

                                // The raw arrays are also kept in fields, holding the same five
                                // series in the same order as the lists above.
                                scheduleValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("coverageVariance");
                                demandValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("scheduled");
                                scheduleValues2 = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("workload");
                                demandValues2 = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("overs");
                                graphRangeValues = summaryForWeek.getmIntervalStats().get("STORE").get(filterValue).get("shorts");

                            }
                        }

                    }

                    if(TempDataStore.getInstance().getBoolean("IS_WEEKLY")){
                        // Weekly content is shown only when the scheduled, workload, overs and
                        // shorts maps all have entries. Otherwise the error message replaces it.
                        if(availForKeys.size()>0 && coverageDataMap.size()>0 && demandForKey.size()>0 && coverageForKey.size()>0){
                            restoreGraphState();
                            mainlLL.setVisibility(View.VISIBLE);
                            mainLLErrorMsgTV.setVisibility(View.GONE);
                        }else{
                            mainlLL.setVisibility(View.GONE);
                            mainLLErrorMsgTV.setVisibility(View.VISIBLE);
                        }
                    }else{

                        // Daily content is shown only when the overs, shorts, scheduled and
                        // workload lists are all non-empty.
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
                    mainlLL.setVisibility(View.GONE);
                    mainLLErrorMsgTV.setVisibility(View.VISIBLE);
                }
            }


            // The activity title is cleared on both the normal path and the error path.
            clearActivityTitle();
        } catch (Exception e) {
            AppLogger.logError(TAG, e);
            clearActivityTitle();
        }

        return coverageView;
    }

    /**
     * Returns every day from startDate through endingDate, inclusive, as yyyyMMdd strings in
     * ascending order. Equal dates give one entry, and an end date before the start gives an empty
     * list.
     */
    public static List<String> getDatesBetween(Date startDate, Date endingDate) {
        ArrayList<String> dates = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endingDate);
        // Calendar.equals also compares calendar settings, but both calendars come from
        // getInstance with the default time zone. Dates parsed from yyyyMMdd fall at midnight, so
        // equality holds on the last day.
        while (calendar.before(endCalendar) || calendar.equals(endCalendar) ) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            dates.add(sdf.format(calendar.getTime()));
            // Adding to DATE rolls over month and year boundaries.
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

}
