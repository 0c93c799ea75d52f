/*
 * Connects RSMShiftDetailsMovePhoneFragment to its layout. bind looks up each view by id and
 * stores the employee field, the seven day buttons and the operation label in the fragment's
 * fields. It also routes clicks on the employee field, the day buttons and the save and cancel
 * buttons to the matching fragment methods. unbind clears the nine view fields so the fragment
 * stops holding those views once they are gone.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsMovePhoneFragment$$ViewBinder<T extends RSMShiftDetailsMovePhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source. The quoted text names the
    // field and method involved, for that error message.
    view = (View) finder.findRequiredView(source, R.id.et_select_emp, "field 'mSelectEmp' and method 'onSelectEmpClick'");
    target.mSelectEmp = (EditText) finder.castView(view, R.id.et_select_emp, "field 'mSelectEmp'");
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // dispatched, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEmpClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_copy_sun, "field 'mCopySunBtn' and method 'onCopySunClick'");
    target.mCopySunBtn = (TextView) finder.castView(view, R.id.btn_copy_sun, "field 'mCopySunBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopySunClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_copy_mon, "field 'mCopyMonBtn' and method 'onCopyMonClick'");
    target.mCopyMonBtn = (TextView) finder.castView(view, R.id.btn_copy_mon, "field 'mCopyMonBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyMonClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_copy_tue, "field 'mCopyTueBtn' and method 'onCopyTueClick'");
    target.mCopyTueBtn = (TextView) finder.castView(view, R.id.btn_copy_tue, "field 'mCopyTueBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyTueClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_copy_wed, "field 'mCopyWedBtn' and method 'onCopyWedClick'");
    target.mCopyWedBtn = (TextView) finder.castView(view, R.id.btn_copy_wed, "field 'mCopyWedBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyWedClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_copy_thu, "field 'mCopyThuBtn' and method 'onCopyThuClick'");
    target.mCopyThuBtn = (TextView) finder.castView(view, R.id.btn_copy_thu, "field 'mCopyThuBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyThuClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_copy_fri, "field 'mCopyFriBtn' and method 'onCopyFriClick'");
    target.mCopyFriBtn = (TextView) finder.castView(view, R.id.btn_copy_fri, "field 'mCopyFriBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyFriClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_copy_sat, "field 'mCopySatBtn' and method 'onCopySatClick'");
    target.mCopySatBtn = (TextView) finder.castView(view, R.id.btn_copy_sat, "field 'mCopySatBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopySatClick();
      }
    });
    // The operation label is bound as a field only, with no click handler.
    target.tvOperation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvOperation, "field 'tvOperation'"), R.id.tvOperation, "field 'tvOperation'");
    // Save and cancel are wired to handler methods only. No field holds them, so unbind has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.btn_save, "method 'onCopySaveBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopySaveBtnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onCopyCancelBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyCancelBtnClick();
      }
    });
  }

  /**
   * Nulls the nine bound fields: the employee field, the seven day buttons and the operation
   * label. The listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mSelectEmp = null;
    target.mCopySunBtn = null;
    target.mCopyMonBtn = null;
    target.mCopyTueBtn = null;
    target.mCopyWedBtn = null;
    target.mCopyThuBtn = null;
    target.mCopyFriBtn = null;
    target.mCopySatBtn = null;
    target.tvOperation = null;
  }
}
