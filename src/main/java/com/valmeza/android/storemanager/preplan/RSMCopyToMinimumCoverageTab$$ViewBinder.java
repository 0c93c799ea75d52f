/*
 * Binds the copy-to screen's list and copy button from the given source onto the target fragment.
 * It routes debounced button clicks to onCopyButtonClick. unbind clears both fields.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMCopyToMinimumCoverageTab$$ViewBinder<T extends RSMCopyToMinimumCoverageTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.copy_to_rv, "field 'copy_to_rv'");
    target.copy_to_rv = finder.castView(view, R.id.copy_to_rv, "field 'copy_to_rv'");
    // The description string names both the field and the click method; it is used in the error
    // raised when the view id is missing from the source.
    view = finder.findRequiredView(source, R.id.btn_copy_to, "field 'btn_copy_to' and method 'onCopyButtonClick'");
    target.btn_copy_to = finder.castView(view, R.id.btn_copy_to, "field 'btn_copy_to'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyButtonClick();
      }
    });
  }

  /**
   * After unbind the target no longer refers to either view.
   */
  @Override public void unbind(T target) {
    target.copy_to_rv = null;
    target.btn_copy_to = null;
  }
}
