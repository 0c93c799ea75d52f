/*
 * Connects the views of RSMShiftDetailsTabActivity to its fields and two click handlers when that
 * activity calls ButterKnife.bind(this). bind looks up each id in the source, casts the view to
 * the field's declared type and stores it on the target. unbind later clears the same fields.
 * Every lookup is required, so the layout must contain all ten ids.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The bound T extends the activity, and both classes share a package, so the package-private
 * fields and handler methods are reachable from here.
 */
public class RSMShiftDetailsTabActivity$$ViewBinder<T extends RSMShiftDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing view fails with a message that points
    // at it; findRequiredView throws instead of returning null.
    view = finder.findRequiredView(source, R.id.tv_alert_emp_name, "field 'mAlertEmpNameTV'");
    target.mAlertEmpNameTV = finder.castView(view, R.id.tv_alert_emp_name, "field 'mAlertEmpNameTV'");
    view = finder.findRequiredView(source, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
    target.mAlertStaffGrpTV = finder.castView(view, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
    view = finder.findRequiredView(source, R.id.tv_alert_date, "field 'mAlertDate'");
    target.mAlertDate = finder.castView(view, R.id.tv_alert_date, "field 'mAlertDate'");
    view = finder.findRequiredView(source, R.id.timeOffDetails, "field 'mTimeOffDetailsTV'");
    target.mTimeOffDetailsTV = finder.castView(view, R.id.timeOffDetails, "field 'mTimeOffDetailsTV'");
    view = finder.findRequiredView(source, R.id.alert_shift_list, "field 'mAlertShiftList'");
    target.mAlertShiftList = finder.castView(view, R.id.alert_shift_list, "field 'mAlertShiftList'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
    target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
    view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
    target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
    view = finder.findRequiredView(source, R.id.btn_req_close, "field 'mReqCloseBtn' and method 'onCloseButtonClick'");
    target.mReqCloseBtn = finder.castView(view, R.id.btn_req_close, "field 'mReqCloseBtn'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a quick double tap calls onCloseButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCloseButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shiftDetailsLeftPaneLL, "field 'mShiftDetailsLeftPaneLL'");
    target.mShiftDetailsLeftPaneLL = finder.castView(view, R.id.shiftDetailsLeftPaneLL, "field 'mShiftDetailsLeftPaneLL'");
    view = finder.findRequiredView(source, R.id.tv_released, "field 'mReleasedTv' and method 'onReleaseClick'");
    target.mReleasedTv = finder.castView(view, R.id.tv_released, "field 'mReleasedTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onReleaseClick();
      }
    });
  }

  /**
   * Clears only the ten field references; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mAlertEmpNameTV = null;
    target.mAlertStaffGrpTV = null;
    target.mAlertDate = null;
    target.mTimeOffDetailsTV = null;
    target.mAlertShiftList = null;
    target.mSchTabLayout = null;
    target.mSchViewPager = null;
    target.mReqCloseBtn = null;
    target.mShiftDetailsLeftPaneLL = null;
    target.mReleasedTv = null;
  }
}
