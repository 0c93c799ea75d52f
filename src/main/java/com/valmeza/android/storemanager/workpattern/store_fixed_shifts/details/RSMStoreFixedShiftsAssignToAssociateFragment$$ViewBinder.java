/*
 * Connects the fragment's associate and date text fields and its clear and assign buttons to views
 * found by id in the inflated layout, and routes their clicks to the fragment's handlers. bind
 * must run before any handler uses the fields. It looks up each view as required, casts the three
 * text fields into the target, and wraps every click in a debouncing listener so that a repeated
 * tap in quick succession is ignored. unbind nulls only the three field references.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMStoreFixedShiftsAssignToAssociateFragment$$ViewBinder<T extends RSMStoreFixedShiftsAssignToAssociateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view fails with a message
    // saying what needed it.
    view = finder.findRequiredView(source, R.id.etEmployee, "field 'etEmployee' and method 'onAssociateDropDownClick'");
    target.etEmployee = finder.castView(view, R.id.etEmployee, "field 'etEmployee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAssociateDropDownClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etEffectiveDate, "field 'etEffectiveDate' and method 'onEffectiveDateClick'");
    target.etEffectiveDate = finder.castView(view, R.id.etEffectiveDate, "field 'etEffectiveDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEffectiveDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onEndDateClick'");
    target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEndDateClick();
      }
    });
    // The buttons are bound for clicks only, with no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_assign, "method 'onAssignClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAssignClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etEmployee = null;
    target.etEffectiveDate = null;
    target.etEndDate = null;
  }
}
