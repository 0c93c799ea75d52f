/*
 * Butter Knife view binder for the open-shift move phone fragment. bind looks up each required
 * view in the source by resource id, casts it into the matching fragment field, and attaches click
 * listeners to the save, cancel, employee-picker and seven day buttons. Each listener only
 * forwards the click to a handler method on the fragment. bind must run before the fragment reads
 * any of these fields. unbind nulls all twelve fields so the fragment no longer refers to the
 * views.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftMovePhoneFragment$$ViewBinder<T extends com.valmeza.android.storemanager.openshifts.phone.details.RSMOpenShiftMovePhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is not in the inflated layout; the quoted
    // description is used only in that error message, naming the field and handler that needed the
    // view.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mCopySaveBtn' and method 'onMoveSaveBtnClick'");
    // castView casts the found view to the field's declared type, Button here; a widget of another
    // type fails with the same field description instead of a bare ClassCastException later.
    target.mCopySaveBtn = finder.castView(view, R.id.btn_save, "field 'mCopySaveBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on save does not
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveSaveBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCopyCancelBtn' and method 'onCopyCancelBtnClick'");
    target.mCopyCancelBtn = finder.castView(view, R.id.btn_cancel, "field 'mCopyCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyCancelBtnClick();
      }
    });
    // The employee row container has no click handler; it is bound only so the fragment can refer
    // to it.
    view = finder.findRequiredView(source, R.id.copy_emp_ll, "field 'mCopyEmpLL'");
    target.mCopyEmpLL = finder.castView(view, R.id.copy_emp_ll, "field 'mCopyEmpLL'");
    view = finder.findRequiredView(source, R.id.et_select_emp, "field 'mSelectEmp' and method 'onSelectEmpClick'");
    target.mSelectEmp = finder.castView(view, R.id.et_select_emp, "field 'mSelectEmp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that gets the clicked view, because onSelectEmpClick takes a
        // View parameter.
        target.onSelectEmpClick(p0);
      }
    });
    // Each day button gets the same pattern, a TextView field plus a no-argument handler named for
    // its weekday.
    view = finder.findRequiredView(source, R.id.btn_copy_sun, "field 'mCopySunBtn' and method 'onCopySunClick'");
    target.mCopySunBtn = finder.castView(view, R.id.btn_copy_sun, "field 'mCopySunBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopySunClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_mon, "field 'mCopyMonBtn' and method 'onCopyMonClick'");
    target.mCopyMonBtn = finder.castView(view, R.id.btn_copy_mon, "field 'mCopyMonBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyMonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_tue, "field 'mCopyTueBtn' and method 'onCopyTueClick'");
    target.mCopyTueBtn = finder.castView(view, R.id.btn_copy_tue, "field 'mCopyTueBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyTueClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_wed, "field 'mCopyWedBtn' and method 'onCopyWedClick'");
    target.mCopyWedBtn = finder.castView(view, R.id.btn_copy_wed, "field 'mCopyWedBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyWedClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_thu, "field 'mCopyThuBtn' and method 'onCopyThuClick'");
    target.mCopyThuBtn = finder.castView(view, R.id.btn_copy_thu, "field 'mCopyThuBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyThuClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_fri, "field 'mCopyFriBtn' and method 'onCopyFriClick'");
    target.mCopyFriBtn = finder.castView(view, R.id.btn_copy_fri, "field 'mCopyFriBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyFriClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_sat, "field 'mCopySatBtn' and method 'onCopySatClick'");
    target.mCopySatBtn = finder.castView(view, R.id.btn_copy_sat, "field 'mCopySatBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopySatClick();
      }
    });
    // associateLL is bound without a listener; the fragment hides it right after binding.
    view = finder.findRequiredView(source, R.id.associateLL, "field 'associateLL'");
    target.associateLL = finder.castView(view, R.id.associateLL, "field 'associateLL'");
  }

  /**
   * Only clears the fields; the click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mCopySaveBtn = null;
    target.mCopyCancelBtn = null;
    target.mCopyEmpLL = null;
    target.mSelectEmp = null;
    target.mCopySunBtn = null;
    target.mCopyMonBtn = null;
    target.mCopyTueBtn = null;
    target.mCopyWedBtn = null;
    target.mCopyThuBtn = null;
    target.mCopyFriBtn = null;
    target.mCopySatBtn = null;
    target.associateLL = null;
  }
}
