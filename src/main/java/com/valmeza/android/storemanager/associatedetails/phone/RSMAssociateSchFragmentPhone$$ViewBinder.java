/*
 * Wires the associate schedule fragment to its inflated layout. bind looks up each required view
 * in source by id, casts it into the matching package-visible field of target, and gives the four
 * tappable views click listeners that forward to the fragment's handler methods. unbind clears the
 * same eight fields. bind must run before the fragment touches those fields, and unbind runs once
 * the views are no longer needed.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateSchFragmentPhone$$ViewBinder<T extends com.valmeza.android.storemanager.associatedetails.phone.RSMAssociateSchFragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what Butter Knife reports when the id is absent from source, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'");
    target.mainLL = finder.castView(view, R.id.mainLL, "field 'mainLL'");
    view = finder.findRequiredView(source, R.id.tv_weekStartDate, "field 'mWeekStartDateTv'");
    target.mWeekStartDateTv = finder.castView(view, R.id.tv_weekStartDate, "field 'mWeekStartDateTv'");
    view = finder.findRequiredView(source, R.id.rv_shiftsList, "field 'mShiftsListRv'");
    target.mShiftsListRv = finder.castView(view, R.id.rv_shiftsList, "field 'mShiftsListRv'");
    view = finder.findRequiredView(source, R.id.err_schedule, "field 'err_scheduleTv'");
    target.err_scheduleTv = finder.castView(view, R.id.err_schedule, "field 'err_scheduleTv'");
    view = finder.findRequiredView(source, R.id.email_ll, "field 'emailLL' and method 'OnEmailClick'");
    target.emailLL = finder.castView(view, R.id.email_ll, "field 'emailLL'");
    // The listener is debounced: a tap is dropped while the previous one is still being handled,
    // so a quick double tap starts one e-mail request, not two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.print_ll, "field 'printLL' and method 'OnPrintClick'");
    target.printLL = finder.castView(view, R.id.print_ll, "field 'printLL'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnPrintClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sms_ll, "field 'smsLL' and method 'OnSmsClick'");
    target.smsLL = finder.castView(view, R.id.sms_ll, "field 'smsLL'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnSmsClick();
      }
    });
    // The schedule-type label is both stored in a field and made clickable, and its handler
    // toggles between the two list presentations.
    view = finder.findRequiredView(source, R.id.tv_scheduleType, "field 'tv_scheduleType' and method 'OnScheduleTypeClicked'");
    target.tv_scheduleType = finder.castView(view, R.id.tv_scheduleType, "field 'tv_scheduleType'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnScheduleTypeClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the fragment holding no view references. The click listeners set
    // in bind are not removed here.
    target.mainLL = null;
    target.mWeekStartDateTv = null;
    target.mShiftsListRv = null;
    target.err_scheduleTv = null;
    target.emailLL = null;
    target.printLL = null;
    target.smsLL = null;
    target.tv_scheduleType = null;
  }
}
