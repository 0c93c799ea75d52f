/*
 * Connects the special pay edit layout to its fragment: bind looks up each required view by id,
 * stores it in the matching field of the target, and attaches listeners that forward clicks and
 * radio-button check changes to the target's handlers. Each location radio button calls two
 * handlers per change, a button-specific one first and then setCheckSplPayLocationBy with the
 * button itself. unbind clears the same view fields, so bind must run before any handler or field
 * is used.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The target's bound fields and handlers are accessed directly, so none of them may be private.
 */
public class RSMSpecialPayDetailsEditFragment$$ViewBinder<T extends RSMSpecialPayDetailsEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup searches the given source; findRequiredView fails when the id is absent, and the
    // quoted text names the field or method that could not be bound.
    view = finder.findRequiredView(source, R.id.tv_add_special_pay_date, "field 'mSpecialPDate'");
    target.mSpecialPDate = finder.castView(view, R.id.tv_add_special_pay_date, "field 'mSpecialPDate'");
    view = finder.findRequiredView(source, R.id.tv_add_special_pay_pay_code, "field 'mSpecialPPayCode'");
    target.mSpecialPPayCode = finder.castView(view, R.id.tv_add_special_pay_pay_code, "field 'mSpecialPPayCode'");
    view = finder.findRequiredView(source, R.id.tv_add_special_pay_usage_code, "field 'mSpecialPDuration' and method 'onClickDuration'");
    target.mSpecialPDuration = finder.castView(view, R.id.tv_add_special_pay_usage_code, "field 'mSpecialPDuration'");
    // A debouncing listener guards against a rapid second click reaching the handler, so one tap
    // on the duration field calls onClickDuration once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDuration();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_special_pay_units, "field 'getmSpecialPUnits'");
    target.getmSpecialPUnits = finder.castView(view, R.id.tv_add_special_pay_units, "field 'getmSpecialPUnits'");
    // This listener runs on every change, checking or unchecking, so
    // setDefaultLocationForAddSpecailPay also runs when choosing the alternate button unchecks
    // this one.
    view = finder.findRequiredView(source, R.id.radioAddSpecialPayAssociateLocation, "field 'mSpecialPAssociateLocation', method 'setDefaultLocationForAddSpecailPay', and method 'setCheckSplPayLocationBy'");
    target.mSpecialPAssociateLocation = finder.castView(view, R.id.radioAddSpecialPayAssociateLocation, "field 'mSpecialPAssociateLocation'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The checked flag p1 is ignored; setCheckSplPayLocationBy reads the state from the button
      // itself.
      @Override public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setDefaultLocationForAddSpecailPay();
        target.setCheckSplPayLocationBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckSplPayLocationBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.radioAddSpecialPayAlternateLocation, "field 'mSpecialPAlternateLocation', method 'setAlternateChargeLocationForAddSpecailPay', and method 'setCheckSplPayLocationBy'");
    target.mSpecialPAlternateLocation = finder.castView(view, R.id.radioAddSpecialPayAlternateLocation, "field 'mSpecialPAlternateLocation'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        // setAlternateChargeLocationForAddSpecailPay has an empty body, so for this button only
        // setCheckSplPayLocationBy changes state.
        target.setAlternateChargeLocationForAddSpecailPay();
        target.setCheckSplPayLocationBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckSplPayLocationBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_special_pay_location, "field 'mSpecialPLocation' and method 'onClickAddSpecailPayLocation'");
    target.mSpecialPLocation = finder.castView(view, R.id.tv_add_special_pay_location, "field 'mSpecialPLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAddSpecailPayLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_special_pay_department, "field 'mSpecialPDepartment' and method 'selectAddSpecialPayDepartment'");
    target.mSpecialPDepartment = finder.castView(view, R.id.tv_add_special_pay_department, "field 'mSpecialPDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The department and reason handlers receive the clicked view; the reason handler passes
        // it to its dropdown popup.
        target.selectAddSpecialPayDepartment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_special_pay_reason, "field 'mSpecialPReason' and method 'selectAddSpecialPayReason'");
    target.mSpecialPReason = finder.castView(view, R.id.tv_add_special_pay_reason, "field 'mSpecialPReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectAddSpecialPayReason(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.leaveBalanceLL, "field 'mLeaveBalanceLL'");
    target.mLeaveBalanceLL = finder.castView(view, R.id.leaveBalanceLL, "field 'mLeaveBalanceLL'");
    view = finder.findRequiredView(source, R.id.tv_leave_balance, "field 'mLeaveBalanceTV'");
    target.mLeaveBalanceTV = finder.castView(view, R.id.tv_leave_balance, "field 'mLeaveBalanceTV'");
    view = finder.findRequiredView(source, R.id.splPayReasonLL, "field 'splPayReasonLL'");
    target.splPayReasonLL = finder.castView(view, R.id.splPayReasonLL, "field 'splPayReasonLL'");
    // Save and cancel only get click listeners and have no fields, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btn_add_action_save, "method 'onSaveBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSaveBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_action_cancel, "method 'onCancelButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCancelButtonClick();
      }
    });
  }

  /**
   * Nulls every view field set in bind so the fragment stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mSpecialPDate = null;
    target.mSpecialPPayCode = null;
    target.mSpecialPDuration = null;
    target.getmSpecialPUnits = null;
    target.mSpecialPAssociateLocation = null;
    target.mSpecialPAlternateLocation = null;
    target.mSpecialPLocation = null;
    target.mSpecialPDepartment = null;
    target.mSpecialPReason = null;
    target.btnDelete = null;
    target.mLeaveBalanceLL = null;
    target.mLeaveBalanceTV = null;
    target.splPayReasonLL = null;
  }
}
