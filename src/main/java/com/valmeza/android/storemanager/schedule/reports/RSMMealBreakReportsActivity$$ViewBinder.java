/*
 * Generated Butter Knife binder that connects RSMMealBreakReportsActivity's annotated fields and
 * click handlers to the views in its layout. bind looks up each view id in source, casts it into
 * the target's field, and attaches click listeners that call the activity's handler methods.
 * unbind clears the same fields afterwards. The description strings name the field or method being
 * bound, so a missing view can be traced to the annotation that asked for it.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMMealBreakReportsActivity$$ViewBinder<T extends RSMMealBreakReportsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at bind time if the id is absent from source, so the layout
   * must contain all eight ids. castView then converts the view to the field's declared type, for
   * example the RecyclerView or the ImageButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mealBreakReportsList, "field 'mealBreakReportsList'");
    target.mealBreakReportsList = finder.castView(view, R.id.mealBreakReportsList, "field 'mealBreakReportsList'");
    view = finder.findRequiredView(source, R.id.mealBreakReportsErrTV, "field 'mealBreakReportsErrTV'");
    target.mealBreakReportsErrTV = finder.castView(view, R.id.mealBreakReportsErrTV, "field 'mealBreakReportsErrTV'");
    view = finder.findRequiredView(source, R.id.btn_legend, "field 'mAlertLegendBtn' and method 'onLegendClick'");
    target.mAlertLegendBtn = finder.castView(view, R.id.btn_legend, "field 'mAlertLegendBtn'");
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap on the legend button
    // runs onLegendClick once rather than opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLegendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mealBreakReportHdr, "field 'mealBreakReportHdr'");
    target.mealBreakReportHdr = finder.castView(view, R.id.mealBreakReportHdr, "field 'mealBreakReportHdr'");
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'mPrevBtn' and method 'onPrevDayClick'");
    target.mPrevBtn = finder.castView(view, R.id.btn_prev, "field 'mPrevBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrevDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onNextDayClick'");
    target.mNextBtn = finder.castView(view, R.id.btn_next, "field 'mNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cal_date, "field 'mCalDateBtn' and method 'selectCalDate'");
    target.mCalDateBtn = finder.castView(view, R.id.btn_cal_date, "field 'mCalDateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCalDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sch_dropdown, "field 'mSchDropDown' and method 'onSchDropDownClick'");
    target.mSchDropDown = finder.castView(view, R.id.tv_sch_dropdown, "field 'mSchDropDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSchDropDownClick();
      }
    });
    // backBtn has only a click handler and no field, so it is looked up here but never stored on
    // the target.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  /**
   * Only the eight stored view fields are cleared here; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mealBreakReportsList = null;
    target.mealBreakReportsErrTV = null;
    target.mAlertLegendBtn = null;
    target.mealBreakReportHdr = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.mCalDateBtn = null;
    target.mSchDropDown = null;
  }
}
