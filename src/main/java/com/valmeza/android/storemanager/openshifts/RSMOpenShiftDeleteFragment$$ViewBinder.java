/*
 * Connects the delete fragment's two buttons to their layout views. bind finds each required view
 * and casts it into the matching target field. It also attaches a debouncing click listener that
 * calls the target's handler. unbind clears both fields.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftDeleteFragment$$ViewBinder<T extends com.valmeza.android.storemanager.openshifts.RSMOpenShiftDeleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and handler that need this view, and is reported if the view
    // cannot be found.
    view = finder.findRequiredView(source, R.id.btn_open_shift_cancel, "field 'mCancelBtn' and method 'onCancelBtnClick'");
    target.mCancelBtn = finder.castView(view, R.id.btn_open_shift_cancel, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open_shift_delete, "field 'mDeleteBtn' and method 'onDeleteBtnClick'");
    target.mDeleteBtn = finder.castView(view, R.id.btn_open_shift_delete, "field 'mDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCancelBtn = null;
    target.mDeleteBtn = null;
  }
}
