/*
 * Wires the three action buttons of the template calendar drop-down to the target's click
 * handlers, finding each button in the source view and giving it a debounced listener that calls
 * one target method.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarActionDropDown$$ViewBinder<T extends RSMTemplateCalendarActionDropDown> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the layout lacks the id, so all three
    // buttons must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.btn_assign, "method 'onAssignClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAssignClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_from, "method 'onCopyFromClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyFromClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
  }

  /**
   * There is nothing to clear, because bind stores no view in target fields and only sets
   * listeners.
   */
  @Override
  public void unbind(T target) {
  }
}
