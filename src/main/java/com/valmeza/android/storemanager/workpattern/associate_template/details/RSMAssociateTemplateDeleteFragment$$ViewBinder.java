/*
 * Wires the delete fragment's cancel and confirm buttons to its handlers through debouncing click
 * listeners. No fields are bound, so unbind has nothing to clear.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateDeleteFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateDeleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the handler, so a missing button can be reported when the layout lacks
    // it.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onUnAssignClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        // Confirm calls onUnAssignClick, which starts the delete.
        target.onUnAssignClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
