/*
 * Wires RSMShiftDetailsMoveFragment to its layout. bind looks up each view by id in the source,
 * casts it into the matching fragment field and, for ten of the eleven views, attaches a click
 * listener that calls the fragment's handler. unbind clears the same eleven fields. The
 * description strings name the field and method that depend on each id, so ButterKnife's finder
 * can report a missing or wrongly typed view. bind has to run after the layout is inflated and
 * before any handler or field is used.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsMoveFragment$$ViewBinder<T extends RSMShiftDetailsMoveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookup order does not matter, because each view is found and assigned on its own. The single
   * local view is reused for every id, so each listener goes on the view that was just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For an id absent from source, findRequiredView throws rather than returning null, and the
    // message names both the field and the click method that need the view.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mCopySaveBtn' and method 'onCopySaveBtnClick'");
    target.mCopySaveBtn = finder.castView(view, R.id.btn_save, "field 'mCopySaveBtn'");
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts after
    // the previous click has run, which damps double taps on Save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopySaveBtnClick();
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
    // The container gets a field but no listener, so it is the one bound view without a click
    // handler.
    view = finder.findRequiredView(source, R.id.copy_emp_ll, "field 'mCopyEmpLL'");
    target.mCopyEmpLL = finder.castView(view, R.id.copy_emp_ll, "field 'mCopyEmpLL'");
    // This is the only handler that receives the clicked view; p0 is passed straight through to
    // onSelectEmpClick.
    view = finder.findRequiredView(source, R.id.et_select_emp, "field 'mSelectEmp' and method 'onSelectEmpClick'");
    target.mSelectEmp = finder.castView(view, R.id.et_select_emp, "field 'mSelectEmp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEmpClick(p0);
      }
    });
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
  }

  /**
   * Nulls every field set in bind so the fragment keeps no view references after unbinding. The
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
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
  }
}
