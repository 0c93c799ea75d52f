/*
 * Wires the associate operations screen's views to the activity's fields and click handlers. bind
 * looks up each required view by resource id in source through the Finder, casts it to the field's
 * declared type and stores it on target. For the back, cancel, save, schedule-details and
 * schedule-type views it also installs a DebouncingOnClickListener that forwards taps to the
 * matching activity method. unbind clears the same ten fields so the activity no longer holds the
 * views.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateOperationsActivity$$ViewBinder<T extends RSMAssociateOperationsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every binding here requires the layout to contain that view.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.schDateTV, "field 'schDateTV'");
    target.schDateTV = finder.castView(view, R.id.schDateTV, "field 'schDateTV'");
    view = finder.findRequiredView(source, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
    target.tvScheduleTiming = finder.castView(view, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
    view = finder.findRequiredView(source, R.id.associateNameTV, "field 'associateNameTV'");
    target.associateNameTV = finder.castView(view, R.id.associateNameTV, "field 'associateNameTV'");
    // The description names both the field and the click method, so a missing view reports which
    // two bindings depend on it.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBtnBackClicked'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a double tap runs onBtnBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onBtnCancelClicked'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onBtnSaveClicked'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    target.reqCoordinatorLayout = finder.castView(view, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.scheduleDetailsBtn, "field 'scheduleDetailsBtn' and method 'onScheduleDetailsClicked'");
    target.scheduleDetailsBtn = finder.castView(view, R.id.scheduleDetailsBtn, "field 'scheduleDetailsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleDetailsClicked();
      }
    });
    // This label and the schedule-details icon both forward to onScheduleDetailsClicked, so
    // tapping either one toggles the schedule type.
    view = finder.findRequiredView(source, R.id.tv_scheduleType, "field 'tv_scheduleType' and method 'onScheduleDetailsClicked'");
    target.tv_scheduleType = finder.castView(view, R.id.tv_scheduleType, "field 'tv_scheduleType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleDetailsClicked();
      }
    });
  }

  /**
   * Meant to follow bind; it nulls the ten fields but leaves the click listeners set on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.schDateTV = null;
    target.tvScheduleTiming = null;
    target.associateNameTV = null;
    target.btn_back = null;
    target.btn_cancel = null;
    target.btn_save = null;
    target.reqCoordinatorLayout = null;
    target.scheduleDetailsBtn = null;
    target.tv_scheduleType = null;
  }
}
