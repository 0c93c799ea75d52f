/*
 * Connects an RSMDropDownList to its inflated views. bind looks up twenty views by id, casts each
 * one to its field's type and stores it on the target. It also attaches debounced click listeners
 * to seven of those views, each calling one of the target's handler methods. unbind clears the
 * same twenty fields afterwards. Because fields and handlers are reached directly from here, they
 * must stay non-private and in this package, and bind must run before the target touches any of
 * them.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Typed on T so the same binder serves RSMDropDownList and any subclass, reaching each field
 * through the target parameter.
 */
public class RSMDropDownList$$ViewBinder<T extends RSMDropDownList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners capture target, not view, so reassigning
    // it never changes which handler a listener calls.
    View view;
    // findRequiredView throws with the quoted description when source has no view with this id, so
    // a layout lacking any of these ids fails at bind time instead of leaving a null field. The
    // text names both a field and a method because this one view serves both.
    view = finder.findRequiredView(source, R.id.tv_dropdown_request, "field 'mRequestTv' and method 'onRequestClick'");
    // castView converts the found View to the field's declared type and fails, naming the field in
    // its message, if the layout uses an incompatible class.
    target.mRequestTv = finder.castView(view, R.id.tv_dropdown_request, "field 'mRequestTv'");
    // DebouncingOnClickListener drops rapid repeat taps, which matters because most handlers
    // reached this way dismiss the dialog and replace fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored; the handler takes no arguments and reads what it needs
        // from the target's own fields.
        target.onRequestClick();
      }
    });
    // mEventsTv is bound as a field only; no click listener is attached to it.
    view = finder.findRequiredView(source, R.id.tv_dropdown_events, "field 'mEventsTv'");
    target.mEventsTv = finder.castView(view, R.id.tv_dropdown_events, "field 'mEventsTv'");
    view = finder.findRequiredView(source, R.id.tv_dropdown_forecast, "field 'mForecastTv' and method 'onForecastClicked'");
    target.mForecastTv = finder.castView(view, R.id.tv_dropdown_forecast, "field 'mForecastTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForecastClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dropdown_workload, "field 'mWorkloadTv' and method 'onWorkloadClicked'");
    target.mWorkloadTv = finder.castView(view, R.id.tv_dropdown_workload, "field 'mWorkloadTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkloadClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dropdown_schedule, "field 'mScheduleTv' and method 'onScheduleClick'");
    target.mScheduleTv = finder.castView(view, R.id.tv_dropdown_schedule, "field 'mScheduleTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClick();
      }
    });
    // Clicks here reach onManagerSchClick, which in RSMDropDownList hands off to
    // openManagerSchedule.
    view = finder.findRequiredView(source, R.id.tv_manager_sch, "field 'mManagerSchTv' and method 'onManagerSchClick'");
    target.mManagerSchTv = finder.castView(view, R.id.tv_manager_sch, "field 'mManagerSchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManagerSchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_system_generated_sch, "field 'mSystemGeneratedSchTv' and method 'onSystemGenSchClick'");
    target.mSystemGeneratedSchTv = finder.castView(view, R.id.tv_system_generated_sch, "field 'mSystemGeneratedSchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystemGenSchClick();
      }
    });
    // The five image views get no listener; the binder only stores them on the target.
    view = finder.findRequiredView(source, R.id.img_dropdown_events, "field 'mEventsImg'");
    target.mEventsImg = finder.castView(view, R.id.img_dropdown_events, "field 'mEventsImg'");
    view = finder.findRequiredView(source, R.id.img_dropdown_forecast, "field 'mForecastImg'");
    target.mForecastImg = finder.castView(view, R.id.img_dropdown_forecast, "field 'mForecastImg'");
    view = finder.findRequiredView(source, R.id.img_dropdown_request, "field 'mRequestImg'");
    target.mRequestImg = finder.castView(view, R.id.img_dropdown_request, "field 'mRequestImg'");
    view = finder.findRequiredView(source, R.id.img_dropdown_workload, "field 'mWorkloadImg'");
    target.mWorkloadImg = finder.castView(view, R.id.img_dropdown_workload, "field 'mWorkloadImg'");
    view = finder.findRequiredView(source, R.id.img_dropdown_schedule, "field 'mScheduleImg'");
    target.mScheduleImg = finder.castView(view, R.id.img_dropdown_schedule, "field 'mScheduleImg'");
    view = finder.findRequiredView(source, R.id.sch_status_ll, "field 'mSchStatusLL'");
    target.mSchStatusLL = finder.castView(view, R.id.sch_status_ll, "field 'mSchStatusLL'");
    // mWeekInProgressTv is the last view here that gets a click handler. RSMDropDownList sets its
    // visibility from stored settings and from the status response.
    view = finder.findRequiredView(source, R.id.tv_weekInProgress, "field 'mWeekInProgressTv' and method 'onWeekInProgressClick'");
    target.mWeekInProgressTv = finder.castView(view, R.id.tv_weekInProgress, "field 'mWeekInProgressTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekInProgressClick();
      }
    });
    // progressBarLoading and llList are the pair the target flips in opposite directions while the
    // status request is pending.
    view = finder.findRequiredView(source, R.id.progressBarLoading, "field 'progressBarLoading'");
    target.progressBarLoading = finder.castView(view, R.id.progressBarLoading, "field 'progressBarLoading'");
    view = finder.findRequiredView(source, R.id.ll_list, "field 'llList'");
    target.llList = finder.castView(view, R.id.ll_list, "field 'llList'");
    view = finder.findRequiredView(source, R.id.forecastLayout, "field 'mForecastLayout'");
    target.mForecastLayout = finder.castView(view, R.id.forecastLayout, "field 'mForecastLayout'");
    view = finder.findRequiredView(source, R.id.workloadLayout, "field 'mWorkloadLayout'");
    target.mWorkloadLayout = finder.castView(view, R.id.workloadLayout, "field 'mWorkloadLayout'");
    view = finder.findRequiredView(source, R.id.EventsLayout, "field 'mEventsLayout'");
    target.mEventsLayout = finder.castView(view, R.id.EventsLayout, "field 'mEventsLayout'");
    view = finder.findRequiredView(source, R.id.RequestsLayout, "field 'mRequestsLayout'");
    target.mRequestsLayout = finder.castView(view, R.id.RequestsLayout, "field 'mRequestsLayout'");
  }

  /**
   * Nulls every field set in bind so the target stops referencing the old view tree. The listeners
   * stay attached to the views themselves, and any target handler that reads these fields
   * afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.mRequestTv = null;
    target.mEventsTv = null;
    target.mForecastTv = null;
    target.mWorkloadTv = null;
    target.mScheduleTv = null;
    target.mManagerSchTv = null;
    target.mSystemGeneratedSchTv = null;
    target.mEventsImg = null;
    target.mForecastImg = null;
    target.mRequestImg = null;
    target.mWorkloadImg = null;
    target.mScheduleImg = null;
    target.mSchStatusLL = null;
    target.mWeekInProgressTv = null;
    target.progressBarLoading = null;
    target.llList = null;
    target.mForecastLayout = null;
    target.mWorkloadLayout = null;
    target.mEventsLayout = null;
    target.mRequestsLayout = null;
  }
}
