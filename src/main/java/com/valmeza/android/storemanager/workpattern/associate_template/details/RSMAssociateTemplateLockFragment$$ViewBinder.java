/*
 * Connects the lock fragment's three text views to its fields, and sends a tap on each view to the
 * matching click handler on the fragment. unbind only clears those fields.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateLockFragment$$ViewBinder<T extends RSMAssociateTemplateLockFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the quoted description if the source lacks that view.
   * castView assigns the view to the field, and the same view object then gets the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLockShifts, "field 'tvLockShifts' and method 'onClickLockShifts'");
    target.tvLockShifts = finder.castView(view, R.id.tvLockShifts, "field 'tvLockShifts'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockShifts();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLockshiftsAndTask, "field 'tvLockshiftsAndTask' and method 'onClickLockshiftsAndTask'");
    target.tvLockshiftsAndTask = finder.castView(view, R.id.tvLockshiftsAndTask, "field 'tvLockshiftsAndTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockshiftsAndTask();
      }
    });
    view = finder.findRequiredView(source, R.id.tvUnlockShiftsTask, "field 'tvUnlockShiftsTask' and method 'onClickUnlockShiftsTask'");
    target.tvUnlockShiftsTask = finder.castView(view, R.id.tvUnlockShiftsTask, "field 'tvUnlockShiftsTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnlockShiftsTask();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvLockShifts = null;
    target.tvLockshiftsAndTask = null;
    target.tvUnlockShiftsTask = null;
  }
}
