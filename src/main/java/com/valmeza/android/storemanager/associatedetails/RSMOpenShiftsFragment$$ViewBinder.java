/*
 * Binds the open-shifts fragment's views. bind looks up each of the fragment's eleven view fields
 * by resource id in the given source, casts each view and stores it in the matching field. It also
 * gives the two store buttons click listeners that call the fragment's tab handlers. unbind nulls
 * the same eleven fields so the fragment no longer holds the views.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftsFragment$$ViewBinder<T extends com.valmeza.android.storemanager.associatedetails.RSMOpenShiftsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted description names the
   * field or method in that error. Each view is therefore stored only if every earlier lookup
   * succeeded.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_shift_assign_list, "field 'mOpenShiftAssignList'");
    target.mOpenShiftAssignList = finder.castView(view, R.id.open_shift_assign_list, "field 'mOpenShiftAssignList'");
    view = finder.findRequiredView(source, R.id.tverrText, "field 'mErrTv'");
    target.mErrTv = finder.castView(view, R.id.tverrText, "field 'mErrTv'");
    view = finder.findRequiredView(source, R.id.open_shift_main, "field 'mOpenShiftMainLL'");
    target.mOpenShiftMainLL = finder.castView(view, R.id.open_shift_main, "field 'mOpenShiftMainLL'");
    // This view is both stored in a field and wired to a handler, so the description names both
    // for the error message.
    view = finder.findRequiredView(source, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn' and method 'onClickAssignMysStoreButton'");
    target.myStoreReassignBtn = finder.castView(view, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn'");
    // ButterKnife's debouncing listener ignores repeat clicks fired in quick succession, so a fast
    // double tap runs onClickAssignMysStoreButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAssignMysStoreButton();
      }
    });
    view = finder.findRequiredView(source, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn' and method 'onClickAssignNearbyStoreButton'");
    target.nearByStoreReassignBtn = finder.castView(view, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn'");
    // The same debounced wiring as the my-store button, routed to the nearby-store handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAssignNearbyStoreButton();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view = finder.findRequiredView(source, R.id.crossStoreLL, "field 'crossStoreLL'");
    target.crossStoreLL = finder.castView(view, R.id.crossStoreLL, "field 'crossStoreLL'");
    view = finder.findRequiredView(source, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    target.RLButtonsHeader = finder.castView(view, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch'");
    target.btnClearSearch = finder.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'");
    view = finder.findRequiredView(source, R.id.RLSearchHeader, "field 'RLSearchHeader'");
    target.RLSearchHeader = finder.castView(view, R.id.RLSearchHeader, "field 'RLSearchHeader'");
  }

  /**
   * Nulls exactly the fields that bind set, so none of them keeps a reference to the destroyed
   * view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.mOpenShiftAssignList = null;
    target.mErrTv = null;
    target.mOpenShiftMainLL = null;
    target.myStoreReassignBtn = null;
    target.nearByStoreReassignBtn = null;
    target.ibSearch = null;
    target.crossStoreLL = null;
    target.RLButtonsHeader = null;
    target.edtSearch = null;
    target.btnClearSearch = null;
    target.RLSearchHeader = null;
  }
}
