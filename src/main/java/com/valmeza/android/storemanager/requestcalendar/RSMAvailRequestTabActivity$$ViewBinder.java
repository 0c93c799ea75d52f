/*
 * Wires the availability screen's header views, tab strip, pager and close button into the
 * activity's fields, then clears them again. bind finds each view by id through the finder, casts
 * it into the matching field, and attaches a debounced click listener to the close button that
 * calls onCloseButtonClick. The quoted field name in each call is what the finder reports when a
 * required view is missing or has the wrong type. unbind sets the same nine fields back to null,
 * so the activity no longer holds the views.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAvailRequestTabActivity$$ViewBinder<T extends RSMAvailRequestTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout is the content view, because every lookup here is required and fails
   * if the view is not in the hierarchy.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.req_details_img, "field 'mProfileImg'");
    target.mProfileImg = finder.castView(view, R.id.req_details_img, "field 'mProfileImg'");
    view = finder.findRequiredView(source, R.id.availAssociateName, "field 'mAvailAssociateName'");
    target.mAvailAssociateName = finder.castView(view, R.id.availAssociateName, "field 'mAvailAssociateName'");
    view = finder.findRequiredView(source, R.id.availStaffGrpIdTV, "field 'mAvailStaffGrp'");
    target.mAvailStaffGrp = finder.castView(view, R.id.availStaffGrpIdTV, "field 'mAvailStaffGrp'");
    view = finder.findRequiredView(source, R.id.availType, "field 'mAvailType'");
    target.mAvailType = finder.castView(view, R.id.availType, "field 'mAvailType'");
    view = finder.findRequiredView(source, R.id.availWeek, "field 'mAvailWeek'");
    target.mAvailWeek = finder.castView(view, R.id.availWeek, "field 'mAvailWeek'");
    view = finder.findRequiredView(source, R.id.availStatus, "field 'mAvailStatus'");
    target.mAvailStatus = finder.castView(view, R.id.availStatus, "field 'mAvailStatus'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
    view = finder.findRequiredView(source, R.id.btn_emp_details_close, "field 'mReqCloseBtn' and method 'onCloseButtonClick'");
    target.mReqCloseBtn = finder.castView(view, R.id.btn_emp_details_close, "field 'mReqCloseBtn'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap runs onCloseButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mProfileImg = null;
    target.mAvailAssociateName = null;
    target.mAvailStaffGrp = null;
    target.mAvailType = null;
    target.mAvailWeek = null;
    target.mAvailStatus = null;
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
    target.mReqCloseBtn = null;
  }
}
