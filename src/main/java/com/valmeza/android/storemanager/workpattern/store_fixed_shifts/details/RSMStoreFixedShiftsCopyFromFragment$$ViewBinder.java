/*
 * Binds the CopyFrom fragment's views and click handlers. The template name field and both buttons
 * are each looked up, cast to the field's type, stored on the fragment and given a debounced
 * listener that calls the matching fragment method. The button row is only stored. unbind clears
 * the same four fields, so the fragment holds no views after unbinding.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMStoreFixedShiftsCopyFromFragment$$ViewBinder<T extends RSMStoreFixedShiftsCopyFromFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no view with this id, so
    // renaming or removing the id in the layout breaks binding of the whole fragment.
    view = finder.findRequiredView(source, R.id.etTemplateName, "field 'etTemplateName' and method 'onTemplateNameClick'");
    target.etTemplateName = finder.castView(view, R.id.etTemplateName, "field 'etTemplateName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTemplateNameClick(v);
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
    view = finder.findRequiredView(source, R.id.editBtnLL, "field 'editBtnLL'");
    target.editBtnLL = finder.castView(view, R.id.editBtnLL, "field 'editBtnLL'");
  }

  @Override
  public void unbind(T target) {
    // Must clear every field that bind sets; a field added to bind but not here would keep its
    // view after unbind.
    target.etTemplateName = null;
    target.btn_cancel = null;
    target.btn_save = null;
    target.editBtnLL = null;
  }
}
