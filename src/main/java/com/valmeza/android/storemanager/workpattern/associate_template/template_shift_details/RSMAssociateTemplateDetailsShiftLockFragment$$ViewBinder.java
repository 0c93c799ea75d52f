/*
 * Wires the lock-choice fragment's views to its fields and handlers: bind looks up each view by id
 * in the source, stores it on the target and attaches a listener that forwards to a fragment
 * method. All three radio buttons send check changes to setLockCheckGroupBy. The cancel and lock
 * buttons send clicks to onCancelClick and onSaveClick, and the button row is stored with no
 * listener. bind must run before any of those fields are read, and unbind clears them afterwards.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateDetailsShiftLockFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAssociateTemplateDetailsShiftLockFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error carrying the description string if an id is absent from
   * the layout, so binding stops there and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lockShiftsRB, "field 'lockShiftsRB' and method 'setLockCheckGroupBy'");
    target.lockShiftsRB = finder.castView(view, R.id.lockShiftsRB, "field 'lockShiftsRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        // castParam turns the CompoundButton into the RadioButton the handler expects; the method
        // names and positions only feed the error message if the cast fails. The checked flag p1
        // is dropped because the handler rereads isChecked itself.
        target.setLockCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setLockCheckGroupBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.lockshiftsAndTaskRB, "field 'lockshiftsAndTaskRB' and method 'setLockCheckGroupBy'");
    target.lockshiftsAndTaskRB = finder.castView(view, R.id.lockshiftsAndTaskRB, "field 'lockshiftsAndTaskRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setLockCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setLockCheckGroupBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.unlockShiftsTaskRB, "field 'unlockShiftsTaskRB' and method 'setLockCheckGroupBy'");
    target.unlockShiftsTaskRB = finder.castView(view, R.id.unlockShiftsTaskRB, "field 'unlockShiftsTaskRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setLockCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setLockCheckGroupBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_shift, "field 'btn_cancel_shift' and method 'onCancelClick'");
    target.btn_cancel_shift = finder.castView(view, R.id.btn_cancel_shift, "field 'btn_cancel_shift'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onCancelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_lock_shift, "field 'btn_lock_shift' and method 'onSaveClick'");
    target.btn_lock_shift = finder.castView(view, R.id.btn_lock_shift, "field 'btn_lock_shift'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onSaveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonLL, "field 'buttonLL'");
    target.buttonLL = finder.castView(view, R.id.buttonLL, "field 'buttonLL'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.lockShiftsRB = null;
    target.lockshiftsAndTaskRB = null;
    target.unlockShiftsTaskRB = null;
    target.btn_cancel_shift = null;
    target.btn_lock_shift = null;
    target.buttonLL = null;
  }
}
