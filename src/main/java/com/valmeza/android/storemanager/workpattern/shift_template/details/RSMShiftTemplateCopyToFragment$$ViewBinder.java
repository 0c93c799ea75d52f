/*
 * Binds the copy-to fragment. The template-name field is looked up, cast and assigned to its
 * field. The cancel and save buttons are looked up only to attach debouncing listeners that call
 * the fragment's handlers, so unbind has just the one field to clear.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.details;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftTemplateCopyToFragment$$ViewBinder<T extends RSMShiftTemplateCopyToFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etTemplateName, "field 'etTemplateName'");
    target.etTemplateName = (EditText) finder.castView(view, R.id.etTemplateName, "field 'etTemplateName'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSaveClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etTemplateName = null;
  }
}
