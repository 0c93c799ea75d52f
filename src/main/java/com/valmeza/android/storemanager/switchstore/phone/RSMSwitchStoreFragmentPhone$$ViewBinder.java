/*
 * Connects the views of RSMSwitchStoreFragmentPhone's inflated layout to its fields and attaches
 * its click handlers. ButterKnife's Finder looks up each view by resource id and casts it to the
 * field's type. bind fills eight fields and sets four click listeners; the navigation button gets
 * a listener but no field. unbind sets the same eight fields back to null, so the fragment holds
 * no view references once the view is gone.
 */
package com.valmeza.android.storemanager.switchstore.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSwitchStoreFragmentPhone$$ViewBinder<T extends RSMSwitchStoreFragmentPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. The text passed with each id names the field or method it
    // serves, and ButterKnife uses it in the error it raises when a required view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.switchStoreLL, "field 'mSwitchStoreLL'");
    target.mSwitchStoreLL = finder.castView(view, R.id.switchStoreLL, "field 'mSwitchStoreLL'");
    view = finder.findRequiredView(source, R.id.switchStoreRecyclerView, "field 'mSwitchStoreList'");
    target.mSwitchStoreList = finder.castView(view, R.id.switchStoreRecyclerView, "field 'mSwitchStoreList'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNoDataTv'");
    target.mNoDataTv = finder.castView(view, R.id.no_data_tv, "field 'mNoDataTv'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.btn_switch_store_filter, "field 'mSwitchStoreFilter' and method 'onFilterClick'");
    target.mSwitchStoreFilter = finder.castView(view, R.id.btn_switch_store_filter, "field 'mSwitchStoreFilter'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap calls onFilterClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch_store_search, "field 'mSwitchStoreSearchBtn' and method 'onSearchClick'");
    target.mSwitchStoreSearchBtn = finder.castView(view, R.id.btn_switch_store_search, "field 'mSwitchStoreSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_switch_store_search, "field 'mSwitchStoreSearchEdt'");
    target.mSwitchStoreSearchEdt = finder.castView(view, R.id.edt_switch_store_search, "field 'mSwitchStoreSearchEdt'");
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'mSearchCancelBtn' and method 'onCancelClick'");
    target.mSearchCancelBtn = finder.castView(view, R.id.btn_cancel_search, "field 'mSearchCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
    // This button has no field to fill, so only the listener is set; it passes the clicked view on
    // to onNavigationClick.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavigationClick(clickedView);
      }
    });
  }

  /**
   * Only the eight fields are cleared here; the listeners set in bind are left on their views.
   */
  @Override
  public void unbind(T target) {
    target.mSwitchStoreLL = null;
    target.mSwitchStoreList = null;
    target.mNoDataTv = null;
    target.mCoordinatorLayout = null;
    target.mSwitchStoreFilter = null;
    target.mSwitchStoreSearchBtn = null;
    target.mSwitchStoreSearchEdt = null;
    target.mSearchCancelBtn = null;
  }
}
