/*
 * Wires the basic-details fragment's layout to its fields and click handlers. bind looks up each
 * required view by id in the source and casts it into the matching field of the target. For the
 * delete, cancel and save buttons it also attaches a debouncing listener that forwards the click
 * to the target's handler method. unbind clears every field that bind set, but it leaves the
 * listeners on the views themselves.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftTemplateBasicDetailsFragment$$ViewBinder<T extends RSMShiftTemplateBasicDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from the layout, and the quoted
    // description names the member in that error's message.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etStaffGroup, "field 'etStaffGroup'");
    target.etStaffGroup = (EditText) finder.castView(view, R.id.etStaffGroup, "field 'etStaffGroup'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDeleteClicked'");
    target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    // DebouncingOnClickListener ignores a further click that arrives before the first one has been
    // handled, so a quick double tap on delete opens only one confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnDeleteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.applicableDaysRV, "field 'applicableDaysRV'");
    target.applicableDaysRV = (RecyclerView) finder.castView(view, R.id.applicableDaysRV, "field 'applicableDaysRV'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onBtnCancelClicked'");
    target.btn_cancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onBtnSaveClicked'");
    target.btn_save = (Button) finder.castView(view, R.id.btn_save, "field 'btn_save'");
    // Save goes through the same debouncing, which keeps a double tap from running validation and
    // the update request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSaveClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled so that the fragment does not keep references to views after they have
    // been destroyed.
    target.etName = null;
    target.etStaffGroup = null;
    target.btnDelete = null;
    target.applicableDaysRV = null;
    target.btn_cancel = null;
    target.btn_save = null;
  }
}
