/*
 * Connects a RSMSelectStoreFragment instance to the views of its inflated layout. bind looks up
 * each required view by id in source, casts it to the declared field type and stores it on target,
 * then attaches click listeners that forward to the fragment's handler methods. Eight fields are
 * filled and five handlers are wired, and three buttons get only a listener and no field. unbind
 * clears the eight fields again but leaves the listeners on the views.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over T so one binder serves RSMSelectStoreFragment and its subclasses, writing the
 * package-visible fields directly.
 */
public class RSMSelectStoreFragment$$ViewBinder<T extends RSMSelectStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so any
    // layout bound here must contain all eleven ids used below.
    view = finder.findRequiredView(source, R.id.select_store_recycler_view, "field 'selectStoreRecyclerView'");
    target.selectStoreRecyclerView = finder.castView(view, R.id.select_store_recycler_view, "field 'selectStoreRecyclerView'");
    view = finder.findRequiredView(source, R.id.editTextSearchByStoreName, "field 'editTextSearchByStoreName'");
    target.editTextSearchByStoreName = finder.castView(view, R.id.editTextSearchByStoreName, "field 'editTextSearchByStoreName'");
    view = finder.findRequiredView(source, R.id.textViewNoDataToDisplay, "field 'textViewNoDataToDisplay'");
    target.textViewNoDataToDisplay = finder.castView(view, R.id.textViewNoDataToDisplay, "field 'textViewNoDataToDisplay'");
    // The close button is both stored in a field and given a listener; btnClearSearch below
    // follows the same pattern.
    view = finder.findRequiredView(source, R.id.buttonSelectStoreClose, "field 'buttonSelectStoreClose' and method 'onButtonSelectStoreClose'");
    target.buttonSelectStoreClose = finder.castView(view, R.id.buttonSelectStoreClose, "field 'buttonSelectStoreClose'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onButtonSelectStoreClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSelectStoreClose();
      }
    });
    view = finder.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'onBtnClearSearchClick'");
    target.btnClearSearch = finder.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClearSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chekBoxSelectAll, "field 'checkBoxSelectAll'");
    target.checkBoxSelectAll = finder.castView(view, R.id.chekBoxSelectAll, "field 'checkBoxSelectAll'");
    view = finder.findRequiredView(source, R.id.chekBoxSelectAllOpenShifts, "field 'checkBoxSelectAllOpenShifts'");
    target.checkBoxSelectAllOpenShifts = finder.castView(view, R.id.chekBoxSelectAllOpenShifts, "field 'checkBoxSelectAllOpenShifts'");
    view = finder.findRequiredView(source, R.id.chekBoxSelectAllScheduledShifts, "field 'checkBoxSelectAllScheduledShifts'");
    target.checkBoxSelectAllScheduledShifts = finder.castView(view, R.id.chekBoxSelectAllScheduledShifts, "field 'checkBoxSelectAllScheduledShifts'");
    // btnClear, btnApplySelected and btnReset have no field in the fragment; each view is looked
    // up only to attach its click handler.
    view = finder.findRequiredView(source, R.id.btnClear, "method 'onButtonSelectStoreClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSelectStoreClear();
      }
    });
    view = finder.findRequiredView(source, R.id.btnApplySelected, "method 'onButtonApplySelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonApplySelected();
      }
    });
    view = finder.findRequiredView(source, R.id.btnReset, "method 'onButtonResetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonResetClick();
      }
    });
  }

  /**
   * Nulls only the fields set in bind; the click listeners stay attached to the views and still
   * hold target.
   */
  @Override
  public void unbind(T target) {
    target.selectStoreRecyclerView = null;
    target.editTextSearchByStoreName = null;
    target.textViewNoDataToDisplay = null;
    target.buttonSelectStoreClose = null;
    target.btnClearSearch = null;
    target.checkBoxSelectAll = null;
    target.checkBoxSelectAllOpenShifts = null;
    target.checkBoxSelectAllScheduledShifts = null;
  }
}
