/*
 * Binds the CopyTo fragment's views. The template name field, both effective-date fields and both
 * buttons each get a debounced listener that calls the fragment's handler. The button row is only
 * stored. unbind nulls all six fields.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMStoreFixedShiftsCopyToFragment$$ViewBinder<T extends RSMStoreFixedShiftsCopyToFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, and castView fails
    // if the view is not an EditText.
    view = finder.findRequiredView(source, R.id.etTemplateName, "field 'etTemplateName' and method 'onTemplateNameClick'");
    target.etTemplateName = finder.castView(view, R.id.etTemplateName, "field 'etTemplateName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no view argument, so the click's view is not passed on, unlike in the
        // CopyFrom binder.
        target.onTemplateNameClick();
      }
    });
    // Each date field has its own handler, so the picker it opens fills the field that was
    // clicked.
    view = finder.findRequiredView(source, R.id.etEffectiveFrom, "field 'etEffectiveFrom' and method 'onStartDateClick'");
    target.etEffectiveFrom = finder.castView(view, R.id.etEffectiveFrom, "field 'etEffectiveFrom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etEffectiveTo, "field 'etEffectiveTo' and method 'onEndDateClick'");
    target.etEffectiveTo = finder.castView(view, R.id.etEffectiveTo, "field 'etEffectiveTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onCancelBtnClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveBtnClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveBtnClick();
      }
    });
    // The button row gets no listener; it is only assigned to the field.
    view = finder.findRequiredView(source, R.id.editBtnLL, "field 'editBtnLL'");
    target.editBtnLL = finder.castView(view, R.id.editBtnLL, "field 'editBtnLL'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the six fields that bind sets; a new binding needs a matching line here.
    target.etTemplateName = null;
    target.etEffectiveFrom = null;
    target.etEffectiveTo = null;
    target.btn_cancel = null;
    target.btn_save = null;
    target.editBtnLL = null;
  }
}
