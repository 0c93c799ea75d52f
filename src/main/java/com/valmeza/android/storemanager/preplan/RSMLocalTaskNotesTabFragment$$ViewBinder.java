/*
 * Binds the notes field and delete button onto the notes fragment. It wires four debounced clicks
 * so that tapping the notes field, delete, clear or save each calls the matching target method.
 * Clear and save are looked up only to attach listeners, so unbind has just two fields to clear.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMLocalTaskNotesTabFragment$$ViewBinder<T extends RSMLocalTaskNotesTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The notes field is both stored on the target and given its own click handler.
    view = finder.findRequiredView(source, R.id.edt_notes, "field 'edt_notes' and method 'onNotesClick'");
    target.edt_notes = finder.castView(view, R.id.edt_notes, "field 'edt_notes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteButtonClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    // No field is assigned here, only a listener, so the view must still be present or lookup
    // fails.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_notes = null;
    target.btn_delete = null;
  }
}
