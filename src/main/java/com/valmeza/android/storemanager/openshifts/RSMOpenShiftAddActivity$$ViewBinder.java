/*
 * Connects the open-shift add screen's layout views to the activity's fields and click handlers.
 * bind looks up each view by id, casts it into the matching target field, and for clickable views
 * attaches a listener that forwards to the activity's handler. unbind clears the same nine fields.
 * The lookups need the activity's layout to be set first, which is why the activity binds right
 * after setContentView.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftAddActivity$$ViewBinder<T extends RSMOpenShiftAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and it is used in the error
    // findRequiredView raises when the id is missing from the inflated layout. Every lookup in
    // bind is required, so any one missing view stops binding.
    view = finder.findRequiredView(source, R.id.btn_open_shift_back, "field 'mBackBtn' and method 'onBackBtnClick'");
    target.mBackBtn = finder.castView(view, R.id.btn_open_shift_back, "field 'mBackBtn'");
    // ButterKnife's debouncing listener drops further clicks that arrive before the current one
    // has been handled, so a fast double tap runs onBackBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_select_job, "field 'mSelectJobET' and method 'onJobClick'");
    target.mSelectJobET = finder.castView(view, R.id.et_select_job, "field 'mSelectJobET'");
    // onJobClick and onUnitClick receive the clicked view, while the other handlers take no
    // arguments; each forwarding call matches its handler's signature.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onJobClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_select_date, "field 'mShiftDateTV' and method 'onDateClick'");
    target.mShiftDateTV = finder.castView(view, R.id.et_select_date, "field 'mShiftDateTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open_shift_save, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = finder.castView(view, R.id.btn_open_shift_save, "field 'mSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open_shift_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
    target.mCancelBtn = finder.castView(view, R.id.btn_open_shift_cancel, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
    // The list and the unit container are only assigned to fields: no handler method is bound to
    // them, so they get no listener.
    view = finder.findRequiredView(source, R.id.add_open_shift_recycler, "field 'mOpenShiftList'");
    target.mOpenShiftList = finder.castView(view, R.id.add_open_shift_recycler, "field 'mOpenShiftList'");
    view = finder.findRequiredView(source, R.id.llForAboveStoreUnits, "field 'mLLForAboveStoreUnits'");
    target.mLLForAboveStoreUnits = finder.castView(view, R.id.llForAboveStoreUnits, "field 'mLLForAboveStoreUnits'");
    view = finder.findRequiredView(source, R.id.et_select_unit, "field 'mSelectUnitET' and method 'onUnitClick'");
    target.mSelectUnitET = finder.castView(view, R.id.et_select_unit, "field 'mSelectUnitET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onUnitClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_apply_break_rule, "field 'mApplyBreakRuleBtn' and method 'onApplyBreakRuleClick'");
    target.mApplyBreakRuleBtn = finder.castView(view, R.id.btn_apply_break_rule, "field 'mApplyBreakRuleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onApplyBreakRuleClick();
      }
    });
  }

  /**
   * unbind only nulls the fields set in bind. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mBackBtn = null;
    target.mSelectJobET = null;
    target.mShiftDateTV = null;
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mOpenShiftList = null;
    target.mLLForAboveStoreUnits = null;
    target.mSelectUnitET = null;
    target.mApplyBreakRuleBtn = null;
  }
}
