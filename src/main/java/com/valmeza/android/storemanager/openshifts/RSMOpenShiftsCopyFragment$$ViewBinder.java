/*
 * Connects the views of an inflated copy-shift layout to the fields of a RSMOpenShiftsCopyFragment
 * and sends their clicks to its handler methods. bind looks up each required view by resource id
 * in source through the Finder and casts it to the field's type. For the save button, cancel
 * button, employee field and seven day toggles, it also attaches a debounced listener that calls
 * the matching target method; the two linear layouts are only stored. unbind clears every field
 * that bind set, so it pairs with an earlier bind on the same target.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Typed on T so the binder can fill the package-private fields of this fragment or of a subclass
 * of it.
 */
public class RSMOpenShiftsCopyFragment$$ViewBinder<T extends RSMOpenShiftsCopyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout. findRequiredView throws when an id is absent, so the layout
   * must hold all twelve ids looked up here: save, cancel, the employee field, its container,
   * seven day toggles and the associate layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup says which member
    // needed the view.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mCopySaveBtn' and method 'onCopySaveBtnClick'");
    target.mCopySaveBtn = finder.castView(view, R.id.btn_save, "field 'mCopySaveBtn'");
    // The debouncing listener drops rapid repeat taps, which helps keep a double tap from calling
    // the handler twice.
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
    // Found and cast in one expression because this layout gets no click handler.
    target.mCopyEmpLL = finder.castView((View) finder.findRequiredView(source, R.id.copy_emp_ll, "field 'mCopyEmpLL'"), R.id.copy_emp_ll, "field 'mCopyEmpLL'");
    view = finder.findRequiredView(source, R.id.et_select_emp, "field 'mSelectEmp' and method 'onSelectEmpClick'");
    target.mSelectEmp = finder.castView(view, R.id.et_select_emp, "field 'mSelectEmp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, this one is passed the clicked view.
        target.onSelectEmpClick(p0);
      }
    });
    // The seven day toggles all follow this pattern, each bound to the handler for its own day.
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
    // Stored only; the fragment hides it when its view is created.
    target.associateLL = finder.castView((View) finder.findRequiredView(source, R.id.associateLL, "field 'associateLL'"), R.id.associateLL, "field 'associateLL'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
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
