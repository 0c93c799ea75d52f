/*
 * Shows schedule coverage as three switchable views: scheduled against demand as step lines, overs
 * against shorts as column charts, and an all-types view that builds both of those plus a
 * coverage-variance bar plot. onCreateView binds views and reads the schedule context and
 * staff-group filter from TempDataStore. It then sets up the two chart fragments, fills per-date
 * maps of interval arrays for a weekly range, and calls selectGraph to choose the first view from
 * the filter preferences. Each draw method flattens either those maps (weekly) or the summary's
 * startDate entry (daily) into value lists, adding groups together interval by interval when
 * several contribute. Radio changes go through setCheckGroupBy to the same methods, which share
 * the value lists, adapters, series and staffGroupCount.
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
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMSummaryForWeekData;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.StackingToken;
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
import java.util.Map.Entry;
import java.util.TreeMap;

public class RSMCoverageFragmentNew extends PrintOptions{

	/**
	 * The simple class name wrapped in "$" signs, used for AppLogger errors and screen-view
	 * logging.
	 */
	private static final String logTag = "$"+ RSMCoverageFragmentNew.class.getSimpleName() + "$";
	/**
	 * Holds the number of staff groups whose arrays were joined end to end in the current draw.
	 * The folding loops divide by it. Daily draws reset it and recount, while weekly draws leave
	 * it as they find it.
	 */
	private int staffGroupCount = 0;
	/**
	 * Set only in onCreateView. It is true when TempDataStore flags a filter, the staff-group list
	 * is non-empty, and at least one of the two selection maps is non-empty.
	 */
	private boolean filterApplied = false;
	private List<RSMStaffGroupData> staffGroups;
	/**
	 * Map staff-group ids and department ids to their checked state. isStaffGroupSelected reads
	 * them to decide which groups contribute data.
	 */
	private Map<String, Boolean> selectedStaffIds;
	private Map<String, Boolean> selectedDeptIds;
	@Bind(R.id.scheduleDemandRB)
	RadioButton scheduleDemandRB;
	@Bind(R.id.overShortsRB)
	RadioButton overShortsRB;
	@Bind(R.id.allGraphRB)
	RadioButton allGraphRB;
	/**
	 * These two fields are not bound by ButterKnife. onCreateView takes them from the child
	 * SupportChartFragments, so they stay null if the layout lacks those fragments.
	 */
	ShinobiChart allTypeOverShortsChart;
	ShinobiChart overShortsChart;
	@Bind(R.id.scheduleVsDemandplot)
	XYPlot scheduleVsDemandplot;
	@Bind(R.id.allTypeScheduleVsDemandplot)
	XYPlot allTypeScheduleVsDemandplot;
	@Bind(R.id.allTypeCoverageVarianceplot)
	XYPlot allTypeCoverageVarianceplot;
	
	@Bind(R.id.ScheduleVSDemandLL)
	LinearLayout ScheduleVSDemandLL;
	@Bind(R.id.OversVSShortsLL)
	LinearLayout OversVSShortsLL;
	@Bind(R.id.AllTypeLL)
	LinearLayout AllTypeLL;
	
	@Bind(R.id.mainGraphlLL)
	LinearLayout mainGraphlLL;
	@Bind(R.id.timeLL)
	LinearLayout timeLL;
	@Bind(R.id.timeLL12)
	LinearLayout timeLL12;
	@Bind(R.id.mainLLErrorMsgTV)
	TextView mainLLErrorMsgTV;
	@Bind(R.id.timeSupportLL)
	LinearLayout timeSupportLL;
	@Bind(R.id.timeLLOversAndShorts)
	LinearLayout timeLLOversAndShorts;
	@Bind(R.id.overShortsLL)
	LinearLayout overShortsLL;
	@Bind(R.id.AllTypeScheduleVSDemandLL)
	LinearLayout allTypeScheduleVSDemandLL;
	@Bind(R.id.mainTimeLL)
	LinearLayout mainTimeLL;
	
	/**
	 * These series are created once and reused on every redraw. Each draw removes them from its
	 * chart before re-adding them, so repeated radio switches do not pile up duplicate series.
	 */
	ColumnSeries oversSeries;
	ColumnSeries shortsSeries;
	ColumnSeries allTypeOversSeries;
	ColumnSeries allTypeShortsSeries;
	
	
	/**
	 * The adapters feed the column series. They are cleared at the start of each overs/shorts draw
	 * and refilled with one point per interval.
	 */
	DataAdapter<String,Double> allTypeOversAdapter;
	DataAdapter<String,Double> allTypeShortsAdapter;
	
	DataAdapter<String,Double> oversAdapter;
	DataAdapter<String,Double> shortsAdapter;
	
	SharedPreferences filterPrefs;
	
	/**
	 * These lists hold the interval values of the graph drawn last. The draw methods either clear
	 * them and fold into them, or replace them with their local lists, so their contents depend on
	 * which method ran last.
	 */
	ArrayList<Double> scheduleValues;
	ArrayList<Double> demandValues;
	ArrayList<Double> allTypeCoverageValues;
	ArrayList<Double> oversValues;
	ArrayList<Double> shortsValues;
	private List<String> weekDates;
	/**
	 * TreeMaps keyed by yyyyMMdd date strings, whose natural sort order is chronological. The
	 * weekly draws walk them in day order and join each day's interval array onto the previous
	 * ones.
	 */
	Map<String,Double[]> coverageVarianceByDate ;
	Map<String,Double[]> scheduledByDate;
	Map<String,Double[]> workloadByDate ;
	Map<String,Double[]> oversByDate ;
	Map<String,Double[]> shortsByDate;
	
	/**
	 * yyyyMMdd strings from the arguments. The weekly branch parses both with that pattern, and
	 * daily lookups use startDate as a map key.
	 */
	private String startDate;
	private String endDate;
	private int openShiftCount;
	private int requestCount;
	private int scheduleNotesCount;
	private int payAlertsCount;

	RSMScheduleContextData scheduleContext;
	RSMSummaryForWeekData summaryForWeek;
	
	
	 /**
	  * Puts every value into the argument Bundle so it survives fragment recreation.
	  * otherAlertCount is stored under SCHEDULE_NOTES_COUNT. The dates must be yyyyMMdd strings,
	  * because onCreateView parses them with that pattern in weekly mode.
	  */
	 public static RSMCoverageFragmentNew newInstance(String label, String startDate, String endDate,
			int openShiftCount, int requestCount, int otherAlertCount, int payAlerts) {
		
		 RSMCoverageFragmentNew f = new RSMCoverageFragmentNew();
		 f.setLabel(label);
	        Bundle args = new Bundle();
	        args.putString("StartDate", startDate);
	        args.putString("EndDate", endDate);
	        args.putInt("OPEN_SHIFT_COUNT", openShiftCount);
			args.putInt("REQUEST_COUNT", requestCount);
			args.putInt("SCHEDULE_NOTES_COUNT", otherAlertCount);
			args.putInt("PAY_ALERTS_COUNT", payAlerts);
	        f.setArguments(args);

	        return f;
	 }
	 
	    /**
	     * Builds all fragment state before any graph is drawn. Any exception after inflation is
	     * logged, and finishLoading still runs, so the root view is returned even when setup stops
	     * partway.
	     */
	    @SuppressWarnings("unchecked")
	    @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(R.layout.rsm_coverage_fragment_new, container, false);
        notifyActivityAttached(getActivity());
        try {
        	// Must run before the bound fields are touched; the next line already uses
        	// timeSupportLL.
        	ButterKnife.bind(this, rootView);
        	//hide time support linear layout
        	timeSupportLL.setVisibility(View.GONE);
        	filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
        	// If getObject returns null for the context, getSummaryStats throws. The catch block
        	// then logs it and ends loading without building graphs.
        	scheduleContext = (RSMScheduleContextData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleContextData>(){}.getType(),"SCHEDULE_CONTEXT_DATA");
        	summaryForWeek = scheduleContext.getSummaryStats();	
        	selectedStaffIds = (Map<String, Boolean>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, Boolean>>(){}.getType(), "SELECTED_STAFF_ID_MAP");
    		selectedDeptIds = (Map<String, Boolean>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, Boolean>>(){}.getType(), "SELECTED_DEPT_ID_MAP");
    		staffGroups = (List<RSMStaffGroupData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>(){}.getType(),"STAFF_GRP_LIST");
    		// A filter counts only when there are groups to match against and some selection
    		// exists. Otherwise the draw methods fall back to the store-wide "STORE" entry.
    		if(TempDataStore.getInstance().getBoolean("IS_FILTER_APPLIED") && !CommonUtils.isCollectionEmpty(staffGroups) && (!CommonUtils.isMapEmpty(selectedStaffIds) || !CommonUtils.isMapEmpty(selectedDeptIds))) {
    			filterApplied = true;
    		}
    		
    		// Every collection, adapter and series is created here before any draw method runs,
    		// because those methods clear or add to them without checking for null.
    		allTypeOversAdapter = new SimpleDataAdapter<>();
    		allTypeShortsAdapter = new SimpleDataAdapter<>();
    		oversAdapter = new SimpleDataAdapter<>();
    		shortsAdapter = new SimpleDataAdapter<>();
    		scheduleValues = new ArrayList<>();
    		oversSeries = new ColumnSeries();
    		shortsSeries = new ColumnSeries();
    		allTypeOversSeries = new ColumnSeries();
    		allTypeShortsSeries = new ColumnSeries();
    		demandValues = new ArrayList<>();
    		allTypeCoverageValues = new ArrayList<>();
    		oversValues = new ArrayList<>();
    		shortsValues = new ArrayList<>();
    		coverageVarianceByDate = new TreeMap<>();
    		scheduledByDate = new TreeMap<>();
    		workloadByDate  = new TreeMap<>();
    		oversByDate = new TreeMap<>();
    		shortsByDate = new TreeMap<>();
    		Bundle bundle = this.getArguments();
    		// The lookups go by layout id. The fragment held in R.id.OverShortsChart feeds
    		// overShortsChart, and the one in R.id.allTypeOverShortsChart feeds
    		// allTypeOverShortsChart.
    		SupportChartFragment StoreAllTypeCoverageChart = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.OverShortsChart);
    		SupportChartFragment RSMTypeCoverageChart = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.allTypeOverShortsChart);
    		// Get a reference to the ShinobiChart from the fragment.
            overShortsChart = StoreAllTypeCoverageChart.getShinobiChart();
            // Set the licence key.
            overShortsChart.setTrialKey(getResources().getString(
    				R.string.SHINIOBI_CHART_KEY));
    		// Create a category axis and set it as the x axis.
            CategoryAxis xAxis = new CategoryAxis();
			// X tick labels are hidden and tick lines are drawn white on the white background. The
			// column categories are only index strings, and the separate date or hour label rows
			// carry the readable labels.
			TickStyle tickStyleX = new TickStyle();
			tickStyleX.setLabelsShown(false);
			tickStyleX.setLineColor(Color.WHITE);
			xAxis.getStyle().setTickStyle(tickStyleX);
			
            overShortsChart.setXAxis(xAxis);
        
            // Create a number axis and set it as the y axis.
            NumberAxis yAxis = new NumberAxis();
            overShortsChart.setYAxis(yAxis);
    
            //set Chart white colored background
    		ChartStyle chartStyle = new ChartStyle();
    		chartStyle.setBackgroundColor(Color.WHITE);
    		overShortsChart.setStyle(chartStyle);
    		// Show gridlines on the y axis.
            overShortsChart.getYAxis().getStyle().getGridlineStyle().setGridlinesShown(true);
            
            // Get a reference to the ShinobiChart from the fragment.
            allTypeOverShortsChart = RSMTypeCoverageChart.getShinobiChart();
    		// Set the licence key.
    		allTypeOverShortsChart.setTrialKey(getResources().getString(
                    R.string.SHINIOBI_CHART_KEY));
    		// Create a category axis and set it as the x axis.
            CategoryAxis allTypeXAxis = new CategoryAxis();
			TickStyle allTypeTickStyleX = new TickStyle();
			allTypeTickStyleX.setLabelsShown(false);
			allTypeTickStyleX.setLineColor(Color.WHITE);
			allTypeXAxis.getStyle().setTickStyle(allTypeTickStyleX);
			
            allTypeOverShortsChart.setXAxis(allTypeXAxis);
    
            // Create a number axis and set it as the y axis.
            NumberAxis allTypeYAxis = new NumberAxis();
            allTypeOverShortsChart.setYAxis(allTypeYAxis);
    
            //set Chart white colored background
            ChartStyle allTypeChartStyle = new ChartStyle();
            allTypeChartStyle.setBackgroundColor(Color.WHITE);
            allTypeOverShortsChart.setStyle(allTypeChartStyle);
    		// Show gridlines on the y axis.
            allTypeOverShortsChart.getYAxis().getStyle().getGridlineStyle().setGridlinesShown(true);
    		
    		
            // With no arguments, dates stay null and no maps are filled. selectGraph still runs
            // and ends up on the empty-data message.
            if(bundle != null){
    			startDate = bundle.getString("StartDate");
    			endDate = bundle.getString("EndDate");
    			// The current field value, 0 on a fresh instance, serves as the fallback when the
    			// key is missing.
    			openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT", openShiftCount);
    			requestCount = bundle.getInt("REQUEST_COUNT", requestCount);
    			scheduleNotesCount = bundle.getInt("SCHEDULE_NOTES_COUNT");
    			payAlertsCount = bundle.getInt("PAY_ALERTS_COUNT");

    			// Nothing is prepared unless the summary has interval stats containing a "STORE"
    			// entry, because the unfiltered paths read that entry directly.
    			if(summaryForWeek != null && !UrlSettings.isMapEmpty(summaryForWeek.getmIntervalStats()) && summaryForWeek.getmIntervalStats().containsKey("STORE")){
    				if(TempDataStore.getInstance().getBoolean("IS_WEEKLY")){
    					// datesBetween includes both ends. A range whose two ends are six days
    					// apart gives seven yyyyMMdd keys, which limit which map entries the
    					// weekly draws use.
    					weekDates = datesBetween(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate),new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDate));
    					for(int i=0;i<weekDates.size();i++){
    			        	//Displaying Vartical list of times above the graph
    			        	TextView timeTV1 = new TextView(getActivity());
    			    		TextView timeTV12 = new TextView(getActivity());
    			    		// Zero width with weight 1 splits the row evenly, so each date or hour
    			    		// takes an equal-width column that can line up with the graph's
    			    		// intervals.
    			    		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
    			    		Date tempDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
    			    		// "EEE dd" renders the abbreviated weekday name followed by the
    			    		// two-digit day of the month in the default locale.
    			    		timeTV1.setText(new SimpleDateFormat("EEE dd",Locale.getDefault()).format(tempDate));
    			    		timeTV12.setText(new SimpleDateFormat("EEE dd",Locale.getDefault()).format(tempDate));
    			    		timeTV1.setTextSize(13);
    			    		timeTV12.setTextSize(13);
    			    		timeTV1.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV12.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV1.setGravity(Gravity.CENTER);
    			    		timeTV12.setGravity(Gravity.CENTER);
    			    		timeTV1.setLayoutParams(lllp);
    			    		timeTV12.setLayoutParams(lllp);
    			    		if(i == 24){
    			    			timeTV1.setText(getString(R.string.rsm_time_picker_0));
    			    			timeTV12.setText(getString(R.string.rsm_time_picker_0));
    			    		}
    			    		
    			    		TextView timeTV = new TextView(getActivity());
    			    		TextView timeTV2 = new TextView(getActivity());
    			    		LinearLayout.LayoutParams deviationLp = new LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    			    		Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
    			    		timeTV.setText(new SimpleDateFormat("EEE dd",Locale.getDefault()).format(date));
    			    		timeTV2.setText(new SimpleDateFormat("EEE dd",Locale.getDefault()).format(date));
    			    		timeTV.setTextSize(13);
    			    		timeTV2.setTextSize(13);
    			    		timeTV.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV2.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV.setGravity(Gravity.CENTER);
    			    		timeTV2.setGravity(Gravity.CENTER);
    			    		timeTV.setLayoutParams(deviationLp);
    			    		timeTV2.setLayoutParams(deviationLp);
    			    		if(i == 24){
    			    			timeTV.setText(getString(R.string.rsm_time_picker_0));
    			    			timeTV2.setText(getString(R.string.rsm_time_picker_0));
    			    		}
    			    		
    			    		TextView timeTV3 = new TextView(getActivity());
    			    		TextView timeTV4 = new TextView(getActivity());
    			    		LinearLayout.LayoutParams demandPlotLp = new LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    			    		Date demandPlotDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
    			    		timeTV3.setText(new SimpleDateFormat("EEE dd",Locale.getDefault()).format(demandPlotDate));
    			    		timeTV4.setText(new SimpleDateFormat("EEE dd",Locale.getDefault()).format(demandPlotDate));
    			    		timeTV3.setTextSize(13);
    			    		timeTV4.setTextSize(13);
    			    		timeTV3.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV4.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV3.setGravity(Gravity.CENTER);
    			    		timeTV4.setGravity(Gravity.CENTER);
    			    		timeTV3.setLayoutParams(demandPlotLp);
    			    		timeTV4.setLayoutParams(demandPlotLp);
    			    		if(i == 24){
    			    			timeTV3.setText(getString(R.string.rsm_time_picker_0));
    			    			timeTV4.setText(getString(R.string.rsm_time_picker_0));
    			    		}
    			    		// Each date adds one column to both timeLL and timeLL12, so these rows
    			    		// hold one label per entry in weekDates.
    			    		timeLL.addView(timeTV3);
    			    		timeLL12.addView(timeTV4);
    			    	}
    					// Filtered weekly data is copied per selected group into the date maps.
    					// Arrays of groups sharing a date are summed interval by interval.
    					if(filterApplied){
    		        		// Starts the count at zero before counting the selected groups.
    		        		staffGroupCount = 0;
    		    			for(RSMStaffGroupData staffGroup : staffGroups) {
    		    				if(isStaffGroupSelected(staffGroup)) {
    		    					staffGroupCount++;
    		    					//Filling ScheduledByDate map all selected staff group key's values. 
    		    					for (Entry<String, Map<String, Double[]>> entry : summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).entrySet())
    		    					{
    		    						// The first group seen for a date finds null in the map,
    		    						// so sumByInterval stores its array as is. Later groups
    		    						// are added to it slot by slot.
    		    						scheduledByDate.put(entry.getKey(), sumByInterval(scheduledByDate.get(entry.getKey()), summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(entry.getKey()).get("scheduled")));
    		    						workloadByDate.put(entry.getKey(), sumByInterval(workloadByDate.get(entry.getKey()), summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(entry.getKey()).get("workload")));
    		    						oversByDate.put(entry.getKey(), sumByInterval(oversByDate.get(entry.getKey()), summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(entry.getKey()).get("overs")));
    		    						shortsByDate.put(entry.getKey(), sumByInterval(shortsByDate.get(entry.getKey()), summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(entry.getKey()).get("shorts")));
    		    					}
    		    					
    		    				}
    		    			}
    		    			// Group arrays are summed per date above, so the weekly series needs no fold.
    		    			staffGroupCount = 0;
    		        	}else{
    		        		// Unfiltered weekly data takes each date's arrays straight from the
    		        		// "STORE" entry, without summing.
    		        		for (Entry<String, Map<String, Double[]>> entry : summaryForWeek.getmIntervalStats().get("STORE").entrySet())
    						{   
    							scheduledByDate.put(entry.getKey(), summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("scheduled"));
    							workloadByDate.put(entry.getKey(), summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("workload"));
    							oversByDate.put(entry.getKey(), summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("overs"));
    							shortsByDate.put(entry.getKey(), summaryForWeek.getmIntervalStats().get("STORE").get(entry.getKey()).get("shorts"));
    						}
    			        }
						
    					
    				}else{
    					// Daily mode starts with no fold; the daily draw methods recount groups
    					// themselves.
    					staffGroupCount = 0;
    					// Twenty-five labels, 0 to 24, mark the hour boundaries of one day. The
    					// last one is replaced by a string resource.
    					for(int i=0; i<25;i++){
    						//Displaying Vartical list of times above the graph
    						TextView timeTV1 = new TextView(getActivity());
    			    		TextView timeTV12 = new TextView(getActivity());
    			    		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
    			    		timeTV1.setText(i+"");
    			    		timeTV12.setText(i+"");
    			    		timeTV1.setTextSize(13);
    			    		timeTV12.setTextSize(13);
    			    		timeTV1.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV12.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV1.setGravity(Gravity.CENTER);
    			    		timeTV12.setGravity(Gravity.CENTER);
    			    		timeTV1.setLayoutParams(lllp);
    			    		timeTV12.setLayoutParams(lllp);
    			    		if(i == 24){
    			    			timeTV1.setText(getString(R.string.rsm_time_picker_0));
    			    			timeTV12.setText(getString(R.string.rsm_time_picker_0));
    			    		}
    			    		
    			    		//Showing below time in vertical on dev graph
    			    		TextView timeTV3 = new TextView(getActivity());
    			    		TextView timeTV4 = new TextView(getActivity());
    			    		LinearLayout.LayoutParams demandPlotLp = new LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    			    		timeTV3.setText(""+i);
    			    		timeTV4.setText(""+i);
    			    		timeTV3.setTextSize(13);
    			    		timeTV4.setTextSize(13);
    			    		timeTV3.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV4.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
    			    		timeTV3.setGravity(Gravity.CENTER);
    			    		timeTV4.setGravity(Gravity.CENTER);
    			    		timeTV3.setLayoutParams(demandPlotLp);
    			    		timeTV4.setLayoutParams(demandPlotLp);
    			    		if(i == 24){
    			    			timeTV3.setText(getString(R.string.rsm_time_picker_0));
    			    			timeTV4.setText(getString(R.string.rsm_time_picker_0));
    			    		}
    			    		
    			    		timeLL.addView(timeTV3);
    			    		timeLL12.addView(timeTV4);
    					}
    				}
    			}
    		}
    		// Runs only after the maps and charts are ready, because the draw methods it triggers
    		// read them.
    		selectGraph();
    		finishLoading();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
			finishLoading();
		}
        return rootView;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Logs a screen view under a name taken from a string resource each time the fragment
		// resumes.
		CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003065), logTag);
	}
	
	/**
	 * To select default graph
	 * 
	 * 
	 */
	private void selectGraph() {
		//Manage Radio buttons
		if(filterPrefs.getBoolean("isScheduleCovGraph", false) || filterPrefs.getBoolean("isOverShortGraph", false) || filterPrefs.getBoolean("isMinimumCoverage", false)){
			// When any of the three preferences is set, each radio button is shown only if its own
			// preference is set. The fallback branch below draws the schedule graph when none is
			// set.
			if(filterPrefs.getBoolean("isScheduleCovGraph", false)){
				scheduleDemandRB.setVisibility(View.VISIBLE);
			}else{
				scheduleDemandRB.setVisibility(View.GONE);
			}
			// The overs/shorts option also needs the TempDataStore hide flag to be false. When it
			// is hidden, its time row and chart container are hidden too.
			if(filterPrefs.getBoolean("isOverShortGraph", false) && !TempDataStore.getInstance().getBoolean("HIDE_OVERS_AND_SHORTS_GRAPH_FOR_MOBILE")){
				overShortsRB.setVisibility(View.VISIBLE);
			}else{
				overShortsRB.setVisibility(View.GONE);
				timeLLOversAndShorts.setVisibility(View.GONE);
				overShortsLL.setVisibility(View.GONE);
			}
			if(filterPrefs.getBoolean("isMinimumCoverage", false)){
				allGraphRB.setVisibility(View.VISIBLE);
			}else{
				allGraphRB.setVisibility(View.GONE);
			}
		}else{
			showScheduleDemandGraph();
		}
		// Decides which view starts selected. Schedule wins whenever it is enabled together with
		// another option. Overs/shorts wins when it is enabled together with coverage but schedule
		// is not.
		if(filterPrefs.getBoolean("isScheduleCovGraph", false) && (filterPrefs.getBoolean("isOverShortGraph", false) || filterPrefs.getBoolean("isMinimumCoverage", false))){
			// setChecked fires the bound listener when the button was unchecked, so
			// setCheckGroupBy draws the schedule graph as well. The direct call after it makes
			// sure the graph is drawn even when the state did not change.
			scheduleDemandRB.setChecked(true);
			showScheduleDemandGraph();
		}else if(filterPrefs.getBoolean("isOverShortGraph", false) && filterPrefs.getBoolean("isMinimumCoverage", false)){
			overShortsRB.setChecked(true);
			showOversShortsGraph();
		}else{
			// This covers a single enabled option or none at all. The schedule graph is drawn
			// first, and then checking the one enabled button fires setCheckGroupBy. For example,
			// when only coverage is set, the all-types view replaces the schedule graph.
			showScheduleDemandGraph();
			if(filterPrefs.getBoolean("isScheduleCovGraph", false)){
				scheduleDemandRB.setChecked(true);
			}
			if(filterPrefs.getBoolean("isOverShortGraph", false)){
				overShortsRB.setChecked(true);
			}
			if(filterPrefs.getBoolean("isMinimumCoverage", false)){
				allGraphRB.setChecked(true);
			}
		} 
	}

	/**
	 * Draws the schedule-versus-demand step graph into scheduleVsDemandplot. The weekly branch
	 * joins the per-date arrays in day order. The daily branch takes startDate's arrays from each
	 * selected group, or from "STORE". Several daily groups are then folded into one sum per
	 * interval.
	 */
	private void showScheduleDemandGraph(){
	    // New lists are created, not cleared, because an earlier call may have made these fields
	    // point at that call's local lists.
	    scheduleValues = new ArrayList<>();
		demandValues = new ArrayList<>();
		ArrayList<Double> scheduleValues2 = new ArrayList<>();
		ArrayList<Double> demandValues2 = new ArrayList<>();
		
		// In weekly mode this method does not touch staffGroupCount. Since onCreateView leaves it
		// at 0, the joined weekly lists are used without folding.
		if(TempDataStore.getInstance().getBoolean("IS_WEEKLY")){
			//Create sorted date list for sum of all key's values.
			for ( Entry<String,Double[]> entry : scheduledByDate.entrySet()) 
			{
				    String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						// Only dates inside the requested range are joined. The TreeMap's key
						// order gives one day's intervals after another's.
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							scheduleValues2.addAll(Arrays.asList(entry.getValue()));
						}
					}
			}
			
			for ( Entry<String,Double[]> entry : workloadByDate.entrySet()) 
			{
				   String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							demandValues2.addAll(Arrays.asList(entry.getValue()));
						}
					}
			}
			
			
		}else{
			if(filterApplied){
				staffGroupCount = 0;
				for(RSMStaffGroupData staffGroup : staffGroups) {
					if(isStaffGroupSelected(staffGroup)) {
						// A group counts only when it has data for startDate, so staffGroupCount
						// equals the number of arrays actually joined.
						if(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).containsKey(startDate)){
							staffGroupCount++;
							scheduleValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(startDate).get("scheduled")));
							demandValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(startDate).get("workload")));
						}
					}
				}
			}else{
				if(summaryForWeek.getmIntervalStats().get("STORE").containsKey(startDate)){
					staffGroupCount = 0;
					scheduleValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get("STORE").get(startDate).get("scheduled")));
					demandValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get("STORE").get(startDate).get("workload")));
				}
			}
		}
		
		//Logic to display graph data for multiple staffgrp
		if(staffGroupCount > 1){
			// Folding: the first size/staffGroupCount values are copied, and every later value is
			// added at the position that cycles through that chunk. For two groups [1,2,3] and
			// [4,5,6], the joined six values give a chunk of 3 and the result [5,7,9]. This lines
			// up only when every group's array has the same length.
			int scheduleCounter = 0;
			for(int i=0;i<scheduleValues2.size();i++){
				if(i < (scheduleValues2.size()/staffGroupCount)){
					scheduleValues.add(scheduleValues2.get(i));	
				}else{
					Double existingValue = scheduleValues.get(scheduleCounter);
					Double newValue = scheduleValues2.get(i);
					Double totalValue = existingValue+newValue;
					scheduleValues.set(scheduleCounter,totalValue);
					scheduleCounter++;
					if(scheduleCounter == scheduleValues2.size()/staffGroupCount){
						scheduleCounter = 0;
					}
				}
			}
			
			int demandCounter = 0;
			for(int i=0;i<demandValues2.size();i++){
				if(i < (demandValues2.size()/staffGroupCount)){
					demandValues.add(demandValues2.get(i));	
				}else{
					Double existingValue = demandValues.get(demandCounter);
					Double newValue = demandValues2.get(i);
					Double totalValue = existingValue+newValue;
					demandValues.set(demandCounter,totalValue);
					demandCounter++;
					if(demandCounter == demandValues2.size()/staffGroupCount){
						demandCounter = 0;
					}
				}
			}
		}else{
			// With one group or none, the joined list already is the series, and it is used
			// directly without copying.
			scheduleValues = scheduleValues2;
			demandValues = demandValues2;
		}
		
		StepFormatter scheduleSeries = null, demandSeries = null;
		// Both lists must be non-empty; otherwise the panel is hidden and the error message is
		// shown instead.
		if(!CommonUtils.isCollectionEmpty(scheduleValues) && !CommonUtils.isCollectionEmpty(demandValues)) {
			double maxValue = Math.max(Collections.max(scheduleValues),Collections.max(demandValues));
			// The range step is 20% of the peak, giving five horizontal bands. For a maximum of
			// 40, stepVal is 8.0 and gridlines fall at 0, 8, 16, 24, 32 and 40.
			double stepVal = (maxValue / 100) *20;
			scheduleVsDemandplot.clear();
			scheduleVsDemandplot.getGraph().setPaddingLeft(40);
			scheduleVsDemandplot.getGraph().setPaddingTop(20);
			SimpleXYSeries scheduledSeries = new SimpleXYSeries(scheduleValues,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,"Schedule");
			SimpleXYSeries demandPredictionSeries = new SimpleXYSeries(demandValues,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,"Demand");
			scheduleSeries = new StepFormatter(ContextCompat.getColor(getActivity(),R.color.rsm_avail_base), ContextCompat.getColor(getActivity(),R.color.rsm_avail_base));
			scheduleSeries.setVertexPaint(null);
			scheduleSeries.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
			demandSeries = new StepFormatter(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(),R.color.rsm_orangeGraphFillColor));
			demandSeries.setVertexPaint(null);
			demandSeries.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
			scheduleVsDemandplot.addSeries(scheduledSeries, scheduleSeries);
			scheduleVsDemandplot.addSeries(demandPredictionSeries, demandSeries);	
			scheduleVsDemandplot.setBorderPaint(null);
			scheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, stepVal);
			scheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);
			scheduleVsDemandplot.setLinesPerRangeLabel(1);
			scheduleVsDemandplot.setLinesPerDomainLabel(1);
			// The range is fixed from 0 to the peak, so the highest point touches the top of the
			// plot and no margin is added.
			scheduleVsDemandplot.setRangeBoundaries(0, maxValue, BoundaryMode.FIXED);
			scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
			scheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
			scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
			scheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(ContextCompat.getColor(getActivity(),R.color.rsm_lightest_grey));
			scheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
	    	scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
	    	scheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.setMarkupEnabled(false);
	    	scheduleVsDemandplot.setRangeStepValue(stepVal);
	    	scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
	    	scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
	    	scheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL,1);
	    	scheduleVsDemandplot.setDomainLabel("");
	    	scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
			scheduleVsDemandplot.getLegend().setVisible(false);
			// Bottom labels are painted transparent; the hour or date rows outside the plot stand
			// in for them.
			scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
			// Left labels are cut to whole numbers, so a tick at 7.9 reads "7".
			scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

				@Override
				public StringBuffer format(Object object, @NonNull StringBuffer buffer,
						@NonNull FieldPosition field) {
					int i = ((Number) object).intValue();
					buffer.append(i);
					return buffer;
				}

				@Override
				public Object parseObject(String string, @NonNull ParsePosition position) {
					return null;
				}

			});
			// Only the schedule panel stays visible. The other two containers are hidden, since
			// only one view shows at a time.
			ScheduleVSDemandLL.setVisibility(View.VISIBLE);
			OversVSShortsLL.setVisibility(View.GONE);
			AllTypeLL.setVisibility(View.GONE);
		}else{//when scheduleValues and demandValues data empty
			// The graph container is hidden here. setCheckGroupBy shows it again on the next radio
			// change.
			ScheduleVSDemandLL.setVisibility(View.GONE);
			mainGraphlLL.setVisibility(View.GONE);
			mainLLErrorMsgTV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For Overs Shorts graph
	 * 
	 * 
	 */
	private void showOversShortsGraph() {
		// Builds the overs/shorts column chart in overShortsChart. Old adapter points and both
		// series are removed first, then the values are gathered and folded as in the schedule
		// graph, and the series are re-added and redrawn.
		oversAdapter.clear();
		shortsAdapter.clear();
		
		overShortsChart.removeSeries(oversSeries);
		overShortsChart.removeSeries(shortsSeries);
		
		// Cleared because the folding branch below appends into these same lists.
		oversValues.clear();
		shortsValues.clear();
		
		ArrayList<Double> oversValues2 = new ArrayList<>();
		ArrayList<Double> shortsValues2 = new ArrayList<>();
		
		if(TempDataStore.getInstance().getBoolean("IS_WEEKLY")){
            for (Entry<String,Double[]> entry : oversByDate.entrySet()) 
			{
				    String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							oversValues2.addAll(Arrays.asList(entry.getValue()));	
						}
					}
			}
			
			
			for ( Entry<String,Double[]> entry : shortsByDate.entrySet()) 
			{
				   String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							shortsValues2.addAll(Arrays.asList(entry.getValue()));
						}
					}
			}
		}else{
			if(filterApplied) {
				staffGroupCount = 0;
				for(RSMStaffGroupData staffGroup : staffGroups) {
					if(isStaffGroupSelected(staffGroup)) {
						// As in the schedule graph, only groups that have startDate are counted,
						// so the fold divisor equals the number of joined arrays.
						if(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).containsKey(startDate)){
							staffGroupCount++;
							oversValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(startDate).get("overs")));
							shortsValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(startDate).get("shorts")));
						}
					}
				}
			}else{
				// startDate is read from the "STORE" entry only when that entry has it.
				staffGroupCount = 0;
				// The unfiltered daily path reads startDate from "STORE" only when that entry has
				// it. Otherwise both lists stay empty and the error message is shown.
				if(summaryForWeek.getmIntervalStats().get("STORE").containsKey(startDate)){
					oversValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get("STORE").get(startDate).get("overs")));
					shortsValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get("STORE").get(startDate).get("shorts")));
				}
			}
		}
		
		// Zero or one contributing group means the joined list is already the per-interval series.
		if(staffGroupCount == 0 || staffGroupCount == 1){
			oversValues = oversValues2;
			shortsValues = shortsValues2;
		}else{
			//Logic to display graph data for multiple staffgrp
			int oversCounter = 0;
			// This fold advances the counter on every pass, including the copy phase, and wraps at
			// the chunk size. The copy phase therefore ends with the counter back at 0, and later
			// values are added from the first slot.
			for(int i=0;i<oversValues2.size();i++){
				if(i < (oversValues2.size()/staffGroupCount)){
					oversValues.add(oversValues2.get(i));	
				}else{
					Double existingValue = oversValues.get(oversCounter);
					Double newValue = oversValues2.get(i);
					Double totalValue = existingValue+newValue;
					oversValues.set(oversCounter,totalValue);
				}
				oversCounter++;
				if(oversCounter == oversValues2.size()/staffGroupCount){
					oversCounter = 0;
				}
			}
			
			int shortsCounter = 0;
			for(int i=0;i<shortsValues2.size();i++){
				if(i < (shortsValues2.size()/staffGroupCount)){
					shortsValues.add(shortsValues2.get(i));	
				}else{
					Double existingValue = shortsValues.get(shortsCounter);
					Double newValue = shortsValues2.get(i);
					Double totalValue = existingValue+newValue;
					shortsValues.set(shortsCounter,totalValue);
				}
				shortsCounter++;
				if(shortsCounter == shortsValues2.size()/staffGroupCount){
					shortsCounter = 0;
				}
			}
		}
		
		if(!CommonUtils.isCollectionEmpty(oversValues) && !CommonUtils.isCollectionEmpty(shortsValues)) {
			for(int i=0; i<oversValues.size(); i++) {
		    	// Each category key is the interval's index as a string, so the x axis runs "0",
		    	// "1", ... in insertion order.
		    	oversAdapter.add(new DataPoint(String.valueOf(i), oversValues.get(i)));
		     }
			for(int i=0; i<shortsValues.size(); i++) {
		    	shortsAdapter.add(new DataPoint(String.valueOf(i), shortsValues.get(i)));
		     }
		    oversSeries.setDataAdapter(oversAdapter);
			
			oversSeries.getStyle().setLineColor(ContextCompat.getColor(getActivity(),R.color.rsm_avail_base));
			oversSeries.getStyle().setAreaColor(ContextCompat.getColor(getActivity(),R.color.rsm_avail_base));
			shortsSeries.setDataAdapter(shortsAdapter);
			
			shortsSeries.getStyle().setLineColor(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
			shortsSeries.getStyle().setAreaColor(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
			// Colors below the baseline are set to the same shade, so shorts bars keep one color
			// on either side of zero.
			shortsSeries.getStyle().setAreaColorBelowBaseline(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
			shortsSeries.getStyle().setAreaColorGradientBelowBaseline(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
			shortsSeries.getStyle().setLineColorBelowBaseline(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
					
			// Each series is given its own cumulative stacking token rather than sharing one.
			StackingToken oversStackingToken = StackingToken.newCumulativeStackingToken();
			StackingToken shortsStackingToken = StackingToken.newCumulativeStackingToken();
			oversSeries.setStackingToken(oversStackingToken);
			overShortsChart.addSeries(oversSeries);
			shortsSeries.setStackingToken(shortsStackingToken);
			overShortsChart.addSeries(shortsSeries);
			// Forces the chart to redraw after series have been removed and added.
			overShortsChart.redrawChart();
			ScheduleVSDemandLL.setVisibility(View.GONE);
			OversVSShortsLL.setVisibility(View.VISIBLE);
			AllTypeLL.setVisibility(View.GONE);
		}else{//when oversValues and shortsValues data empty
			// Along with the chart container, the time row and the main graph layout are hidden;
			// setCheckGroupBy shows the main layout again on the next radio change.
			OversVSShortsLL.setVisibility(View.GONE);
			mainTimeLL.setVisibility(View.GONE);
			mainGraphlLL.setVisibility(View.GONE);
			mainLLErrorMsgTV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the all-types container and builds its three graphs in turn. Each builder hides only
	 * its own part when its data is empty, so the others can still appear.
	 */
	private void showAllTypeGraphs(){
		ScheduleVSDemandLL.setVisibility(View.GONE);
		OversVSShortsLL.setVisibility(View.GONE);
		AllTypeLL.setVisibility(View.VISIBLE);
		//draw schedule Vs Demand graph for multiple staffGroup
		buildAllTypeScheduleGraph();
		//draw overs Vs Shorts graph for multiple staffGroup
		buildAllTypeOversShortsGraph();
		//build Graph for summation of min Coverage
		buildAllTypeCoverageGraph();
	}
	
	/**
	 * Builds Schedule Vs Demand graph for ALL
	 * 
	 * 
	 */
	private void buildAllTypeScheduleGraph() {
		// Clears rather than replacing, because the folding branch appends into these lists. The
		// rest matches showScheduleDemandGraph apart from the plot used and the step size.
		scheduleValues.clear();
		demandValues.clear();
		ArrayList<Double> scheduleValues2 = new ArrayList<>();
		ArrayList<Double> demandValues2 = new ArrayList<>();
		
		if(TempDataStore.getInstance().getBoolean("IS_WEEKLY")){
			//Create sorted date list for sum of all key's values.
			for ( Entry<String,Double[]> entry : scheduledByDate.entrySet()) 
			{
				    String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							scheduleValues2.addAll(Arrays.asList(entry.getValue()));
						}
					}
			}
			
			for ( Entry<String,Double[]> entry : workloadByDate.entrySet()) 
			{
				   String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							demandValues2.addAll(Arrays.asList(entry.getValue()));
						}
					}
			}
			
			
		}else{
			if(filterApplied){
				staffGroupCount = 0;
				for(RSMStaffGroupData staffGroup : staffGroups) {
					if(isStaffGroupSelected(staffGroup)) {
						if(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).containsKey(startDate)){
							staffGroupCount++;
							scheduleValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(startDate).get("scheduled")));
							demandValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(startDate).get("workload")));
						}
					}
				}
			}else{
				if(summaryForWeek.getmIntervalStats().get("STORE").containsKey(startDate)){
					staffGroupCount = 0;
					scheduleValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get("STORE").get(startDate).get("scheduled")));
					demandValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get("STORE").get(startDate).get("workload")));
				}
			}
		}	
		//Logic to display graph data for multiple staffgrp
		if(staffGroupCount > 1){
			int scheduleCounter = 0;
			for(int i=0;i<scheduleValues2.size();i++){
				if(i < (scheduleValues2.size()/staffGroupCount)){
					scheduleValues.add(scheduleValues2.get(i));	
				}else{
					Double existingValue = scheduleValues.get(scheduleCounter);
					Double newValue = scheduleValues2.get(i);
					Double totalValue = existingValue+newValue;
					scheduleValues.set(scheduleCounter,totalValue);
					scheduleCounter++;
					if(scheduleCounter == scheduleValues2.size()/staffGroupCount){
						scheduleCounter = 0;
					}
				}
			}
			
			int demandCounter = 0;
			for(int i=0;i<demandValues2.size();i++){
				if(i < (demandValues2.size()/staffGroupCount)){
					demandValues.add(demandValues2.get(i));	
				}else{
					Double existingValue = demandValues.get(demandCounter);
					Double newValue = demandValues2.get(i);
					Double totalValue = existingValue+newValue;
					demandValues.set(demandCounter,totalValue);
					demandCounter++;
					if(demandCounter == demandValues2.size()/staffGroupCount){
						demandCounter = 0;
					}
				}
			}
		}else{
			scheduleValues = scheduleValues2;
			demandValues = demandValues2;
		}

		StepFormatter scheduleSeries = null, demandSeries = null;
		if(!CommonUtils.isCollectionEmpty(scheduleValues) && !CommonUtils.isCollectionEmpty(demandValues)) {
			double newMaxValue = Math.max(Collections.max(scheduleValues),Collections.max(demandValues));
			// The step here is half the peak, giving two bands. For a maximum of 40, gridlines
			// fall at 0, 20 and 40.
			double newStepVal = (newMaxValue / 100) *50;
			allTypeScheduleVsDemandplot.clear();
			allTypeScheduleVsDemandplot.getGraph().setPaddingLeft(40);
			allTypeScheduleVsDemandplot.getGraph().setPaddingTop(20);
			SimpleXYSeries scheduledSeries = new SimpleXYSeries(scheduleValues,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,"Schedule");
			SimpleXYSeries demandPredictionSeries = new SimpleXYSeries(demandValues,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,"Demand");
			scheduleSeries = new StepFormatter(ContextCompat.getColor(getActivity(),R.color.rsm_avail_base), ContextCompat.getColor(getActivity(),R.color.rsm_avail_base));
			scheduleSeries.setVertexPaint(null);
			scheduleSeries.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
			demandSeries = new StepFormatter(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(),R.color.rsm_orangeGraphFillColor));
			demandSeries.setVertexPaint(null);
			demandSeries.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
			allTypeScheduleVsDemandplot.addSeries(scheduledSeries, scheduleSeries);
			allTypeScheduleVsDemandplot.addSeries(demandPredictionSeries, demandSeries);	
			allTypeScheduleVsDemandplot.setBorderPaint(null);
			allTypeScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, newStepVal);
			allTypeScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);
			allTypeScheduleVsDemandplot.setLinesPerRangeLabel(1);
			allTypeScheduleVsDemandplot.setLinesPerDomainLabel(1);
			allTypeScheduleVsDemandplot.setRangeBoundaries(0, newMaxValue, BoundaryMode.FIXED);
			allTypeScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
			allTypeScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20);
			allTypeScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
			allTypeScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
			allTypeScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(ContextCompat.getColor(getActivity(),R.color.rsm_lightest_grey));
			allTypeScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
			allTypeScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
			allTypeScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
			allTypeScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
			allTypeScheduleVsDemandplot.setMarkupEnabled(false);
			allTypeScheduleVsDemandplot.setRangeStepValue(newStepVal);
			allTypeScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
			allTypeScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
			allTypeScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL,1);
			allTypeScheduleVsDemandplot.setDomainLabel("");
			allTypeScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
			allTypeScheduleVsDemandplot.getLegend().setVisible(false);
			allTypeScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
			allTypeScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

				@Override
				public StringBuffer format(Object object, @NonNull StringBuffer buffer,
						@NonNull FieldPosition field) {
					int i = ((Number) object).intValue();
					buffer.append(i);
					return buffer;
				}

				@Override
				public Object parseObject(String string, @NonNull ParsePosition position) {
					return null;
				}

			});
		}else{//when scheduleValues and demandValues data empty
			// Only this sub-graph's container and the main time row are hidden; the all-types
			// container stays visible for the other two graphs.
			allTypeScheduleVSDemandLL.setVisibility(View.GONE);
			mainTimeLL.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds Overs Vs Shorts graph for ALL
	 * 
	 * 
	 */
	private void buildAllTypeOversShortsGraph() {
		// Same gathering and folding as showOversShortsGraph, but into the all-types adapters and
		// series on allTypeOverShortsChart.
		allTypeOversAdapter.clear();
		allTypeShortsAdapter.clear();
		oversValues.clear();
		shortsValues.clear();
		allTypeOverShortsChart.removeSeries(allTypeShortsSeries);
		allTypeOverShortsChart.removeSeries(allTypeOversSeries);
		ArrayList<Double> oversValues2 = new ArrayList<>();
		ArrayList<Double> shortsValues2 = new ArrayList<>();
		if(TempDataStore.getInstance().getBoolean("IS_WEEKLY")){
			for (Entry<String,Double[]> entry : oversByDate.entrySet()) 
			{
				    String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							oversValues2.addAll(Arrays.asList(entry.getValue()));	
						}
					}
			}
			
			
			for ( Entry<String,Double[]> entry : shortsByDate.entrySet()) 
			{
				   String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							shortsValues2.addAll(Arrays.asList(entry.getValue()));
						}
					}
			}
		}else{
			// Only selected groups that have startDate are counted here too.
			if(filterApplied) {
				staffGroupCount = 0;
				for(RSMStaffGroupData staffGroup : staffGroups) {
					if(isStaffGroupSelected(staffGroup)) {
						if(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).containsKey(startDate)){
							staffGroupCount++;
							oversValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(startDate).get("overs")));
							shortsValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get(staffGroup.getStaffGroupId()).get(startDate).get("shorts")));
						}
					}
				}
			}else{
				staffGroupCount = 0;
				if(summaryForWeek.getmIntervalStats().get("STORE").containsKey(startDate)){
					oversValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get("STORE").get(startDate).get("overs")));
					shortsValues2.addAll(Arrays.asList(summaryForWeek.getmIntervalStats().get("STORE").get(startDate).get("shorts")));
				}
			}
		}
		
		if(staffGroupCount == 0 || staffGroupCount == 1) {
			oversValues = oversValues2;
			shortsValues = shortsValues2;
		}else{
			//Logic to display graph data for multiple staffgrp
			int oversCounter = 0;
			for(int i=0;i<oversValues2.size();i++){
				if(i < (oversValues2.size()/staffGroupCount)){
					oversValues.add(oversValues2.get(i));	
				}else{
					Double existingValue = oversValues.get(oversCounter);
					Double newValue = oversValues2.get(i);
					Double totalValue = existingValue+newValue;
					oversValues.set(oversCounter,totalValue);
				}
				oversCounter++;
				if(oversCounter == oversValues2.size()/staffGroupCount){
					oversCounter = 0;
				}
			}
			
			int shortsCounter = 0;
			for(int i=0;i<shortsValues2.size();i++){
				if(i < (shortsValues2.size()/staffGroupCount)){
					shortsValues.add(shortsValues2.get(i));	
				}else{
					Double existingValue = shortsValues.get(shortsCounter);
					Double newValue = shortsValues2.get(i);
					Double totalValue = existingValue+newValue;
					shortsValues.set(shortsCounter,totalValue);
				}
				shortsCounter++;
				if(shortsCounter == shortsValues2.size()/staffGroupCount){
					shortsCounter = 0;
				}
			}
		}		
		
		if(!CommonUtils.isCollectionEmpty(oversValues) && !CommonUtils.isCollectionEmpty(shortsValues)) {
			for(int i=0; i<oversValues.size(); i++) {
		    	allTypeOversAdapter.add(new DataPoint(String.valueOf(i), oversValues.get(i)));
		     }
			for(int i=0; i<shortsValues.size(); i++) {
		    	allTypeShortsAdapter.add(new DataPoint(String.valueOf(i), shortsValues.get(i)));
		     }
			
			allTypeOversSeries.setDataAdapter(allTypeOversAdapter);
			
			allTypeOversSeries.getStyle().setLineColor(ContextCompat.getColor(getActivity(),R.color.rsm_avail_base));
			allTypeOversSeries.getStyle().setAreaColor(ContextCompat.getColor(getActivity(),R.color.rsm_avail_base));
			
			
			allTypeShortsSeries.setDataAdapter(allTypeShortsAdapter);
			
			allTypeShortsSeries.getStyle().setLineColor(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
			allTypeShortsSeries.getStyle().setAreaColor(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
			allTypeShortsSeries.getStyle().setAreaColorBelowBaseline(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
			allTypeShortsSeries.getStyle().setAreaColorGradientBelowBaseline(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
			allTypeShortsSeries.getStyle().setLineColorBelowBaseline(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall));
					
			StackingToken oversStackingToken = StackingToken.newCumulativeStackingToken();
			StackingToken shortsStackingToken = StackingToken.newCumulativeStackingToken();
			allTypeOversSeries.setStackingToken(oversStackingToken);
			allTypeOverShortsChart.addSeries(allTypeOversSeries);
			allTypeShortsSeries.setStackingToken(shortsStackingToken);
			allTypeOverShortsChart.addSeries(allTypeShortsSeries);
			allTypeOverShortsChart.redrawChart();
		}else{//when oversValues and shortsValues data empty
			// Empty data hides this chart and its time row only, leaving the other all-types
			// graphs in place.
			overShortsLL.setVisibility(View.GONE);
			timeLLOversAndShorts.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds Calculates MinCoverage for the week
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void buildAllTypeCoverageGraph() {
		// Turns each interval's coverage variance into three 0/1 flags plotted as overlaid bars. A
		// positive value marks covered, a negative one not covered, and zero not applicable. For
		// example, variances [2,-1,0] give covered [1,0,0], not covered [0,1,0] and not applicable
		// [0,0,1].
		List<Double> coveredValues = new ArrayList<>();
		List<Double> notCoveredValues = new ArrayList<>();
		List<Double> notApplicable = new ArrayList<>();
		double maxValue;
		double minValue;
		Double coveredValue = 1.0;
		Double notCoveredValue = 0.0;
		
		if(TempDataStore.getInstance().getBoolean("IS_WEEKLY")){
	    	for(int i=0;i<weekDates.size();i++){
				// Weekly mode reads the "STORE" variance for every date in weekDates and stores it
				// in the TreeMap, which gives day order for the loop below.
				coverageVarianceByDate.put(weekDates.get(i), summaryForWeek.getMinCoverageVarianceByEmpGrp().get("STORE").get(weekDates.get(i)).get("coverageVariance"));
	    	}
			    	
            for ( Entry<String,Double[]> entry : coverageVarianceByDate.entrySet()) 
			{
	    			String dateKey = entry.getKey();
	    			for(int k=0;k<weekDates.size();k++){
						if(dateKey.equals(weekDates.get(k))){//to parse correct date key
							 Double[] coveredDataSet =  entry.getValue();
							 // Each variance value adds exactly one slot to all three lists, so
							 // the three lists always end up the same length.
							 for (int l = 0; l < coveredDataSet.length; l++) {
								//if positive Variance
								if(coveredDataSet[l] > 0) {
									coveredValues.add(coveredValue);
									notCoveredValues.add(notCoveredValue);
									notApplicable.add(notCoveredValue);
									
								}else if(coveredDataSet[l] < 0) {//if negative Variance
									notCoveredValues.add(coveredValue);
									coveredValues.add(notCoveredValue);
									notApplicable.add(notCoveredValue);
								} else {//if zero Variance
									coveredValues.add(notCoveredValue);
									notCoveredValues.add(notCoveredValue);
									notApplicable.add(coveredValue);
								}
							}
				      } 
				 }
			}
		} else {
			// Daily: only the store-wide variance for startDate is used. Staff-group filters do
			// not apply to this graph. Without an entry for startDate nothing is drawn.
			if(!summaryForWeek.getMinCoverageVarianceByEmpGrp().get("STORE").containsKey(startDate)){
				return;
			}
			Double[] coverageVariance = summaryForWeek.getMinCoverageVarianceByEmpGrp().get("STORE").get(startDate).get("coverageVariance");
			for (int j = 0; j < coverageVariance.length; j++) {	
				//if positive Variance
				if(coverageVariance[j] > 0) {
					coveredValues.add(coveredValue);
					notCoveredValues.add(notCoveredValue);
					notApplicable.add(notCoveredValue);
					
				}else if(coverageVariance[j] < 0)//if negative Variance
				{
					notCoveredValues.add(coveredValue);
					coveredValues.add(notCoveredValue);
					notApplicable.add(notCoveredValue);
				} else {//if zero Variance
					coveredValues.add(notCoveredValue);
					notCoveredValues.add(notCoveredValue);
					notApplicable.add(coveredValue);
				}
			}
	   }
		
		// Collections.min and max throw NoSuchElementException on an empty list. The lists are
		// empty when no variance values were found.
		minValue = Math.min(Collections.min(coveredValues),Collections.min(notCoveredValues));
	    maxValue = Math.max(Collections.max(coveredValues),Collections.max(notCoveredValues));
	    int stepVal = 1;
	    // When nothing is positive or negative, every flag in the two lists is 0. The maximum is
	    // then raised to 1, so the range is not zero-height.
	    if(maxValue == 0) {
	    	maxValue = 1;
	    }
	    allTypeCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
	    allTypeCoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20);
	    allTypeCoverageVarianceplot.getGraph().setPaddingLeft(40);
	    SimpleXYSeries covered = new SimpleXYSeries(coveredValues,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,"Covered");
	    SimpleXYSeries notCovered = new SimpleXYSeries(notCoveredValues,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,"Not Covered");
	    SimpleXYSeries notApplicableCovered = new SimpleXYSeries(notApplicable,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,"Not Applicable");
	    BarFormatter coveredSeriesFormat = new BarFormatter(ContextCompat.getColor(getActivity(),R.color.rsm_avail_base), ContextCompat.getColor(getActivity(),R.color.rsm_avail_base));
	    coveredSeriesFormat.setVertexPaint(null);
	    coveredSeriesFormat.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
	    BarFormatter notCoveredSeriesFormat = new BarFormatter(ContextCompat.getColor(getActivity(),R.color.rsm_avail_oncall), ContextCompat.getColor(getActivity(),R.color.rsm_orangeGraphFillColor));
	    notCoveredSeriesFormat.setVertexPaint(null);
	    notCoveredSeriesFormat.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
	    BarFormatter notApplicableCoveredFormat = new BarFormatter(ContextCompat.getColor(getActivity(),R.color.rsm_yellowGraphLineColor), ContextCompat.getColor(getActivity(),R.color.rsm_yellowGraphLineColor));
	    notApplicableCoveredFormat.setVertexPaint(null);
	    notApplicableCoveredFormat.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));
	    // Overlaid bars at a fixed width of 2 are drawn on top of one another in each slot.
	    // Because only one of the three flags is 1, each slot shows a single colored bar.
	    BarRenderer<BarFormatter> renderer = new BarRenderer<>(allTypeCoverageVarianceplot);
	    renderer.setBarOrientation(BarRenderer.BarOrientation.OVERLAID);
	    renderer.setBarGroupWidth(BarRenderer.BarGroupWidthMode.FIXED_WIDTH,2f);
	    allTypeCoverageVarianceplot.addSeries(covered, coveredSeriesFormat);
	    allTypeCoverageVarianceplot.addSeries(notCovered, notCoveredSeriesFormat);
	    allTypeCoverageVarianceplot.addSeries(notApplicableCovered, notApplicableCoveredFormat);
	    allTypeCoverageVarianceplot.setBorderPaint(null);
	    allTypeCoverageVarianceplot.getGraph().getLineLabelInsets().setLeft(-20);
	    allTypeCoverageVarianceplot.getGraph().setPaddingLeft(40);
	    allTypeCoverageVarianceplot.setRangeStep(StepMode.INCREMENT_BY_VAL, stepVal);
	    allTypeCoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL, stepVal);
	    allTypeCoverageVarianceplot.setLinesPerRangeLabel(1);
	    allTypeCoverageVarianceplot.setLinesPerDomainLabel(1);
	    // Sets the range origin at zero, the lowest value any flag can take.
	    allTypeCoverageVarianceplot.setUserRangeOrigin(0);
	    //custom upperboundry value
	    allTypeCoverageVarianceplot.setRangeBoundaries(minValue, maxValue , BoundaryMode.AUTO);
	    allTypeCoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
	    allTypeCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
	    allTypeCoverageVarianceplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
	    allTypeCoverageVarianceplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
	    allTypeCoverageVarianceplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
	    allTypeCoverageVarianceplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
	    allTypeCoverageVarianceplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
	    allTypeCoverageVarianceplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
	    allTypeCoverageVarianceplot.setMarkupEnabled(false);
	    allTypeCoverageVarianceplot.setRangeStepValue(stepVal);
	    allTypeCoverageVarianceplot.setDomainStep(StepMode.INCREMENT_BY_VAL,stepVal);
	    allTypeCoverageVarianceplot.setDomainLabel("");
	    allTypeCoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
	    allTypeCoverageVarianceplot.getLegend().setVisible(false);
	    allTypeCoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
	    allTypeCoverageVarianceplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {

			@Override
			public StringBuffer format(Object object, @NonNull StringBuffer buffer,
					@NonNull FieldPosition field) {
				Number number = (Number) object; 
				return buffer;
			}

			@Override
			public Object parseObject(String string, @NonNull ParsePosition position) {
				return null;
			}
	    });
	}
	
	
	/**
	 * Adds two interval arrays slot by slot into a new array. A null side yields the other array.
	 */
	private static Double[] sumByInterval(Double[] existing, Double[] added) {
		// If either side is null, the other is returned as is, so the first group stored for a
		// date is kept unchanged.
		if(existing == null || added == null) {
			return existing == null ? added : existing;
		}
		// The result length is the shorter of the two inputs. For example, [1,2,3] plus [4,5]
		// gives [5,7], and the extra slot is dropped.
		Double[] total = new Double[Math.min(existing.length, added.length)];
		for(int i=0;i<total.length;i++){
			total[i] = existing[i] + added[i];
		}
		return total;
	}
	
	/**
	 * To get the status of the staff group whether the given staff group is selected or not
	 * 
	 * @param staffGroup
	 * @return boolean
	 */
	private boolean isStaffGroupSelected(RSMStaffGroupData staffGroup) {
		// Tells whether a staff group should contribute data, judged by the two selection maps.
		boolean isSelected = false;
		// When isMapEmpty reports either map empty, the staff-group id is looked up first and the
		// department id second. Whichever is found gives its stored Boolean, and false is returned
		// when neither is present.
		if(CommonUtils.isMapEmpty(selectedStaffIds) || CommonUtils.isMapEmpty(selectedDeptIds)) {
			if(selectedStaffIds.containsKey(staffGroup.getStaffGroupId())) {
				return selectedStaffIds.get(staffGroup.getStaffGroupId());
			}
			if(selectedDeptIds.containsKey(staffGroup.getDeptId())) {
				return selectedDeptIds.get(staffGroup.getDeptId());
			}
		} else {
			// With both maps non-empty, the group must appear in both and be marked true in both.
			if(selectedStaffIds.containsKey(staffGroup.getStaffGroupId()) && selectedDeptIds.containsKey(staffGroup.getDeptId())) {
				if(selectedStaffIds.get(staffGroup.getStaffGroupId()) && selectedDeptIds.get(staffGroup.getDeptId())) {
					isSelected = true;
				}
			}
		}
		return isSelected;
	}
	
	/**
	 * To convert String list containing all dates between the startDate and endDate.
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static List<String> datesBetween(final Date startDate, final Date endDate) {
	    // Builds the yyyyMMdd strings for every calendar day from startDate through endDate, both
	    // included. If endDate is before startDate, the list is empty.
	    final List<String> datesBetween = new ArrayList<>();
	    final Calendar startCal = Calendar.getInstance();
	    startCal.setTime(startDate);

	    final Calendar endCal = Calendar.getInstance();
	    endCal.setTime(endDate);

	    // The loop continues while the current day is before or equal to the end. Dates two days
	    // apart give three strings.
	    while (startCal.before(endCal) || startCal.equals(endCal)) {
	    	datesBetween.add(new SimpleDateFormat("yyyyMMdd",Locale.getDefault()).format(startCal.getTime()));
	        startCal.add(Calendar.DATE, 1);
	    }

	    return datesBetween;
	}
	
	/**
	 * Called by the binder's listener on every checked-state change of the three radio buttons; an
	 * unchecking event does nothing.
	 */
	@OnCheckedChanged({R.id.scheduleDemandRB,R.id.overShortsRB,R.id.allGraphRB})
    void setCheckGroupBy(RadioButton view) {
		boolean on = view.isChecked();
		//show main graph layout if previously hided due to error data handling
		if(summaryForWeek != null) {
			// A draw method may earlier have hidden the graph area for empty data. The area is
			// shown again before drawing, and the draw hides it again if this view is also empty.
			mainGraphlLL.setVisibility(View.VISIBLE);
			mainLLErrorMsgTV.setVisibility(View.GONE);
			switch(view.getId()){
				case R.id.scheduleDemandRB:
					if(on){
						timeSupportLL.setVisibility(View.GONE);
						showScheduleDemandGraph();
					}
					break;
				case R.id.overShortsRB:
					if(on){
						timeSupportLL.setVisibility(View.GONE);
						showOversShortsGraph();
					}
					break;
				case R.id.allGraphRB:
					if(on){
						// Only the all-types view shows timeSupportLL; the other two cases hide
						// it.
						timeSupportLL.setVisibility(View.VISIBLE);
						showAllTypeGraphs();
					}
					break;
				default:
			        break;
	       }
		} else {
			// Without a weekly summary there is nothing to draw, so any radio change just shows
			// the error message.
			mainGraphlLL.setVisibility(View.GONE);
			mainLLErrorMsgTV.setVisibility(View.VISIBLE);
		}
     }
}
