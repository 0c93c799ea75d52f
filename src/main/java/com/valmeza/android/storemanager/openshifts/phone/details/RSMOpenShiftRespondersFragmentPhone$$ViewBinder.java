/*
 * Connects the responders fragment's view fields to a layout source and sets up two click
 * handlers, then clears those fields again on unbind. bind finds each id with findRequiredView,
 * casts the view to the field's type and stores it on the target. The search button and the
 * clear-search button also get debouncing click listeners that call the fragment's handler
 * methods. unbind nulls the same eleven fields, so the fragment keeps no view references once its
 * layout is gone.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.view.View;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftRespondersFragmentPhone$$ViewBinder<T extends com.valmeza.android.storemanager.openshifts.phone.details.RSMOpenShiftRespondersFragmentPhone> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.myStoreReassignBtn, "field 'btnMyStoreAssign'");
    target.btnMyStoreAssign = finder.castView(view, R.id.myStoreReassignBtn, "field 'btnMyStoreAssign'");
    view = finder.findRequiredView(source, R.id.nearByStoreReassignBtn, "field 'btnNearByStoreAssign'");
    target.btnNearByStoreAssign = finder.castView(view, R.id.nearByStoreReassignBtn, "field 'btnNearByStoreAssign'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    // The description names both the field and the click method because this one view backs both
    // of them.
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onIbSearchClicked'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    // The debouncing listener ignores clicks that come too soon after an earlier one, so a quick
    // double tap runs onIbSearchClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onIbSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.open_shift_assign_list, "field 'rvOpenShiftAssignList'");
    target.rvOpenShiftAssignList = finder.castView(view, R.id.open_shift_assign_list, "field 'rvOpenShiftAssignList'");
    view = finder.findRequiredView(source, R.id.tv_assign_err, "field 'tvAssignErr'");
    target.tvAssignErr = finder.castView(view, R.id.tv_assign_err, "field 'tvAssignErr'");
    view = finder.findRequiredView(source, R.id.RLSearchHeader, "field 'RLSearchHeader'");
    target.RLSearchHeader = finder.castView(view, R.id.RLSearchHeader, "field 'RLSearchHeader'");
    view = finder.findRequiredView(source, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    target.RLButtonsHeader = finder.castView(view, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    view = finder.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'onBtnClearSearchClicked'");
    target.btnClearSearch = finder.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onBtnClearSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.crossStoreLL, "field 'crossStoreLL'");
    target.crossStoreLL = finder.castView(view, R.id.crossStoreLL, "field 'crossStoreLL'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
  }

  /**
   * Only the fragment's references are cleared here. The click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.btnMyStoreAssign = null;
    target.btnNearByStoreAssign = null;
    target.edtSearch = null;
    target.ibSearch = null;
    target.rvOpenShiftAssignList = null;
    target.tvAssignErr = null;
    target.RLSearchHeader = null;
    target.RLButtonsHeader = null;
    target.btnClearSearch = null;
    target.crossStoreLL = null;
    target.coordinatorLayout = null;
  }
}
