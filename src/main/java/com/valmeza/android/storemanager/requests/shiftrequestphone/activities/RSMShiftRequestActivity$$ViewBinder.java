/*
 * Wires the shift-request screen's views into the activity's fields and clears them again. bind
 * finds each required view by resource id in the source, casts it to the field's type and assigns
 * it to the target, and gives the back button a click listener that calls the target's
 * onBackPressed. unbind nulls the same six fields, so the two methods must list the same views.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// CHECKSTYLE:OFF
public class RSMShiftRequestActivity$$ViewBinder<T extends RSMShiftRequestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the description string names the field (and, for the back button, the method) in that error.
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.clShiftRequest, "field 'clShiftRequest'");
    target.clShiftRequest = finder.castView(view, com.reflexisinc.reflexissm41.R.id.clShiftRequest, "field 'clShiftRequest'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tvWeekHeading, "field 'tvWeekHeading'");
    target.tvWeekHeading = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tvWeekHeading, "field 'tvWeekHeading'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.btn_back, "field 'btnBack' and method 'onBackPressed'");
    target.btnBack = finder.castView(view, com.reflexisinc.reflexissm41.R.id.btn_back, "field 'btnBack'");
    // The debouncing listener guards against quick repeated taps, so a double tap does not call
    // onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, com.reflexisinc.reflexissm41.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.rvShiftRequestList, "field 'rvShiftRequestList'");
    target.rvShiftRequestList = finder.castView(view, com.reflexisinc.reflexissm41.R.id.rvShiftRequestList, "field 'rvShiftRequestList'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tvShiftRequestError, "field 'tvShiftRequestError'");
    target.tvShiftRequestError = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tvShiftRequestError, "field 'tvShiftRequestError'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each bound field drops the activity's references to views from a layout that is
    // being torn down.
    target.clShiftRequest = null;
    target.tvWeekHeading = null;
    target.btnBack = null;
    target.swipeRefreshLayout = null;
    target.rvShiftRequestList = null;
    target.tvShiftRequestError = null;
  }
}
// CHECKSTYLE:ON
