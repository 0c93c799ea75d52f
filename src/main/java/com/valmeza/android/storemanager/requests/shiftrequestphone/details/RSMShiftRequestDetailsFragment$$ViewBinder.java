/*
 * Connects the fragment's view fields to views found by id in an inflated layout, and routes
 * clicks on the decline button to the fragment's decline handler. bind must run after the layout
 * exists and before the fragment touches any of these fields. Each lookup goes through
 * findRequiredView, so a layout without one of the ids fails during binding instead of leaving a
 * field null. unbind resets the same fields to null, so the fragment stops holding views once its
 * view is gone.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the fragment type so that bind and unbind can write the fragment's
 * package-private fields directly.
 */
public class RSMShiftRequestDetailsFragment$$ViewBinder<T extends RSMShiftRequestDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the binding; the finder uses it in its error text when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rv_TaskList, "field 'rvTaskList'");
    target.rvTaskList = finder.castView(view, R.id.rv_TaskList, "field 'rvTaskList'");
    // One lookup serves both the btnDecline field and the onDeclineClick listener, which is why
    // the description names both.
    view = finder.findRequiredView(source, R.id.btnDecline, "field 'btnDecline' and method 'onDeclineClick'");
    target.btnDecline = finder.castView(view, R.id.btnDecline, "field 'btnDecline'");
    // The debouncing listener drops a repeated tap that arrives before the previous click has been
    // handled, so a fast double tap runs onDeclineClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDeclineClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvShiftDetails, "field 'tvShiftDetails'");
    target.tvShiftDetails = finder.castView(view, R.id.tvShiftDetails, "field 'tvShiftDetails'");
    view = finder.findRequiredView(source, R.id.tvLocationDetails, "field 'tvLocationDetails'");
    target.tvLocationDetails = finder.castView(view, R.id.tvLocationDetails, "field 'tvLocationDetails'");
    view = finder.findRequiredView(source, R.id.tvDepartmentDetails, "field 'tvDepartmentDetails'");
    target.tvDepartmentDetails = finder.castView(view, R.id.tvDepartmentDetails, "field 'tvDepartmentDetails'");
    view = finder.findRequiredView(source, R.id.tvStaffGroupDetails, "field 'tvStaffGroupDetails'");
    target.tvStaffGroupDetails = finder.castView(view, R.id.tvStaffGroupDetails, "field 'tvStaffGroupDetails'");
    view = finder.findRequiredView(source, R.id.tvRequestedDetails, "field 'tvRequestedDetails'");
    target.tvRequestedDetails = finder.castView(view, R.id.tvRequestedDetails, "field 'tvRequestedDetails'");
    view = finder.findRequiredView(source, R.id.tvRequesterNotesDetails, "field 'tvRequesterNotesDetails'");
    target.tvRequesterNotesDetails = finder.castView(view, R.id.tvRequesterNotesDetails, "field 'tvRequesterNotesDetails'");
    view = finder.findRequiredView(source, R.id.tvRequestedDetailsBy, "field 'tvRequestedDetailsBy'");
    target.tvRequestedDetailsBy = finder.castView(view, R.id.tvRequestedDetailsBy, "field 'tvRequestedDetailsBy'");
    view = finder.findRequiredView(source, R.id.llRequestedBy, "field 'llRequestedBy'");
    target.llRequestedBy = finder.castView(view, R.id.llRequestedBy, "field 'llRequestedBy'");
    view = finder.findRequiredView(source, R.id.tvShift, "field 'tvShift'");
    target.tvShift = finder.castView(view, R.id.tvShift, "field 'tvShift'");
    view = finder.findRequiredView(source, R.id.shiftLL, "field 'shiftLL'");
    target.shiftLL = finder.castView(view, R.id.shiftLL, "field 'shiftLL'");
    view = finder.findRequiredView(source, R.id.llPrefShiftTime, "field 'llPrefShiftTime'");
    target.llPrefShiftTime = finder.castView(view, R.id.llPrefShiftTime, "field 'llPrefShiftTime'");
    view = finder.findRequiredView(source, R.id.tvPrefShiftTimeDetails, "field 'tvPrefShiftTimeDetails'");
    target.tvPrefShiftTimeDetails = finder.castView(view, R.id.tvPrefShiftTimeDetails, "field 'tvPrefShiftTimeDetails'");
    view = finder.findRequiredView(source, R.id.llPrefShiftDuration, "field 'llPrefShiftDuration'");
    target.llPrefShiftDuration = finder.castView(view, R.id.llPrefShiftDuration, "field 'llPrefShiftDuration'");
    view = finder.findRequiredView(source, R.id.prefLL, "field 'prefLL'");
    target.prefLL = finder.castView(view, R.id.prefLL, "field 'prefLL'");
    view = finder.findRequiredView(source, R.id.llRequestorPref, "field 'llRequestorPref'");
    target.llRequestorPref = finder.castView(view, R.id.llRequestorPref, "field 'llRequestorPref'");
    view = finder.findRequiredView(source, R.id.tvRequestorPref, "field 'tvRequestorPref'");
    target.tvRequestorPref = finder.castView(view, R.id.tvRequestorPref, "field 'tvRequestorPref'");
    view = finder.findRequiredView(source, R.id.tvPrefShiftDurationDetails, "field 'tvPrefShiftDurationDetails'");
    target.tvPrefShiftDurationDetails = finder.castView(view, R.id.tvPrefShiftDurationDetails, "field 'tvPrefShiftDurationDetails'");
    view = finder.findRequiredView(source, R.id.llPrefShiftDay, "field 'llPrefShiftDay'");
    target.llPrefShiftDay = finder.castView(view, R.id.llPrefShiftDay, "field 'llPrefShiftDay'");
    // The view id is tvPrefShiftDayDetails but the field is tvPrefShiftTimeDay, so the description
    // uses the field name.
    view = finder.findRequiredView(source, R.id.tvPrefShiftDayDetails, "field 'tvPrefShiftTimeDay'");
    target.tvPrefShiftTimeDay = finder.castView(view, R.id.tvPrefShiftDayDetails, "field 'tvPrefShiftTimeDay'");
    // These four targets are plain View fields, so they need no castView; the fragment only
    // changes their visibility.
    view = finder.findRequiredView(source, R.id.view6, "field 'view6'");
    target.view6 = view;
    view = finder.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view4 = view;
    view = finder.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view5 = view;
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.llShift, "field 'llShift'");
    target.llShift = finder.castView(view, R.id.llShift, "field 'llShift'");
  }

  /**
   * Nulls every field that bind assigned, including the four plain views; if a field is added to
   * bind, it also needs clearing here.
   */
  @Override public void unbind(T target) {
    target.rvTaskList = null;
    target.btnDecline = null;
    target.tvShiftDetails = null;
    target.tvLocationDetails = null;
    target.tvDepartmentDetails = null;
    target.tvStaffGroupDetails = null;
    target.tvRequestedDetails = null;
    target.tvRequesterNotesDetails = null;
    target.tvRequestedDetailsBy = null;
    target.llRequestedBy = null;
    target.tvShift = null;
    target.shiftLL = null;
    target.llPrefShiftTime = null;
    target.tvPrefShiftTimeDetails = null;
    target.llPrefShiftDuration = null;
    target.prefLL = null;
    target.llRequestorPref = null;
    target.tvRequestorPref = null;
    target.tvPrefShiftDurationDetails = null;
    target.llPrefShiftDay = null;
    target.tvPrefShiftTimeDay = null;
    target.view6 = null;
    target.view4 = null;
    target.view5 = null;
    target.view1 = null;
    target.llShift = null;
  }
}
