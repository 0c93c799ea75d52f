/*
 * Wires the add-shift fragment's views and click handlers to its fields and methods. bind looks up
 * each view in the source by id, casts it to the field's type and stores it on the target. For the
 * save, cancel, break rule, find work and unit views it also attaches a listener that calls the
 * matching fragment method. unbind reverses bind by setting the same sixteen fields back to null.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets any subclass of RSMShiftDetailsAddFragment be bound by this same code.
 * Fields are assigned directly on the target, so they must stay visible from this package and
 * cannot be private.
 */
public class RSMShiftDetailsAddFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout, so every id listed here must exist in the inflated layout. castView
    // does the same kind of check against the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_alert_emp_name, "field 'mAlertEmpNameTV'");
    target.mAlertEmpNameTV = finder.castView(view, R.id.tv_alert_emp_name, "field 'mAlertEmpNameTV'");
    view = finder.findRequiredView(source, R.id.alert_shift_list, "field 'mAlertShiftList'");
    target.mAlertShiftList = finder.castView(view, R.id.alert_shift_list, "field 'mAlertShiftList'");
    view = finder.findRequiredView(source, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
    target.mAlertStaffGrpTV = finder.castView(view, R.id.tv_alert_staff_grp, "field 'mAlertStaffGrpTV'");
    view = finder.findRequiredView(source, R.id.tv_alert_date, "field 'mAlertDate'");
    target.mAlertDate = finder.castView(view, R.id.tv_alert_date, "field 'mAlertDate'");
    view = finder.findRequiredView(source, R.id.timeOffDetails, "field 'mTimeOffDetailsTV'");
    target.mTimeOffDetailsTV = finder.castView(view, R.id.timeOffDetails, "field 'mTimeOffDetailsTV'");
    view = finder.findRequiredView(source, R.id.add_shift_recycler, "field 'mAddShiftRecyclerView'");
    target.mAddShiftRecyclerView = finder.castView(view, R.id.add_shift_recycler, "field 'mAddShiftRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_add_shift_save, "field 'mAddShiftSaveBtn' and method 'onSaveBtnClick'");
    target.mAddShiftSaveBtn = finder.castView(view, R.id.btn_add_shift_save, "field 'mAddShiftSaveBtn'");
    // DebouncingOnClickListener ignores further clicks that arrive right after one has been
    // handled, so a quick double tap on save runs onSaveBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_shift_cancel, "field 'mAddShiftCancelBtn' and method 'onCancelBtnClick'");
    target.mAddShiftCancelBtn = finder.castView(view, R.id.btn_add_shift_cancel, "field 'mAddShiftCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_apply_break_rule, "field 'mApplyBreakRuleBtn' and method 'onApplyBreakRuleClick'");
    target.mApplyBreakRuleBtn = finder.castView(view, R.id.btn_apply_break_rule, "field 'mApplyBreakRuleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyBreakRuleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_findWork, "field 'mFindWorkBtn' and method 'onFindWorkClick'");
    target.mFindWorkBtn = finder.castView(view, R.id.btn_findWork, "field 'mFindWorkBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindWorkClick();
      }
    });
    view = finder.findRequiredView(source, R.id.aboveStoreShiftLL, "field 'mAboveStoreShiftLL'");
    target.mAboveStoreShiftLL = finder.castView(view, R.id.aboveStoreShiftLL, "field 'mAboveStoreShiftLL'");
    view = finder.findRequiredView(source, R.id.tvAboveStoreShiftDate, "field 'mAboveStoreShiftDateTV'");
    target.mAboveStoreShiftDateTV = finder.castView(view, R.id.tvAboveStoreShiftDate, "field 'mAboveStoreShiftDateTV'");
    // The unit field is an EditText that is also click-wired: a click calls onSelectUnitClick,
    // which opens the unit popup.
    view = finder.findRequiredView(source, R.id.edtAboveStoreUnit, "field 'mAboveStoreUnitEdt' and method 'onSelectUnitClick'");
    target.mAboveStoreUnitEdt = finder.castView(view, R.id.edtAboveStoreUnit, "field 'mAboveStoreUnitEdt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectUnitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvUnitHeader, "field 'mUnitHeaderTV'");
    target.mUnitHeaderTV = finder.castView(view, R.id.tvUnitHeader, "field 'mUnitHeaderTV'");
    view = finder.findRequiredView(source, R.id.tvStaffGrpName, "field 'mStaffGrpName'");
    target.mStaffGrpName = finder.castView(view, R.id.tvStaffGrpName, "field 'mStaffGrpName'");
    view = finder.findRequiredView(source, R.id.tv_released, "field 'mReleasedTv'");
    target.mReleasedTv = finder.castView(view, R.id.tv_released, "field 'mReleasedTv'");
  }

  /**
   * Clears every bound field, including the click-wired ones. The listeners set in bind stay on
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mAlertEmpNameTV = null;
    target.mAlertShiftList = null;
    target.mAlertStaffGrpTV = null;
    target.mAlertDate = null;
    target.mTimeOffDetailsTV = null;
    target.mAddShiftRecyclerView = null;
    target.mAddShiftSaveBtn = null;
    target.mAddShiftCancelBtn = null;
    target.mApplyBreakRuleBtn = null;
    target.mFindWorkBtn = null;
    target.mAboveStoreShiftLL = null;
    target.mAboveStoreShiftDateTV = null;
    target.mAboveStoreUnitEdt = null;
    target.mUnitHeaderTV = null;
    target.mStaffGrpName = null;
    target.mReleasedTv = null;
  }
}
