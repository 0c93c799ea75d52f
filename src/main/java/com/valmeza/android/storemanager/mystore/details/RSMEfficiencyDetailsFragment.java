/*
 * Shows per-interval metric values for one day of a given week in one of three views: overs
 * against shorts as two mirrored bar charts, scheduled against workload as a rotated step plot,
 * and coverage variance as a stacked bar chart. onCreateView reads the metric data and week bounds
 * from the arguments, picks the starting day, styles the bar charts, creates the shared series,
 * adapters and lists, and then draws the overs/shorts view. Afterwards the prev, next and
 * date-picker handlers change selectedDate and the title menu changes the view; each handler then
 * redraws whichever view the title text names. Every show method reads arrays stored under the
 * day's yyyyMMdd key in the interval stats, makes only its own container visible and rebuilds its
 * labels and series from scratch.
 */
package com.valmeza.android.storemanager.mystore.details;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidplot.Plot;
import com.androidplot.ui.widget.Widget;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.mystore.model.RSMMetricData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.Axis;
import com.shinobicontrols.charts.BarSeries;
import com.shinobicontrols.charts.BarSeriesStyle;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.NumberRange;
import com.shinobicontrols.charts.SeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.StackingToken;
import com.shinobicontrols.charts.SupportChartFragment;
import com.shinobicontrols.charts.TickStyle;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMEfficiencyDetailsFragment extends PrintOptions {
	/**
	 * Tag passed to every AppLogger.error call in this class.
	 */
	private static final String logTag = "$" + RSMEfficiencyDetailsFragment.class.getSimpleName() + "$";

	/**
	 * Mirrored horizontal bar charts: shortsChart gets the range -axisRange to 0 and oversChart
	 * gets 0 to axisRange, so both sides use one scale.
	 */
	private ShinobiChart shortsChart;
	private ShinobiChart oversChart;

	/**
	 * Created once in onCreateView and reused on each redraw; each draw removes a series from its
	 * chart before adding it again, so the series is never on the chart twice.
	 */
	private BarSeries oversSeries;
	private BarSeries shortsSeries;

	private DataAdapter<Double, String> oversAdapter;
	private DataAdapter<Double, String> shortsAdapter;

	/**
	 * Refilled from the day's scheduled and workload arrays; these same list objects back the
	 * step-plot series.
	 */
	private ArrayList<Double> scheduledValues;
	private ArrayList<Double> workloadValues;

	/**
	 * Days kept as yyyyMMdd strings. selectedDate is the day on screen, and a chart draws only
	 * while it lies within the week bounds; otherwise the error text is shown.
	 */
	private String selectedDate;
	private String selectedWeekStart;
	private String selectedWeekEnd;
	/**
	 * Parsed forms of the week bounds, used by every show method for its range check.
	 */
	private Date weekEndDate;
	private Date weekStartDate;

	@Bind(R.id.btn_prev)
	ImageButton btn_prev;
	@Bind(R.id.btn_next)
	ImageButton btn_next;
	@Bind(R.id.tv_title_request)
	TextView tv_title_request;
	@Bind(R.id.btn_legend)
	ImageButton btn_legend;
	@Bind(R.id.graphScrollView)
	ScrollView graphScrollView;
	@Bind(R.id.headerLL)
	LinearLayout headerLL;
	@Bind(R.id.leftValuesLL)
	LinearLayout leftValuesLL;
	@Bind(R.id.rightValuesLL)
	LinearLayout rightValuesLL;

	@Bind(R.id.plotColumnLL)
	LinearLayout plotColumnLL;
	@Bind(R.id.plotHeaderLL)
	LinearLayout plotHeaderLL;
	@Bind(R.id.plotLL)
	LinearLayout plotLL;

	@Bind(R.id.et_cal_date)
	Button et_cal_date;
  @Bind(R.id.tv_err)TextView tv_err;

	@Bind(R.id.scheduleVsDemandplot)
	XYPlot scheduleVsDemandplot;
	@Bind(R.id.overShortsLL)
	LinearLayout overShortsLL;
	/**
	 * Half-width of the overs/shorts value axis; a whole odd value is raised to the next even
	 * number (7 becomes 8). buildAxisValues also uses it to build the label columns.
	 */
	private double axisRange;
	/**
	 * Lists backing the overs/shorts adapters. showVarianceChart declares a local array with the
	 * same name that hides this field inside that method.
	 */
	private ArrayList<Double> overValues;
	private ArrayList<Double> shortValues;

	private RSMMetricData metricData;

	/**
	 * Static, so it is shared by every instance: 1 for overs/shorts, 2 for schedule/demand, 3 for
	 * variance. Only onTitleClick writes it.
	 */
	public static int selectedMode = 1;


  private ShinobiChart varianceChart;
  @Bind(R.id.varianceLL)
  LinearLayout varianceLL;
  /**
   * Variance points carry the bar length as x and the interval index, as a double, as y.
   */
  private DataAdapter<Double, Double> overCoverageAdapter;
  private BarSeries overCoverageSeries,onTargetCoverageSeries,underCoverageSeries;
	private DataAdapter<Double, Double> underCoverageAdapter,onTargetAdapter;
	@Bind(R.id.varianceScrollView)
  ScrollView  varianceScrollView;
  @Bind(R.id.timeIntervalLL)
  LinearLayout timeIntervalLL;
  @Bind(R.id.varianceTimeIntervalLL)
  LinearLayout varianceTimeIntervalLL;


  /**
   * Builds a new fragment and passes the metric data and week bounds through the arguments bundle,
   * which is where onCreateView reads them back. Both week strings must be yyyyMMdd, because they
   * are parsed with that pattern and compared as integers.
   */
  public RSMEfficiencyDetailsFragment newInstance(final String label, String selWeekStart, String selWeekEnd,
			RSMMetricData metricData) {
		RSMEfficiencyDetailsFragment fragment = new RSMEfficiencyDetailsFragment();
		fragment.setLabel(label);
		Bundle args = new Bundle();
		args.putSerializable("METRIC_DATA", metricData);
		args.putString("SEL_WEEK_START_DATE", selWeekStart);
		args.putString("SEL_WEEK_END_DATE", selWeekEnd);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rsmefficiency_details_fragment, viewGroup, false);
		// ButterKnife binds against the inner inflated view, while the wrapper is what gets
		// returned to the framework.
		ContentView contentLayout = (ContentView) wrapInZoomLayout(view);

		// Any failure from here on, such as absent arguments, an unparsable date or a day missing
		// from the data, is logged, and the wrapper is still returned with whatever was drawn so
		// far.
		try {
			ButterKnife.bind(this,view);
			Bundle args = getArguments();

			if (args != null) {
				metricData = (RSMMetricData) args.getSerializable("METRIC_DATA");
				selectedWeekStart = args.getString("SEL_WEEK_START_DATE");
				selectedWeekEnd = args.getString("SEL_WEEK_END_DATE");
			}

			// With no arguments the week strings stay null, parse throws, and control lands in the
			// catch below.
			weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedWeekEnd);
			weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedWeekStart);

			// Opens on today when today falls inside the week, and otherwise on the week's first
			// day.
			Date currentDate = new Date();
			if (CommonUtils.isDateInRange(currentDate, weekStartDate, weekEndDate))
				selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate);
			else
				selectedDate = selectedWeekStart;

			et_cal_date.setText(CommonUtils.reformatDate(selectedDate, "yyyyMMdd", DateFormats.weekdayMonthDayYear, getActivity()));

			// Charts must be styled before any series is attached to them.
			setupCharts();

			// yyyyMMdd strings compare as integers in date order, so next is hidden when the shown
			// day is the week's last day or later.
			if (Integer.valueOf(selectedDate) >= Integer.valueOf(selectedWeekEnd))
				btn_next.setVisibility(View.GONE);
			else
				btn_next.setVisibility(View.VISIBLE);

			// Series, adapters and lists are created once here and refilled on each draw; the
			// showOverShortsChart call below depends on all of them existing already.
			oversSeries = new BarSeries();
			shortsSeries = new BarSeries();

			oversAdapter = new SimpleDataAdapter<>();
			shortsAdapter = new SimpleDataAdapter<>();

      overCoverageSeries = new BarSeries();
		  underCoverageSeries = new BarSeries();
		  onTargetCoverageSeries = new BarSeries();


      overCoverageAdapter = new SimpleDataAdapter<>();
		  underCoverageAdapter = new SimpleDataAdapter<>();
		  onTargetAdapter = new SimpleDataAdapter<>();

			scheduledValues = new ArrayList<>();
			workloadValues = new ArrayList<>();


			overValues = new ArrayList<>();
			shortValues = new ArrayList<>();

			showOverShortsChart();

		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}

		return contentLayout;
	}
	/**
	 * Turns an interval index into a vertical offset of 20 dp per index while keeping four indexes
	 * above it; indexes below 12 scroll to the top. For example, position 20 gives (20 - 4) * 20 =
	 * 320 dp, which is converted to pixels. Both scroll views get the same offset.
	 */
	private void scrollToPosition(int position) {
    final int scrollPos=(position < 12 ? 0 : position-4)*20;

    // Posted to run on a later turn of the main thread's message loop, after the calling draw
    // method has finished adding views.
    new Handler().post(new Runnable() {
			@Override
			public void run() {
        graphScrollView.smoothScrollTo(0, CommonUtils.dpToPx(scrollPos));
        varianceScrollView.smoothScrollTo(0, CommonUtils.dpToPx(scrollPos));
			}
		});

	}

	/**
	 * Builds 96 row labels, one per 15-step value of i*15 from 0 to 1425, formatted by
	 * formatClockTimeShort, into timeIntervalLL. Both label columns are emptied first. Zero height
	 * with weight 1 makes the rows share the column's height evenly.
	 */
	private void populateTimeIntervals() {
		timeIntervalLL.removeAllViews();
		varianceTimeIntervalLL.removeAllViews();
		for (int i = 0; i < 96; i++) {
			String timeInterval = "" + i * 15;
			TextView tv = new TextView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,
					1);

			tv.setText(CommonUtils.formatClockTimeShort(Integer.parseInt(timeInterval),getContext()));

			tv.setPadding(3, 3, 3, 3);
			tv.setTextSize(12);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
			tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
			tv.setLayoutParams(lp);
			timeIntervalLL.addView(tv);
		}
	}
  /**
   * Produces the same 96 labels as populateTimeIntervals but adds them to varianceTimeIntervalLL;
   * it also empties both columns first.
   */
  private void populateVarianceTimeIntervals() {
    timeIntervalLL.removeAllViews();
    varianceTimeIntervalLL.removeAllViews();
    for (int i = 0; i < 96; i++) {
      String timeInterval = "" + i * 15;
      TextView tv = new TextView(getActivity());
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,1);
      tv.setText(CommonUtils.formatClockTimeShort(Integer.parseInt(timeInterval),getContext()));
      tv.setPadding(3, 3, 3, 3);
      tv.setTextSize(12);
      tv.setTextColor(Color.BLACK);
      tv.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
      tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
      tv.setLayoutParams(lp);
      varianceTimeIntervalLL.addView(tv);
    }
  }
	/**
	 * Finds the three chart fragments nested in this layout through the child fragment manager and
	 * styles each once: a category y axis, a numeric x axis with ticks and labels hidden, and a
	 * white background. The charts show no labels of their own because the interval and value
	 * labels are TextViews in the surrounding layouts.
	 */
	private void setupCharts() {

		// The cast assumes the child fragment with this id is a SupportChartFragment. If it is
		// missing, the call throws and onCreateView's catch takes over.
		shortsChart = ((SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.fragment1)).getShinobiChart();
		shortsChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));

		final CategoryAxis yAxis = new CategoryAxis();
		TickStyle tickStyle = new TickStyle();
		tickStyle.setLineColor(Color.WHITE);
		tickStyle.setLabelsShown(false);
		tickStyle.setMajorTicksShown(false);
    tickStyle.setMinorTicksShown(false);
		tickStyle.setLabelColor(Color.BLACK);
		yAxis.getStyle().setTickStyle(tickStyle);
		yAxis.setPosition(Axis.Position.REVERSE);
		shortsChart.setYAxis(yAxis);

		final NumberAxis xAxis = new NumberAxis();
		xAxis.allowPanningOutOfDefaultRange(true);
    TickStyle xAxisTickStyle = new TickStyle();
    xAxisTickStyle.setLabelsShown(false);
    xAxisTickStyle.setMajorTicksShown(false);
    xAxisTickStyle.setMinorTicksShown(false);

    xAxis.getStyle().setTickStyle(xAxisTickStyle);
		xAxis.setPosition(Axis.Position.REVERSE);
		shortsChart.setXAxis(xAxis);

		shortsChart.getYAxis().getStyle().getGridlineStyle().setGridlinesShown(false);
		ChartStyle cStyle=new ChartStyle();
		cStyle.setBackgroundColor(Color.WHITE);
		shortsChart.setStyle(cStyle);

		oversChart = ((SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.fragment2)).getShinobiChart();
		oversChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));

		final CategoryAxis yAxis1 = new CategoryAxis();
		TickStyle myTickStyle1 = new TickStyle();
		myTickStyle1.setLabelsShown(false);
		myTickStyle1.setLineColor(Color.WHITE);
		myTickStyle1.setMajorTicksShown(false);
		yAxis1.getStyle().setTickStyle(myTickStyle1);
		oversChart.setYAxis(yAxis1);

		final NumberAxis xAxis1 = new NumberAxis();
		// myTickStyle1 is shared by oversChart's y and x axes and by the variance chart's x axis,
		// so changing it affects all three.
		xAxis1.getStyle().setTickStyle(myTickStyle1);
		xAxis1.allowPanningOutOfDefaultRange(true);
		xAxis1.setPosition(Axis.Position.REVERSE);
		oversChart.setXAxis(xAxis1);

    ChartStyle cStyle1=new ChartStyle();
    cStyle1.setBackgroundColor(Color.WHITE);
    oversChart.setStyle(cStyle1);

      varianceChart = ((SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.varianceChart)).getShinobiChart();
      varianceChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));

      final CategoryAxis varianceYAxis = new CategoryAxis();
      TickStyle varianceTickStyle = new TickStyle();
		varianceTickStyle.setLabelsShown(false);
		varianceTickStyle.setLineColor(Color.WHITE);
		varianceTickStyle.setMajorTicksShown(false);
		varianceYAxis.getStyle().setTickStyle(varianceTickStyle);

      varianceChart.setYAxis(varianceYAxis);

      final NumberAxis varianceXAxis = new NumberAxis();
      varianceXAxis.getStyle().setTickStyle(myTickStyle1);
      varianceXAxis.allowPanningOutOfDefaultRange(true);
      varianceXAxis.setPosition(Axis.Position.REVERSE);

      varianceChart.setXAxis(varianceXAxis);

      ChartStyle cStyle2=new ChartStyle();
      cStyle2.setBackgroundColor(Color.WHITE);
      varianceChart.setStyle(cStyle2);

	}

  /**
   * Draws one row per interval with a single coloured bar showing how far coverage is over or
   * under target. The day's coverageVariance array is split into three parallel lists of equal
   * length. Each list feeds a series, and all three series share one cumulative stacking token.
   * Because only one list is non-zero at any index, each row shows just one colour.
   */
  private void showVarianceChart() throws Exception {
    // selectedDate is parsed again for each check; a day outside the week leaves only the error
    // text visible.
    if (new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate).after(weekEndDate)
        || new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate).before(weekStartDate)) {
      tv_err.setVisibility(View.VISIBLE);
      overShortsLL.setVisibility(View.GONE);
      varianceLL.setVisibility(View.GONE);
      plotLL.setVisibility(View.GONE);
    } else {
      tv_err.setVisibility(View.GONE);
      varianceLL.setVisibility(View.VISIBLE);
      overShortsLL.setVisibility(View.GONE);
      plotLL.setVisibility(View.GONE);
      populateVarianceTimeIntervals();
      varianceChart.getXAxis().getStyle().getTickStyle().setLabelsShown(false);
      varianceChart.getXAxis().getStyle().getTickStyle().setMajorTicksShown(false);
      varianceChart.getXAxis().getStyle().getTickStyle().setMinorTicksShown(false);

      // Series are detached before their adapters are cleared and refilled, and are re-added
      // below, so each stays on the chart exactly once.
      varianceChart.removeSeries(overCoverageSeries);
      varianceChart.removeSeries(onTargetCoverageSeries);
      varianceChart.removeSeries(underCoverageSeries);
      List<Double> overCoverageValues = new ArrayList<Double>();
			List<Double> underCoverageValues = new ArrayList<Double>();
      List<Double> onTargetValues = new ArrayList<Double>();
      overCoverageAdapter.clear();
			underCoverageAdapter.clear();
			onTargetAdapter.clear();
      // A day key or coverageVariance entry that is not there makes this line throw; the caller
      // logs the error, and the containers stay as they were just toggled.
      Double[] overValues = (Double[]) ((Map) metricData.getmIntervalStats().get(selectedDate)).get("coverageVariance");
      // Split the variance into over, under (as positive) and on-target bars
      double value;
      // For example, 2.5 becomes (2.5, 0, 0), -3 becomes (0, 3, 0), and 0 becomes (0, 0, 1), so an
      // on-target interval still shows a bar of length 1.
      for (int i = 0; i < overValues.length; i++) {
        if(overValues[i]> 0){
          value= overValues[i];
          overCoverageValues.add(value);
          underCoverageValues.add(0.0);
          onTargetValues.add(0.0);
        }else if(overValues[i]<0){
          value= overValues[i]*-1;
          overCoverageValues.add(0.0);
          underCoverageValues.add(value);
          onTargetValues.add(0.0);
        }else{
          overCoverageValues.add(0.0);
    			underCoverageValues.add(0.0);
    		  onTargetValues.add(1.0);
        }
      }
      // Adapters are filled from the last index down to 0, with the index as each point's y value.
      for(int i=overCoverageValues.size()-1;i>=0;i--){
        overCoverageAdapter.add(new DataPoint<Double, Double>(overCoverageValues.get(i),(double) i));}

			for(int i=underCoverageValues.size()-1;i>=0;i--){
				underCoverageAdapter.add(new DataPoint<Double, Double>(underCoverageValues.get(i),(double) i));}

			for(int i=onTargetValues.size()-1;i>=0;i--){
				onTargetAdapter.add(new DataPoint<Double, Double>(onTargetValues.get(i),(double) i));}
      overCoverageSeries.setDataAdapter(overCoverageAdapter);

			overCoverageSeries.getStyle().setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
      overCoverageSeries.getStyle().setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
      overCoverageSeries.getStyle().setFillStyle(SeriesStyle.FillStyle.FLAT);

			underCoverageSeries.setDataAdapter(underCoverageAdapter);
			underCoverageSeries.getStyle().setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
			underCoverageSeries.getStyle().setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
			underCoverageSeries.getStyle().setFillStyle(SeriesStyle.FillStyle.FLAT);

			onTargetCoverageSeries.setDataAdapter(onTargetAdapter);
			onTargetCoverageSeries.getStyle().setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_rqs_orange));
			onTargetCoverageSeries.getStyle().setAreaColor(ContextCompat.getColor(getActivity(), R.color.rsm_rqs_orange));
			onTargetCoverageSeries.getStyle().setFillStyle(SeriesStyle.FillStyle.FLAT);

			// A single token shared by all three series is what makes their bars stack at each
			// index.
			StackingToken ste=StackingToken.newCumulativeStackingToken();
			overCoverageSeries.setStackingToken(ste);
			underCoverageSeries.setStackingToken(ste);
			onTargetCoverageSeries.setStackingToken(ste);
      varianceChart.addSeries(overCoverageSeries);
      varianceChart.addSeries(underCoverageSeries);
      varianceChart.addSeries(onTargetCoverageSeries);

      varianceChart.redrawChart();

			// Finds the first interval with an over and the first with an under. When both are -1
			// there is no variance at all and the view scrolls to the top; otherwise the smaller
			// index is passed on.
			int oversIndex = -1;
			if (!CommonUtils.isCollectionEmpty(overCoverageValues)) {
				for (int i = 0; i < overCoverageValues.size(); i++) {
					if (overCoverageValues.get(i) != 0) {
						oversIndex = i;
						break;
					}
				}
			}

			int shortsIndex = -1;
			if (!CommonUtils.isCollectionEmpty(underCoverageValues)) {
				for (int i = 0; i < underCoverageValues.size(); i++) {
					if (underCoverageValues.get(i) != 0) {
						shortsIndex = i;
						break;
					}
				}
			}
			if ((oversIndex == -1) && (shortsIndex == -1))
				scrollToPosition(0);
			else
				scrollToPosition(Math.min(oversIndex, shortsIndex));
		}

	}

	/**
	 * Draws overs to the right and shorts to the left on a shared scale. It derives axisRange from
	 * the day's data, writes five value labels on each side, refills both adapters from the overs
	 * and shorts arrays, re-attaches each series to its chart, and then scrolls to the first
	 * non-zero interval.
	 */
	private void showOverShortsChart() throws Exception {
		if (new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate).after(weekEndDate)
				|| new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate).before(weekStartDate)) {
			tv_err.setVisibility(View.VISIBLE);
			overShortsLL.setVisibility(View.GONE);
			plotLL.setVisibility(View.GONE);
			varianceLL.setVisibility(View.GONE);
		} else {
			populateTimeIntervals();
			tv_err.setVisibility(View.GONE);
			plotLL.setVisibility(View.GONE);
      varianceLL.setVisibility(View.GONE);
			overShortsLL.setVisibility(View.VISIBLE);

			shortsChart.getXAxis().getStyle().getTickStyle().setMajorTicksShown(false);
			shortsChart.getXAxis().getStyle().getTickStyle().setMinorTicksShown(false);
			oversChart.getXAxis().getStyle().getTickStyle().setMajorTicksShown(false);
			oversChart.getXAxis().getStyle().getTickStyle().setMinorTicksShown(false);

			// The code treats shorts as negative values, so the range is the larger of the largest
			// over and the magnitude of the most negative short. For example, a peak over of 7 and
			// a lowest short of -4 give max(7, 4) = 7, which the next step raises to 8.
			axisRange = Math.max(Collections.max(Arrays.asList(
          (Double[]) ((Map) metricData.getmIntervalStats().get(selectedDate)).get("overs"))),
					Collections.min(Arrays.asList(
              (Double[]) ((Map) metricData.getmIntervalStats().get(selectedDate)).get("shorts"))) * -1);

			// Increase range by one if axisRange is not an even number
			if (axisRange % 2 != 0)
				axisRange += 1;

			((NumberAxis) this.shortsChart.getXAxis()).setDefaultRange(new NumberRange(-axisRange, 0.0));
			((NumberAxis) this.oversChart.getXAxis()).setDefaultRange(new NumberRange(0.0, axisRange));

			// With axisRange 8, the values are 0, 1, 3, 4, 6. The left column shows them in
			// reverse with a minus sign (-6, -4, -3, -1, 0), and the right column shows them in
			// ascending order, so both read outward from zero.
			ArrayList<Integer> values = buildAxisValues();

			leftValuesLL.removeAllViews();
			for (int i = values.size() - 1; i >= 0; i--) {
				TextView tv = new TextView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				if (values.get(i) == 0)
					tv.setText(String.valueOf(values.get(i)));
				else
					tv.setText("-" + String.valueOf((values.get(i))));
				tv.setTextSize(13);

				tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				tv.setTextColor(Color.BLACK);
				tv.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);

				tv.setLayoutParams(lp);
				leftValuesLL.addView(tv);
			}

			rightValuesLL.removeAllViews();
			for (int i = 0; i < values.size(); i++) {
				TextView tv = new TextView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				tv.setText(String.valueOf(values.get(i)));
				tv.setTextSize(13);
				tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				tv.setTextColor(Color.BLACK);
				tv.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
				tv.setLayoutParams(lp);
				rightValuesLL.addView(tv);
			}

			// Adapters and lists are cleared before refilling, so a date change never mixes in the
			// previous day's points.
			oversAdapter.clear();
			shortsAdapter.clear();
			overValues.clear();
			shortValues.clear();

			overValues.addAll(Arrays.asList(
          (Double[]) ((Map) metricData.getmIntervalStats().get(selectedDate)).get("overs")));
			shortValues.addAll(Arrays.asList(
          (Double[]) ((Map) metricData.getmIntervalStats().get(selectedDate)).get("shorts")));

			// Points are added from the last index down, with the index string as the category, so
			// categories follow the same ordering as the variance chart.
			for (int i = overValues.size() - 1; i >= 0; i--) {
				oversAdapter.add(new DataPoint<Double, String>(overValues.get(i), String.valueOf(i)));
			}

			for (int i = shortValues.size() - 1; i >= 0; i--) {
				shortsAdapter.add(new DataPoint<Double, String>(shortValues.get(i), String.valueOf(i)));
			}

			oversSeries.setDataAdapter(oversAdapter);
			oversSeries.getStyle().setLineColor((ContextCompat.getColor(getActivity(), R.color.rsm_avail_base)));
			oversSeries.getStyle().setAreaColor((ContextCompat.getColor(getActivity(), R.color.rsm_avail_base)));
			oversSeries.getStyle().setFillStyle(SeriesStyle.FillStyle.FLAT);
			oversSeries.getStyle().setInterSeriesSetPadding(1);
			oversSeries.setStackingToken(StackingToken.newCumulativeStackingToken());

			// Removing and then adding keeps a single copy of the series on the chart across
			// repeated calls.
			oversChart.removeSeries(oversSeries);
			oversChart.addSeries(oversSeries);
			oversChart.redrawChart();

			shortsSeries.setDataAdapter(shortsAdapter);
			shortsSeries.getStyle().setFillStyle(SeriesStyle.FillStyle.FLAT);

			shortsSeries.getStyle().setLineColor((ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall)));
			shortsSeries.getStyle().setAreaColor((ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall)));
			// Shorts lie below zero, so the below-baseline colours are set as well to keep that
			// side in one colour.
			shortsSeries.getStyle().setAreaColorBelowBaseline((ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall)));
			shortsSeries.getStyle().setAreaColorGradientBelowBaseline((ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall)));
			shortsSeries.getStyle().setLineColorBelowBaseline((ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall)));
			shortsSeries.getStyle().setInterSeriesSetPadding(1);

			shortsSeries.setStackingToken(StackingToken.newCumulativeStackingToken());

			shortsChart.removeSeries(shortsSeries);
			shortsChart.addSeries(shortsSeries);
			shortsChart.redrawChart();

			// Scrolls to the earliest non-zero over or short, or to the top when both lists are
			// entirely zero.
			int oversIndex = -1;
			if (!CommonUtils.isCollectionEmpty(overValues)) {
				for (int i = 0; i < overValues.size(); i++) {
					if (overValues.get(i) != 0) {
						oversIndex = i;
						break;
					}
				}
			}

			int shortsIndex = -1;
			if (!CommonUtils.isCollectionEmpty(shortValues)) {
				for (int i = 0; i < shortValues.size(); i++) {
					if (shortValues.get(i) != 0) {
						shortsIndex = i;
						break;
					}
				}
			}
			if ((oversIndex == -1) && (shortsIndex == -1))
				scrollToPosition(0);
			else
				scrollToPosition(Math.min(oversIndex, shortsIndex));
		}
	}

	/**
	 * Plots scheduled and workload values as two step lines, then rotates the graph widget ninety
	 * degrees to match the vertical hour column from populatePlotColumns. The plot's own labels,
	 * grid, background and legend are hidden or made transparent; the visible value labels are the
	 * six TextViews written into plotHeaderLL.
	 */
	private void showScheduleVsDemandChart() throws Exception {
		if (new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate).after(weekEndDate)
				|| new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate).before(weekStartDate)) {
			tv_err.setVisibility(View.VISIBLE);
			overShortsLL.setVisibility(View.GONE);
			plotLL.setVisibility(View.GONE);
      varianceLL.setVisibility(View.GONE);
		} else {
      tv_err.setVisibility(View.GONE);
      overShortsLL.setVisibility(View.GONE);
      varianceLL.setVisibility(View.GONE);
			plotLL.setVisibility(View.VISIBLE);

			populatePlotColumns();

			scheduledValues.clear();
			workloadValues.clear();
			scheduledValues.addAll(Arrays.asList(
          (Double[]) ((Map) metricData.getmIntervalStats().get(selectedDate)).get("scheduled")));
			workloadValues.addAll(Arrays.asList(
          (Double[]) ((Map) metricData.getmIntervalStats().get(selectedDate)).get("workload")));

			// The top of the scale is the larger of the two maxima, and the step is one fifth of
			// it, so six labels from 0 to 5 steps span the whole range. For example, endTick 12.5
			// gives a step of 2.5 and labels 0.0, 2.5, 5.0, 7.5, 10.0 and 12.5. An empty list
			// makes Collections.max throw.
			double endTick = Math.max(Collections.max(scheduledValues), Collections.max(workloadValues));

			double tickStepSize = (endTick / 100) * 20;

			plotHeaderLL.removeAllViews();
			for (int tickIndex = 0, count = 0; count <= 5; count++, tickIndex++) {
				TextView tv = new TextView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				// Rounds to two decimals: a step of 7/3 prints as 2.33.
				tv.setText(String.valueOf((double) Math.round(tickStepSize * tickIndex * 100) / 100));
				tv.setTextSize(13);
				tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				tv.setTextColor(Color.parseColor("#000000"));
				tv.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
				tv.setLayoutParams(lp);
				plotHeaderLL.addView(tv);
			}

			// clear drops the series added by the previous call; both series are built fresh
			// below.
			scheduleVsDemandplot.clear();
			scheduleVsDemandplot.getGraph().setPaddingTop(42);

			// With Y_VALS_ONLY, each value's list index becomes its x, so the domain runs over
			// interval indexes.
			SimpleXYSeries series1 = new SimpleXYSeries(scheduledValues, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Schedule");
			SimpleXYSeries series2 = new SimpleXYSeries(workloadValues, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Demand");

			StepFormatter scheduleSF = new StepFormatter(Integer.valueOf(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base)), Integer.valueOf(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base)));
			// A null vertex paint draws the step lines without point markers.
			scheduleSF.setVertexPaint(null);
			scheduleSF.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

			StepFormatter demandSF = new StepFormatter(
					Integer.valueOf(ContextCompat.getColor(getActivity(), R.color.rsm_avail_oncall)),
					Integer.valueOf(ContextCompat.getColor(getActivity(), R.color.rsm_orangeGraphFillColor)));
			demandSF.setVertexPaint(null);
			demandSF.getLinePaint().setStrokeWidth(PixelUtils.dpToPix(2));

			scheduleVsDemandplot.getGraph().setPaddingTop(-20);
			scheduleVsDemandplot.addSeries(series1, scheduleSF);
			scheduleVsDemandplot.addSeries(series2, demandSF);

			scheduleVsDemandplot.setBorderPaint(null);
			scheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, tickStepSize);
			scheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
			scheduleVsDemandplot.setLinesPerRangeLabel(1);
			scheduleVsDemandplot.setLinesPerDomainLabel(1);
			// GROW starts from these bounds and lets the plot widen them when the data needs more
			// room.
			scheduleVsDemandplot.setRangeBoundaries(0, endTick, BoundaryMode.GROW);
			scheduleVsDemandplot.setDomainBoundaries(0, endTick, BoundaryMode.GROW);

			scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
			scheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(0);

			scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
			scheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
			scheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);

			scheduleVsDemandplot.setMarkupEnabled(false);
			scheduleVsDemandplot.setRangeStepValue(tickStepSize);
			scheduleVsDemandplot.setDomainLabel("");

			scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
			// Axis labels are painted transparent because the hour column and plotHeaderLL supply
			// the visible labels.
			scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
			scheduleVsDemandplot.getLegend().setVisible(false);

			scheduleVsDemandplot.getGraph().setRotation(Widget.Rotation.NINETY_DEGREES);
			float top = 5;
			float bottom = 5;
			float marginInTopLeft = 5;
			float marginInBottomRight = 5;
			scheduleVsDemandplot.setPlotMargins(top, bottom, marginInTopLeft, marginInBottomRight);
			scheduleVsDemandplot.getGraph().setGridRect(null);
			scheduleVsDemandplot.redraw();
		}
	}

	/**
	 * Adds 24 labels for i*60 (0 to 1380), each with equal weight so the labels share
	 * plotColumnLL's height evenly.
	 */
	private void populatePlotColumns() {
		plotColumnLL.removeAllViews();
		for (int i = 0; i < 24; i++) {
			String timeInterval = "" + i * 60;
			TextView tv = new TextView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,
					1);
			tv.setText(CommonUtils.formatClockTimeShort(Integer.parseInt(timeInterval),getContext()));
			tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
			tv.setTextSize(13);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
			tv.setLayoutParams(lp);
			plotColumnLL.addView(tv);
		}
	}

	/**
	 * Offers the three views in a popup anchored to the title. Picking one writes its name into
	 * the title, draws that view and records its number in selectedMode. The prev, next and date
	 * handlers later compare the title text against the same strings, so the title must hold
	 * exactly one of them.
	 */
	@OnClick(R.id.tv_title_request)
	void onTitleClick() {
		try {

			// Creating a pop up menu
			PopupMenu popup = new PopupMenu(getActivity(), tv_title_request);

			// Adding menu items
			popup.getMenu().add(getResources().getString(R.string.R_1000000001125));
			popup.getMenu().add(getResources().getString(R.string.R_1000000001126));
      popup.getMenu().add(getResources().getString(R.string.R_1000000000344));

			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Items are matched by title text against the same resources used to create
					// them. selectedMode is set even when drawing fails, because the exception is
					// caught inside this branch.
					if (item.getTitle().equals(getResources().getString(R.string.R_1000000001125))) {
						tv_title_request.setText(getResources().getString(R.string.R_1000000001125));
						try {
							showOverShortsChart();
						} catch (Exception ex) {
							AppLogger.error(logTag, ex);
						}
						selectedMode = 1;
					} else if (item.getTitle().equals(getResources().getString(R.string.R_1000000001126))) {
						tv_title_request.setText(getResources().getString(R.string.R_1000000001126));
						try {
							showScheduleVsDemandChart();
						} catch (Exception ex) {
							AppLogger.error(logTag, ex);
						}
						selectedMode = 2;
					}
          else if (item.getTitle().equals(getResources().getString(R.string.R_1000000000344))) {
            tv_title_request.setText(getResources().getString(R.string.R_1000000000344));
            try {
              showVarianceChart();
            } catch (Exception ex) {
              AppLogger.error(logTag, ex);
            }
            selectedMode = 3;
          }
					return true;
				}
			});
			popup.show();
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	@OnClick(R.id.btn_legend)
	void onLegendClick() {
		try {
			// DialogFragment.show commits this transaction itself, tagged "dialog".
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

			RSMEfficencyLegendFragment newFragment = new RSMEfficencyLegendFragment();

			newFragment.show(transaction, "dialog");
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Closes the screen by removing the fragment registered under "FRAG_TAG" in the activity's
	 * fragment manager, so it depends on this fragment having been added with that tag.
	 */
	@OnClick(R.id.btn_back)
	void onBackPressed() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment currFrag = getActivity().getSupportFragmentManager().findFragmentByTag("FRAG_TAG");
		transaction.remove(currFrag);
		transaction.commit();
	}

	/**
	 * Steps back one day while the shown day is after the week start. The new day comes from the
	 * button's displayed text rather than from selectedDate, so the two must stay in step; both
	 * are updated before the view named by the title is redrawn. The title is reset on both the
	 * success path and the failure path.
	 */
	@OnClick(R.id.btn_prev)
	void onPrevClick() {
		try {
			if (Integer.valueOf(selectedDate) > Integer.valueOf(selectedWeekStart)) {
				requestActivityRefresh();
				Date shownDate = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault())
						.parse(et_cal_date.getText().toString());

				Calendar cal = Calendar.getInstance();
				cal.setTime(shownDate);
				cal.add(Calendar.DAY_OF_YEAR, -1);
				String prevDate = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault())
						.format(cal.getTime());

				et_cal_date.setText(prevDate);
				selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal.getTime());

				if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000001125)))
					showOverShortsChart();
        else if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000000344)))
          showVarianceChart();
				else if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000001126)))
					showScheduleVsDemandChart();

				resetActivityTitle("");
			}
		} catch (Exception ex) {
			resetActivityTitle("");
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Works like onPrevClick in the other direction, advancing one day while selectedDate is
	 * before the week end.
	 */
	@OnClick(R.id.btn_next)
	void onNextClick() {
		try {
			if (Integer.valueOf(selectedDate) < Integer.valueOf(selectedWeekEnd)) {
				notifyActivityAttached(getActivity());

				Date shownDate = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault())
						.parse(et_cal_date.getText().toString());

				Calendar cal = Calendar.getInstance();
				cal.setTime(shownDate);
				cal.add(Calendar.DAY_OF_YEAR, 1);
				String prevDate = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault())
						.format(cal.getTime());

				et_cal_date.setText(prevDate);
				selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal.getTime());

				if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000001125)))
					showOverShortsChart();
        else if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000000344)))
          showVarianceChart();
				else if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000001126)))
					showScheduleVsDemandChart();

				resetActivityTitle("");
			}
		} catch (Exception ex) {
			resetActivityTitle("");
			AppLogger.error(logTag, ex);
		}
	}

	@OnClick(R.id.et_cal_date)
	void onDateClick() {
		try {
			// The picker is limited to the week's bounds, passed as yyyyMMdd integers, and it
			// returns the chosen day as a yyyyMMdd string.
			new DatePickerPopup(getActivity(), et_cal_date, DateFormats.weekdayMonthDayYear, true,
					Integer.valueOf(selectedWeekStart), Integer.valueOf(selectedWeekEnd),
					new DatePickerPopup.OnDateSelectedListener() {
						@Override
						public void onDateSelected(String dateString) {
							try {

								Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(dateString);
								et_cal_date.setText(new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault())
										.format(selectedDate));
								// The local Date named selectedDate hides the field, hence the
								// qualified assignment.
								RSMEfficiencyDetailsFragment.this.selectedDate = dateString;

								if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000001125)))
									showOverShortsChart();
                else if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000000344)))
                  showVarianceChart();
								else if (tv_title_request.getText().equals(getResources().getString(R.string.R_1000000001126)))
									showScheduleVsDemandChart();

							} catch (Exception e) {
								// On failure the activity title is cleared and the label may
								// already show the new day.
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}
						}
					});
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Builds five ticks at 20% steps of axisRange, floored to int: 0, 0.2, 0.4, 0.6 and 0.8 of the
	 * range. For example, axisRange 10 gives 0, 2, 4, 6, 8; the full range itself never becomes a
	 * label.
	 */
	private ArrayList<Integer> buildAxisValues() {
		ArrayList<Integer> values = new ArrayList<Integer>();

		double dev = (axisRange / 100) * 20;
		for (int i = 0; i < 5; i++) {
			values.add(((Double) Math.floor(i * dev)).intValue());
		}
		return values;
	}
}
