/*
 * Connects the views of a RSMResponderListFragment to its fields and click handlers through
 * ButterKnife. bind looks up each required view by id in the source, casts it to the field's type
 * and stores it on the target. unbind later clears those fields. bind must run after the layout is
 * inflated, which the fragment does with its root view.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMResponderListFragment$$ViewBinder<T extends RSMResponderListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, quoting the given description, if its id is missing from the
   * source, so every listed view must exist in the layout. The local view variable is reused for
   * each lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_shift_assign_list, "field 'mShiftAssigneeView'");
    target.mShiftAssigneeView = finder.castView(view, R.id.open_shift_assign_list, "field 'mShiftAssigneeView'");
    view = finder.findRequiredView(source, R.id.tv_assign_err, "field 'mShiftErr'");
    target.mShiftErr = finder.castView(view, R.id.tv_assign_err, "field 'mShiftErr'");
    view = finder.findRequiredView(source, R.id.RLSearchHeader, "field 'RLSearchHeader'");
    target.RLSearchHeader = finder.castView(view, R.id.RLSearchHeader, "field 'RLSearchHeader'");
    view = finder.findRequiredView(source, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    target.RLButtonsHeader = finder.castView(view, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    view = finder.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'onBtnClearSearchClicked'");
    target.btnClearSearch = finder.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'");
    // The listener goes on the found view rather than the cast field. DebouncingOnClickListener
    // drops rapid repeat clicks, so a double tap clears the search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClearSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.crossStoreLL, "field 'crossStoreLL'");
    target.crossStoreLL = finder.castView(view, R.id.crossStoreLL, "field 'crossStoreLL'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    // ib_search has no field on the fragment. It is looked up only to attach the handler that
    // opens the search header.
    view = finder.findRequiredView(source, R.id.ib_search, "method 'onIbSearchClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIbSearchClicked();
      }
    });
  }

  /**
   * Clears only the eight view fields. The click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mShiftAssigneeView = null;
    target.mShiftErr = null;
    target.RLSearchHeader = null;
    target.RLButtonsHeader = null;
    target.btnClearSearch = null;
    target.edtSearch = null;
    target.crossStoreLL = null;
    target.coordinatorLayout = null;
  }
}
