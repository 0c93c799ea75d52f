/*
 * Connects the assignment fragment to the views in its inflated layout. bind looks up each
 * required view by id, casts it to the type of the matching field and stores it on the target. The
 * two date fields and the four buttons also get click listeners that call the fragment's handler
 * methods. unbind clears every field that bind set. bind therefore has to run before any handler
 * or field is used.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMStoreFixedShiftsAssignmentFragment$$ViewBinder<T extends RSMStoreFixedShiftsAssignmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description string when the layout
    // has no view with this id, so a renamed or removed id shows up at bind time rather than
    // later.
    view = finder.findRequiredView(source, R.id.assignmentDatesRV, "field 'assignmentDatesRV'");
    target.assignmentDatesRV = finder.castView(view, R.id.assignmentDatesRV, "field 'assignmentDatesRV'");
    view = finder.findRequiredView(source, R.id.mandatoryAssociatesRV, "field 'mandatoryAssociatesRV'");
    target.mandatoryAssociatesRV = finder.castView(view, R.id.mandatoryAssociatesRV, "field 'mandatoryAssociatesRV'");
    view = finder.findRequiredView(source, R.id.alternateAssociatesRV, "field 'alternateAssociatesRV'");
    target.alternateAssociatesRV = finder.castView(view, R.id.alternateAssociatesRV, "field 'alternateAssociatesRV'");
    // The description names both a field and a method because this one view is stored in a field
    // and also routes clicks to a handler.
    view = finder.findRequiredView(source, R.id.etEffectiveDate, "field 'etEffectiveDate' and method 'onEffectiveDateClick'");
    target.etEffectiveDate = finder.castView(view, R.id.etEffectiveDate, "field 'etEffectiveDate'");
    // The debouncing listener drops a repeated click until it re-enables itself on the main
    // thread, so a quick double tap calls onEffectiveDateClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectiveDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onEndDateClick'");
    target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateClick();
      }
    });
    // The four buttons follow the same pattern: the field is set first, then clicks are forwarded
    // to the fragment method of the same action.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onAddClick'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClearClick'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views when unbind runs, so the fragment keeps no
    // references to a view tree it no longer shows.
    target.assignmentDatesRV = null;
    target.mandatoryAssociatesRV = null;
    target.alternateAssociatesRV = null;
    target.etEffectiveDate = null;
    target.etEndDate = null;
    target.btn_add = null;
    target.btn_clear = null;
    target.btn_delete = null;
    target.btn_save = null;
  }
}
