/*
 * Binds the fragment's views to its fields and wires its click handlers. Each required view is
 * looked up in the source by id, cast to its field's type and assigned to the target. Four of the
 * views also get a debouncing click listener that calls the matching fragment method. unbind sets
 * the eight view fields back to null.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftAssignFragmentPhone$$ViewBinder<T extends RSMOpenShiftAssignFragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.myStoreReassignBtn, "field 'btnMyStoreAssign' and method 'onMyStoreAssignClick'");
    target.btnMyStoreAssign = finder.castView(view, R.id.myStoreReassignBtn, "field 'btnMyStoreAssign'");
    // The debouncing listener drops rapid repeat clicks before doClick runs, so
    // onMyStoreAssignClick cannot fire twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyStoreAssignClick();
      }
    });
    view = finder.findRequiredView(source, R.id.nearByStoreReassignBtn, "field 'btnNearByStoreAssign' and method 'onClickAssignNearbyStoreButton'");
    target.btnNearByStoreAssign = finder.castView(view, R.id.nearByStoreReassignBtn, "field 'btnNearByStoreAssign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAssignNearbyStoreButton();
      }
    });
    // Views with no click handler are looked up and cast in one expression, and the shared view
    // variable is left alone.
    target.edtSearch = finder.castView(finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'"), R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onIbSearchClicked'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbSearchClicked();
      }
    });
    target.rvOpenShiftAssignList = finder.castView(finder.findRequiredView(source, R.id.open_shift_assign_list, "field 'rvOpenShiftAssignList'"), R.id.open_shift_assign_list, "field 'rvOpenShiftAssignList'");
    target.tvAssignErr = finder.castView(finder.findRequiredView(source, R.id.tv_assign_err, "field 'tvAssignErr'"), R.id.tv_assign_err, "field 'tvAssignErr'");
    target.RLSearchHeader = finder.castView(finder.findRequiredView(source, R.id.RLSearchHeader, "field 'RLSearchHeader'"), R.id.RLSearchHeader, "field 'RLSearchHeader'");
    target.RLButtonsHeader = finder.castView(finder.findRequiredView(source, R.id.RLButtonsHeader, "field 'RLButtonsHeader'"), R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    // The clear-search button is looked up only to attach its listener; no field holds it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnClearSearch, "method 'onBtnClearSearchClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClearSearchClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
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
  }
}
