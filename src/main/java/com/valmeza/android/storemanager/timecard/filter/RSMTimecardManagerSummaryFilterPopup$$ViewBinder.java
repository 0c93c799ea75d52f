/*
 * Connects the filter popup's view fields and handlers to the views of its inflated layout, and
 * later releases them. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and stores it on the target. For the reset, apply and close buttons and
 * the three reporting radio buttons it also attaches listeners that call back into the popup's
 * handler methods. unbind clears the same field references so the popup stops holding views after
 * teardown.
 */
package com.valmeza.android.storemanager.timecard.filter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the popup class so bind and unbind can write its package-private fields
 * directly.
 */
public class RSMTimecardManagerSummaryFilterPopup$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.filter.RSMTimecardManagerSummaryFilterPopup> implements ButterKnife.ViewBinder<T> {
 /**
  * findRequiredView throws when the id is absent from source, using the quoted description in the
  * error message, so a layout that lacks any of these ids fails at bind time rather than later
  * with a null field.
  */
 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
 View view;
 view = finder.findRequiredView(source, R.id.department_recycler_view, "field 'department_recycler_view'");
 target.department_recycler_view = finder.castView(view, R.id.department_recycler_view, "field 'department_recycler_view'");
 view = finder.findRequiredView(source, R.id.job_code_recycler_view, "field 'job_code_recycler_view'");
 target.job_code_recycler_view = finder.castView(view, R.id.job_code_recycler_view, "field 'job_code_recycler_view'");
 view = finder.findRequiredView(source, R.id.staff_group_recycler_view, "field 'staff_group_recycler_view'");
 target.staff_group_recycler_view = finder.castView(view, R.id.staff_group_recycler_view, "field 'staff_group_recycler_view'");
 view = finder.findRequiredView(source, R.id.employee_type_recycler_view, "field 'employee_type_recycler_view'");
 target.employee_type_recycler_view = finder.castView(view, R.id.employee_type_recycler_view, "field 'employee_type_recycler_view'");
 view = finder.findRequiredView(source, R.id.btn_Reset, "field 'btn_Reset' and method 'onResetClick'");
 target.btn_Reset = finder.castView(view, R.id.btn_Reset, "field 'btn_Reset'");
 // The debouncing listener drops a second click that arrives before the first has been dispatched,
 // so a quick double tap does not run onResetClick twice.
 view.setOnClickListener(new DebouncingOnClickListener() {
 @Override public void doClick(
 View p0
 ) {
 target.onResetClick();
 }
 });
 view = finder.findRequiredView(source, R.id.btn_Apply, "field 'btn_Apply' and method 'onApplyClick'");
 target.btn_Apply = finder.castView(view, R.id.btn_Apply, "field 'btn_Apply'");
 // Debounced for the same reason as reset, so onApplyClick cannot deliver the result and dismiss
 // twice from one double tap.
 view.setOnClickListener(new DebouncingOnClickListener() {
 @Override public void doClick(
 View p0
 ) {
 target.onApplyClick();
 }
 });
 view = finder.findRequiredView(source, R.id.reportFilterLayout, "field 'mReportFilterLayout'");
 target.mReportFilterLayout = finder.castView(view, R.id.reportFilterLayout, "field 'mReportFilterLayout'");
 // All three reporting radio buttons route to the same onButtonCheck method, which tells them
 // apart by view id.
 view = finder.findRequiredView(source, R.id.reportDirectRB, "field 'mReportDirectRb' and method 'onButtonCheck'");
 target.mReportDirectRb = finder.castView(view, R.id.reportDirectRB, "field 'mReportDirectRb'");
 ((CompoundButton) view).setOnCheckedChangeListener(
 new CompoundButton.OnCheckedChangeListener() {
 @Override public void onCheckedChanged(
 CompoundButton p0,
 boolean p1
 ) {
 // castParam narrows the CompoundButton argument to RadioButton, naming the listener and handler
 // methods and the parameter positions if the cast fails; the boolean p1 is dropped, so the
 // handler reads the checked state from the button itself.
 target.onButtonCheck(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onButtonCheck", 0));
 }
 });
 view = finder.findRequiredView(source, R.id.reportIndirectRB, "field 'mReportIndirectRb' and method 'onButtonCheck'");
 target.mReportIndirectRb = finder.castView(view, R.id.reportIndirectRB, "field 'mReportIndirectRb'");
 ((CompoundButton) view).setOnCheckedChangeListener(
 new CompoundButton.OnCheckedChangeListener() {
 @Override public void onCheckedChanged(
 CompoundButton p0,
 boolean p1
 ) {
 // Same routing as the direct button; onButtonCheck runs on both checking and unchecking.
 target.onButtonCheck(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onButtonCheck", 0));
 }
 });
 view = finder.findRequiredView(source, R.id.reportMyLocationRB, "field 'mReportMyLocationRb' and method 'onButtonCheck'");
 target.mReportMyLocationRb = finder.castView(view, R.id.reportMyLocationRB, "field 'mReportMyLocationRb'");
 ((CompoundButton) view).setOnCheckedChangeListener(
 new CompoundButton.OnCheckedChangeListener() {
 @Override public void onCheckedChanged(
 CompoundButton p0,
 boolean p1
 ) {
 // Same routing as the other two reporting buttons.
 target.onButtonCheck(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onButtonCheck", 0));
 }
 });
 view = finder.findRequiredView(source, R.id.reportEmployeeTypeLayout, "field 'mReportEmpTypeLayout'");
 target.mReportEmpTypeLayout = finder.castView(view, R.id.reportEmployeeTypeLayout, "field 'mReportEmpTypeLayout'");
 view = finder.findRequiredView(source, R.id.reportEmployeeTypeList, "field 'mReportEmpTypeList'");
 target.mReportEmpTypeList = finder.castView(view, R.id.reportEmployeeTypeList, "field 'mReportEmpTypeList'");
 view = finder.findRequiredView(source, R.id.reportIndirectFilter, "field 'mReportIndirectLayout'");
 target.mReportIndirectLayout = finder.castView(view, R.id.reportIndirectFilter, "field 'mReportIndirectLayout'");
 view = finder.findRequiredView(source, R.id.tvOrgLevel, "field 'mOrgLevelTv'");
 target.mOrgLevelTv = finder.castView(view, R.id.tvOrgLevel, "field 'mOrgLevelTv'");
 view = finder.findRequiredView(source, R.id.tvLocation, "field 'mLocationTv'");
 target.mLocationTv = finder.castView(view, R.id.tvLocation, "field 'mLocationTv'");
 view = finder.findRequiredView(source, R.id.myLocationReportLayout, "field 'mMyLocationReportLayout'");
 target.mMyLocationReportLayout = finder.castView(view, R.id.myLocationReportLayout, "field 'mMyLocationReportLayout'");
 view = finder.findRequiredView(source, R.id.reportTypeLayout, "field 'mReportTypeLayout'");
 target.mReportTypeLayout = finder.castView(view, R.id.reportTypeLayout, "field 'mReportTypeLayout'");
 // The close button is looked up only to attach its listener; the popup keeps no field for it.
 view = finder.findRequiredView(source, R.id.closeButton, "method 'onCloseButtonClick'");
 view.setOnClickListener(new DebouncingOnClickListener() {
 @Override public void doClick(
 View p0
 ) {
 target.onCloseButtonClick();
 }
 });
 }

 /**
  * Nulls exactly the fields assigned in bind; the listeners set in bind stay attached to the
  * views, and the close button has no field to clear.
  */
 @Override public void unbind(T target) {
 target.department_recycler_view = null;
 target.job_code_recycler_view = null;
 target.staff_group_recycler_view = null;
 target.employee_type_recycler_view = null;
 target.btn_Reset = null;
 target.btn_Apply = null;
 target.mReportFilterLayout = null;
 target.mReportDirectRb = null;
 target.mReportIndirectRb = null;
 target.mReportMyLocationRb = null;
 target.mReportEmpTypeLayout = null;
 target.mReportEmpTypeList = null;
 target.mReportIndirectLayout = null;
 target.mOrgLevelTv = null;
 target.mLocationTv = null;
 target.mMyLocationReportLayout = null;
 target.mReportTypeLayout = null;
 }
}
