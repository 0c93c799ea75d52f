/*
 * Connects the pay statistics fragment to its layout. bind looks up each required view by id in
 * the source, casts it to the field's type and assigns it to the target. unbind sets the same nine
 * fields back to null. ButterKnife.bind in the fragment routes here, so bind must run before any
 * bound field is read.
 */
package com.valmeza.android.storemanager.timecard.bottom_tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardSummaryPayStats$$ViewBinder<T extends RSMTimecardSummaryPayStats> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup passes a description naming the field, which ButterKnife puts in its error when
	 * the id is missing from the source view, so a missing view fails here rather than later as a
	 * null field.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.payStstLL, "field 'payStstLL'");
		target.payStstLL = finder.castView(view, R.id.payStstLL, "field 'payStstLL'");
		view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
		target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
		view = finder.findRequiredView(source, R.id.legendList, "field 'legendList'");
		target.legendList = finder.castView(view, R.id.legendList, "field 'legendList'");
		view = finder.findRequiredView(source, R.id.unitIdTV, "field 'unitIdTV'");
		target.unitIdTV = finder.castView(view, R.id.unitIdTV, "field 'unitIdTV'");
		view = finder.findRequiredView(source, R.id.hoursTv, "field 'hoursTv'");
		target.hoursTv = finder.castView(view, R.id.hoursTv, "field 'hoursTv'");
		view = finder.findRequiredView(source, R.id.costTv, "field 'costTv'");
		target.costTv = finder.castView(view, R.id.costTv, "field 'costTv'");
		view = finder.findRequiredView(source, R.id.costChartLL, "field 'costChartLL'");
		target.costChartLL = finder.castView(view, R.id.costChartLL, "field 'costChartLL'");
		view = finder.findRequiredView(source, R.id.costLabelTV, "field 'costLabelTV'");
		target.costLabelTV = finder.castView(view, R.id.costLabelTV, "field 'costLabelTV'");
		view = finder.findRequiredView(source, R.id.costValueLL, "field 'costValueLL'");
		target.costValueLL = finder.castView(view, R.id.costValueLL, "field 'costValueLL'");
	}

	/**
	 * Clearing every field lets the fragment drop its references to the old view hierarchy, and
	 * the fields stay null until bind runs again.
	 */
	@Override public void unbind(T target) {
		target.payStstLL = null;
		target.empty_view = null;
		target.legendList = null;
		target.unitIdTV = null;
		target.hoursTv = null;
		target.costTv = null;
		target.costChartLL = null;
		target.costLabelTV = null;
		target.costValueLL = null;
	}
}
