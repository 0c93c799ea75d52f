/*
 * Connects the save-filter dialog's text box and its two buttons to fields on
 * RSMSaveFilterFragment, then clears those fields again. A tap on each button calls the matching
 * handler on the fragment.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSaveFilterFragment$$ViewBinder<T extends RSMSaveFilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so a renamed or missing id
    // fails on bind rather than leaving a null field; the quoted text only goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.saveET, "field 'saveET'");
    target.saveET = finder.castView(view, R.id.saveET, "field 'saveET'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // DebouncingOnClickListener drops a second tap that comes in before the first one has been
    // handled, so a quick double tap cancels only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSaveClicked();
      }
    });
  }

  /**
   * Nulling the fields lets the views be freed once the fragment's view is gone; any handler that
   * touches them after this sees null.
   */
  @Override public void unbind(T target) {
    target.saveET = null;
    target.btnCancel = null;
    target.btnSave = null;
  }
}
