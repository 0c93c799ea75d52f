package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.androidplot.Plot;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fragment holding five ButterKnife-bound schedule-vs-demand plots, one per day slot, each styled
 * by its own styleAllDayNPlot method.
 */
public class RSMCoverageFragment extends PrintOptions {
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

	Double[] scheduleValues2;
	double rangeMax = 0.0;
	double maxValue2 = 0.0;
	double minLevel = 0.0;
	/**
	 * TreeMaps keep their keys in sorted order, so iterating these maps visits days or keys in a
	 * stable order.
	 */
	Map<String, Double[]> coverageByKey = new TreeMap<String, Double[]>();
	Map<String, Double[]> availSeriesByDay = new TreeMap<String, Double[]>();
	Map<String, Double[]> coverageData = new TreeMap<String, Double[]>();
	Map<String, Double[]> demandByDay = new TreeMap<String, Double[]>();

	/**
	 * Styles the first day's plot. It reads maxValue2, so that field must be set before this runs.
	 * The field starts at 0.0, which makes both the range and the step zero.
	 */
	private void styleAllDay1Plot() {
		allDay1ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		// rangeMax is a shared field that every style method overwrites with the same maxValue2.
		// All five plots therefore end up on one vertical scale.
		rangeMax = maxValue2;
		double rangeStepVal = 0;
		// The step is 20% of the maximum, which gives five intervals from 0 to the top. For
		// example, maxValue2 = 50 gives a step of 10 and lines at 0, 10, 20, 30, 40, 50.
		rangeStepVal = rangeMax / 100.0 * 20;
		allDay1ScheduleVsDemandplot.setBorderPaint(null);
		allDay1ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay1ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay1ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay1ScheduleVsDemandplot.setLinesPerDomainLabel(1);
		// FIXED keeps the axis at exactly 0..rangeMax instead of autoscaling to each day's data,
		// so bar heights stay comparable across days.
		allDay1ScheduleVsDemandplot.setRangeBoundaries(0, rangeMax, BoundaryMode.FIXED);
		// Bottom labels show whole numbers. DecimalFormat rounds half-even, so 2.5 shows as "2"
		// and 3.5 as "4".
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		// A negative left inset pulls the range labels toward the plot edge.
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelInsets().setLeft(-20f);
		allDay1ScheduleVsDemandplot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
		allDay1ScheduleVsDemandplot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getGridBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
		// Markup is the plot's layout-debugging overlay; turning it off keeps those outlines out
		// of the drawn chart.
		allDay1ScheduleVsDemandplot.setMarkupEnabled(false);

		allDay1ScheduleVsDemandplot.setRangeStepValue(rangeStepVal);
		allDay1ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay1ScheduleVsDemandplot.setDomainLabel("");

		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));
		allDay1ScheduleVsDemandplot.getLegend().setVisible(false);
		// Labels on both axes are painted transparent, so they still take up layout space but are
		// not seen. The formats set on them only matter if the colour changes.
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).getPaint().setColor(Color.TRANSPARENT);
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		// Left-axis labels truncate toward zero rather than round. For example, 12.8 shows as "12"
		// and 19.99 as "19".
		allDay1ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new Format() {
			@Override
			public StringBuffer format(Object o, @NonNull StringBuffer stringBuffer, @NonNull FieldPosition fieldPosition) {
				// This cast assumes the axis always passes a Number; any other type throws
				// ClassCastException.
				stringBuffer.append(((Number) o).intValue());
				return stringBuffer;
			}

			// This format is used only for output; parsing returns null for any input.
			@Override
			public Object parseObject(String s, @NonNull ParsePosition parsePosition) {
				return null;
			}
		});
	}

	/**
	 * Same styling as styleAllDay1Plot, applied to the second plot. It also overwrites rangeMax
	 * from maxValue2, so that value must be set first.
	 */
	private void styleAllDay2Plot() {
		allDay2ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		double rangeStepVal = 0;
		rangeStepVal = rangeMax / 100.0 * 20;
		allDay2ScheduleVsDemandplot.setBorderPaint(null);
		allDay2ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay2ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay2ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay2ScheduleVsDemandplot.setLinesPerDomainLabel(1);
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
		allDay2ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		// Same truncating integer format as the first plot's left axis.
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
	 * Same styling as styleAllDay1Plot, applied to the third plot. The range and step come from
	 * maxValue2 in the same way.
	 */
	private void styleAllDay3Plot() {
		allDay3ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		double rangeStepVal = 0;
		rangeStepVal = rangeMax / 100.0 * 20;
		allDay3ScheduleVsDemandplot.setBorderPaint(null);
		allDay3ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay3ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay3ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay3ScheduleVsDemandplot.setLinesPerDomainLabel(1);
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
		allDay3ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		// Same truncating integer format as the first plot's left axis.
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
	 * Same styling as styleAllDay1Plot, applied to the fourth plot. The range and step come from
	 * maxValue2 in the same way.
	 */
	private void styleAllDay4Plot() {
		allDay4ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		double rangeStepVal = 0;
		rangeStepVal = rangeMax / 100.0 * 20;
		allDay4ScheduleVsDemandplot.setBorderPaint(null);
		allDay4ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay4ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay4ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay4ScheduleVsDemandplot.setLinesPerDomainLabel(1);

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
		allDay4ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		// Same truncating integer format as the first plot's left axis.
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
	 * Same styling as styleAllDay1Plot, applied to the fifth plot. The range and step come from
	 * maxValue2 in the same way.
	 */
	private void styleAllDay5Plot() {
		allDay5ScheduleVsDemandplot.setVisibility(View.VISIBLE);
		rangeMax = maxValue2;
		double rangeStepVal = 0;
		rangeStepVal = rangeMax / 100.0 * 20;
		allDay5ScheduleVsDemandplot.setBorderPaint(null);
		allDay5ScheduleVsDemandplot.setRangeStep(StepMode.INCREMENT_BY_VAL, rangeStepVal);
		allDay5ScheduleVsDemandplot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
		allDay5ScheduleVsDemandplot.setLinesPerRangeLabel(1);
		allDay5ScheduleVsDemandplot.setLinesPerDomainLabel(1);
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
		allDay5ScheduleVsDemandplot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
		// Same truncating integer format as the first plot's left axis.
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
}
