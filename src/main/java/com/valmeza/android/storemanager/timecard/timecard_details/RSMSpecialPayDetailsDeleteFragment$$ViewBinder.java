/*
 * Binds the delete fragment's reason field and reason row to its fields and hooks three clicks.
 * Tapping the reason field opens the reason picker for the tapped view, and the cancel and delete
 * buttons call the matching fragment handlers. Unbind clears only the two fields.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSpecialPayDetailsDeleteFragment$$ViewBinder<T extends RSMSpecialPayDetailsDeleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_special_pay_reason, "field 'mAddSpecialPayReasonTV' and method 'selectAddSpecialPayReason'");
    target.mAddSpecialPayReasonTV = finder.castView(view, R.id.tv_add_special_pay_reason, "field 'mAddSpecialPayReasonTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view p0 is passed through, and the fragment hands it to the popup it
          // builds.
          target.selectAddSpecialPayReason(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llReason, "field 'llReason'");
    target.llReason = finder.castView(view, R.id.llReason, "field 'llReason'");
    // Cancel and delete are looked up only to attach listeners; the fragment keeps no field for
    // either button.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDeleteClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mAddSpecialPayReasonTV = null;
    target.llReason = null;
  }
}
