/*
 * Connects the payroll filter popup's views to its fields and click handlers, in the view binder
 * form ButterKnife uses. bind looks up each id in the source with findRequiredView and casts it
 * into the matching field of the target. For the reset, apply and close buttons, it also attaches
 * a DebouncingOnClickListener that calls the target's handler. unbind nulls the six view fields.
 * The close button only has a handler and no field, so unbind has nothing to clear for it.
 */
package com.valmeza.android.storemanager.timecard.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardPayRollFilterPopup$$ViewBinder<T extends RSMTimecardPayRollFilterPopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error that findRequiredView raises if the id is
    // missing from the layout, so a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.btn_Reset, "field 'btn_Reset' and method 'onResetClick'");
    target.btn_Reset = finder.castView(view, R.id.btn_Reset, "field 'btn_Reset'");
    // A debouncing listener drops repeat taps that arrive before the first click is dispatched, so
    // apply or reset is not sent twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Apply, "field 'btn_Apply' and method 'onapplyClick'");
    target.btn_Apply = finder.castView(view, R.id.btn_Apply, "field 'btn_Apply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onapplyClick();
      }
    });
    // The list views and check boxes get fields but no listeners. Their state is read later by the
    // popup's handlers.
    target.department_recycler_view = finder.castView(finder.findRequiredView(source, R.id.department_recycler_view, "field 'department_recycler_view'"), R.id.department_recycler_view, "field 'department_recycler_view'");
    target.check_rule_recycler_view = finder.castView(finder.findRequiredView(source, R.id.check_rule_recycler_view, "field 'check_rule_recycler_view'"), R.id.check_rule_recycler_view, "field 'check_rule_recycler_view'");
    target.hardAlertCheckBox = finder.castView(finder.findRequiredView(source, R.id.hardAlertCheckBox, "field 'hardAlertCheckBox'"), R.id.hardAlertCheckBox, "field 'hardAlertCheckBox'");
    target.softAlertCheckBox = finder.castView(finder.findRequiredView(source, R.id.softAlertCheckBox, "field 'softAlertCheckBox'"), R.id.softAlertCheckBox, "field 'softAlertCheckBox'");
    view = finder.findRequiredView(source, R.id.closeButton, "method 'onCloseButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btn_Reset = null;
    target.btn_Apply = null;
    target.department_recycler_view = null;
    target.check_rule_recycler_view = null;
    target.hardAlertCheckBox = null;
    target.softAlertCheckBox = null;
  }
}
