/*
 * Connects the open-shifts fragment's view fields to views in its inflated layout and sends their
 * clicks to the fragment's handler methods. `bind` fills every field and attaches the listeners,
 * and `unbind` clears the same fields. `bind` has to run before any handler or other fragment code
 * touches these fields.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateOpenShiftsFragment$$ViewBinder<T extends RSMAssociateOpenShiftsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these ids the whole bind
   * fails. The quoted text names the field or method for that error. Each click goes through
   * DebouncingOnClickListener, which ignores rapid repeated clicks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_shift_assign_list, "field 'mOpenShiftAssignList'");
    target.mOpenShiftAssignList = finder.castView(view, R.id.open_shift_assign_list, "field 'mOpenShiftAssignList'");
    view = finder.findRequiredView(source, R.id.tverrText, "field 'mErrTv'");
    target.mErrTv = finder.castView(view, R.id.tverrText, "field 'mErrTv'");
    view = finder.findRequiredView(source, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn' and method 'onClickAssignMysStoreButton'");
    target.myStoreReassignBtn = finder.castView(view, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAssignMysStoreButton();
      }
    });
    view = finder.findRequiredView(source, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn' and method 'onClickAssignNearbyStoreButton'");
    target.nearByStoreReassignBtn = finder.castView(view, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAssignNearbyStoreButton();
      }
    });
    view = finder.findRequiredView(source, R.id.crossStoreLL, "field 'crossStoreLL'");
    target.crossStoreLL = finder.castView(view, R.id.crossStoreLL, "field 'crossStoreLL'");
    // The search field and the search icon bound below both call onIbSearchClicked, so tapping
    // either one opens the search header.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onIbSearchClicked'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIbSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch', method 'onBtnClearSearchClicked', and method 'onClearButtonClick'");
    target.btnClearSearch = finder.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'");
    // One listener serves two handlers, and both run on each click in this order. Both of them
    // empty the search text and hide the keyboard, and only the first also restores the headers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClearSearchClicked();
        target.onClearButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onIbSearchClicked'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIbSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.RLSearchHeader, "field 'RLSearchHeader'");
    target.RLSearchHeader = finder.castView(view, R.id.RLSearchHeader, "field 'RLSearchHeader'");
    view = finder.findRequiredView(source, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    target.RLButtonsHeader = finder.castView(view, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
  }

  /**
   * Nulls each field that bind set, so the fragment keeps no references to views that are gone.
   * Any handler that runs after this would find nulls.
   */
  @Override public void unbind(T target) {
    target.mOpenShiftAssignList = null;
    target.mErrTv = null;
    target.myStoreReassignBtn = null;
    target.nearByStoreReassignBtn = null;
    target.crossStoreLL = null;
    target.edtSearch = null;
    target.btnClearSearch = null;
    target.ibSearch = null;
    target.RLSearchHeader = null;
    target.RLButtonsHeader = null;
  }
}
