/*
 * Hooks the delete screen's cancel and confirm buttons to the fragment's onCancelClick and
 * onConfirmClick through debouncing listeners. No views are stored on the target, so unbind has
 * nothing to clear.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarDeleteFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.template_calendar.details.RSMTemplateCalendarDeleteFragment> extends Object implements ButterKnife.ViewBinder<T> {
  public RSMTemplateCalendarDeleteFragment$$ViewBinder() {
    super();
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required: a layout lacking either makes findRequiredView fail with a message
    // naming the method.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
